package com.quadelin.wallet.data.room;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the wallet: creates the five tables, checks on open that each existing table
 * matches the expected columns, and hands out one DAO instance per type.
 */
public final class WalletDatabase_Impl extends WalletDatabase {
    /**
     * Each DAO field is volatile so the unlocked first read in its getter sees a fully built
     * instance published by another thread.
     */
    private volatile AccountDao _accountDao;
    private volatile EncryptedAmountDao _encryptedAmountDao;
    private volatile IdentityDao _identityDao;
    private volatile RecipientDao _recipientDao;
    private volatile TransferDao _transferDao;

    @Override // com.quadelin.wallet.data.room.WalletDatabase
    public IdentityDao getIdentityDao() {
        IdentityDao identityDao;
        // Fast path without locking; once set, a DAO field is never cleared, so a non-null read
        // can be returned directly.
        if (this._identityDao != null) {
            return this._identityDao;
        }
        // The second null check inside the lock stops two threads that both missed the fast path
        // from each building a DAO.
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
    public androidx.room.k_2 e() {
        return new androidx.room.k_2(this, new HashMap(0), new HashMap(0), "identity_table", "account_table", "transfer_table", "recipient_table", "encrypted_amount_table");
    }

    @Override // androidx.room.RoomDatabase
    public e1.b_2 f(androidx.room.e_2 configuration) {
        androidx.room.o_2 openHelperCallback = new androidx.room.o_2(configuration, new androidx.room.o_2.a_2() {
            @Override
            public void a(f1.a_2 db) {
                // Creation runs only for a new database file; IF NOT EXISTS keeps it harmless if a
                // table is already there.
                db.m("CREATE TABLE IF NOT EXISTS `identity_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `detail` TEXT, `code_uri` TEXT NOT NULL, `next_account_number` INTEGER NOT NULL, `identity_provider` TEXT NOT NULL, `identity_object` TEXT, `private_id_object_data_encrypted` TEXT NOT NULL)");
                db.m("CREATE TABLE IF NOT EXISTS `account_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `encrypted_account_data` TEXT NOT NULL, `revealed_attributes` TEXT NOT NULL, `credential` TEXT, `finalized_balance` INTEGER NOT NULL, `current_balance` INTEGER NOT NULL, `total_balance` INTEGER NOT NULL, `total_unshielded_balance` INTEGER NOT NULL, `total_shielded_balance` INTEGER NOT NULL, `finalized_encrypted_balance` TEXT, `current_encrypted_balance` TEXT, `current_balance_status` INTEGER NOT NULL, `total_staked` INTEGER NOT NULL, `total_at_disposal` INTEGER NOT NULL, `read_only` INTEGER NOT NULL, `finalized_account_release_schedule` TEXT, `baker_id` INTEGER, `account_delegation` TEXT, `account_baker` TEXT, `accountIndex` INTEGER)");
                db.m("CREATE TABLE IF NOT EXISTS `transfer_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `cost` INTEGER NOT NULL, `from_address` TEXT NOT NULL, `to_address` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `memo` TEXT, `created_at` INTEGER NOT NULL, `submission_id` TEXT NOT NULL, `transaction_status` INTEGER NOT NULL, `outcome` INTEGER NOT NULL, `transactionType` TEXT NOT NULL, `newSelfEncryptedAmount` TEXT, `newStartIndex` INTEGER NOT NULL, `nonce` TEXT)");
                db.m("CREATE TABLE IF NOT EXISTS `recipient_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL)");
                db.m("CREATE TABLE IF NOT EXISTS `encrypted_amount_table` (`encryptedkey` TEXT NOT NULL, `amount` TEXT, PRIMARY KEY(`encryptedkey`))");
                // The master table holds one row whose hash identifies this schema; a file
                // carrying a different hash is treated as another schema version on open.
                db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, so running
                // creation again overwrites rather than adds a row.
                db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7349862273ec08a435d179691910d811')");
            }

            @Override
            public void b() {
                // Registered callbacks have no creation hook to run here
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public void c(f1.a_2 db) {
                // The database reference is stored before the internal open step and the
                // callbacks, so both already see an open database.
                mDatabase = db;
                WalletDatabase_Impl.this.u(db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public androidx.room.o_2.b_2 d(f1.a_2 db) {
                final HashMap hashMap = new HashMap(9);
                // The boolean marks NOT NULL and the next number is the position in the primary
                // key, 0 when the column is not part of it; these must match the CREATE statements
                // above exactly.
                hashMap.put("id", new c1.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new c1.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("status", new c1.d.a_2("status", "TEXT", true, 0, null, 1));
                hashMap.put("detail", new c1.d.a_2("detail", "TEXT", false, 0, null, 1));
                hashMap.put("code_uri", new c1.d.a_2("code_uri", "TEXT", true, 0, null, 1));
                hashMap.put("next_account_number", new c1.d.a_2("next_account_number", "INTEGER", true, 0, null, 1));
                hashMap.put("identity_provider", new c1.d.a_2("identity_provider", "TEXT", true, 0, null, 1));
                hashMap.put("identity_object", new c1.d.a_2("identity_object", "TEXT", false, 0, null, 1));
                hashMap.put("private_id_object_data_encrypted", new c1.d.a_2("private_id_object_data_encrypted", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, so adding
                // either to a table without updating this check fails validation.
                final c1.d expectedIdentity = new c1.d("identity_table", hashMap, new HashSet(0), new HashSet(0));
                c1.d foundIdentity = c1.d.a(db, "identity_table");
                if (!expectedIdentity.equals(foundIdentity)) {
                    return new androidx.room.o_2.b_2("identity_table(com.quadelin.wallet.data.room.Identity).\n Expected:\n" + expectedIdentity + "\n Found:\n" + foundIdentity, false);
                }
                // The capacity 25 equals the column count of account_table; a column added to the
                // CREATE statement must also be added here or an existing file fails the check.
                final HashMap hashMap2 = new HashMap(25);
                hashMap2.put("id", new c1.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("identity_id", new c1.d.a_2("identity_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new c1.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap2.put("address", new c1.d.a_2("address", "TEXT", true, 0, null, 1));
                hashMap2.put("submission_id", new c1.d.a_2("submission_id", "TEXT", true, 0, null, 1));
                hashMap2.put("transaction_status", new c1.d.a_2("transaction_status", "INTEGER", true, 0, null, 1));
                hashMap2.put("encrypted_account_data", new c1.d.a_2("encrypted_account_data", "TEXT", true, 0, null, 1));
                hashMap2.put("revealed_attributes", new c1.d.a_2("revealed_attributes", "TEXT", true, 0, null, 1));
                hashMap2.put("credential", new c1.d.a_2("credential", "TEXT", false, 0, null, 1));
                hashMap2.put("finalized_balance", new c1.d.a_2("finalized_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("current_balance", new c1.d.a_2("current_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_balance", new c1.d.a_2("total_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_unshielded_balance", new c1.d.a_2("total_unshielded_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_shielded_balance", new c1.d.a_2("total_shielded_balance", "INTEGER", true, 0, null, 1));
                hashMap2.put("finalized_encrypted_balance", new c1.d.a_2("finalized_encrypted_balance", "TEXT", false, 0, null, 1));
                hashMap2.put("current_encrypted_balance", new c1.d.a_2("current_encrypted_balance", "TEXT", false, 0, null, 1));
                hashMap2.put("current_balance_status", new c1.d.a_2("current_balance_status", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_staked", new c1.d.a_2("total_staked", "INTEGER", true, 0, null, 1));
                hashMap2.put("total_at_disposal", new c1.d.a_2("total_at_disposal", "INTEGER", true, 0, null, 1));
                hashMap2.put("read_only", new c1.d.a_2("read_only", "INTEGER", true, 0, null, 1));
                hashMap2.put("finalized_account_release_schedule", new c1.d.a_2("finalized_account_release_schedule", "TEXT", false, 0, null, 1));
                hashMap2.put("baker_id", new c1.d.a_2("baker_id", "INTEGER", false, 0, null, 1));
                hashMap2.put("account_delegation", new c1.d.a_2("account_delegation", "TEXT", false, 0, null, 1));
                hashMap2.put("account_baker", new c1.d.a_2("account_baker", "TEXT", false, 0, null, 1));
                hashMap2.put("accountIndex", new c1.d.a_2("accountIndex", "INTEGER", false, 0, null, 1));
                final c1.d expectedAccount = new c1.d("account_table", hashMap2, new HashSet(0), new HashSet(0));
                c1.d foundAccount = c1.d.a(db, "account_table");
                if (!expectedAccount.equals(foundAccount)) {
                    return new androidx.room.o_2.b_2("account_table(com.quadelin.wallet.data.room.Account).\n Expected:\n" + expectedAccount + "\n Found:\n" + foundAccount, false);
                }
                final HashMap hashMap3 = new HashMap(16);
                hashMap3.put("id", new c1.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("account_id", new c1.d.a_2("account_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("amount", new c1.d.a_2("amount", "INTEGER", true, 0, null, 1));
                hashMap3.put("cost", new c1.d.a_2("cost", "INTEGER", true, 0, null, 1));
                hashMap3.put("from_address", new c1.d.a_2("from_address", "TEXT", true, 0, null, 1));
                hashMap3.put("to_address", new c1.d.a_2("to_address", "TEXT", true, 0, null, 1));
                hashMap3.put("expiry", new c1.d.a_2("expiry", "INTEGER", true, 0, null, 1));
                hashMap3.put("memo", new c1.d.a_2("memo", "TEXT", false, 0, null, 1));
                hashMap3.put("created_at", new c1.d.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap3.put("submission_id", new c1.d.a_2("submission_id", "TEXT", true, 0, null, 1));
                hashMap3.put("transaction_status", new c1.d.a_2("transaction_status", "INTEGER", true, 0, null, 1));
                hashMap3.put("outcome", new c1.d.a_2("outcome", "INTEGER", true, 0, null, 1));
                hashMap3.put("transactionType", new c1.d.a_2("transactionType", "TEXT", true, 0, null, 1));
                hashMap3.put("newSelfEncryptedAmount", new c1.d.a_2("newSelfEncryptedAmount", "TEXT", false, 0, null, 1));
                hashMap3.put("newStartIndex", new c1.d.a_2("newStartIndex", "INTEGER", true, 0, null, 1));
                hashMap3.put("nonce", new c1.d.a_2("nonce", "TEXT", false, 0, null, 1));
                final c1.d expectedTransfer = new c1.d("transfer_table", hashMap3, new HashSet(0), new HashSet(0));
                c1.d foundTransfer = c1.d.a(db, "transfer_table");
                if (!expectedTransfer.equals(foundTransfer)) {
                    return new androidx.room.o_2.b_2("transfer_table(com.quadelin.wallet.data.room.Transfer).\n Expected:\n" + expectedTransfer + "\n Found:\n" + foundTransfer, false);
                }
                final HashMap hashMap4 = new HashMap(3);
                hashMap4.put("id", new c1.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("name", new c1.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap4.put("address", new c1.d.a_2("address", "TEXT", true, 0, null, 1));
                final c1.d expectedRecipient = new c1.d("recipient_table", hashMap4, new HashSet(0), new HashSet(0));
                c1.d foundRecipient = c1.d.a(db, "recipient_table");
                if (!expectedRecipient.equals(foundRecipient)) {
                    return new androidx.room.o_2.b_2("recipient_table(com.quadelin.wallet.data.room.Recipient).\n Expected:\n" + expectedRecipient + "\n Found:\n" + foundRecipient, false);
                }
                final HashMap hashMap5 = new HashMap(2);
                // encryptedkey is the only key column, position 1, matching its declaration as the
                // primary key rather than an autoincrement id.
                hashMap5.put("encryptedkey", new c1.d.a_2("encryptedkey", "TEXT", true, 1, null, 1));
                hashMap5.put("amount", new c1.d.a_2("amount", "TEXT", false, 0, null, 1));
                final c1.d expectedEncryptedAmount = new c1.d("encrypted_amount_table", hashMap5, new HashSet(0), new HashSet(0));
                c1.d foundEncryptedAmount = c1.d.a(db, "encrypted_amount_table");
                if (!expectedEncryptedAmount.equals(foundEncryptedAmount)) {
                    return new androidx.room.o_2.b_2("encrypted_amount_table(com.quadelin.wallet.data.room.EncryptedAmount).\n Expected:\n" + expectedEncryptedAmount + "\n Found:\n" + foundEncryptedAmount, false);
                }
                // A null message with true means every table matched and the database may be used.
                return new androidx.room.o_2.b_2(null, true);
            }
        });
        Context context = configuration.b;
        // A null context is rejected before the helper is built, since the helper cannot open a
        // file without one.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Only the framework helper factory is supported here
        ((f1.c_2) configuration.a).getClass();
        // The false argument and the name from the configuration are passed through to the
        // framework helper unchanged.
        return new f1.b_2(context, configuration.c, openHelperCallback, false);
    }

    @Override // androidx.room.RoomDatabase
    public List<b1.b_2> g() {
        // No automatic migrations are declared, so any schema change relies on migrations supplied
        // elsewhere or on recreating the file.
        return Arrays.asList(new b1.b_2[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends b1.a_2>> m() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> n() {
        // Every DAO maps to an empty list, so none needs extra type converters supplied at build
        // time.
        HashMap map = new HashMap();
        map.put(IdentityDao.class, Collections.emptyList());
        map.put(AccountDao.class, Collections.emptyList());
        map.put(TransferDao.class, Collections.emptyList());
        map.put(RecipientDao.class, Collections.emptyList());
        map.put(EncryptedAmountDao.class, Collections.emptyList());
        return map;
    }
}
