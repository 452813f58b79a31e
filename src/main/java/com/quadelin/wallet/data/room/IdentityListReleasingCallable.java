/*
 * Reads all rows of a Room identity query into Identity objects in a single use. call() executes
 * the query on the DAO's database, resolves nine columns by name, decodes the provider and
 * identity-object JSON through IdentityConverter and builds one Identity per row. Both the cursor
 * and the query are released in its finally block, so nothing is left to release after call()
 * returns.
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

public final class IdentityListReleasingCallable implements Callable<List<Identity>> {
    final IdentityDaoImpl dao;
    final RoomSQLiteQuery statement;

    public IdentityListReleasingCallable(IdentityDaoImpl identityDaoImpl, RoomSQLiteQuery query) {
        this.dao = identityDaoImpl;
        this.statement = query;
    }

    @Override
    public final List<Identity> call() {
        String providerJson;
        String identityObjectJson;
        // The uncopied cursor is read in place; it and the query are released in finally on both
        // normal return and exception.
        Cursor cursor = DBUtil.query(IdentityDaoImpl.getDatabase(this.dao), this.statement, false);
        try {
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnDetail = CursorUtil.getColumnIndexOrThrow(cursor, "detail");
            int columnCodeUri = CursorUtil.getColumnIndexOrThrow(cursor, "code_uri");
            int columnNextAccountNumber = CursorUtil.getColumnIndexOrThrow(cursor, "next_account_number");
            int columnIdentityProvider = CursorUtil.getColumnIndexOrThrow(cursor, "identity_provider");
            int columnIdentityObject = CursorUtil.getColumnIndexOrThrow(cursor, "identity_object");
            int columnPrivateData = CursorUtil.getColumnIndexOrThrow(cursor, "private_id_object_data_encrypted");
            // Sized to the cursor's row count; an empty result returns an empty list.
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
                IdentityProvider identityProvider = IdentityConverter.jsonToIdentityProvider(providerJson);
                if (cursor.isNull(columnIdentityObject)) {
                    identityObjectJson = null;
                } else {
                    identityObjectJson = cursor.getString(columnIdentityObject);
                }
                IdentityDaoImpl.getIdentityTypeConverters(this.dao).getClass();
                // Arguments follow the Identity constructor's order; the private-data column is
                // passed through as stored, without decoding.
                arrayList.add(new Identity(id, name, status, detail, codeUri, nextAccountNumber, identityProvider, IdentityConverter.jsonToIdentityObject(identityObjectJson), cursor.isNull(columnPrivateData) ? null : cursor.getString(columnPrivateData)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // Returning the query to Room's pool here means call() must run at most once per
            // instance.
            this.statement.release();
        }
    }
}
