/*
 * Runs a prepared account query and decodes only the first row of its result into an Account,
 * returning null when there are no rows. Column indexes are resolved by name up front. Each field
 * is then read with isNull guards for nullable columns, integer codes are mapped through the
 * status converter, and text columns are parsed by the account data converters. The cursor is
 * closed and the statement released in finally, so both happen whether decoding returns or throws.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadelin.wallet.data.model.AccountBaker;
import com.quadelin.wallet.data.model.AccountDelegation;
import com.quadelin.wallet.data.model.AccountEncryptedAmount;
import com.quadelin.wallet.data.model.AccountReleaseSchedule;
import com.quadelin.wallet.data.model.CredentialWrapper;
import com.quadelin.wallet.data.model.ShieldedAccountEncryptionStatus;
import com.quadelin.wallet.data.model.TransactionStatus;

import java.util.List;
import java.util.concurrent.Callable;

import converters.AccountDataConverters;
import converters.StatusConverter;

/**
 * Returns a single Account or null. Each instance releases its statement at the end of its one
 * call.
 */
public final class SingleAccountCallable implements Callable {
    /**
     * DAO that owns the database handle and the converters reached through the static accessors
     * below.
     */
    final AccountDaoImpl this$0;
    /**
     * Prepared statement, released in finally when call ends.
     */
    final RoomSQLiteQuery val$_statement;

    public SingleAccountCallable(final AccountDaoImpl this$0, final RoomSQLiteQuery val$_statement) {
        this.this$0 = this$0;
        this.val$_statement = val$_statement;
    }

