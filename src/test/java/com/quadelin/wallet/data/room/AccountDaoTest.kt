/*
 * Checks the account DAO against the database from App.appCore, which is closed after each test.
 * Identities are stored first so that accounts can be paired with them. The tests then compare
 * whole rows, built by TestData with the ids the database should assign, across the plain,
 * observed and identity-joined queries. One case covers an account whose identity id has no row.
 */
package com.quadelin.wallet.data.room

import com.quadelin.wallet.App
import com.quadelin.wallet.TestData.account
import com.quadelin.wallet.TestData.awaitValue
import com.quadelin.wallet.TestData.identity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDaoTest {
    private val db get() = App.appCore.walletDatabase

    @After
    fun close() = db.close()

    @Test
    fun accountsComeBackWholeThroughEveryQuery() = runBlocking {
        db.getIdentityDao().insertIdentities(arrayOf(identity("ann", "done"), identity("bob", "pending")))
        val dao = db.getAccountDao()
        // The nullable columns are set to null here to show that null values are stored and read
        // back as null.
        val bare = account(1, "a2").copy(credential = null, finalizedEncryptedBalance = null,
                finalizedAccountReleaseSchedule = null, bakerId = null, accountDelegation = null,
                accountBaker = null, accountIndex = null, readOnly = false)
        assertEquals(listOf(1L, 2L), dao.insertAll(account(1, "a1"), bare))
        dao.runAccountsTransaction(account(2, "b1"))
        // Ids run 1 and 2 for insertAll and 3 for the row added through runAccountsTransaction, so
        // stored lists the rows in id order.
        val stored = listOf(account(1, "a1", 1), bare.copy(id = 2), account(2, "b1", 3))

        assertEquals(stored, dao.getAllAccounts())
        assertEquals(stored[1], dao.findAccountById(2))
        assertNull(dao.findAccountById(9))
        assertEquals(stored, dao.observeAllAccounts().awaitValue { it != null })
        val pairs = dao.observeAccountsWithIdentity().awaitValue { it != null }!!
        assertEquals(stored, pairs.map { it.account })
        // Accounts 1 and 2 carry identity id 1 and account 3 carries identity id 2, which gives
        // ann, ann, bob.
        assertEquals(listOf("ann", "ann", "bob"), pairs.map { it.identity!!.name })
        assertEquals(AccountWithIdentity(stored[2], identity("bob", "pending", 2)),
                dao.observeAccountWithIdentity(3).awaitValue { it != null })
    }

    @Test
    fun accountWhoseIdentityRowIsMissingHasANullIdentity() = runBlocking {
        db.getIdentityDao().insertIdentities(arrayOf(identity("ann", "done")))
        val dao = db.getAccountDao()
        dao.insertAll(account(1, "a1"), account(7, "orphan"))
        val pairs = dao.observeAccountsWithIdentity().awaitValue { it != null }!!
        // Identity id 7 has no row, so the second account is still listed, paired with a null
        // identity.
        assertEquals(listOf("ann", null), pairs.map { it.identity?.name })
        assertEquals(AccountWithIdentity(account(7, "orphan", 2), null),
                dao.observeAccountWithIdentity(2).awaitValue { it != null })
    }
}
