/*
 * Runs a prepared Room query and turns each result row into an Account, returning them as a list
 * in cursor order. The constructor captures the DAO and the statement. call opens a cursor on the
 * DAO's database, resolves all twenty-five column indexes by name once, then reads every row in
 * one forward pass. Integer status codes go through StatusConverter and stored text columns
 * through AccountDataConverters. finalize hands the statement back when the callable itself is
 * collected.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import com.quadelin.wallet.data.model.AccountBaker;
import com.quadelin.wallet.data.model.AccountDelegation;
import com.quadelin.wallet.data.model.AccountEncryptedAmount;
import com.quadelin.wallet.data.model.AccountReleaseSchedule;
import com.quadelin.wallet.data.model.CredentialWrapper;
import com.quadelin.wallet.data.model.ShieldedAccountEncryptionStatus;
import com.quadelin.wallet.data.model.TransactionStatus;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import converters.AccountDataConverters;
import converters.StatusConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance pairs one DAO with one prepared statement; the same statement is reused on every
 * call and released only in finalize, so call can run any number of times while the instance is
 * reachable.
 */
public final class AccountListCallable implements Callable {
    /**
     * Supplies the database through access$getDatabase$p and the converter instances fetched
     * before each conversion.
     */
    final AccountDaoImpl dao;
    /**
     * Owned by this callable from construction on; once finalize has released it, it must not be
     * run again.
     */
    final RoomSQLiteQuery statement;

