/*
 * Checks the identity DAO and the database as a whole. It covers storing, querying, counting,
 * updating and deleting identities while an observed list follows the changes, and clearing every
 * table. It also checks that a pre-populated file is accepted only when its schema matches, and
 * that opens and queries reach the builder's callbacks. The shared database from App.appCore is
 * closed after each test, and two tests build their own database under another file name.
 */
package com.quadelin.wallet.data.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quadelin.wallet.App
import com.quadelin.wallet.TestData.await
import com.quadelin.wallet.TestData.awaitValue
import com.quadelin.wallet.TestData.identity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class IdentityDaoTest {
    private val db get() = App.appCore.walletDatabase

    @After
    fun close() = db.close()

    @Test
    fun identitiesAreStoredCountedAndObserved() = runBlocking {
        val dao = db.getIdentityDao()
        // The database hands out the same DAO object on every call.
        assertSame(dao, db.getIdentityDao())
        // Inserted into an empty table, the rows with statuses done, pending and error get ids 1,
        // 2 and 3 in array order.
        val ids = dao.insertIdentities(arrayOf(identity("ann", "done"), identity("bob", "pending"), identity("cid", "error")))
        assertEquals(listOf(1L, 2L, 3L), ids)
        val ann = identity("ann", "done", 1)
        assertEquals(ann, dao.getIdentityById(1))
        assertNull(dao.getIdentityById(9))
        assertEquals(listOf(ann, identity("bob", "pending", 2), identity("cid", "error", 3)), dao.loadAllIdentities())
        assertEquals(listOf("bob"), dao.getPendingIdentities().map { it.name })
        assertEquals(listOf(ann), dao.getDoneIdentities())
        assertEquals(3, dao.countIdentities())
        // Not done counts bob (pending) and cid (error), and done or pending counts ann and bob,
        // so both counts are 2.
        assertEquals(2, dao.countNotDoneIdentities())
        assertEquals(2, dao.countDoneOrPendingIdentities())
        val done = dao.observeDoneIdentities()
        assertEquals(listOf(ann), done.awaitValue { it != null })

        dao.updateIdentities(arrayOf(identity("bob", "done", 2)))
        // The update turns bob to done, so the same observed LiveData must deliver a second list,
        // which awaitValue waits for by its size.
        assertEquals(listOf("ann", "bob"), done.awaitValue { it?.size == 2 }!!.map { it.name })
        // The row passed has ann's id but another name, and ann is still removed, so deletion
        // matches on the id alone.
        dao.deleteIdentity(ann.copy(name = "stale"))
        assertEquals(listOf(identity("bob", "done", 2), identity("cid", "error", 3)), dao.observeAllIdentities().awaitValue { it?.size == 2 })
        dao.deleteAll()
        assertEquals(0, dao.countIdentities())
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() = runBlocking {
        db.getIdentityDao().insertIdentities(arrayOf(identity("ann", "done")))
        await<Unit> { db.getRecipientDao().insertAll(arrayOf(Recipient("ann", "a1")), it) }
        // clearAllTables runs on Dispatchers.IO because Room rejects it on the main thread.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        assertEquals(0, db.getIdentityDao().countIdentities())
        assertEquals(emptyList<Recipient>(), await<List<Recipient>> { db.getRecipientDao().getAll(it) })
    }

    @Test
    fun prePopulatedFileIsUsedOnlyWhenEveryTableMatches() = runBlocking {
        // A recipient_table whose address column allows null does not match what Room expects.
        prePopulate("changed.db", "`address` TEXT")
        val changed = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WalletDatabase::class.java, "changed.db").build()
        // Reaching writableDatabase is what opens the file, so the mismatch surfaces there as an
        // IllegalStateException whose message names the table.
        val refused = assertThrows(IllegalStateException::class.java) { changed.openHelper.writableDatabase }
        assertTrue(refused.message, refused.message!!.contains("recipient_table"))

        // Written at the shared database's own file before anything opens it, this time with every
        // column matching, so the file is used as it is and its row reads back with id 1.
        prePopulate(db.openHelper.databaseName!!, "`address` TEXT NOT NULL")
        assertEquals(listOf(Recipient("ann", "a1", 1)), await<List<Recipient>> { db.getRecipientDao().getAll(it) })
    }

    @Test
    fun theBuildersCallbacksSeeTheDatabaseOpenAndItsQueries() = runBlocking {
        // CopyOnWriteArrayList because the callbacks can run on threads other than the test's.
        val events = CopyOnWriteArrayList<String>()
        val observed = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WalletDatabase::class.java, "observed.db")
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) { events += "create" }
                    override fun onOpen(db: SupportSQLiteDatabase) { events += "open" }
                })
                .setQueryCallback(RoomDatabase.QueryCallback { sql, _ -> events += sql }, Executor { it.run() })
                .build()
        // observed.db is a new file, so this first query opens it, and onCreate runs before
        // onOpen.
        assertEquals(0, observed.getIdentityDao().countIdentities())
        observed.close()
        assertEquals(listOf("create", "open"), events.filter { it == "create" || it == "open" })
        // The query callback reports the exact SQL, so this pins down the text of the count query.
        assertTrue(events.contains("SELECT COUNT(id) FROM identity_table"))
    }

    /** Writes a file holding the five tables and a recipient, but no schema version. */
    private fun prePopulate(name: String, addressColumn: String) {
        // The file goes in the app's database directory, which may not exist yet, hence mkdirs.
        val file = RuntimeEnvironment.getApplication().getDatabasePath(name)
        file.parentFile!!.mkdirs()
        // use closes the file before Room opens it. Apart from the address column passed in, every
        // table is written as Room expects, so that one argument decides whether the file is
        // accepted.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `identity_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `detail` TEXT, `code_uri` TEXT NOT NULL, `next_account_number` INTEGER NOT NULL, `identity_provider` TEXT NOT NULL, `identity_object` TEXT, `private_id_object_data_encrypted` TEXT NOT NULL)")
            it.execSQL("CREATE TABLE `account_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `encrypted_account_data` TEXT NOT NULL, `revealed_attributes` TEXT NOT NULL, `credential` TEXT, `finalized_balance` INTEGER NOT NULL, `current_balance` INTEGER NOT NULL, `total_balance` INTEGER NOT NULL, `total_unshielded_balance` INTEGER NOT NULL, `total_shielded_balance` INTEGER NOT NULL, `finalized_encrypted_balance` TEXT, `current_encrypted_balance` TEXT, `current_balance_status` INTEGER NOT NULL, `total_staked` INTEGER NOT NULL, `total_at_disposal` INTEGER NOT NULL, `read_only` INTEGER NOT NULL, `finalized_account_release_schedule` TEXT, `baker_id` INTEGER, `account_delegation` TEXT, `account_baker` TEXT, `accountIndex` INTEGER)")
            it.execSQL("CREATE TABLE `transfer_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `cost` INTEGER NOT NULL, `from_address` TEXT NOT NULL, `to_address` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `memo` TEXT, `created_at` INTEGER NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `outcome` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `newSelfEncryptedAmount` TEXT, `newStartIndex` INTEGER NOT NULL, `nonce` TEXT)")
            it.execSQL("CREATE TABLE `recipient_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, $addressColumn)")
            it.execSQL("CREATE TABLE `encrypted_amount_table` (`encryptedkey` TEXT NOT NULL, `amount` TEXT, PRIMARY KEY(`encryptedkey`))")
            it.execSQL("INSERT INTO recipient_table (name, address) VALUES ('ann', 'a1')")
        }
    }
}
