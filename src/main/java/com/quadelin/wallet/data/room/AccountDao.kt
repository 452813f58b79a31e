package com.quadelin.wallet.data.room

import androidx.lifecycle.LiveData

/**
 * Database access for account_table, alone or with the identity each account belongs to.
 */
interface AccountDao {
    /**
     * Returns one row id per account, in the order the accounts were given.
     */
    suspend fun insertAll(vararg accounts: Account): List<Long>

    suspend fun getAllAccounts(): List<Account>

    fun observeAllAccounts(): LiveData<List<Account>>

    /**
     * Gives null when no row has this id.
     */
    suspend fun findAccountById(id: Int): Account?

    fun observeAccountsWithIdentity(): LiveData<List<AccountWithIdentity>>

    fun observeAccountWithIdentity(id: Int): LiveData<AccountWithIdentity>

    /**
     * Stores the accounts; the DAO runs this inside one database transaction.
     */
    suspend fun runAccountsTransaction(vararg accounts: Account) {
        insertAll(*accounts)
    }
}
