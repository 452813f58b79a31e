/*
 * Implements the recipient DAO over Room for recipient_table rows with id, name and address
 * columns. The constructor builds an insert, a delete and an update adapter plus a shared
 * delete-all statement; the suspend methods hand Callables to CoroutinesRoom.execute, with writes
 * wrapping their work in a transaction and reads releasing their pooled query when done.
 * getAllFlow returns LiveData backed by RecipientListCallable, insert runs a DaoSuspendAction
 * inside withTransaction, and findByNameAndAddress is the one blocking query.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecipientDaoImpl implements RecipientDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<Recipient> __deletionAdapterOfRecipient;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final EntityInsertionAdapter<Recipient> __insertionAdapterOfRecipient;
    private final EntityDeletionOrUpdateAdapter<Recipient> __updateAdapterOfRecipient;

    public RecipientDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The adapters and the shared statement are created once per DAO and reused by every call
        // on it.
        this.__insertionAdapterOfRecipient = new EntityInsertionAdapter<Recipient>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a Recipient with id 0 is written
                // with a NULL id while id 7 is written as 7; OR REPLACE deletes any existing row
                // that conflicts on a unique key before inserting.
                return "INSERT OR REPLACE INTO `recipient_table` (`id`,`name`,`address`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Recipient recipient) {
                statement.bindLong(1, recipient.getId());
                // Absent name or address is bound as NULL instead of passing null to bindString.
                if (recipient.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recipient.getName());
                }
                if (recipient.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recipient.getAddress());
                }
            }
        };
        this.__deletionAdapterOfRecipient = new EntityDeletionOrUpdateAdapter<Recipient>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recipient_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Recipient recipient) {
                // Only the id is bound, so deletion matches the stored row by key whatever name
                // and address the object holds.
                statement.bindLong(1, recipient.getId());
            }
        };
        this.__updateAdapterOfRecipient = new EntityDeletionOrUpdateAdapter<Recipient>(roomDatabase) {
            @Override
            public String createQuery() {
                // The id is both the first SET value and the WHERE key, so an update rewrites the
                // row under the same id; OR REPLACE removes another row if the new values break a
                // uniqueness constraint.
                return "UPDATE OR REPLACE `recipient_table` SET `id` = ?,`name` = ?,`address` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Recipient recipient) {
                statement.bindLong(1, recipient.getId());
                if (recipient.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recipient.getName());
                }
                if (recipient.getAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recipient.getAddress());
                }
                // Parameter 4 is the WHERE id; it equals parameter 1, so the row keeps its key.
                statement.bindLong(4, recipient.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every recipient row is removed.
                return "DELETE FROM recipient_table";
            }
        };
    }

    /**
     * Static getters let helper classes in this package, such as RecipientListCallable, reach the
     * private database, adapters and delete-all statement.
     */
    public static RoomDatabase getDatabase(RecipientDaoImpl dao) {
        return dao.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapter(RecipientDaoImpl dao) {
        return dao.__insertionAdapterOfRecipient;
    }

    public static EntityDeletionOrUpdateAdapter getDeletionAdapter(RecipientDaoImpl dao) {
        return dao.__deletionAdapterOfRecipient;
    }

    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(RecipientDaoImpl dao) {
        return dao.__updateAdapterOfRecipient;
    }

    public static SharedSQLiteStatement getDeleteAllStatement(RecipientDaoImpl dao) {
        return dao.__preparedStmtOfDeleteAll;
    }

    @Override
    public Object delete(final Recipient recipient, Continuation<? super Unit> continuation) {
        // true runs the Callable in Room's transaction context; the continuation resumes with Unit
        // when it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the delete back; a recipient whose id is not stored simply deletes nothing.
                RecipientDaoImpl.this.__db.beginTransaction();
                try {
                    RecipientDaoImpl.this.__deletionAdapterOfRecipient.handle(recipient);
                    RecipientDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecipientDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is taken from the shared holder before the transaction and given
                // back in finally after endTransaction, so the next deleteAll can reuse it.
                SupportSQLiteStatement statement = RecipientDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                RecipientDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    RecipientDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecipientDaoImpl.this.__db.endTransaction();
                    RecipientDaoImpl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Recipient>> getAllFlow() {
        // The LiveData reruns RecipientListCallable whenever recipient_table is invalidated while
        // observed, so the single acquired query is kept by the callable across reruns instead of
        // being released after one.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"recipient_table"}, new RecipientListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM recipient_table ORDER BY name ASC", 0)));
    }

    @Override
    public Object getAll(Continuation<? super List<Recipient>> continuation) {
        // A fresh pooled query for each getAll call, released in finally once its rows are read,
        // so calls do not share it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recipient_table ORDER BY name ASC", 0);
        // A read, so it runs outside a transaction; the CancellationSignal lets cancelling the
        // coroutine cancel the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<Recipient>>() {
            @Override
            public List<Recipient> call() {
                String name;
                String address;
                Cursor cursor = DBUtil.query(RecipientDaoImpl.this.__db, statement, false);
                try {
                    int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(columnId);
                        if (cursor.isNull(columnName)) {
                            name = null;
                        } else {
                            name = cursor.getString(columnName);
                        }
                        if (cursor.isNull(columnAddress)) {
                            address = null;
                        } else {
                            address = cursor.getString(columnAddress);
                        }
                        // Recipient takes name and address first and id last, unlike the column
                        // order.
                        arrayList.add(new Recipient(name, address, id));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByAddress(String address, Continuation<? super Recipient> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recipient_table WHERE address = ?", 1);
        // Binding NULL makes the comparison address = NULL, which SQL never treats as true, so a
        // null address finds no row and the method yields null.
        if (address == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, address);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Recipient>() {
            @Override
            public Recipient call() {
                Cursor cursor = DBUtil.query(RecipientDaoImpl.this.__db, statement, false);
                try {
                    int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    Recipient recipient = null;
                    // Only the first matching row is mapped; with several recipients sharing an
                    // address, the query has no ORDER BY to decide which comes first.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(columnId);
                        String name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                        String storedAddress = cursor.isNull(columnAddress) ? null : cursor.getString(columnAddress);
                        recipient = new Recipient(name, storedAddress, id);
                    }
                    return recipient;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Recipient recipient, Continuation<? super Unit> continuation) {
        // Inserts go through withTransaction with a DaoSuspendAction instead of the insertion
        // adapter directly.
        return RoomDatabaseKt.withTransaction(this.__db, new DaoSuspendAction(this, recipient, 1), continuation);
    }

    @Override
    public Object insertAll(final Recipient[] recipients, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RecipientDaoImpl.this.__db.beginTransaction();
                try {
                    // Every element goes through the INSERT OR REPLACE within one transaction, so
                    // a failure part way rolls back the earlier rows too.
                    RecipientDaoImpl.this.__insertionAdapterOfRecipient.insert(recipients);
                    RecipientDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecipientDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final Recipient[] recipients, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RecipientDaoImpl.this.__db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per element; ids with no stored row
                    // change nothing, and an empty array commits an empty transaction.
                    RecipientDaoImpl.this.__updateAdapterOfRecipient.handleMultiple(recipients);
                    RecipientDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecipientDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking lookup that runs on the calling thread instead of through CoroutinesRoom, returning
     * the first row whose address and name both equal the arguments, or null.
     */
    public Recipient findByNameAndAddress(String name, String address) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recipient_table WHERE address = ? AND name = ?", 2);
        if (address == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, address);
        }
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, name);
        }
        // Room throws here if this blocking call runs in a coroutine context inherited from a
        // suspending transaction but outside that transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false);
        try {
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            Recipient recipient = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(columnId);
                String storedName = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                String storedAddress = cursor.isNull(columnAddress) ? null : cursor.getString(columnAddress);
                recipient = new Recipient(storedName, storedAddress, id);
            }
            return recipient;
        } finally {
            cursor.close();
            // The query was acquired in this method, so it is released here after the cursor, on
            // both return and exception.
            statement.release();
        }
    }
}
