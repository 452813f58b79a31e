package com.quadelin.wallet.data.room

import androidx.lifecycle.LiveData

/**
 * Database access for identity_table. Identities whose status is 'done' are complete, 'pending'
 * ones still wait for their provider.
 */
interface IdentityDao {
    /**
     * Takes the whole array in one call and returns a list of Long values.
     */
    suspend fun insertIdentities(identity: Array<Identity>): List<Long>

    suspend fun updateIdentities(identity: Array<Identity>)

    suspend fun deleteIdentity(identity: Identity)

    suspend fun deleteAll()

    suspend fun getIdentityById(id: Int): Identity?

    suspend fun loadAllIdentities(): List<Identity>

    suspend fun getPendingIdentities(): List<Identity>

    suspend fun getDoneIdentities(): List<Identity>

    /**
     * The counts are typed Int?, so callers have to handle null as well as zero.
     */
    suspend fun countIdentities(): Int?

    suspend fun countNotDoneIdentities(): Int?

    suspend fun countDoneOrPendingIdentities(): Int?

    fun observeAllIdentities(): LiveData<List<Identity>>

    /**
     * Returns LiveData instead of suspending, so it needs no coroutine and keeps reporting later
     * changes.
     */
    fun observeDoneIdentities(): LiveData<List<Identity>>
}
