/*
 * Builds identity, account and transfer rows for the Room tests, and gives two helpers for calling
 * the DAOs from a test: await turns a call that takes a Continuation into a suspend call, and
 * awaitValue waits on the main looper for an observed query. Rows get id 0 unless given one. The
 * tests insert them that way and then compare against the same builder called with the ids they
 * expect, so every other field must depend only on the arguments.
 */
package com.quadelin.wallet

import android.os.Looper
import androidx.lifecycle.LiveData
import com.quadelin.wallet.data.model.AccountBaker
import com.quadelin.wallet.data.model.AccountDelegation
import com.quadelin.wallet.data.model.AccountEncryptedAmount
import com.quadelin.wallet.data.model.AccountNonce
import com.quadelin.wallet.data.model.AccountReleaseSchedule
import com.quadelin.wallet.data.model.CredentialWrapper
import com.quadelin.wallet.data.model.IdentityObject
import com.quadelin.wallet.data.model.IdentityProvider
import com.quadelin.wallet.data.model.ShieldedAccountEncryptionStatus
import com.quadelin.wallet.data.model.TransactionOutcome
import com.quadelin.wallet.data.model.TransactionStatus
import com.quadelin.wallet.data.model.TransactionType
import com.quadelin.wallet.data.room.Account
import com.quadelin.wallet.data.room.Identity
import com.quadelin.wallet.data.room.Transfer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.robolectric.Shadows.shadowOf

/** Rows for the tests, and a wait for an observed query to show a wanted value. */
object TestData {
    fun identity(name: String, status: String, id: Int = 0) = Identity(
            id, name, status, null, "https://provider.example/$name", 1,
            IdentityProvider("provider", "https://provider.example"),
            IdentityObject(mapOf("firstName" to name), "2030-01"), "secret-$name")

    fun account(identityId: Int, name: String, id: Int = 0) = Account(
            id, identityId, name, "address-$name", "submission-$name", TransactionStatus.FINALIZED,
            "encrypted-$name", listOf("firstName", "country"), CredentialWrapper("credential", 3),
            100, 90, 80, 70, 10, AccountEncryptedAmount("self", 2, listOf("in-1")), null,
            ShieldedAccountEncryptionStatus.DECRYPTED, 5, 60, true,
            AccountReleaseSchedule("7", listOf(1L, 2L)), 42, AccountDelegation("3", true),
            AccountBaker(42, "4", false), 1)

    /**
     * The amount and the to-address come from createdAt, e.g. createdAt 5 gives amount 1005 and
     * to-address to-5, so transfers made at different times differ.
     */
    fun transfer(accountId: Int, createdAt: Long, id: Int = 0) = Transfer(
            id, accountId, 1000 + createdAt, 5, "from-$accountId", "to-$createdAt", 99, null,
            createdAt, "submission-$createdAt", TransactionStatus.COMMITTED,
            TransactionOutcome.SUCCESS, TransactionType.SHIELDED_TRANSFER, null, 3,
            AccountNonce(7, true))

    /** Calls a Java DAO method that takes a Continuation as the suspend function it is. */
    suspend fun <T> await(call: (Continuation<T>) -> Any?): T = suspendCoroutineUninterceptedOrReturn(call)

    /** Observes on the main thread and runs its looper until the value passes the check. */
    fun <T> LiveData<T>.awaitValue(check: (T?) -> Boolean): T? {
        // A no-op observer is enough: observing forever makes the LiveData active, which starts
        // its query, and the loop then reads value directly.
        val observer = androidx.lifecycle.Observer<T> { }
        observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                // Runs the main looper so that values posted to the main thread are delivered
                // before value is read.
                shadowOf(Looper.getMainLooper()).idle()
                if (check(value)) return value
                // With two arguments this is the standard-library check, not the check parameter;
                // it throws IllegalStateException after ten seconds and shows the last value.
                check(System.currentTimeMillis() < end) { "no wanted value; last: $value" }
                Thread.sleep(10)
            }
        } finally {
            // Removed in finally so that a timeout does not leave the LiveData observed.
            removeObserver(observer)
        }
    }
}
