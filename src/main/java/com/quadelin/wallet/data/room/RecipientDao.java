/*
 * Declares recipient-table operations as Kotlin suspend functions seen from Java: each
 * Object-returning method takes a Continuation and delivers its result through it, while
 * getAllFlow returns observable LiveData instead.
 */
package com.quadelin.wallet.data.room;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecipientDao {
    Object delete(Recipient recipient, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object findByAddress(String address, Continuation<? super Recipient> continuation);

    LiveData<List<Recipient>> getAllFlow();

    Object getAll(Continuation<? super List<Recipient>> continuation);

    Object insert(Recipient recipient, Continuation<? super Unit> continuation);

    Object insertAll(Recipient[] recipients, Continuation<? super Unit> continuation);

    Object updateAll(Recipient[] recipients, Continuation<? super Unit> continuation);
}
