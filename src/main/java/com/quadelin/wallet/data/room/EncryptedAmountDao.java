/*
 * Declares storage access for encrypted amounts: an insert and a lookup by string that each take a
 * Kotlin Continuation, plus a plain call that returns all stored amounts.
 */
package com.quadelin.wallet.data.room;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EncryptedAmountDao {

    Object insertEncryptedAmounts(EncryptedAmount[] encryptedAmounts, Continuation<? super Unit> continuation);

    Object getEncryptedAmount(String encryptedAmount, Continuation<? super EncryptedAmount> continuation);

    ArrayList getAllEncryptedAmounts();
}
