/*
 * Reads and writes transfer_table rows; getAllFlow gives an observable list that follows later
 * changes, while the suspend methods run once and each write takes any number of rows.
 */
package com.quadelin.wallet.data.room

import androidx.lifecycle.LiveData

interface TransferDao {
    suspend fun delete(vararg transfer: Transfer)

    suspend fun deleteAll()

    fun getAllFlow(): LiveData<List<Transfer>>

    suspend fun getAll(): List<Transfer>

    suspend fun getByAccountId(accountId: Int): List<Transfer>

    suspend fun insertAll(vararg transfer: Transfer)

    suspend fun updateAll(vararg transfer: Transfer)
}
