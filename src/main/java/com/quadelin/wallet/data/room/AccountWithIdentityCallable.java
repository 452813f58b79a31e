/*
 * Runs a prepared Room query whose rows carry account columns, loads the identities those rows
 * refer to, and returns one AccountWithIdentity per row in cursor order. call first walks the
 * cursor collecting distinct identity_id values into a LongSparseArray, rewinds, hands that map to
 * the DAO's loadIdentities, then walks again, building each Account and pairing it with the map
 * entry for its identity_id. A row whose account columns are all NULL yields a null Account but
 * still produces a pair. The constructor captures the DAO and statement, and finalize releases the
 * statement.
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
 * One DAO and one prepared statement, reused on every call until finalize releases the statement.
 */
public final class AccountWithIdentityCallable implements Callable {
    /**
     * Provides the database, the converters and loadIdentities; the identity lookup happens
     * through it between the two cursor passes.
     */
    final AccountDaoImpl dao;
    final RoomSQLiteQuery statement;

    public AccountWithIdentityCallable(AccountDaoImpl accountDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = accountDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // The true flag lets DBUtil copy the cursor into memory when needed, so the rewind and
        // second pass below read the same rows.
        Cursor query = DBUtil.query(AccountDaoImpl.access$getDatabase$p(this.dao), this.statement, true);
        try {
            // Column indexes are resolved once by name and shared by both passes; a missing column
            // throws before any row is read.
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
            // Keys are identity ids and values start as null placeholders; duplicates collapse, so
            // rows with identity ids 3, 3 and 7 leave the two keys 3 and 7.
            while (query.moveToNext()) {
                // Read as a long here and in the lookup below, so the keys match on both passes.
                identities.put(query.getLong(identityIdColumn), null);
            }
            // Position -1 is before the first row, so the next moveToNext lands on row 0; without
            // the rewind the second loop would see no rows.
            query.moveToPosition(-1);
            // Must run after the keys are collected and before any lookup, because the second pass
            // reads identities only from this same map.
            this.dao.loadIdentities(identities);
            // Sized to the row count; every row adds exactly one pair, including rows with no
            // account.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Declared outside the branch so both the null case and the built case reach the
                // pairing step.
                Account account;
                // A row with every account column null has no account
                if (query.isNull(idColumn) && query.isNull(identityIdColumn) && query.isNull(nameColumn) && query.isNull(addressColumn) && query.isNull(submissionIdColumn) && query.isNull(transactionStatusColumn) && query.isNull(encryptedAccountDataColumn) && query.isNull(revealedAttributesColumn) && query.isNull(credentialColumn) && query.isNull(finalizedBalanceColumn) && query.isNull(currentBalanceColumn) && query.isNull(totalBalanceColumn) && query.isNull(totalUnshieldedBalanceColumn) && query.isNull(totalShieldedBalanceColumn) && query.isNull(finalizedEncryptedBalanceColumn) && query.isNull(currentEncryptedBalanceColumn) && query.isNull(currentBalanceStatusColumn) && query.isNull(totalStakedColumn) && query.isNull(totalAtDisposalColumn) && query.isNull(readOnlyColumn) && query.isNull(releaseScheduleColumn) && query.isNull(bakerIdColumn) && query.isNull(accountDelegationColumn) && query.isNull(accountBakerColumn) && query.isNull(accountIndexColumn)) {
                    account = null;
                } else {
                    // In the build branch the int and long columns are read without isNull checks,
                    // while text columns and the boxed bakerId and accountIndex keep NULL as null.
                    int id = query.getInt(idColumn);
                    int identityId = query.getInt(identityIdColumn);
                    String name = query.isNull(nameColumn) ? null : query.getString(nameColumn);
                    String address = query.isNull(addressColumn) ? null : query.getString(addressColumn);
                    String submissionId = query.isNull(submissionIdColumn) ? null : query.getString(submissionIdColumn);
                    // Integer status codes go through StatusConverter and text columns through
                    // AccountDataConverters, each getting null when its column is NULL.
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
                    // Any non-zero integer means read-only, e.g. 1 gives true and 0 gives false.
                    boolean readOnly = query.getInt(readOnlyColumn) != 0;
                    String releaseScheduleValue = query.isNull(releaseScheduleColumn) ? null : query.getString(releaseScheduleColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountReleaseSchedule releaseSchedule = AccountDataConverters.toReleaseSchedule(releaseScheduleValue);
                    // Boxed so a NULL baker id stays null instead of becoming a number.
                    Long bakerId = query.isNull(bakerIdColumn) ? null : Long.valueOf(query.getLong(bakerIdColumn));
                    String delegationValue = query.isNull(accountDelegationColumn) ? null : query.getString(accountDelegationColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountDelegation delegation = AccountDataConverters.toDelegation(delegationValue);
                    String bakerValue = query.isNull(accountBakerColumn) ? null : query.getString(accountBakerColumn);
                    AccountDaoImpl.getAccountDataConverters(this.dao).getClass();
                    AccountBaker baker = AccountDataConverters.toBaker(bakerValue);
                    Integer accountIndex = query.isNull(accountIndexColumn) ? null : Integer.valueOf(query.getInt(accountIndexColumn));
                    // Argument order follows the column order above; the same-typed balance longs
                    // would swap silently if one side changed alone.
                    account = new Account(id, identityId, name, address, submissionId, transactionStatus, encryptedAccountData, revealedAttributes, credential, finalizedBalance, currentBalance, totalBalance, totalUnshieldedBalance, totalShieldedBalance, finalizedEncryptedAmount, currentEncryptedAmount, encryptionStatus, totalStaked, totalAtDisposal, readOnly, releaseSchedule, bakerId, delegation, baker, accountIndex);
                }
                // Looked up in the map that loadIdentities was given; if no Identity was stored
                // for this key, the result is the null default.
                Identity identity = (Identity) identities.get(query.getLong(identityIdColumn), null);
                // The pair is added whether or not account or identity is null, so callers must
                // check both sides.
                arrayList.add(new AccountWithIdentity(account, identity));
            }
            return arrayList;
        } finally {
            // Closes the cursor even if a converter, a constructor or loadIdentities throws.
            query.close();
        }
    }

    /**
     * The statement goes back to Room's pool only when this callable is finalized, so it outlives
     * each individual call.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
