/*
 * Checks that encrypted amounts are keyed by their key: a second insert with key k1 replaces its
 * amount, a missing key reads as null, and a null amount is kept.
 */
package com.quadelin.wallet.data.room

import com.quadelin.wallet.App
import com.quadelin.wallet.TestData.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedAmountDaoTest {
    private val db get() = App.appCore.walletDatabase

    @After
    fun close() = db.close()

    @Test
    fun amountsAreStoredReplacedByKeyAndRead() = runBlocking {
        val dao = db.getEncryptedAmountDao()
        await<Unit> { dao.insertEncryptedAmounts(arrayOf(EncryptedAmount("k1", "10"), EncryptedAmount("k2", null)), it) }
        await<Unit> { dao.insertEncryptedAmounts(arrayOf(EncryptedAmount("k1", "11")), it) }
        assertEquals(EncryptedAmount("k1", "11"), await<EncryptedAmount?> { dao.getEncryptedAmount("k1", it) })
        assertNull(await<EncryptedAmount?> { dao.getEncryptedAmount("k3", it) })
        // getAllEncryptedAmounts is not a suspend call, so it runs on Dispatchers.IO, because Room
        // refuses blocking queries on the main thread, which is the test's thread here. The result
        // is compared as a set, so row order does not matter.
        val all = withContext(Dispatchers.IO) { dao.getAllEncryptedAmounts() }
        assertEquals(setOf(EncryptedAmount("k1", "11"), EncryptedAmount("k2", null)), all.toSet())
    }
}
