/*
 * Checks the transfer DAO on the same database under Robolectric; its calls suspend directly, with
 * no callbacks, and each test closes the database afterwards.
 */
package com.quadelin.wallet.data.room

import com.quadelin.wallet.App
import com.quadelin.wallet.TestData.awaitValue
import com.quadelin.wallet.TestData.transfer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransferDaoTest {
    private val db get() = App.appCore.walletDatabase

    @After
    fun close() = db.close()

    @Test
    fun transfersAreListedNewestFirstAndPerAccount() = runBlocking {
        val dao = db.getTransferDao()
        val noted = transfer(1, 30).copy(memo = "rent", newSelfEncryptedAmount = "self", nonce = null)
        dao.insertAll(transfer(1, 10), transfer(2, 20), noted)
        val all = dao.getAllFlow()
        // The expected order has third values 3, 2, 1, the reverse of insertion, and noted keeps
        // its memo and null nonce.
        val newestFirst = listOf(noted.copy(id = 3), transfer(2, 20, 2), transfer(1, 10, 1))
        assertEquals(newestFirst, all.awaitValue { it?.size == 3 })
        assertEquals(newestFirst, dao.getAll())
        assertEquals(listOf(noted.copy(id = 3), transfer(1, 10, 1)), dao.getByAccountId(1))
        dao.deleteAll()
        all.awaitValue { it!!.isEmpty() }
        assertEquals(emptyList<Transfer>(), dao.getAll())
    }

    @Test
    fun updateAndDeleteMatchRowsByIdAlone() = runBlocking {
        val dao = db.getTransferDao()
        dao.insertAll(transfer(1, 10), transfer(1, 20))
        val moved = transfer(2, 15, 1).copy(memo = "moved")
        // No stored row has the third value 9, and none is added for it; moved replaces row 1 in
        // full.
        dao.updateAll(moved, transfer(1, 40, 9))
        // Only the third value 2 matches a stored row, and that row is removed.
        dao.delete(transfer(5, 99, 2))
        assertEquals(listOf(moved), dao.getAll())
    }
}