    public AccountListCallable(AccountDaoImpl accountDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = accountDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // The false flag tells DBUtil not to copy the cursor into memory; a single forward pass is
        // all this method needs.
        Cursor query = DBUtil.query(AccountDaoImpl.access$getDatabase$p(this.dao), this.statement, false);
        try {
            // Indexes are looked up by name once, before the loop, so column order in the SELECT
            // does not matter; a missing column makes getColumnIndexOrThrow throw before any row
            // is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            int identityIdColumn = CursorUtil.getColumnIndexOrThrow(query, "identity_id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(query, "name");
            int addressColumn = CursorUtil.getColumnIndexOrThrow(query, "address");
            int submissionIdColumn = CursorUtil.getColumnIndexOrThrow(query, "submission_id");
            int transactionStatusColumn = CursorUtil.getColumnIndexOrThrow(query, "transaction_status");
            int encryptedAccountDataColumn = CursorUtil.getColumnIndexOrThrow(query, "encrypted_account_data");
            int revealedAttributesColumn = CursorUtil.getColumnIndexOrThrow(query, "revealed_attributes");
            int credentialColumn = CursorUtil.getColumnIndexOrThrow(query, "credential");
            int finalizedBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "finalized_balance");
            int currentBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "current_balance");
            int totalBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "total_balance");
            int totalUnshieldedBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "total_unshielded_balance");
            int totalShieldedBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "total_shielded_balance");
            int finalizedEncryptedBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "finalized_encrypted_balance");
            int currentEncryptedBalanceColumn = CursorUtil.getColumnIndexOrThrow(query, "current_encrypted_balance");
            int currentBalanceStatusColumn = CursorUtil.getColumnIndexOrThrow(query, "current_balance_status");
            int totalStakedColumn = CursorUtil.getColumnIndexOrThrow(query, "total_staked");
            int totalAtDisposalColumn = CursorUtil.getColumnIndexOrThrow(query, "total_at_disposal");
            int readOnlyColumn = CursorUtil.getColumnIndexOrThrow(query, "read_only");
            int releaseScheduleColumn = CursorUtil.getColumnIndexOrThrow(query, "finalized_account_release_schedule");
            int bakerIdColumn = CursorUtil.getColumnIndexOrThrow(query, "baker_id");
            int accountDelegationColumn = CursorUtil.getColumnIndexOrThrow(query, "account_delegation");
            int accountBakerColumn = CursorUtil.getColumnIndexOrThrow(query, "account_baker");
            int accountIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "accountIndex");
            // Sized from the row count so the list does not regrow; an empty result yields an
            // empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // These int and long columns are read with no isNull check, unlike the text
                // columns and the boxed bakerId and accountIndex.
                int id = query.getInt(idColumn);
                int identityId = query.getInt(identityIdColumn);
                // Nullable text columns keep SQL NULL as Java null instead of calling getString on
                // it.
                String name = query.isNull(nameColumn) ? null : query.getString(nameColumn);
                String address = query.isNull(addressColumn) ? null : query.getString(addressColumn);
                String submissionId = query.isNull(submissionIdColumn) ? null : query.getString(submissionIdColumn);
                // The status is stored as an integer code and only becomes a TransactionStatus
                // through StatusConverter.
                int transactionStatusValue = query.getInt(transactionStatusColumn);
                AccountDaoImpl.getStatusConverter(this.dao).getClass();
                TransactionStatus transactionStatus = StatusConverter.toTransactionStatus(transactionStatusValue);
                String encryptedAccountData = query.isNull(encryptedAccountDataColumn) ? null : query.getString(encryptedAccountDataColumn);
                String revealedAttributesValue = query.isNull(revealedAttributesColumn) ? null : query.getString(revealedAttributesColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                // The converters receive the raw text, including null when the column is NULL, so
                // each converter decides how a missing value is handled.
                List revealedAttributes = AccountDataConverters.toRevealedAttributes(revealedAttributesValue);
                String credentialValue = query.isNull(credentialColumn) ? null : query.getString(credentialColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                CredentialWrapper credential = AccountDataConverters.toCredentialWrapper(credentialValue);
                long finalizedBalance = query.getLong(finalizedBalanceColumn);
                long currentBalance = query.getLong(currentBalanceColumn);
                long totalBalance = query.getLong(totalBalanceColumn);
                long totalUnshieldedBalance = query.getLong(totalUnshieldedBalanceColumn);
                long totalShieldedBalance = query.getLong(totalShieldedBalanceColumn);
                String finalizedEncryptedValue = query.isNull(finalizedEncryptedBalanceColumn) ? null : query.getString(finalizedEncryptedBalanceColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                AccountEncryptedAmount finalizedEncryptedAmount = AccountDataConverters.toEncryptedAmount(finalizedEncryptedValue);
                String currentEncryptedValue = query.isNull(currentEncryptedBalanceColumn) ? null : query.getString(currentEncryptedBalanceColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                AccountEncryptedAmount currentEncryptedAmount = AccountDataConverters.toEncryptedAmount(currentEncryptedValue);
                int encryptionStatusValue = query.getInt(currentBalanceStatusColumn);
                AccountDaoImpl.getStatusConverter(this.dao).getClass();
                ShieldedAccountEncryptionStatus encryptionStatus = StatusConverter.toShieldedAccountEncryptionStatus(encryptionStatusValue);
                long totalStaked = query.getLong(totalStakedColumn);
                long totalAtDisposal = query.getLong(totalAtDisposalColumn);
                // SQLite has no boolean type; any non-zero integer means true, e.g. 1 gives true
                // and 0 gives false.
                boolean readOnly = query.getInt(readOnlyColumn) != 0;
                String releaseScheduleValue = query.isNull(releaseScheduleColumn) ? null : query.getString(releaseScheduleColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                AccountReleaseSchedule releaseSchedule = AccountDataConverters.toReleaseSchedule(releaseScheduleValue);
                // Boxed so that a NULL baker id stays null rather than becoming a number;
                // accountIndex below does the same with Integer.
                Long bakerId = query.isNull(bakerIdColumn) ? null : Long.valueOf(query.getLong(bakerIdColumn));
                String delegationValue = query.isNull(accountDelegationColumn) ? null : query.getString(accountDelegationColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                AccountDelegation delegation = AccountDataConverters.toDelegation(delegationValue);
                String bakerValue = query.isNull(accountBakerColumn) ? null : query.getString(accountBakerColumn);
                AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                AccountBaker baker = AccountDataConverters.toBaker(bakerValue);
                Integer accountIndex = query.isNull(accountIndexColumn) ? null : Integer.valueOf(query.getInt(accountIndexColumn));
                // The constructor arguments follow the column order above; changing one side alone
                // would silently swap same-typed fields such as the five balance longs.
                arrayList.add(new Account(id, identityId, name, address, submissionId, transactionStatus, encryptedAccountData, revealedAttributes, credential, finalizedBalance, currentBalance, totalBalance, totalUnshieldedBalance, totalShieldedBalance, finalizedEncryptedAmount, currentEncryptedAmount, encryptionStatus, totalStaked, totalAtDisposal, readOnly, releaseSchedule, bakerId, delegation, baker, accountIndex));
            }
            return arrayList;
        } finally {
            // Runs even when a converter or the constructor throws, so the cursor is never left
            // open.
            query.close();
        }
    }

    /**
     * Releasing here ties the statement's lifetime to garbage collection of this callable rather
     * than to any one call.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
