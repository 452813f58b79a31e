/*
 * Runs a prepared query and returns its first row as an AccountWithIdentity, pairing the decoded
 * Account with the Identity stored under that row's identity_id. The cursor is read in two passes.
 * The first pass collects every identity_id as a key of a LongSparseArray and hands that map to
 * the DAO's loadIdentities. The second pass decodes the first row and looks up its identity in the
 * map. The wrapper holds a null account when every account column is NULL, and call returns null
 * when there are no rows. Each call closes its cursor, but the statement is released only in
 * finalize, so call can run more than once.
 */
package com.quadelin.wallet.data.room;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
 * Produces at most one AccountWithIdentity per call. The statement it wraps is kept across calls
 * and released only when the object is finalized.
 */
public final class AccountWithIdentityCallable2 implements Callable {
    /**
     * Owning DAO, which supplies the database, the converters and loadIdentities.
     */
    final AccountDaoImpl this$0;
    /**
     * Prepared query reused by every call; call itself never releases it.
     */
    final RoomSQLiteQuery val$_statement;

    public AccountWithIdentityCallable2(final AccountDaoImpl this$0, final RoomSQLiteQuery val$_statement) {
        this.this$0 = this$0;
        this.val$_statement = val$_statement;
    }

    @Override
    public final Object call() {
        // Each call opens a fresh cursor, so a repeated call reruns the query.
        final Cursor query = DBUtil.query(AccountDaoImpl.access$getDatabase$p(this.this$0), this.val$_statement, true);
        try {
            // All 25 columns are resolved by name before either pass and throw if absent.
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
            // Keys are identity ids read as long; the values stay null until loadIdentities fills
            // them in.
            final LongSparseArray<Identity> longKeyedMap = new LongSparseArray<Identity>();
            // Collect the identity keys first so the related identities are loaded in one go
            while (query.moveToNext()) {
                // Duplicate identity ids collapse to one key. For example, rows with identity 7, 7
                // and 9 leave two keys, 7 and 9.
                longKeyedMap.put(query.getLong(indexOfIdentityId), null);
            }
            // The key pass left the cursor past the last row; position -1 puts it back before the
            // first row.
            query.moveToPosition(-1);
            // This must run after the key pass and before the lookup further down, which reads
            // whatever value loadIdentities left under each key.
            this.this$0.loadIdentities(longKeyedMap);
            // Only the first row is decoded; any further rows only contributed identity keys. An
            // empty result skips straight to return null.
            if (query.moveToFirst()) {
                final Account account;
                // A row with every account column null carries no embedded account
                if (query.isNull(indexOfId) && query.isNull(indexOfIdentityId) && query.isNull(indexOfName) && query.isNull(indexOfAddress) && query.isNull(indexOfSubmissionId) && query.isNull(indexOfTransactionStatus) && query.isNull(indexOfEncryptedAccountData) && query.isNull(indexOfRevealedAttributes) && query.isNull(indexOfCredential) && query.isNull(indexOfFinalizedBalance) && query.isNull(indexOfCurrentBalance) && query.isNull(indexOfTotalBalance) && query.isNull(indexOfTotalUnshieldedBalance) && query.isNull(indexOfTotalShieldedBalance) && query.isNull(indexOfFinalizedEncryptedBalance) && query.isNull(indexOfCurrentEncryptedBalance) && query.isNull(indexOfCurrentBalanceStatus) && query.isNull(indexOfTotalStaked) && query.isNull(indexOfTotalAtDisposal) && query.isNull(indexOfReadOnly) && query.isNull(indexOfFinalizedAccountReleaseSchedule) && query.isNull(indexOfBakerId) && query.isNull(indexOfAccountDelegation) && query.isNull(indexOfAccountBaker) && query.isNull(indexOfAccountIndex)) {
                    // The account is null here, but the identity lookup and the wrapper still
                    // happen. The caller gets a wrapper with a null account rather than null.
                    account = null;
                }
                else {
                    // Decoding matches the list reader column by column: id and identity_id are
                    // read as ints, nullable text is guarded with isNull, and codes and text go
                    // through the converters.
                    final int id = query.getInt(indexOfId);
                    final int identityId = query.getInt(indexOfIdentityId);
                    String name;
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
                    // The integer transaction status code is mapped by the status converter; the
                    // getClass call only touches the converter instance.
                    final int transactionStatusValue = query.getInt(indexOfTransactionStatus);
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
                    // The revealed attributes converter is handed null when the column is NULL.
                    final List revealedAttributes = AccountDataConverters.toRevealedAttributes(revealedAttributesJson);
                    String credentialJson;
                    if (query.isNull(indexOfCredential)) {
                        credentialJson = null;
                    }
                    else {
                        credentialJson = query.getString(indexOfCredential);
                    }
                    AccountDaoImpl.access$getAccountDataConverters$p(this.this$0).getClass();
                    final CredentialWrapper credentialWrapper = AccountDataConverters.toCredentialWrapper(credentialJson);
                    // Balances are read as longs without a null guard.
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
                    final int balanceStatusValue = query.getInt(indexOfCurrentBalanceStatus);
                    AccountDaoImpl.access$getStatusConverter$p(this.this$0).getClass();
                    // The balance status code goes through the same converter as the transaction
                    // status.
                    final ShieldedAccountEncryptionStatus shieldedAccountEncryptionStatus = StatusConverter.toShieldedAccountEncryptionStatus(balanceStatusValue);
                    final long totalStaked = query.getLong(indexOfTotalStaked);
                    final long totalAtDisposal = query.getLong(indexOfTotalAtDisposal);
                    // A non-zero read_only means true; 0 gives false.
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
                    final AccountReleaseSchedule releaseSchedule = AccountDataConverters.toReleaseSchedule(releaseScheduleJson);
                    // baker_id and, further down, accountIndex stay boxed, so NULL is kept as
                    // null.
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
                    Integer accountIndex;
                    if (query.isNull(indexOfAccountIndex)) {
                        accountIndex = null;
                    }
                    else {
                        accountIndex = query.getInt(indexOfAccountIndex);
                    }
                    // The arguments are positional and must follow the Account constructor's
                    // order.
                    account = new Account(id, identityId, name, address, submissionId, transactionStatus, encryptedAccountData, revealedAttributes, credentialWrapper, finalizedBalance, currentBalance, totalBalance, totalUnshieldedBalance, totalShieldedBalance, finalizedEncryptedBalance, currentEncryptedBalance, shieldedAccountEncryptionStatus, totalStaked, totalAtDisposal, readOnly, releaseSchedule, bakerId, delegation, baker, accountIndex);
                }
                // The lookup uses the same long identity_id that the first pass used as a key. It
                // returns null when no identity was stored under that key.
                final Identity identity = longKeyedMap.get(query.getLong(indexOfIdentityId), null);
                // Pairs the possibly null account with the possibly null identity.
                final AccountWithIdentity accountWithIdentity = new AccountWithIdentity(account, identity);
                return accountWithIdentity;
            }
            // Reached only when the cursor has no rows, so no wrapper is built.
            return null;
        }
        finally {
            // Only the cursor is closed; the statement stays prepared for the next call.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // This is the only place the statement is released, so its lifetime follows this object
        // rather than any single call.
        this.val$_statement.release();
    }
}
