/*
 * Reads every row of a Room transfer query into Transfer objects, converting stored codes and text
 * back into model types. call() runs the held query against the database from TransferDaoImpl,
 * resolves sixteen columns by name, and for each row copies the numeric and text columns, turns
 * the status and outcome integers into TransactionStatus and TransactionOutcome with
 * StatusConverter, and decodes the transaction type and nonce text with TransactionTypeConverter.
 * The cursor is closed on every call, while the query is kept for further calls and returned to
 * Room's pool in finalize().
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadelin.wallet.data.model.TransactionOutcome;
import com.quadelin.wallet.data.model.TransactionStatus;
import com.quadelin.wallet.data.model.TransactionType;

import converters.StatusConverter;
import converters.TransactionTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransferListCallable implements Callable<List<Transfer>> {
    final TransferDaoImpl dao;
    final RoomSQLiteQuery statement;

    public TransferListCallable(TransferDaoImpl transferDaoImpl, RoomSQLiteQuery query) {
        this.dao = transferDaoImpl;
        this.statement = query;
    }

    @Override
    public final List<Transfer> call() {
        String fromAddress;
        String transactionTypeValue;
        String newSelfEncryptedAmount;
        String nonceJson;
        // The cursor is not copied into memory, so it is read in place and closed in finally even
        // when a converter throws.
        Cursor cursor = DBUtil.query(TransferDaoImpl.getDb(this.dao), this.statement, false);
        try {
            // Each lookup throws IllegalArgumentException for a name absent from the result; the
            // names from transactionType on are camelCase and are looked up exactly as written.
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            int columnAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int columnCost = CursorUtil.getColumnIndexOrThrow(cursor, "cost");
            int columnFromAddress = CursorUtil.getColumnIndexOrThrow(cursor, "from_address");
            int columnToAddress = CursorUtil.getColumnIndexOrThrow(cursor, "to_address");
            int columnExpiry = CursorUtil.getColumnIndexOrThrow(cursor, "expiry");
            int columnMemo = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
            int columnCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnSubmissionId = CursorUtil.getColumnIndexOrThrow(cursor, "submission_id");
            int columnTransactionStatus = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_status");
            int columnOutcome = CursorUtil.getColumnIndexOrThrow(cursor, "outcome");
            int columnTransactionType = CursorUtil.getColumnIndexOrThrow(cursor, "transactionType");
            int columnNewSelfEncryptedAmount = CursorUtil.getColumnIndexOrThrow(cursor, "newSelfEncryptedAmount");
            int columnNewStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "newStartIndex");
            int columnNonce = CursorUtil.getColumnIndexOrThrow(cursor, "nonce");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnId);
                int accountId = cursor.getInt(columnAccountId);
                // amount, cost, expiry and created_at are read as long, so values beyond the int
                // range survive; the two ids and newStartIndex are read as int.
                long amount = cursor.getLong(columnAmount);
                long cost = cursor.getLong(columnCost);
                if (cursor.isNull(columnFromAddress)) {
                    fromAddress = null;
                } else {
                    fromAddress = cursor.getString(columnFromAddress);
                }
                String toAddress = cursor.isNull(columnToAddress) ? null : cursor.getString(columnToAddress);
                long expiry = cursor.getLong(columnExpiry);
                String memo = cursor.isNull(columnMemo) ? null : cursor.getString(columnMemo);
                long createdAt = cursor.getLong(columnCreatedAt);
                String submissionId = cursor.isNull(columnSubmissionId) ? null : cursor.getString(columnSubmissionId);
                int statusValue = cursor.getInt(columnTransactionStatus);
                // null check on the converter instance
                TransferDaoImpl.getGlobalTypeConverters(this.dao).getClass();
                // The status column holds an integer code that StatusConverter maps to a
                // TransactionStatus; the outcome column below is handled the same way.
                TransactionStatus transactionStatus = StatusConverter.toTransactionStatus(statusValue);
                int outcomeValue = cursor.getInt(columnOutcome);
                TransferDaoImpl.getGlobalTypeConverters(this.dao).getClass();
                TransactionOutcome outcome = StatusConverter.toTransactionOutcome(outcomeValue);
                if (cursor.isNull(columnTransactionType)) {
                    transactionTypeValue = null;
                } else {
                    transactionTypeValue = cursor.getString(columnTransactionType);
                }
                // The type and nonce columns use a second converter instance from the DAO, checked
                // the same way before each static TransactionTypeConverter call.
                TransferDaoImpl.getTransactionTypeConverters(this.dao).getClass();
                // A NULL transactionType column reaches the converter as null.
                TransactionType transactionType = TransactionTypeConverter.toTransactionType(transactionTypeValue);
                if (cursor.isNull(columnNewSelfEncryptedAmount)) {
                    newSelfEncryptedAmount = null;
                } else {
                    newSelfEncryptedAmount = cursor.getString(columnNewSelfEncryptedAmount);
                }
                int newStartIndex = cursor.getInt(columnNewStartIndex);
                if (cursor.isNull(columnNonce)) {
                    nonceJson = null;
                } else {
                    nonceJson = cursor.getString(columnNonce);
                }
                TransferDaoImpl.getTransactionTypeConverters(this.dao).getClass();
                // The nonce JSON, or null for a NULL column, is decoded inline; arguments follow
                // the Transfer constructor's order.
                arrayList.add(new Transfer(id, accountId, amount, cost, fromAddress, toAddress, expiry, memo, createdAt, submissionId, transactionStatus, outcome, transactionType, newSelfEncryptedAmount, newStartIndex, TransactionTypeConverter.toAccountNonce(nonceJson)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed, leaving the query usable for the next call().
            cursor.close();
        }
    }

    // Releases the query once this callable is no longer referenced
    @Override
    public final void finalize() {
        // After release() the query belongs to Room's pool again, so this instance must not be
        // called afterwards.
        this.statement.release();
    }
}
