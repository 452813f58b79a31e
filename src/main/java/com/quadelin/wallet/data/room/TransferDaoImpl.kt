/*
 * Reads and writes Transfer rows in the transfer_table SQLite table through Room. The init block
 * builds one insert adapter, one update adapter, one delete adapter and one shared delete-all
 * statement, and the suspend write methods run them inside database transactions via
 * CoroutinesRoom.execute. The two list queries map each cursor row to a Transfer in the same way:
 * StatusConverter handles the status and outcome integers, and TransactionTypeConverter handles
 * the type and nonce strings. The write adapters apply the reverse conversions. getAllFlow hands
 * its query to TransferListCallable, which reaches this DAO's private fields through the companion
 * accessors.
 */
package com.quadelin.wallet.data.room

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.quadelin.wallet.data.model.AccountNonce
import com.quadelin.wallet.data.model.TransactionOutcome
import com.quadelin.wallet.data.model.TransactionStatus
import com.quadelin.wallet.data.model.TransactionType
import converters.StatusConverter
import converters.TransactionTypeConverter
import java.util.concurrent.Callable

/**
 * Takes the RoomDatabase whose transactions, invalidation tracker and statements every method
 * uses. Every adapter field is assigned in init, so all of them exist before any method can run.
 */
class TransferDaoImpl(database: RoomDatabase) : TransferDao {

    /**
     * Assigned from the constructor argument in init and shared by every query, every transaction
     * and the companion accessor getDb.
     */
    private val db: RoomDatabase


    /**
     * Holds the StatusConverter object itself, which maps TransactionStatus and TransactionOutcome
     * to and from the Int values stored in transaction_status and outcome.
     */
    private val globalTypeConverters = StatusConverter
    /**
     * Holds the TransactionTypeConverter object, which maps TransactionType and AccountNonce to
     * and from the String values stored in transactionType and nonce.
     */
    private val transactionTypeConverters = TransactionTypeConverter
    /**
     * Binds all sixteen columns and writes with INSERT OR REPLACE, so a row that clashes on a
     * unique column is replaced instead of making the insert fail.
     */
    private val insertionAdapterOfTransfer: EntityInsertionAdapter<Transfer>
    /**
     * Deletes by the id column only; none of the other fields of the passed Transfer are bound.
     */
    private val deletionAdapterOfTransfer: EntityDeletionOrUpdateAdapter<Transfer>
    /**
     * Rewrites all sixteen columns of the row whose id matches the passed Transfer.
     */
    private val updateAdapterOfTransfer: EntityDeletionOrUpdateAdapter<Transfer>
    /**
     * A shared prepared DELETE that takes no arguments; deleteAll brackets each use of it with
     * acquire() and release().
     */
    private val preparedStmtOfDeleteAll: SharedSQLiteStatement

