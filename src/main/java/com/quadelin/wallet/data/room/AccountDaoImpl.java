/*
 * Implements AccountDao over Room for account_table. Suspend reads and the insert run through
 * CoroutinesRoom.execute, while the LiveData queries are built on the database's invalidation
 * tracker so they rerun whenever a watched table changes. AccountInserter turns an Account into
 * the 25 bound columns of an INSERT OR REPLACE, using StatusConverter for the status enums and
 * AccountDataConverters for the list and nested objects. loadIdentities fills a map keyed by
 * identity id with a single IN query, read through the identity DAO.
 */
package com.quadelin.wallet.data.room;

import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import converters.AccountDataConverters;
import converters.StatusConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for account_table. The row mapping lives in the separate callable classes,
 * which reach this DAO's fields through the static accessors below.
 */
public final class AccountDaoImpl implements AccountDao {
    /**
     * The database for every query and transaction of this DAO. loadIdentities also casts it to
     * WalletDatabase to reach the identity DAO.
     */
    private final RoomDatabase __db;
    /**
     * Built once per DAO around the same database, so its compiled INSERT is reused by every
     * insert call.
     */
    private final AccountInserter __insertionAdapterOfAccount;
    private final StatusConverter __statusConverter = StatusConverter.INSTANCE;
    private final AccountDataConverters __accountDataConverters = AccountDataConverters.INSTANCE;

