/*
 * Room's concrete wallet database: it creates, validates and clears five tables and hands out one
 * data-access object per table group. When the file is created, the helper delegate runs
 * createAllTables and stores the schema hash that the open helper later compares against.
 * onValidateSchema compares the live tables with the expected columns and reports the first
 * mismatch. Each DAO getter builds its implementation lazily against this database and then keeps
 * returning that same object. The invalidation tracker watches the same five table names, so
 * changes to them reach registered observers.
 */
package com.quadelin.wallet.data.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WalletDatabase_Impl extends WalletDatabase {
    /**
     * Each DAO field is volatile so that a reference set under the lock in its getter is seen by
     * any thread that reads it in the unlocked null check.
     */
    private volatile AccountDao _accountDao;
    private volatile EncryptedAmountDao _encryptedAmountDao;
    private volatile IdentityDao _identityDao;
    private volatile RecipientDao _recipientDao;
    private volatile TransferDao _transferDao;

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public IdentityDao getIdentityDao() {
        IdentityDao identityDao;
        if (this._identityDao != null) {
            return this._identityDao;
        }
        synchronized (this) {
            if (this._identityDao == null) {
                this._identityDao = new IdentityDaoImpl(this);
            }
            identityDao = this._identityDao;
        }
        return identityDao;
    }

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public AccountDao getAccountDao() {
        AccountDao accountDao;
        if (this._accountDao != null) {
            return this._accountDao;
        }
        synchronized (this) {
            if (this._accountDao == null) {
                this._accountDao = new AccountDaoImpl(this);
            }
            accountDao = this._accountDao;
        }
        return accountDao;
    }

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public TransferDao getTransferDao() {
        TransferDao transferDao;
        if (this._transferDao != null) {
            return this._transferDao;
        }
        synchronized (this) {
            if (this._transferDao == null) {
                this._transferDao = new TransferDaoImpl(this);
            }
            transferDao = this._transferDao;
        }
        return transferDao;
    }

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public RecipientDao getRecipientDao() {
        RecipientDao recipientDao;
        if (this._recipientDao != null) {
            return this._recipientDao;
        }
        synchronized (this) {
            if (this._recipientDao == null) {
                this._recipientDao = new RecipientDaoImpl(this);
            }
            recipientDao = this._recipientDao;
        }
        return recipientDao;
    }

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public EncryptedAmountDao getEncryptedAmountDao() {
        EncryptedAmountDao encryptedAmountDao;
        if (this._encryptedAmountDao != null) {
            return this._encryptedAmountDao;
        }
        synchronized (this) {
            if (this._encryptedAmountDao == null) {
                this._encryptedAmountDao = new EncryptedAmountDao_Impl(this);
            }
            encryptedAmountDao = this._encryptedAmountDao;
        }
        return encryptedAmountDao;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. The names after them are the
        // tables observers can watch, so a table added to the schema but not listed here would
        // never notify observers of its changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "identity_table", "account_table", "transfer_table", "recipient_table", "encrypted_amount_table");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1, which Room compares with the version stored in
        // the file to decide whether migrations must run.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps a rerun from failing on tables that are already present. The
                // column lists here must match onValidateSchema exactly, or a later schema check
                // reports the table as changed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `identity_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `detail` TEXT, `code_uri` TEXT NOT NULL, `next_account_number` INTEGER NOT NULL, `identity_provider` TEXT NOT NULL, `identity_object` TEXT, `private_id_object_data_encrypted` TEXT NOT NULL)");
                // identity_id here and account_id in transfer_table are plain integers with no
                // foreign key, so the database itself keeps no link between an account and its
                // identity, or between a transfer and its account.
                db.execSQL("CREATE TABLE IF NOT EXISTS `account_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `encrypted_account_data` TEXT NOT NULL, `revealed_attributes` TEXT NOT NULL, `credential` TEXT, `finalized_balance` INTEGER NOT NULL, `current_balance` INTEGER NOT NULL, `total_balance` INTEGER NOT NULL, `total_unshielded_balance` INTEGER NOT NULL, `total_shielded_balance` INTEGER NOT NULL, `finalized_encrypted_balance` TEXT, `current_encrypted_balance` TEXT, `current_balance_status` INTEGER NOT NULL, `total_staked` INTEGER NOT NULL, `total_at_disposal` INTEGER NOT NULL, `read_only` INTEGER NOT NULL, `finalized_account_release_schedule` TEXT, `baker_id` INTEGER, `account_delegation` TEXT, `account_baker` TEXT, `accountIndex` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `cost` INTEGER NOT NULL, `from_address` TEXT NOT NULL, `to_address` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `memo` TEXT, `created_at` INTEGER NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `outcome` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `newSelfEncryptedAmount` TEXT, `newStartIndex` INTEGER NOT NULL, `nonce` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recipient_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL)");
                // Unlike the other tables, rows here are keyed by the encryptedkey text rather
                // than by a generated integer id, so no two rows can share the same key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `encrypted_amount_table` (`encryptedkey` TEXT NOT NULL, `amount` TEXT, PRIMARY KEY(`encryptedkey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row with id 42 holds the schema identity hash, the same value passed
                // to RoomOpenHelper below, which compares the two when the file is opened; INSERT
                // OR REPLACE overwrites an older row instead of failing.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7349862273ec08a435d179691910d811')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used by a destructive migration: the five tables go, and createAllTables makes
                // them again.
                db.execSQL("DROP TABLE IF EXISTS `identity_table`");
                db.execSQL("DROP TABLE IF EXISTS `account_table`");
                db.execSQL("DROP TABLE IF EXISTS `transfer_table`");
                db.execSQL("DROP TABLE IF EXISTS `recipient_table`");
                db.execSQL("DROP TABLE IF EXISTS `encrypted_amount_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Each callback registered on the builder hears that the database was created
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and handed to the invalidation tracker before any
                // builder callback runs.
                mDatabase = db;
                WalletDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column gives its name, its SQL type, whether it is NOT NULL, and
                // its position in the primary key, where 0 means it is not part of the key; here
                // id is key column 1.
                final HashMap hashMap = new HashMap(9);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
                hashMap.put("code_uri", new TableInfo.Column("code_uri", "TEXT", true, 0, null, 1));
                hashMap.put("next_account_number", new TableInfo.Column("next_account_number", "INTEGER", true, 0, null, 1));
                hashMap.put("identity_provider", new TableInfo.Column("identity_provider", "TEXT", true, 0, null, 1));
                hashMap.put("identity_object", new TableInfo.Column("identity_object", "TEXT", false, 0, null, 1));
                hashMap.put("private_id_object_data_encrypted", new TableInfo.Column("private_id_object_data_encrypted", "TEXT", true, 0, null, 1));
                // The two empty sets say the table should have no foreign keys and no indices.
                final TableInfo expectedIdentity = new TableInfo("identity_table", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo.read takes the live table's columns from the database; equality fails
                // on any column that is added, missing, or different in type, nullability or key
                // position.
                TableInfo foundIdentity = TableInfo.read(db, "identity_table");
                if (!expectedIdentity.equals(foundIdentity)) {
                    // The checks stop at the first mismatching table, so a message names only that
                    // table and its entity class, with both descriptions for comparison; Room
                    // turns a false result into an error when opening.
                    return new RoomOpenHelper.ValidationResult(false, "identity_table(com.quadelin.wallet.data.room.Identity).\n Expected:\n" + expectedIdentity + "\n Found:\n" + foundIdentity);
                }
                // account_table expects 25 columns. Balances and status codes are NOT NULL
                // integers, while the credential, encrypted balance, release schedule, baker,
                // delegation and accountIndex columns may be null.
                final HashMap hashMap2 = new HashMap(25);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("identity_id", new TableInfo.Column("identity_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                hashMap2.put("submission_id", new TableInfo.Column("submission_id", "TEXT", true, 0, null, 1));
                hashMap2.put("transaction_status", new TableInfo.Column("transaction_status", "INTEGER", true, 0, null, 1));
                hashMap2.put("encrypted_account_data", new TableInfo.Column("encrypted_account_data", "TEXT", true, 0, null, 1));
                hashMap2.put("revealed_attributes", new TableInfo.Column("revealed_attributes", "TEXT", true, 0, null, 1));
                hashMap2.put("credential", new TableInfo.Column("credential", "TEXT", false, 0, null, 1));
                hashMap2.put("finalized_balance", new TableInfo.Column("finalized_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("current_balance", new TableInfo.Column("current_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_balance", new TableInfo.Column("total_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_unshielded_balance", new TableInfo.Column("total_unshielded_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_shielded_balance", new TableInfo.Column("total_shielded_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("finalized_encrypted_balance", new TableInfo.Column("finalized_encrypted_balance", "TEXT", false, 0, null, 1));
                hashMap2.put("current_encrypted_balance", new TableInfo.Column("current_encrypted_balance", "TEXT", false, 0, null, 1));
                hashMap2.put("current_balance_status", new TableInfo.Column("current_balance_status", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_staked", new TableInfo.Column("total_staked", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_at_disposal", new TableInfo.Column("total_at_disposal", "INTEGER", true, 0, null, 1));
                hashMap2.put("read_only", new TableInfo.Column("read_only", "INTEGER", true, 0, null, 1));
                hashMap2.put("finalized_account_release_schedule", new TableInfo.Column("finalized_account_release_schedule", "TEXT", false, 0, null, 1));
                hashMap2.put("baker_id", new TableInfo.Column("baker_id", "INTEGER", false, 0, null, 1));
                hashMap2.put("account_delegation", new TableInfo.Column("account_delegation", "TEXT", false, 0, null, 1));
                hashMap2.put("account_baker", new TableInfo.Column("account_baker", "TEXT", false, 0, null, 1));
                // accountIndex keeps camel case, unlike the other column names, and must be
                // spelled the same way in createAllTables for the check to pass.
                hashMap2.put("accountIndex", new TableInfo.Column("accountIndex", "INTEGER", false, 0, null, 1));
                final TableInfo expectedAccount = new TableInfo("account_table", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo foundAccount = TableInfo.read(db, "account_table");
                if (!expectedAccount.equals(foundAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "account_table(com.quadelin.wallet.data.room.Account).\n Expected:\n" + expectedAccount + "\n Found:\n" + foundAccount);
                }
                // transfer_table expects 16 columns; only memo, newSelfEncryptedAmount and nonce
                // may be null.
                final HashMap hashMap3 = new HashMap(16);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
                hashMap3.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, 1));
                hashMap3.put("from_address", new TableInfo.Column("from_address", "TEXT", true, 0, null, 1));
                hashMap3.put("to_address", new TableInfo.Column("to_address", "TEXT", true, 0, null, 1));
                hashMap3.put("expiry", new TableInfo.Column("expiry", "INTEGER", true, 0, null, 1));
                hashMap3.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, 1));
                hashMap3.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap3.put("submission_id", new TableInfo.Column("submission_id", "TEXT", true, 0, null, 1));
                hashMap3.put("transaction_status", new TableInfo.Column("transaction_status", "INTEGER", true, 0, null, 1));
                hashMap3.put("outcome", new TableInfo.Column("outcome", "INTEGER", true, 0, null, 1));
                hashMap3.put("transactionType", new TableInfo.Column("transactionType", "TEXT", true, 0, null, 1));
                hashMap3.put("newSelfEncryptedAmount", new TableInfo.Column("newSelfEncryptedAmount", "TEXT", false, 0, null, 1));
                hashMap3.put("newStartIndex", new TableInfo.Column("newStartIndex", "INTEGER", true, 0, null, 1));
                hashMap3.put("nonce", new TableInfo.Column("nonce", "TEXT", false, 0, null, 1));
                final TableInfo expectedTransfer = new TableInfo("transfer_table", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo foundTransfer = TableInfo.read(db, "transfer_table");
                if (!expectedTransfer.equals(foundTransfer)) {
                    return new RoomOpenHelper.ValidationResult(false, "transfer_table(com.quadelin.wallet.data.room.Transfer).\n Expected:\n" + expectedTransfer + "\n Found:\n" + foundTransfer);
                }
                final HashMap hashMap4 = new HashMap(3);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap4.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                final TableInfo expectedRecipient = new TableInfo("recipient_table", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo foundRecipient = TableInfo.read(db, "recipient_table");
                if (!expectedRecipient.equals(foundRecipient)) {
                    return new RoomOpenHelper.ValidationResult(false, "recipient_table(com.quadelin.wallet.data.room.Recipient).\n Expected:\n" + expectedRecipient + "\n Found:\n" + foundRecipient);
                }
                final HashMap hashMap5 = new HashMap(2);
                // encryptedkey is key column 1 and the only NOT NULL column; amount is stored as
                // nullable text.
                hashMap5.put("encryptedkey", new TableInfo.Column("encryptedkey", "TEXT", true, 1, null, 1));
                hashMap5.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, 1));
                final TableInfo expectedEncryptedAmount = new TableInfo("encrypted_amount_table", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo foundEncryptedAmount = TableInfo.read(db, "encrypted_amount_table");
                if (!expectedEncryptedAmount.equals(foundEncryptedAmount)) {
                    return new RoomOpenHelper.ValidationResult(false, "encrypted_amount_table(com.quadelin.wallet.data.room.EncryptedAmount).\n Expected:\n" + expectedEncryptedAmount + "\n Found:\n" + foundEncryptedAmount);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7349862273ec08a435d179691910d811", "7349862273ec08a435d179691910d811");
        Context context = configuration.context;
        // Checked only after the helper delegate is built; a configuration without a context fails
        // here before any file is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The builder's helper factory makes the helper, so a factory that wraps the framework one
        // (a query callback, a copied file, auto-close) keeps its part; the name passes unchanged.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelperCallback).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // on the builder.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes share one transaction: if any fails, endTransaction runs without
            // setTransactionSuccessful and all five tables keep their rows. No foreign keys link
            // the tables, so the order of the deletes does not matter.
            super.beginTransaction();
            // DELETE keeps the AUTOINCREMENT counters: if identity ids 1 to 7 were used, the next
            // identity inserted after clearing gets id 8, not 1.
            db.execSQL("DELETE FROM `identity_table`");
            db.execSQL("DELETE FROM `account_table`");
            db.execSQL("DELETE FROM `transfer_table`");
            db.execSQL("DELETE FROM `recipient_table`");
            db.execSQL("DELETE FROM `encrypted_amount_table`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a delete failed, so the checkpoint and VACUUM below
            // also follow a rolled-back clear.
            super.endTransaction();
            // The freed pages are given back once no transaction holds the file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call was
            // itself made from within an outer transaction.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations: moving between schema versions relies on migrations or a fallback
        // given to the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty, so the builder need not be given any auto-migration spec object.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none of them needs a type converter instance added
        // on the builder.
        HashMap map = new HashMap();
        map.put(IdentityDao.class, Collections.emptyList());
        map.put(AccountDao.class, Collections.emptyList());
        map.put(TransferDao.class, Collections.emptyList());
        map.put(RecipientDao.class, Collections.emptyList());
        map.put(EncryptedAmountDao.class, Collections.emptyList());
        return map;
    }
}