    @Override
    public final Object call() {
        // The query runs here on the DAO's database.
        final Cursor query = DBUtil.query(AccountDaoImpl.access$getDatabase$p(this.this$0), this.val$_statement, false);
        try {
            // A missing column throws here, before the first row is touched; the same holds for
            // each of the 25 lookups.
            final int indexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int indexOfIdentityId = CursorUtil.getColumnIndexOrThrow(query, "identity_id");
            final int indexOfName = CursorUtil.getColumnIndexOrThrow(query, "name");
            final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int indexOfSubmissionId = CursorUtil.getColumnIndexOrThrow(query, "submission_id");
            final int indexOfTransactionStatus = CursorUtil.getColumnIndexOrThrow(query, "transaction_status");
            final int indexOfEncryptedAccountData = CursorUtil.getColumnIndexOrThrow(query, "encrypted_account_data");
            final int indexOfRevealedAttributes = CursorUtil.getColumnIndexOrThrow(query, "revealed_attributes");
            final int indexOfCredential = CursorUtil.getColumnIndexOrThrow(query, "credential");
            final int indexOfFinalizedBalance = CursorUtil.getColumnIndexOrThrow(query, "finalized_balance");
            final int indexOfCurrentBalance = CursorUtil.getColumnIndexOrThrow(query, "current_balance");
            final int indexOfTotalBalance = CursorUtil.getColumnIndexOrThrow(query, "total_balance");
            final int indexOfTotalUnshieldedBalance = CursorUtil.getColumnIndexOrThrow(query, "total_unshielded_balance");
            final int indexOfTotalShieldedBalance = CursorUtil.getColumnIndexOrThrow(query, "total_shielded_balance");
            final int indexOfFinalizedEncryptedBalance = CursorUtil.getColumnIndexOrThrow(query, "finalized_encrypted_balance");
            final int indexOfCurrentEncryptedBalance = CursorUtil.getColumnIndexOrThrow(query, "current_encrypted_balance");
            final int indexOfCurrentBalanceStatus = CursorUtil.getColumnIndexOrThrow(query, "current_balance_status");
            final int indexOfTotalStaked = CursorUtil.getColumnIndexOrThrow(query, "total_staked");
            final int indexOfTotalAtDisposal = CursorUtil.getColumnIndexOrThrow(query, "total_at_disposal");
            final int indexOfReadOnly = CursorUtil.getColumnIndexOrThrow(query, "read_only");
            final int indexOfFinalizedAccountReleaseSchedule = CursorUtil.getColumnIndexOrThrow(query, "finalized_account_release_schedule");
            final int indexOfBakerId = CursorUtil.getColumnIndexOrThrow(query, "baker_id");
            final int indexOfAccountDelegation = CursorUtil.getColumnIndexOrThrow(query, "account_delegation");
            final int indexOfAccountBaker = CursorUtil.getColumnIndexOrThrow(query, "account_baker");
            final int indexOfAccountIndex = CursorUtil.getColumnIndexOrThrow(query, "accountIndex");
            Account account;
            // moveToFirst is false for an empty result, which gives null. When several rows match,
            // only the first is decoded and the rest are ignored.
            if (query.moveToFirst()) {
                // id and identity_id are read as ints without a null check.
                final int id = query.getInt(indexOfId);
                final int identityId = query.getInt(indexOfIdentityId);
                String name;
                // Nullable text columns are tested with isNull, so NULL stays null instead of
                // going through getString.
                if (query.isNull(indexOfName)) {
                    name = null;
                }
                else {
                    name = query.getString(indexOfName);
                }
                String address;
                if (query.isNull(indexOfAddress)) {
                    address = null;
                }
                else {
                    address = query.getString(indexOfAddress);
                }
                String submissionId;
                if (query.isNull(indexOfSubmissionId)) {
                    submissionId = null;
                }
                else {
                    submissionId = query.getString(indexOfSubmissionId);
                }
                // The integer code is mapped to TransactionStatus by the status converter.
                final int transactionStatusValue = query.getInt(indexOfTransactionStatus);
                // The converter object is only touched by getClass; the conversion is a static
                // call.
                AccountDaoImpl.access$getStatusConverter$p(this.this$0).getClass();
                final TransactionStatus transactionStatus = StatusConverter.toTransactionStatus(transactionStatusValue);
                String encryptedAccountData;
                if (query.isNull(indexOfEncryptedAccountData)) {
                    encryptedAccountData = null;
                }
                else {
                    encryptedAccountData = query.getString(indexOfEncryptedAccountData);
                }
                String revealedAttributesJson;
                if (query.isNull(indexOfRevealedAttributes)) {
                    revealedAttributesJson = null;
                }
                else {
                    revealedAttributesJson = query.getString(indexOfRevealedAttributes);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                // The converter is handed null when the column is NULL, so it decides what an
                // absent attribute list becomes.
                final List revealedAttributes = AccountDataConverters.toRevealedAttributes(revealedAttributesJson);
                String credentialJson;
                if (query.isNull(indexOfCredential)) {
                    credentialJson = null;
                }
                else {
                    credentialJson = query.getString(indexOfCredential);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                // The credential text is parsed into a CredentialWrapper, or the converter is
                // given null for a NULL column.
                final CredentialWrapper credentialWrapper = AccountDataConverters.toCredentialWrapper(credentialJson);
                // The five balances are read as longs with no null guard.
                final long finalizedBalance = query.getLong(indexOfFinalizedBalance);
                final long currentBalance = query.getLong(indexOfCurrentBalance);
                final long totalBalance = query.getLong(indexOfTotalBalance);
                final long totalUnshieldedBalance = query.getLong(indexOfTotalUnshieldedBalance);
                final long totalShieldedBalance = query.getLong(indexOfTotalShieldedBalance);
                String finalizedEncryptedBalanceJson;
                if (query.isNull(indexOfFinalizedEncryptedBalance)) {
                    finalizedEncryptedBalanceJson = null;
                }
                else {
                    finalizedEncryptedBalanceJson = query.getString(indexOfFinalizedEncryptedBalance);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                // The finalized and current encrypted balances are each parsed from their own text
                // column by the same converter method.
                final AccountEncryptedAmount finalizedEncryptedBalance = AccountDataConverters.toEncryptedAmount(finalizedEncryptedBalanceJson);
                String currentEncryptedBalanceJson;
                if (query.isNull(indexOfCurrentEncryptedBalance)) {
                    currentEncryptedBalanceJson = null;
                }
                else {
                    currentEncryptedBalanceJson = query.getString(indexOfCurrentEncryptedBalance);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                final AccountEncryptedAmount currentEncryptedBalance = AccountDataConverters.toEncryptedAmount(currentEncryptedBalanceJson);
                // current_balance_status is an integer code mapped through the status converter.
                final int balanceStatusValue = query.getInt(indexOfCurrentBalanceStatus);
                AccountDaoImpl.access$getStatusConverter$p(this.this$0).getClass();
                final ShieldedAccountEncryptionStatus shieldedAccountEncryptionStatus = StatusConverter.toShieldedAccountEncryptionStatus(balanceStatusValue);
                final long totalStaked = query.getLong(indexOfTotalStaked);
                final long totalAtDisposal = query.getLong(indexOfTotalAtDisposal);
                // Any non-zero read_only value decodes to true; for example, 1 gives true and 0
                // gives false.
                final int readOnlyValue = query.getInt(indexOfReadOnly);
                boolean readOnly = false;
                if (readOnlyValue != 0) {
                    readOnly = true;
                }
                String releaseScheduleJson;
                if (query.isNull(indexOfFinalizedAccountReleaseSchedule)) {
                    releaseScheduleJson = null;
                }
                else {
                    releaseScheduleJson = query.getString(indexOfFinalizedAccountReleaseSchedule);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                // The release schedule converter receives null for a NULL column.
                final AccountReleaseSchedule releaseSchedule = AccountDataConverters.toReleaseSchedule(releaseScheduleJson);
                // A boxed Long keeps a NULL baker_id as null instead of a number.
                Long bakerId;
                if (query.isNull(indexOfBakerId)) {
                    bakerId = null;
                }
                else {
                    bakerId = query.getLong(indexOfBakerId);
                }
                String delegationJson;
                if (query.isNull(indexOfAccountDelegation)) {
                    delegationJson = null;
                }
                else {
                    delegationJson = query.getString(indexOfAccountDelegation);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                // Delegation and baker are parsed from separate nullable text columns.
                final AccountDelegation delegation = AccountDataConverters.toDelegation(delegationJson);
                String bakerJson;
                if (query.isNull(indexOfAccountBaker)) {
                    bakerJson = null;
                }
                else {
                    bakerJson = query.getString(indexOfAccountBaker);
                }
                AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                final AccountBaker baker = AccountDataConverters.toBaker(bakerJson);
                // accountIndex likewise stays null when the column is NULL, distinct from an index
                // of 0.
                Integer accountIndex;
                if (query.isNull(indexOfAccountIndex)) {
                    accountIndex = null;
                }
                else {
                    accountIndex = query.getInt(indexOfAccountIndex);
                }
                // n is only an alias for accountIndex and is passed as the last constructor
                // argument.
                final Integer n = accountIndex;
                // The arguments are positional and must follow the Account constructor's order.
                account = new Account(id, identityId, name, address, submissionId, transactionStatus, encryptedAccountData, revealedAttributes, credentialWrapper, finalizedBalance, currentBalance, totalBalance, totalUnshieldedBalance, totalShieldedBalance, finalizedEncryptedBalance, currentEncryptedBalance, shieldedAccountEncryptionStatus, totalStaked, totalAtDisposal, readOnly, releaseSchedule, bakerId, delegation, baker, n);
            }
            else {
                // With no row the result is null, not an Account with default fields.
                account = null;
            }
            return account;
        }
        finally {
            // The cursor is closed first and then the statement released; both run even when a
            // converter throws.
            query.close();
            this.val$_statement.release();
        }
    }
}
