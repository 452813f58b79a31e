/*
 * Maps every row of a recipient query to a Recipient for the LiveData built in
 * RecipientDaoImpl.getAllFlow. Each call() runs the held query on the DAO's database and closes
 * its cursor, but the query itself survives so the LiveData can rerun it when the table changes;
 * it is returned to Room's pool only in finalize().
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecipientListCallable implements Callable<List<Recipient>> {
    final RecipientDaoImpl dao;
    final RoomSQLiteQuery statement;

    public RecipientListCallable(RecipientDaoImpl recipientDaoImpl, RoomSQLiteQuery query) {
        this.dao = recipientDaoImpl;
        this.statement = query;
    }

    @Override
    public final List<Recipient> call() {
        String name;
        String address;
        Cursor cursor = DBUtil.query(RecipientDaoImpl.getDatabase(this.dao), this.statement, false);
        try {
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            // An empty table yields an empty list; NULL name or address columns become null
            // fields.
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
                arrayList.add(new Recipient(name, address, id));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is no longer referenced
    @Override
    public final void finalize() {
        // After release() the pooled query can be reused elsewhere, so call() must not run on this
        // instance again.
        this.statement.release();
    }
}