    public AccountDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAccount = new AccountInserter(roomDatabase);
    }

    /**
     * Writes accounts into account_table and hands back the row id of each one.
     */
    public static final class AccountInserter extends EntityInsertionAdapter<Account> {
        AccountInserter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        /**
         * The column order here fixes the bind indexes in bind: index 1 is id and index 25 is
         * accountIndex, so both must change together. OR REPLACE makes an existing id overwrite
         * its row instead of failing.
         */
        @Override
        public String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid.
            return "INSERT OR REPLACE INTO `account_table` (`id`,`identity_id`,`name`,`address`,`submission_id`,`transaction_status`,`encrypted_account_data`,`revealed_attributes`,`credential`,`finalized_balance`,`current_balance`,`total_balance`,`total_unshielded_balance`,`total_shielded_balance`,`finalized_encrypted_balance`,`current_encrypted_balance`,`current_balance_status`,`total_staked`,`total_at_disposal`,`read_only`,`finalized_account_release_schedule`,`baker_id`,`account_delegation`,`account_baker`,`accountIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, Account account) {
            // An account with id 0 is inserted as new and gets the next rowid, while an account
            // with id 7 replaces row 7.
            statement.bindLong(1, account.getId());
            statement.bindLong(2, account.getIdentityId());
            bindText(statement, 3, account.getName());
            bindText(statement, 4, account.getAddress());
            bindText(statement, 5, account.getSubmissionId());
            // The status enums are stored as the ints StatusConverter returns, and the shielded
            // status at index 17 is handled the same way.
            statement.bindLong(6, StatusConverter.fromTransactionStatus(account.getTransactionStatus()));
            bindText(statement, 7, account.getEncryptedAccountData());
            // The list and the nested objects are stored as the strings that AccountDataConverters
            // produces, and a null result is stored as NULL through bindText.
            bindText(statement, 8, AccountDataConverters.fromRevealedAttributes(account.getRevealedAttributes()));
            bindText(statement, 9, AccountDataConverters.fromCredentialWrapper(account.getCredential()));
            statement.bindLong(10, account.getFinalizedBalance());
            statement.bindLong(11, account.getCurrentBalance());
            statement.bindLong(12, account.getTotalBalance());
            statement.bindLong(13, account.getTotalUnshieldedBalance());
            statement.bindLong(14, account.getTotalShieldedBalance());
            bindText(statement, 15, AccountDataConverters.fromEncryptedAmount(account.getFinalizedEncryptedBalance()));
            bindText(statement, 16, AccountDataConverters.fromEncryptedAmount(account.getCurrentEncryptedBalance()));
            statement.bindLong(17, StatusConverter.fromShieldedAccountEncryptionStatus(account.getEncryptedBalanceStatus()));
            statement.bindLong(18, account.getTotalStaked());
            statement.bindLong(19, account.getTotalAtDisposal());
            // SQLite has no boolean type, so readOnly is stored as 1 or 0.
            statement.bindLong(20, account.getReadOnly() ? 1 : 0);
            bindText(statement, 21, AccountDataConverters.fromReleaseSchedule(account.getFinalizedAccountReleaseSchedule()));
            // bakerId and accountIndex are nullable boxed values, and unboxing a null would throw,
            // so NULL is bound explicitly.
            if (account.getBakerId() == null) {
                statement.bindNull(22);
            } else {
                statement.bindLong(22, account.getBakerId());
            }
            bindText(statement, 23, AccountDataConverters.fromDelegation(account.getAccountDelegation()));
            bindText(statement, 24, AccountDataConverters.fromBaker(account.getAccountBaker()));
            if (account.getAccountIndex() == null) {
                statement.bindNull(25);
            } else {
                statement.bindLong(25, account.getAccountIndex());
            }
        }

        /**
         * Stores a null string as SQL NULL instead of passing null to bindString.
         */
        private static void bindText(SupportSQLiteStatement statement, int index, String value) {
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, value);
            }
        }

        /**
         * Returns the row ids in the order the accounts were given.
         */
        public ArrayList<Long> insertAll(Account[] accounts) {
            return new ArrayList<>(insertAndReturnIdsList(accounts));
        }
    }

    public static RoomDatabase access$getDatabase$p(AccountDaoImpl dao) {
        return dao.__db;
    }

    public static AccountInserter access$getAccountInserter$p(AccountDaoImpl dao) {
        return dao.__insertionAdapterOfAccount;
    }

    public static StatusConverter access$getStatusConverter$p(AccountDaoImpl dao) {
        return dao.__statusConverter;
    }

    /**
     * Plain-named twins of the access$ accessors. Each pair returns the same field.
     */
    public static StatusConverter getStatusConverter(AccountDaoImpl dao) {
        return dao.__statusConverter;
    }

    public static AccountDataConverters access$getAccountDataConverters$p(AccountDaoImpl dao) {
        return dao.__accountDataConverters;
    }

    public static AccountDataConverters getAccountDataConverters(AccountDaoImpl dao) {
        return dao.__accountDataConverters;
    }

    @Override
    public Object insertAll(Account[] accounts, Continuation<? super List<Long>> continuation) {
        // The true flag runs the callable on Room's transaction executor. The insert itself
        // happens in AccountInsertAllCallable.
        return CoroutinesRoom.execute(this.__db, true, new AccountInsertAllCallable(this, accounts), continuation);
    }

    @Override
    public Object getAllAccounts(Continuation<? super List<Account>> continuation) {
        // AccountListCallable2 releases this statement after its single read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM account_table ORDER BY id ASC", 0);
        // false means this single read does not need the transaction executor.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new AccountListCallable2(this, statement), continuation);
    }

    @Override
    public LiveData<List<Account>> observeAllAccounts() {
        // The same acquired statement and callable serve every rerun, which happens each time
        // account_table is written.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"account_table"}, new AccountListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM account_table ORDER BY id ASC", 0)));
    }

    @Override
    public Object findAccountById(int id, Continuation<? super Account> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM account_table WHERE id = ?", 1);
        // The id is bound before execute, so the callable only runs the query and maps the row.
        statement.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new SingleAccountCallable(this, statement), continuation);
    }

    /**
     * The true argument makes each rerun read accounts and identities inside one transaction. This
     * way a pair never mixes an account with an identity from a later write.
     */
    @Override
    public LiveData<List<AccountWithIdentity>> observeAccountsWithIdentity() {
        // Both tables are watched, since a changed identity changes the pairs too.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"identity_table", "account_table"}, true, new AccountWithIdentityCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM account_table ORDER BY id ASC", 0)));
    }

    @Override
    public LiveData<AccountWithIdentity> observeAccountWithIdentity(int id) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM account_table WHERE id = ?", 1);
        statement.bindLong(1, id);
        // Watches the same tables as the list version, but the statement stays bound to this one
        // id for the life of the LiveData.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"identity_table", "account_table"}, true, new AccountWithIdentityCallable2(this, statement));
    }

    @Override
    public Object runAccountsTransaction(Account[] accounts, Continuation<? super Unit> continuation) {
        // withTransaction runs the default runAccountsTransaction body through DaoSuspendAction. A
        // failure partway through rolls back any accounts that were already inserted.
        return RoomDatabaseKt.withTransaction(this.__db, new DaoSuspendAction(this, accounts, 0), continuation);
    }

    /**
     * Fills in the identity of every key of the map with one query; a key with no identity row
     * keeps its null value.
     */
    public void loadIdentities(LongSparseArray<Identity> identities) {
        int count = identities.size();
        // Returning early on an empty map also avoids building an IN () query with no
        // placeholders.
        if (count == 0) {
            return;
        }
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM identity_table WHERE id IN (");
        // Adds one ? per key, so three keys give IN (?,?,?). They are bound in key order below,
        // starting at index 1 because SQL parameters count from 1.
        StringUtil.appendPlaceholders(sql, count);
        sql.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), count);
        for (int i = 0; i < count; i++) {
            statement.bindLong(i + 1, identities.keyAt(i));
        }
        // The identity DAO's row mapping reads the rows and releases the statement.
        IdentityDaoImpl identityDao = (IdentityDaoImpl) ((WalletDatabase) this.__db).getIdentityDao();
        // Rows come back in the database's order, not the map's order, so each row is matched to
        // its key by its own id.
        for (Identity identity : new IdentityListReleasingCallable(identityDao, statement).call()) {
            identities.put(identity.getId(), identity);
        }
    }
}
