/*
 * Stores, reads and watches identity records in the SQLite table identity_table through Room's
 * runtime helpers. Writes run inside a transaction on Room's write path and use prepared adapters:
 * insert-or-replace, delete by id, update by id, plus a shared statement that empties the table.
 * Reads acquire a RoomSQLiteQuery, map each cursor row to an Identity, and close the cursor and
 * release the query in a finally block. The provider and object columns are written as JSON by the
 * app-wide Gson and read back through IdentityConverter, so the two must agree on the JSON shape.
 * The observe methods and loadAllIdentities pass their query and this DAO to separate callable
 * classes, and the companion exposes the private database and converter to them.
 */
package com.quadelin.wallet.data.room

import android.annotation.SuppressLint
import android.database.Cursor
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
import com.quadelin.wallet.App
import com.quadelin.wallet.data.model.IdentityObject
import com.quadelin.wallet.data.model.IdentityProvider
import converters.IdentityConverter
import java.util.concurrent.Callable

/**
 * Implements IdentityDao over the RoomDatabase given at construction. Every adapter and shared
 * statement below is created against that same db, so they all run on its connection and
 * transactions.
 */
@Suppress("UNCHECKED_CAST")
@SuppressLint("RestrictedApi")
class IdentityDaoImpl(
    private val db: RoomDatabase
) : IdentityDao {
    /**
     * Holds the IdentityConverter object. The mapping code in this class calls IdentityConverter
     * directly, so this field is read only through the companion's getIdentityTypeConverters.
     */
    private val identityTypeConverters = IdentityConverter

    /**
     * Insert adapter using INSERT OR REPLACE, so inserting an Identity whose id already exists
     * overwrites that row instead of failing. The nullif(?, 0) on the id turns an id of 0 into
     * NULL, which lets SQLite assign a new rowid. For example, an entity with id 0 gets the next
     * free id, while one with id 5 replaces row 5.
     */
    private val insertionAdapterOfIdentity = @SuppressLint("RestrictedApi")
    object : EntityInsertionAdapter<Identity>(db) {
        protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `identity_table` (`id`,`name`,`status`,`detail`,`code_uri`,`next_account_number`,`identity_provider`,`identity_object`,`private_id_object_data_encrypted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        // Binds the nine placeholders in the same order as the column list in createQuery, using
        // 1-based indexes. Nullable text fields bind SQL NULL explicitly because bindString does
        // not take a null value.
        protected override fun bind(statement: SupportSQLiteStatement, entity: Identity) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.name == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.name)
            }
            if (entity.status == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.status)
            }
            if (entity.detail == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.detail)
            }
            if (entity.codeUri == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.codeUri)
            }
            // Int fields are widened to Long because SQLite statements bind integers only as
            // 64-bit values.
            statement.bindLong(6, entity.nextAccountNumber.toLong())
            // The provider is stored as a JSON string made by App.appCore.gson.
            // getPendingIdentities, getIdentityById and getDoneIdentities decode it with
            // IdentityConverter.jsonToIdentityProvider, so a change to either side must keep the
            // format readable by the other.
            val _tmp: String = App.appCore.gson.toJson(entity.identityProvider)
            statement.bindString(7, _tmp)
            // The identity object follows the same JSON round trip as the provider. It is decoded
            // with IdentityConverter.jsonToIdentityObject when read.
            val _tmp_1: String = App.appCore.gson.toJson(entity.identityObject)
            statement.bindString(8, _tmp_1)
            // Column 9 is the only column after the JSON values that may be NULL. It is stored
            // exactly as given, with no conversion in this class.
            if (entity.privateIdObjectDataEncrypted == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.privateIdObjectDataEncrypted)
            }
        }
    }

    /**
     * Delete adapter that matches only on id, so all other fields of the passed entity are
     * ignored. If no row has that id, nothing is deleted and no error is raised.
     */
    private val deletionAdapterOfIdentity = @SuppressLint("RestrictedApi")
    object : EntityDeletionOrUpdateAdapter<Identity>(db) {
        protected override fun createQuery(): String =
                "DELETE FROM `identity_table` WHERE `id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: Identity) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    /**
     * Update adapter that rewrites every column of the row whose id matches. UPDATE OR ABORT makes
     * a constraint conflict abort the statement, which then fails the enclosing transaction. An
     * entity whose id has no row changes nothing.
     */
    private val updateAdapterOfIdentity = @SuppressLint("RestrictedApi")
    object : EntityDeletionOrUpdateAdapter<Identity>(db) {
        override fun createQuery(): String =
                "UPDATE OR ABORT `identity_table` SET `id` = ?,`name` = ?,`status` = ?,`detail` = ?,`code_uri` = ?,`next_account_number` = ?,`identity_provider` = ?,`identity_object` = ?,`private_id_object_data_encrypted` = ? WHERE `id` = ?"

        // Parameters 1 to 9 are the SET values, in the same order and with the same null and JSON
        // handling as the insert adapter. Parameter 10 is the WHERE key.
        override fun bind(statement: SupportSQLiteStatement, entity: Identity) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.name == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.name)
            }
            if (entity.status == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.status)
            }
            if (entity.detail == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.detail)
            }
            if (entity.codeUri == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.codeUri)
            }
            statement.bindLong(6, entity.nextAccountNumber.toLong())
            val _tmp: String = App.appCore.gson.toJson(entity.identityProvider)
            statement.bindString(7, _tmp)
            val _tmp_1: String = App.appCore.gson.toJson(entity.identityObject)
            statement.bindString(8, _tmp_1)
            if (entity.privateIdObjectDataEncrypted == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.privateIdObjectDataEncrypted)
            }
            // Parameter 10 also comes from entity.id. Because of that, SET id equals the matched
            // id and this update can never move a row to a new id.
            statement.bindLong(10, entity.id.toLong())
        }
    }
    /**
     * A single precompiled DELETE shared across calls. Each user must acquire it and then hand it
     * back with release.
     */
    private val preparedStmtOfDeleteAll = @SuppressLint("RestrictedApi")
    object : SharedSQLiteStatement(db) {
        override fun createQuery(): String =
                "DELETE FROM identity_table"
    }

    /**
     * Runs on Room's write path (the true flag) and deletes every row in one transaction. release
     * sits in the finally block so the shared statement is returned even when the delete throws.
     * Without that, the shared statement would not be returned.
     */
    override suspend fun deleteAll() = CoroutinesRoom.execute(db, true, object : Callable<Unit> {
        override fun call() {
            val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteAll.acquire()
            db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                preparedStmtOfDeleteAll.release(_stmt)
            }
        }
    })

    /**
     * Returns LiveData that reruns the query whenever Room's invalidation tracker reports a change
     * to identity_table, listing all rows in ascending id order. The query is not released here;
     * it stays with IdentityListCallable, which can run it many times.
     */
    override fun observeAllIdentities(): LiveData<List<Identity>> {
        val _sql: String = "SELECT * FROM identity_table ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return db.invalidationTracker.createLiveData(arrayOf("identity_table"), IdentityListCallable(this, _statement))
    }

    /**
     * Returns rows whose status is exactly 'pending', in ascending id order. Rows with a NULL or
     * differently cased status are left out. The query is acquired per call and released in the
     * finally block below.
     */
    override suspend fun getPendingIdentities(): List<Identity> {
        val _sql: String = "SELECT * FROM identity_table where status ='pending' ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<List<Identity>> {
            override fun call(): List<Identity> {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    // Column positions are looked up by name once before the loop.
                    // getColumnIndexOrThrow fails at once if the table lacks a column, for example
                    // after a schema change that dropped one.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_cursor, "detail")
                    val _cursorIndexOfCodeUri: Int = getColumnIndexOrThrow(_cursor, "code_uri")
                    val _cursorIndexOfNextAccountNumber: Int = getColumnIndexOrThrow(_cursor, "next_account_number")
                    val _cursorIndexOfIdentityProvider: Int = getColumnIndexOrThrow(_cursor, "identity_provider")
                    val _cursorIndexOfIdentityObject: Int = getColumnIndexOrThrow(_cursor, "identity_object")
                    val _cursorIndexOfPrivateIdObjectDataEncrypted: Int = getColumnIndexOrThrow(_cursor, "private_id_object_data_encrypted")
                    // The list is presized to the cursor's row count, so adding rows does not grow
                    // it.
                    val _result: ArrayList<Identity> = ArrayList(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Identity
                        val _tmpId: Int
                        // id and nextAccountNumber are read as plain Ints with no null check,
                        // unlike the text columns.
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmpDetail: String?
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                        }
                        val _tmpCodeUri: String?
                        if (_cursor.isNull(_cursorIndexOfCodeUri)) {
                            _tmpCodeUri = null
                        } else {
                            _tmpCodeUri = _cursor.getString(_cursorIndexOfCodeUri)
                        }
                        val _tmpNextAccountNumber: Int
                        _tmpNextAccountNumber = _cursor.getInt(_cursorIndexOfNextAccountNumber)
                        val _tmpIdentityProvider: IdentityProvider
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityProvider)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfIdentityProvider)
                        }
                        // The raw JSON, which may be null, goes to IdentityConverter, and the
                        // result is stored as a non-null IdentityProvider. What happens on null or
                        // malformed JSON therefore depends on the converter.
                        _tmpIdentityProvider = IdentityConverter.jsonToIdentityProvider(_tmp)
                        val _tmpIdentityObject: IdentityObject
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityObject)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfIdentityObject)
                        }
                        _tmpIdentityObject = IdentityConverter.jsonToIdentityObject(_tmp_1)
                        val _tmpPrivateIdObjectDataEncrypted: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateIdObjectDataEncrypted)) {
                            _tmpPrivateIdObjectDataEncrypted = null
                        } else {
                            _tmpPrivateIdObjectDataEncrypted = _cursor.getString(_cursorIndexOfPrivateIdObjectDataEncrypted)
                        }
                        // Constructor arguments are positional. Their order must match Identity's
                        // parameter list, or values land in the wrong fields without any error.
                        _item = Identity(_tmpId, _tmpName, _tmpStatus, _tmpDetail, _tmpCodeUri,
                                _tmpNextAccountNumber, _tmpIdentityProvider, _tmpIdentityObject, _tmpPrivateIdObjectDataEncrypted)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing the cursor and then releasing the query in finally returns both to
                    // their pools, even if mapping a row throws.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Returns the row with the given id, or null when none exists. The query is acquired with room
     * for one argument, and the id is then bound to placeholder 1.
     */
    override suspend fun getIdentityById(id: Int): Identity? {
        val _sql: String = "SELECT * FROM identity_table WHERE id = ?"
        var _argIndex: Int = 1
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argIndex)
        _argIndex = 1
        _statement.bindLong(_argIndex, id.toLong())
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<Identity?> {
            override fun call(): Identity? {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_cursor, "detail")
                    val _cursorIndexOfCodeUri: Int = getColumnIndexOrThrow(_cursor, "code_uri")
                    val _cursorIndexOfNextAccountNumber: Int = getColumnIndexOrThrow(_cursor, "next_account_number")
                    val _cursorIndexOfIdentityProvider: Int = getColumnIndexOrThrow(_cursor, "identity_provider")
                    val _cursorIndexOfIdentityObject: Int = getColumnIndexOrThrow(_cursor, "identity_object")
                    val _cursorIndexOfPrivateIdObjectDataEncrypted: Int = getColumnIndexOrThrow(_cursor, "private_id_object_data_encrypted")
                    // Only the first row is mapped. If the cursor is empty, moveToFirst is false
                    // and the method returns null.
                    val _result: Identity? = if (_cursor.moveToFirst()) {
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmpDetail: String?
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                        }
                        val _tmpCodeUri: String?
                        if (_cursor.isNull(_cursorIndexOfCodeUri)) {
                            _tmpCodeUri = null
                        } else {
                            _tmpCodeUri = _cursor.getString(_cursorIndexOfCodeUri)
                        }
                        val _tmpNextAccountNumber: Int
                        _tmpNextAccountNumber = _cursor.getInt(_cursorIndexOfNextAccountNumber)
                        val _tmpIdentityProvider: IdentityProvider
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityProvider)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfIdentityProvider)
                        }
                        _tmpIdentityProvider = IdentityConverter.jsonToIdentityProvider(_tmp)
                        val _tmpIdentityObject: IdentityObject
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityObject)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfIdentityObject)
                        }
                        _tmpIdentityObject = IdentityConverter.jsonToIdentityObject(_tmp_1)
                        val _tmpPrivateIdObjectDataEncrypted: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateIdObjectDataEncrypted)) {
                            _tmpPrivateIdObjectDataEncrypted = null
                        } else {
                            _tmpPrivateIdObjectDataEncrypted = _cursor.getString(_cursorIndexOfPrivateIdObjectDataEncrypted)
                        }
                        Identity(_tmpId, _tmpName, _tmpStatus, _tmpDetail, _tmpCodeUri,
                                _tmpNextAccountNumber, _tmpIdentityProvider, _tmpIdentityObject,
                                _tmpPrivateIdObjectDataEncrypted)
                    } else {
                        null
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
     * COUNT(id) returns exactly one row even for an empty table, giving 0 rather than no row. The
     * null branches are only reached if the cursor yields no row or a NULL value.
     */
    override suspend fun countIdentities(): Int? {
        val _sql: String = "SELECT COUNT(id) FROM identity_table"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<Int?> {
            override fun call(): Int? {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    val _result: Int?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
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
     * Counts rows whose status is not 'done'. In SQL, a comparison with NULL is never true, so
     * rows with a NULL status are not counted. For example, statuses 'pending', 'done', NULL and
     * 'error' give 2.
     */
    override suspend fun countNotDoneIdentities(): Int? {
        val _sql: String = "SELECT count(*) FROM identity_table where status != 'done'"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<Int?> {
            override fun call(): Int? {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    val _result: Int?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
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
     * Same LiveData mechanism as observeAllIdentities, limited to status 'done'. It reruns on any
     * change to identity_table, and the query stays with IdentityListCallableAlt.
     */
    override fun observeDoneIdentities(): LiveData<List<Identity>> {
        val _sql: String = "SELECT * FROM identity_table where status='done' ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return db.invalidationTracker.createLiveData(arrayOf("identity_table"),
                IdentityListCallableAlt(this, _statement))
    }

    /**
     * Deletes one identity by its id inside a write transaction. The outcome of handle is not
     * returned to the caller.
     */
    override suspend fun deleteIdentity(identity: Identity) = CoroutinesRoom.execute(
            db, true, object : Callable<Unit> {
        override fun call() {
            db.beginTransaction()
            try {
                deletionAdapterOfIdentity.handle(identity)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
    )

    /**
     * Counts rows whose status is exactly 'done' or 'pending'; NULL and other values are not
     * counted. For example, statuses 'done', 'pending', 'pending' and 'error' give 3.
     */
    override suspend fun countDoneOrPendingIdentities(): Int? {
        val _sql: String = "SELECT count(*) FROM identity_table where status='done' OR status ='pending'"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<Int?> {
            override fun call(): Int? {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    val _result: Int?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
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
     * One-shot version of the observeDoneIdentities query. The mapping is the same as in
     * getPendingIdentities, so a column change must be made in every copy.
     */
    override suspend fun getDoneIdentities(): List<Identity> {
        val _sql: String = "SELECT * FROM identity_table where status='done' ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<List<Identity>> {
            override fun call(): List<Identity> {
                val _cursor: Cursor = query(db, _statement, false)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_cursor, "detail")
                    val _cursorIndexOfCodeUri: Int = getColumnIndexOrThrow(_cursor, "code_uri")
                    val _cursorIndexOfNextAccountNumber: Int = getColumnIndexOrThrow(_cursor, "next_account_number")
                    val _cursorIndexOfIdentityProvider: Int = getColumnIndexOrThrow(_cursor, "identity_provider")
                    val _cursorIndexOfIdentityObject: Int = getColumnIndexOrThrow(_cursor, "identity_object")
                    val _cursorIndexOfPrivateIdObjectDataEncrypted: Int = getColumnIndexOrThrow(_cursor, "private_id_object_data_encrypted")
                    val _result: ArrayList<Identity> = ArrayList(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Identity
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmpDetail: String?
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                        }
                        val _tmpCodeUri: String?
                        if (_cursor.isNull(_cursorIndexOfCodeUri)) {
                            _tmpCodeUri = null
                        } else {
                            _tmpCodeUri = _cursor.getString(_cursorIndexOfCodeUri)
                        }
                        val _tmpNextAccountNumber: Int
                        _tmpNextAccountNumber = _cursor.getInt(_cursorIndexOfNextAccountNumber)
                        val _tmpIdentityProvider: IdentityProvider
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityProvider)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfIdentityProvider)
                        }
                        _tmpIdentityProvider = IdentityConverter.jsonToIdentityProvider(_tmp)
                        val _tmpIdentityObject: IdentityObject
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfIdentityObject)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfIdentityObject)
                        }
                        _tmpIdentityObject = IdentityConverter.jsonToIdentityObject(_tmp_1)
                        val _tmpPrivateIdObjectDataEncrypted: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateIdObjectDataEncrypted)) {
                            _tmpPrivateIdObjectDataEncrypted = null
                        } else {
                            _tmpPrivateIdObjectDataEncrypted = _cursor.getString(_cursorIndexOfPrivateIdObjectDataEncrypted)
                        }
                        _item = Identity(_tmpId, _tmpName, _tmpStatus, _tmpDetail, _tmpCodeUri,
                                _tmpNextAccountNumber, _tmpIdentityProvider, _tmpIdentityObject, _tmpPrivateIdObjectDataEncrypted)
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
     * Inserts the whole array in one transaction, so a failure on any element rolls back all of
     * them. The result holds one row id per element, in array order. An element with id 0 gets the
     * id that SQLite assigned.
     */
    override suspend fun insertIdentities(identity: Array<Identity>): List<Long> = CoroutinesRoom.execute(
            db, true, object : Callable<List<Long>> {
        override fun call(): List<Long> {
            db.beginTransaction()
            try {
                // insertAndReturnIdsList runs the INSERT OR REPLACE statement once per element. A
                // replaced row reports its existing id.
                val _result: List<Long> = insertionAdapterOfIdentity.insertAndReturnIdsList(identity)
                db.setTransactionSuccessful()
                return _result
            } finally {
                db.endTransaction()
            }
        }
    })

    /**
     * Applies the update adapter to every element inside a single transaction. If any update
     * aborts, none of the changes are kept.
     */
    override suspend fun updateIdentities(identity: Array<Identity>) = CoroutinesRoom.execute(
            db, true, object : Callable<Unit> {
        override fun call() {
            db.beginTransaction()
            try {
                updateAdapterOfIdentity.handleMultiple(identity)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
    )

    /**
     * Lists all rows in ascending id order. Mapping the cursor and releasing the query are both
     * left to IdentityListReleasingCallable, which is given this DAO and the query.
     */
    override suspend fun loadAllIdentities(): List<Identity> {
        val _sql: String = "SELECT * FROM identity_table ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), IdentityListReleasingCallable(this, _statement))
    }

    companion object {
        /**
         * These static accessors let the identity callables reach the private fields.
         */
        @JvmStatic
        fun getDatabase(dao: IdentityDaoImpl): RoomDatabase = dao.db

        /**
         * Returns the same IdentityConverter object held in identityTypeConverters.
         */
        @JvmStatic
        fun getIdentityTypeConverters(dao: IdentityDaoImpl): IdentityConverter = dao.identityTypeConverters
    }
}
