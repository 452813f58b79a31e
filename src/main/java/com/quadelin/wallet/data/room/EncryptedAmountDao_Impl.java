/*
 * Implements EncryptedAmountDao over Room for encrypted_amount_table, which maps an encrypted
 * amount string to its decrypted amount. The insertion adapter is built once and binds each row.
 * The suspend insert wraps all rows in one transaction, the suspend lookup reads at most one row
 * by key, and getAllEncryptedAmounts reads every row on the calling thread. Each query path closes
 * its cursor and releases its statement in a finally block, and every row is mapped by read.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for encrypted_amount_table, keyed by the encrypted amount string.
 */
public final class EncryptedAmountDao_Impl implements EncryptedAmountDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EncryptedAmount> __insertionAdapterOfEncryptedAmount;

    public EncryptedAmountDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfEncryptedAmount = new EntityInsertionAdapter<EncryptedAmount>(roomDatabase) {
            @Override
            public String createQuery() {
                // A row with the same key is replaced, so the newest amount wins.
                return "INSERT OR REPLACE INTO `encrypted_amount_table` (`encryptedkey`,`amount`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EncryptedAmount encryptedAmount) {
                // The key is bound without a null check because encryptedkey is non-null in
                // EncryptedAmount.
                statement.bindString(1, encryptedAmount.getEncryptedkey());
                if (encryptedAmount.getAmount() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, encryptedAmount.getAmount());
                }
            }
        };
    }

    @Override
    public Object insertEncryptedAmounts(final EncryptedAmount[] encryptedAmounts, Continuation<? super Unit> continuation) {
        // true runs this write on Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The explicit transaction makes the batch all-or-nothing. An exception before
                // setTransactionSuccessful makes endTransaction roll back every row inserted so
                // far.
                EncryptedAmountDao_Impl.this.__db.beginTransaction();
                try {
                    EncryptedAmountDao_Impl.this.__insertionAdapterOfEncryptedAmount.insert(encryptedAmounts);
                    EncryptedAmountDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EncryptedAmountDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getEncryptedAmount(String encryptedAmount, Continuation<? super EncryptedAmount> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM encrypted_amount_table WHERE encryptedkey = ?", 1);
        // A null argument binds NULL, and encryptedkey = NULL is never true in SQL, so that lookup
        // finds no row.
        if (encryptedAmount == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, encryptedAmount);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<EncryptedAmount>() {
            @Override
            public EncryptedAmount call() {
                Cursor cursor = DBUtil.query(EncryptedAmountDao_Impl.this.__db, statement, false);
                try {
                    // No row gives null.
                    return cursor.moveToFirst() ? read(cursor) : null;
                } finally {
                    // Closing and releasing happen in finally, so a failed read still returns the
                    // pooled statement.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public ArrayList getAllEncryptedAmounts() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM encrypted_amount_table", 0);
        // This is a blocking read on the calling thread. The assertion fails fast when called from
        // a coroutine inside a suspending transaction, whose connection belongs to another thread.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false);
        try {
            // The list is sized to the row count up front, and an empty table gives an empty list
            // rather than null.
            ArrayList<EncryptedAmount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(read(cursor));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static EncryptedAmount read(Cursor cursor) {
        // Column indexes are looked up by name for each row, so column order in the table does not
        // matter, and a missing column throws.
        int columnKey = CursorUtil.getColumnIndexOrThrow(cursor, "encryptedkey");
        int columnAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
        // amount is nullable, so a NULL column gives null instead of being read as a string.
        return new EncryptedAmount(cursor.getString(columnKey), cursor.isNull(columnAmount) ? null : cursor.getString(columnAmount));
    }
}
