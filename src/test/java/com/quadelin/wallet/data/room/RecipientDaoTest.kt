/*
 * Checks the recipient DAO on the app's wallet database under Robolectric; its calls report
 * through a callback, so each is wrapped in await, which suspends until the result arrives.
 */
package com.quadelin.wallet.data.room

import com.quadelin.wallet.App
import com.quadelin.wallet.TestData.await
import com.quadelin.wallet.TestData.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipientDaoTest {
    private val db get() = App.appCore.walletDatabase
    private val dao get() = db.getRecipientDao()

    @After
    fun close() = db.close()

    private suspend fun all() = await<List<Recipient>> { dao.getAll(it) }

    @Test
    fun aRecipientIsStoredOnceAndAllAreListedByName() = runBlocking {
        await<Unit> { dao.insert(Recipient("zed", "z1"), it) }
        // Inserting zed a second time leaves one row, since the expected list holds a single zed.
        await<Unit> { dao.insert(Recipient("zed", "z1"), it) }
        await<Unit> { dao.insertAll(arrayOf(Recipient("amy", "a1"), Recipient("max", "m1")), it) }
        // Rows come back sorted by name, while the third values 1, 2 and 3 follow insertion order.
        val stored = listOf(Recipient("amy", "a1", 2), Recipient("max", "m1", 3), Recipient("zed", "z1", 1))
        assertEquals(stored, all())
        val flow = dao.getAllFlow()
        assertEquals(stored, flow.awaitValue { it != null })
        assertEquals(stored[1], await<Recipient?> { dao.findByAddress("m1", it) })

        await<Unit> { dao.updateAll(arrayOf(Recipient("bea", "m1", 3)), it) }
        // Only the third value 2 matches amy, yet amy disappears, so delete matches on that value
        // alone.
        await<Unit> { dao.delete(Recipient("gone", "", 2), it) }
        // Waiting for two rows lets both the update and the delete reach the flow.
        assertEquals(listOf(Recipient("bea", "m1", 3), stored[2]), flow.awaitValue { it?.size == 2 })
        await<Unit> { dao.deleteAll(it) }
        assertEquals(emptyList<Recipient>(), all())
    }

    @Test
    fun anUnknownAddressFindsNoRecipient() = runBlocking {
        await<Unit> { dao.insertAll(arrayOf(Recipient("amy", "a1")), it) }
        assertNull(await<Recipient?> { dao.findByAddress("nowhere", it) })
    }
}
