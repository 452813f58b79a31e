/*
 * Turns the rows of a Room SELECT over identity columns into a list of Identity objects. call()
 * runs the held RoomSQLiteQuery on the database taken from the DAO, looks up nine columns by name,
 * copies the plain columns and decodes the provider and identity-object columns from JSON text
 * with IdentityConverter. Each call closes its own cursor but keeps the query, so the same
 * instance can run again; the query goes back to Room's pool only when finalize() runs.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadelin.wallet.data.model.IdentityProvider;

import converters.IdentityConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class IdentityListCallable implements Callable<List<Identity>> {
    final IdentityDaoImpl dao;
    final RoomSQLiteQuery statement;

    public IdentityListCallable(IdentityDaoImpl identityDaoImpl, RoomSQLiteQuery query) {
        this.dao = identityDaoImpl;
        this.statement = query;
    }

    @Override
    public final List<Identity> call() {
        String providerJson;
        String identityObjectJson;
        // Passing false tells DBUtil not to copy the result into memory, so rows are read from the
        // live cursor, and the finally block closes it even if a column lookup or converter
        // throws.
        Cursor cursor = DBUtil.query(IdentityDaoImpl.getDatabase(this.dao), this.statement, false);
        try {
            // Each lookup throws IllegalArgumentException when the result has no column of that
            // name, so the SELECT must return all nine columns.
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnDetail = CursorUtil.getColumnIndexOrThrow(cursor, "detail");
            int columnCodeUri = CursorUtil.getColumnIndexOrThrow(cursor, "code_uri");
            int columnNextAccountNumber = CursorUtil.getColumnIndexOrThrow(cursor, "next_account_number");
            int columnIdentityProvider = CursorUtil.getColumnIndexOrThrow(cursor, "identity_provider");
            int columnIdentityObject = CursorUtil.getColumnIndexOrThrow(cursor, "identity_object");
            int columnPrivateData = CursorUtil.getColumnIndexOrThrow(cursor, "private_id_object_data_encrypted");
            // The list is sized to the row count up front; a query matching no rows returns an
            // empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnId);
                String name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                String status = cursor.isNull(columnStatus) ? null : cursor.getString(columnStatus);
                String detail = cursor.isNull(columnDetail) ? null : cursor.getString(columnDetail);
                String codeUri = cursor.isNull(columnCodeUri) ? null : cursor.getString(columnCodeUri);
                int nextAccountNumber = cursor.getInt(columnNextAccountNumber);
                if (cursor.isNull(columnIdentityProvider)) {
                    providerJson = null;
                } else {
                    providerJson = cursor.getString(columnIdentityProvider);
                }
                // null check on the converter instance
                IdentityDaoImpl.getIdentityTypeConverters(this.dao).getClass();
                // A NULL identity_provider column reaches the converter as null rather than being
                // skipped.
                IdentityProvider identityProvider = IdentityConverter.jsonToIdentityProvider(providerJson);
                if (cursor.isNull(columnIdentityObject)) {
                    identityObjectJson = null;
                } else {
                    identityObjectJson = cursor.getString(columnIdentityObject);
                }
                IdentityDaoImpl.getIdentityTypeConverters(this.dao).getClass();
                // The encrypted private data column is stored on the Identity as the raw string,
                // or null, with no decoding.
                arrayList.add(new Identity(id, name, status, detail, codeUri, nextAccountNumber, identityProvider, IdentityConverter.jsonToIdentityObject(identityObjectJson), cursor.isNull(columnPrivateData) ? null : cursor.getString(columnPrivateData)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is no longer referenced
    @Override
    public final void finalize() {
        // release() hands the query back to Room's shared pool, so call() must not run after this.
        this.statement.release();
    }
}