    override suspend fun deleteAll() {
        // The true flag makes CoroutinesRoom run the Callable on Room's transaction dispatcher,
        // and the caller suspends until it returns.
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                val stmt_ = preparedStmtOfDeleteAll.acquire()
                db.beginTransaction()
                // setTransactionSuccessful() is only reached if the delete finishes without throwing;
                // endTransaction() runs in every case because it sits in finally.
                try {
                    // There is no WHERE clause, so every row of transfer_table is removed; on an
                    // empty table the statement simply affects zero rows.
                    stmt_.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    // The prepared statement from acquire() is handed back through release() after
                    // every run, including failed ones.
                    preparedStmtOfDeleteAll.release(stmt_)
                }
            }
        })
    }

    override fun getAllFlow(): LiveData<List<Transfer>> {
        // Sorts newest first by created_at. The SQL has no parameters, so the argument count
        // passed to acquire is 0.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM transfer_table ORDER BY created_at DESC", 0)
        // The LiveData watches only transfer_table. When the invalidation tracker reports a change
        // to that table, the callable runs again and active observers receive a fresh list. The
        // callable also receives this DAO, so the companion accessors can give it db and both
        // converters.
        return db.invalidationTracker.createLiveData(arrayOf("transfer_table"), TransferListCallable(this, _statement))
    }

    /**
     * Returns a one-shot snapshot of all transfers, newest created_at first. An empty table yields
     * an empty list, not null.
     */
    override suspend fun getAll(): List<Transfer> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM transfer_table ORDER BY created_at DESC", 0)
        val _cancellationSignal = CancellationSignal()
        // The false flag runs this read outside a transaction, on Room's query dispatcher rather
        // than the transaction dispatcher.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Transfer>> {
            override fun call(): List<Transfer> {
                val _cursor = query(db, _statement, false)
                try {
                    // Column positions are looked up by name once, before the loop. Any missing
                    // column throws IllegalArgumentException before a single row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id")
                    val _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount")
                    val _cursorIndexOfCost = getColumnIndexOrThrow(_cursor, "cost")
                    val _cursorIndexOfFromAddress = getColumnIndexOrThrow(_cursor, "from_address")
                    val _cursorIndexOfToAddress = getColumnIndexOrThrow(_cursor, "to_address")
                    val _cursorIndexOfExpiry = getColumnIndexOrThrow(_cursor, "expiry")
                    val _cursorIndexOfMemo = getColumnIndexOrThrow(_cursor, "memo")
                    val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "created_at")
                    val _cursorIndexOfSubmissionId = getColumnIndexOrThrow(_cursor, "submission_id")
                    val _cursorIndexOfTransactionStatus = getColumnIndexOrThrow(_cursor, "transaction_status")
                    val _cursorIndexOfOutcome = getColumnIndexOrThrow(_cursor, "outcome")
                    val _cursorIndexOfTransactionType = getColumnIndexOrThrow(_cursor, "transactionType")
                    val _cursorIndexOfNewSelfEncryptedAmount = getColumnIndexOrThrow(_cursor, "newSelfEncryptedAmount")
                    val _cursorIndexOfNewStartIndex = getColumnIndexOrThrow(_cursor, "newStartIndex")
                    val _cursorIndexOfNonce = getColumnIndexOrThrow(_cursor, "nonce")

                    // Presized to the cursor's row count, so a table of, say, 25 transfers fills
                    // the list without resizing.
                    val _result = ArrayList<Transfer>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Transfer
                        val _tmpId: Int
                        // Non-null Kotlin fields such as id, accountId, amount and cost are read
                        // directly with getInt or getLong, with no isNull check.
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpAccountId: Int
                        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
                        val _tmpAmount: Long
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount)
                        val _tmpCost: Long
                        _tmpCost = _cursor.getLong(_cursorIndexOfCost)
                        val _tmpFromAddress: String?
                        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
                            _tmpFromAddress = null
                        } else {
                            _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress)
                        }
                        val _tmpToAddress: String?
                        if (_cursor.isNull(_cursorIndexOfToAddress)) {
                            _tmpToAddress = null
                        } else {
                            _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress)
                        }
                        val _tmpExpiry: Long
                        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry)
                        val _tmpMemo: String?
                        if (_cursor.isNull(_cursorIndexOfMemo)) {
                            _tmpMemo = null
                        } else {
                            _tmpMemo = _cursor.getString(_cursorIndexOfMemo)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpSubmissionId: String?
                        if (_cursor.isNull(_cursorIndexOfSubmissionId)) {
                            _tmpSubmissionId = null
                        } else {
                            _tmpSubmissionId = _cursor.getString(_cursorIndexOfSubmissionId)
                        }
                        val _tmp: Int
                        // The status and outcome columns hold integers, and globalTypeConverters
                        // turns them back into TransactionStatus and TransactionOutcome.
                        _tmp = _cursor.getInt(_cursorIndexOfTransactionStatus)
                        val _tmpTransactionStatus: TransactionStatus
                        _tmpTransactionStatus = globalTypeConverters.toTransactionStatus(_tmp)
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOutcome)
                        val _tmpOutcome: TransactionOutcome
                        _tmpOutcome = globalTypeConverters.toTransactionOutcome(_tmp_1)
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTransactionType)
                        }
                        val _tmpTransactionType: TransactionType
                        _tmpTransactionType = transactionTypeConverters.toTransactionType(_tmp_2)
                        val _tmpNewSelfEncryptedAmount: String?
                        if (_cursor.isNull(_cursorIndexOfNewSelfEncryptedAmount)) {
                            _tmpNewSelfEncryptedAmount = null
                        } else {
                            _tmpNewSelfEncryptedAmount = _cursor.getString(_cursorIndexOfNewSelfEncryptedAmount)
                        }
                        val _tmpNewStartIndex: Int
                        _tmpNewStartIndex = _cursor.getInt(_cursorIndexOfNewStartIndex)
                        val _tmpNonce: AccountNonce?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfNonce)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNonce)
                        }
                        _tmpNonce = transactionTypeConverters.toAccountNonce(_tmp_3)
                        // The arguments are positional, so their order must match Transfer's
                        // constructor parameters. Adding or moving a field means changing this
                        // call and the identical one in getByAccountId.
                        _item = Transfer(_tmpId,_tmpAccountId,_tmpAmount,_tmpCost,_tmpFromAddress,_tmpToAddress,_tmpExpiry,_tmpMemo,_tmpCreatedAt,_tmpSubmissionId,_tmpTransactionStatus,_tmpOutcome,_tmpTransactionType,_tmpNewSelfEncryptedAmount,_tmpNewStartIndex,_tmpNonce)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed and the pooled statement released even if a conversion
                    // throws partway through the loop.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Each Transfer goes through the insertion adapter's INSERT OR REPLACE, so a row holding the
     * same key is overwritten rather than rejected.
     */
    override suspend fun insertAll(vararg transfer: Transfer) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                // The whole vararg batch is handled in one try block. If any element throws,
                // setTransactionSuccessful() is skipped for the entire batch. Passing no elements
                // executes nothing.
                try {
                    // insert() binds and runs the adapter's statement once for each element, in
                    // argument order.
                    insertionAdapterOfTransfer.insert(transfer)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * Matches rows by id. A Transfer with no stored row changes nothing, and no row is inserted
     * for it.
     */
    override suspend fun updateAll(vararg transfer: Transfer) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                // setTransactionSuccessful() is only reached after every passed Transfer has been
                // handled. endTransaction() always runs.
                try {
                    // handleMultiple binds and runs the UPDATE once per element. Because of OR
                    // REPLACE, a unique-constraint clash during the update deletes the clashing
                    // row instead of aborting.
                    updateAdapterOfTransfer.handleMultiple(transfer)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * Uses the same row mapping as getAll but is limited to one account, newest first. An account
     * with no transfers returns an empty list.
     */
    override suspend fun getByAccountId(accountId: Int): List<Transfer> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM transfer_table WHERE account_id = ? ORDER BY created_at DESC", 1)
        // The single ? is bound at index 1, since SQLite parameters count from 1; for example,
        // accountId 7 is bound as the Long 7.
        _statement.bindLong(1, accountId.toLong())
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Transfer>> {
            override fun call(): List<Transfer> {
                // From here on, the column lookup and row mapping repeat getAll line for line, so
                // any schema change has to be applied to both copies.
                val _cursor = query(db, _statement, false)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id")
                    val _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount")
                    val _cursorIndexOfCost = getColumnIndexOrThrow(_cursor, "cost")
                    val _cursorIndexOfFromAddress = getColumnIndexOrThrow(_cursor, "from_address")
                    val _cursorIndexOfToAddress = getColumnIndexOrThrow(_cursor, "to_address")
                    val _cursorIndexOfExpiry = getColumnIndexOrThrow(_cursor, "expiry")
                    val _cursorIndexOfMemo = getColumnIndexOrThrow(_cursor, "memo")
                    val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "created_at")
                    val _cursorIndexOfSubmissionId = getColumnIndexOrThrow(_cursor, "submission_id")
                    val _cursorIndexOfTransactionStatus = getColumnIndexOrThrow(_cursor, "transaction_status")
                    val _cursorIndexOfOutcome = getColumnIndexOrThrow(_cursor, "outcome")
                    val _cursorIndexOfTransactionType = getColumnIndexOrThrow(_cursor, "transactionType")
                    val _cursorIndexOfNewSelfEncryptedAmount = getColumnIndexOrThrow(_cursor, "newSelfEncryptedAmount")
                    val _cursorIndexOfNewStartIndex = getColumnIndexOrThrow(_cursor, "newStartIndex")
                    val _cursorIndexOfNonce = getColumnIndexOrThrow(_cursor, "nonce")

                    val _result = ArrayList<Transfer>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Transfer
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpAccountId: Int
                        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
                        val _tmpAmount: Long
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount)
                        val _tmpCost: Long
                        _tmpCost = _cursor.getLong(_cursorIndexOfCost)
                        val _tmpFromAddress: String?
                        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
                            _tmpFromAddress = null
                        } else {
                            _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress)
                        }
                        val _tmpToAddress: String?
                        if (_cursor.isNull(_cursorIndexOfToAddress)) {
                            _tmpToAddress = null
                        } else {
                            _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress)
                        }
                        val _tmpExpiry: Long
                        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry)
                        val _tmpMemo: String?
                        if (_cursor.isNull(_cursorIndexOfMemo)) {
                            _tmpMemo = null
                        } else {
                            _tmpMemo = _cursor.getString(_cursorIndexOfMemo)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpSubmissionId: String?
                        if (_cursor.isNull(_cursorIndexOfSubmissionId)) {
                            _tmpSubmissionId = null
                        } else {
                            _tmpSubmissionId = _cursor.getString(_cursorIndexOfSubmissionId)
                        }
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfTransactionStatus)
                        val _tmpTransactionStatus: TransactionStatus
                        _tmpTransactionStatus = globalTypeConverters.toTransactionStatus(_tmp)
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOutcome)
                        val _tmpOutcome: TransactionOutcome
                        _tmpOutcome = globalTypeConverters.toTransactionOutcome(_tmp_1)
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTransactionType)
                        }
                        val _tmpTransactionType: TransactionType
                        _tmpTransactionType = transactionTypeConverters.toTransactionType(_tmp_2)
                        val _tmpNewSelfEncryptedAmount: String?
                        if (_cursor.isNull(_cursorIndexOfNewSelfEncryptedAmount)) {
                            _tmpNewSelfEncryptedAmount = null
                        } else {
                            _tmpNewSelfEncryptedAmount = _cursor.getString(_cursorIndexOfNewSelfEncryptedAmount)
                        }
                        val _tmpNewStartIndex: Int
                        _tmpNewStartIndex = _cursor.getInt(_cursorIndexOfNewStartIndex)
                        val _tmpNonce: AccountNonce?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfNonce)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNonce)
                        }
                        _tmpNonce = transactionTypeConverters.toAccountNonce(_tmp_3)
                        _item = Transfer(_tmpId,_tmpAccountId,_tmpAmount,_tmpCost,_tmpFromAddress,_tmpToAddress,_tmpExpiry,_tmpMemo,_tmpCreatedAt,_tmpSubmissionId,_tmpTransactionStatus,_tmpOutcome,_tmpTransactionType,_tmpNewSelfEncryptedAmount,_tmpNewStartIndex,_tmpNonce)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Removes each row whose id equals the id of a passed Transfer. An id with no stored row makes
     * its DELETE affect nothing.
     */
    override suspend fun delete(vararg transfer: Transfer) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                // The batch shares one try block, so setTransactionSuccessful() is skipped if
                // deleting any element throws.
                try {
                    // handleMultiple runs the adapter's DELETE once for each passed element.
                    deletionAdapterOfTransfer.handleMultiple(transfer)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * Builds every adapter against the same database. Room compiles each createQuery string into a
     * statement, and bind fills that statement's parameters from one Transfer at a time.
     */
    init {
        this.db = database
        this.insertionAdapterOfTransfer = object : EntityInsertionAdapter<Transfer>(database) {
            override fun createQuery(): String {
                // nullif(?, 0) stores NULL in id whenever the bound id is 0. A new Transfer with
                // id 0 therefore leaves the id for the database to assign, if id is an
                // auto-assigned integer key; any other id is written as given.
                return "INSERT OR REPLACE INTO `transfer_table` (`id`,`account_id`,`amount`,`cost`,`from_address`,`to_address`,`expiry`,`memo`,`created_at`,`submission_id`,`transaction_status`,`outcome`,`transactionType`,`newSelfEncryptedAmount`,`newStartIndex`,`nonce`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun bind(stmt: SupportSQLiteStatement, value: Transfer) {
                // Parameter indexes 1 to 16 follow the column list in createQuery; reordering
                // either side without the other shifts values into the wrong columns.
                stmt.bindLong(1, value.id.toLong())
                stmt.bindLong(2, value.accountId.toLong())
                stmt.bindLong(3, value.amount)
                stmt.bindLong(4, value.cost)
                // Absent nullable strings are bound with bindNull, because bindString takes a
                // non-null String.
                if (value.fromAddress == null) {
                    stmt.bindNull(5)
                } else {
                    stmt.bindString(5, value.fromAddress)
                }
                if (value.toAddress == null) {
                    stmt.bindNull(6)
                } else {
                    stmt.bindString(6, value.toAddress)
                }
                // expiry and createdAt go through toLong() because bindLong only accepts a Long.
                stmt.bindLong(7, value.expiry.toLong())
                if (value.memo == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, value.memo)
                }
                stmt.bindLong(9, value.createdAt.toLong())
                if (value.submissionId == null) {
                    stmt.bindNull(10)
                } else {
                    stmt.bindString(10, value.submissionId)
                }
                val _tmp: Int
                // The Int that StatusConverter returns for status and outcome is widened to Long
                // for bindLong.
                _tmp = globalTypeConverters.fromTransactionStatus(value.transactionStatus)
                stmt.bindLong(11, _tmp.toLong())
                val _tmp_1: Int
                _tmp_1 = globalTypeConverters.fromTransactionOutcome(value.outcome)
                stmt.bindLong(12, _tmp_1.toLong())
                val _tmp_2: String
                _tmp_2 = transactionTypeConverters.fromTransactionType(value.transactionType)
                // Unlike the nullable text columns, type and nonce are bound with bindString
                // directly, using the non-null String the converter returns.
                stmt.bindString(13, _tmp_2)
                if (value.newSelfEncryptedAmount == null) {
                    stmt.bindNull(14)
                } else {
                    stmt.bindString(14, value.newSelfEncryptedAmount)
                }
                stmt.bindLong(15, value.newStartIndex.toLong())
                val _tmp_3: String
                _tmp_3 = transactionTypeConverters.fromAccountNonce(value.nonce)
                stmt.bindString(16, _tmp_3)
            }
        }
        this.deletionAdapterOfTransfer = object : EntityDeletionOrUpdateAdapter<Transfer>(database) {
            override fun createQuery(): String {
                return "DELETE FROM `transfer_table` WHERE `id` = ?"
            }

            override fun bind(stmt: SupportSQLiteStatement, value: Transfer) {
                // Only the id is bound, matching the single ? in the DELETE.
                stmt.bindLong(1, value.id.toLong())
            }
        }
        this.updateAdapterOfTransfer = object : EntityDeletionOrUpdateAdapter<Transfer>(database) {
            override fun createQuery(): String {
                // The SET list writes id back to itself. Parameter 1 and the WHERE parameter 17
                // both carry value.id, so an update never moves a row to a different id.
                return "UPDATE OR REPLACE `transfer_table` SET `id` = ?,`account_id` = ?,`amount` = ?,`cost` = ?,`from_address` = ?,`to_address` = ?,`expiry` = ?,`memo` = ?,`created_at` = ?,`submission_id` = ?,`transaction_status` = ?,`outcome` = ?,`transactionType` = ?,`newSelfEncryptedAmount` = ?,`newStartIndex` = ?,`nonce` = ? WHERE `id` = ?"
            }

            override fun bind(stmt: SupportSQLiteStatement, value: Transfer) {
                // Indexes 1 to 16 mirror the insert adapter's binding exactly; index 17 feeds the
                // WHERE clause.
                stmt.bindLong(1, value.id.toLong())
                stmt.bindLong(2, value.accountId.toLong())
                stmt.bindLong(3, value.amount)
                stmt.bindLong(4, value.cost)
                if (value.fromAddress == null) {
                    stmt.bindNull(5)
                } else {
                    stmt.bindString(5, value.fromAddress)
                }
                if (value.toAddress == null) {
                    stmt.bindNull(6)
                } else {
                    stmt.bindString(6, value.toAddress)
                }
                stmt.bindLong(7, value.expiry.toLong())
                if (value.memo == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, value.memo)
                }
                stmt.bindLong(9, value.createdAt.toLong())
                if (value.submissionId == null) {
                    stmt.bindNull(10)
                } else {
                    stmt.bindString(10, value.submissionId)
                }
                val _tmp: Int
                _tmp = globalTypeConverters.fromTransactionStatus(value.transactionStatus)
                stmt.bindLong(11, _tmp.toLong())
                val _tmp_1: Int
                _tmp_1 = globalTypeConverters.fromTransactionOutcome(value.outcome)
                stmt.bindLong(12, _tmp_1.toLong())
                val _tmp_2: String
                _tmp_2 = transactionTypeConverters.fromTransactionType(value.transactionType)
                stmt.bindString(13, _tmp_2)
                if (value.newSelfEncryptedAmount == null) {
                    stmt.bindNull(14)
                } else {
                    stmt.bindString(14, value.newSelfEncryptedAmount)
                }
                stmt.bindLong(15, value.newStartIndex.toLong())
                val _tmp_3: String
                _tmp_3 = transactionTypeConverters.fromAccountNonce(value.nonce)
                stmt.bindString(16, _tmp_3)
                // Binds the same id a second time for the WHERE clause. For a Transfer with id 42,
                // parameters 1 and 17 are both 42.
                stmt.bindLong(17, value.id.toLong())
            }
        }
        // Holds one reusable prepared statement for deleteAll, which acquires it for each call and
        // releases it afterwards.
        this.preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                return "DELETE FROM transfer_table"
            }
        }
    }

    companion object {
        /**
         * These static accessors let TransferListCallable reach the private fields.
         */
        @JvmStatic
        fun getDb(dao: TransferDaoImpl): RoomDatabase = dao.db

        /**
         * Returns the StatusConverter object held by the given DAO.
         */
        @JvmStatic
        fun getGlobalTypeConverters(dao: TransferDaoImpl): StatusConverter = dao.globalTypeConverters

        /**
         * Returns the TransactionTypeConverter object held by the given DAO.
         */
        @JvmStatic
        fun getTransactionTypeConverters(dao: TransferDaoImpl): TransactionTypeConverter = dao.transactionTypeConverters
    }
}
