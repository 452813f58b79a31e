/*
 * Executes a prepared Room query over account columns and returns a list of AccountWithIdentity,
 * one per cursor row and in cursor order. call makes two passes: the first gathers the distinct
 * identity_id values as keys of a LongSparseArray, then the cursor is rewound and the map is
 * passed to the DAO's loadIdentities. The second pass decodes each row into an Account, or null
 * when every account column is NULL, and pairs it with the identity found under that row's
 * identity_id. The DAO and statement are fixed at construction, and the statement is released in
 * finalize.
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
import androidx.collection.LongSparseArray;
import converters.AccountDataConverters;
import converters.StatusConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one DAO and one prepared statement; call may run repeatedly because the statement stays
 * alive until finalize.
 */
public final class AccountWithIdentityCopyCallable implements Callable {
    /**
     * Source of the database, the status and account-data converters, and the loadIdentities step
     * run between the passes.
     */
    final AccountDaoImpl dao;
    final RoomSQLiteQuery statement;

    public AccountWithIdentityCopyCallable(AccountDaoImpl accountDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = accountDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Passing true allows DBUtil to copy the cursor into memory when needed, which keeps the
        // rows stable across the rewind and the second pass.
        Cursor query = DBUtil.query(AccountDaoImpl.access$getDatabase$p(this.dao), this.statement, true);
        try {
            // Each index is resolved by name once and reused by both passes; getColumnIndexOrThrow
            // fails early if the query lacks a column.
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
            // Collect all identity ids first so the identities can be loaded in one pass
            LongSparseArray<Identity> identities = new LongSparseArray<>();
            // Only keys matter here, each mapped to a null placeholder; repeated ids share one
            // key, e.g. ids 5, 5 and 9 give keys 5 and 9.
            while (query.moveToNext()) {
                // Read with getLong, as in the lookup near the end of the loop, so both passes use
                // the same key.
                identities.put(query.getLong(identityIdColumn), null);
            }
            // Moving to -1 puts the cursor before the first row; skipping this would leave it past
            // the end and the second loop would add nothing.
            query.moveToPosition(-1);
            // Has to come between the two passes: before it the map holds no identities, and the
            // lookups below read only this map.
            this.dao.loadIdentities(identities);
            // Capacity matches the row count because each row contributes exactly one pair, with
            // or without an account.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Declared before the branch so the null result and the built result both flow
                // into the pairing step.
                Account account;
                // A row with every account column null has no account
                if (query.isNull(idColumn) && query.isNull(identityIdColumn) && query.isNull(nameColumn) && query.isNull(addressColumn) && query.isNull(submissionIdColumn) && query.isNull(transactionStatusColumn) && query.isNull(encryptedAccountDataColumn) && query.isNull(revealedAttributesColumn) && query.isNull(credentialColumn) && query.isNull(finalizedBalanceColumn) && query.isNull(currentBalanceColumn) && query.isNull(totalBalanceColumn) && query.isNull(totalUnshieldedBalanceColumn) && query.isNull(totalShieldedBalanceColumn) && query.isNull(finalizedEncryptedBalanceColumn) && query.isNull(currentEncryptedBalanceColumn) && query.isNull(currentBalanceStatusColumn) && query.isNull(totalStakedColumn) && query.isNull(totalAtDisposalColumn) && query.isNull(readOnlyColumn) && query.isNull(releaseScheduleColumn) && query.isNull(bakerIdColumn) && query.isNull(accountDelegationColumn) && query.isNull(accountBakerColumn) && query.isNull(accountIndexColumn)) {
                    account = null;
                } else {
                    // Integer and long columns here are read with no isNull check, whereas text
                    // columns and the boxed bakerId and accountIndex map NULL to null.
                    int id = query.getInt(idColumn);
                    int identityId = query.getInt(identityIdColumn);
                    String name = query.isNull(nameColumn) ? null : query.getString(nameColumn);
                    String address = query.isNull(addressColumn) ? null : query.getString(addressColumn);
                    String submissionId = query.isNull(submissionIdColumn) ? null : query.getString(submissionIdColumn);
                    // Status codes are stored as integers and become enum-like values only through
                    // StatusConverter; text columns go through AccountDataConverters, which
                    // receive null for NULL.
                    int transactionStatusValue = query.getInt(transactionStatusColumn);
                    AccountDaoImpl.getStatusConverter(this.dao).getClass();
                    TransactionStatus transactionStatus = StatusConverter.toTransactionStatus(transactionStatusValue);
                    String encryptedAccountData = query.isNull(encryptedAccountDataColumn) ? null : query.getString(encryptedAccountDataColumn);
                    String revealedAttributesValue = query.isNull(revealedAttributesColumn) ? null : query.getString(revealedAttributesColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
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
                    // A non-zero integer means read-only, e.g. 1 gives true and 0 gives false.
                    boolean readOnly = query.getInt(readOnlyColumn) != 0;
                    String releaseScheduleValue = query.isNull(releaseScheduleColumn) ? null : query.getString(releaseScheduleColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountReleaseSchedule releaseSchedule = AccountDataConverters.toReleaseSchedule(releaseScheduleValue);
                    // Boxed so a NULL baker id remains null rather than a number.
                    Long bakerId = query.isNull(bakerIdColumn) ? null : Long.valueOf(query.getLong(bakerIdColumn));
                    String delegationValue = query.isNull(accountDelegationColumn) ? null : query.getString(accountDelegationColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountDelegation delegation = AccountDataConverters.toDelegation(delegationValue);
                    String bakerValue = query.isNull(accountBakerColumn) ? null : query.getString(accountBakerColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountBaker baker = AccountDataConverters.toBaker(bakerValue);
                    Integer accountIndex = query.isNull(accountIndexColumn) ? null : Integer.valueOf(query.getInt(accountIndexColumn));
                    // Arguments must stay in the same order as the columns read above; the
                    // same-typed long balances would swap silently if only one side were
                    // reordered.
                    account = new Account(id, identityId, name, address, submissionId, transactionStatus, encryptedAccountData, revealedAttributes, credential, finalizedBalance, currentBalance, totalBalance, totalUnshieldedBalance, totalShieldedBalance, finalizedEncryptedAmount, currentEncryptedAmount, encryptionStatus, totalStaked, totalAtDisposal, readOnly, releaseSchedule, bakerId, delegation, baker, accountIndex);
                }
                // Fetched from the map handed to loadIdentities; when no Identity was stored under
                // the key, the null default is returned.
                Identity identity = (Identity) identities.get(query.getLong(identityIdColumn), null);
                // Added even when account or identity is null, so consumers have to check both.
                arrayList.add(new AccountWithIdentity(account, identity));
            }
            return arrayList;
        } finally {
            // Ensures the cursor is closed if a converter, a constructor or loadIdentities throws.
            query.close();
        }
    }

    /**
     * The statement is returned to Room's pool only when this callable is finalized, not after
     * each call.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
