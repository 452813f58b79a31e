package com.quadelin.wallet.data.room;

import androidx.room.q;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Database access for transfer records. The list results never hold null entries, only possibly
 * empty lists.
 */
public interface TransferDao {
    Object delete(Transfer[] transfers, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    q getAllFlow();

    Object getAll(Continuation<? super List<Transfer>> continuation);

    /**
     * Returns only the transfers whose account_id equals the value given.
     */
    Object getByAccountId(int accountId, Continuation<? super List<Transfer>> continuation);

    Object insertAll(Transfer[] transfers, Continuation<? super Unit> continuation);

    Object updateAll(Transfer[] transfers, Continuation<? super Unit> continuation);
}
