/*
 * Inserts an array of accounts inside one database transaction and returns the list that the DAO's
 * inserter produces. The transaction is marked successful only after insertAll returns. If
 * insertAll throws, the transaction stays unmarked, and endTransaction in the finally block rolls
 * it back.
 */
package com.quadelin.wallet.data.room;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AccountInsertAllCallable implements Callable {
    final AccountDaoImpl this$0;
    final Account[] val$account;

    public AccountInsertAllCallable(final AccountDaoImpl this$0, final Account[] val$account) {
        this.this$0 = this$0;
        this.val$account = val$account;
    }

    @Override
    public final Object call() {
        AccountDaoImpl.access$getDatabase$p(this.this$0).beginTransaction();
        try {
            final ArrayList all = AccountDaoImpl.access$getAccountInserter$p(this.this$0).insertAll(this.val$account);
            AccountDaoImpl.access$getDatabase$p(this.this$0).setTransactionSuccessful();
            return all;
        }
        finally {
            AccountDaoImpl.access$getDatabase$p(this.this$0).endTransaction();
        }
    }
}
