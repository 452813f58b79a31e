/*
 * Maps the transaction status, transaction outcome and shielded-balance status enums to integer
 * columns by ordinal, and maps them back.
 */
package converters

import com.quadelin.wallet.data.model.ShieldedAccountEncryptionStatus
import com.quadelin.wallet.data.model.TransactionOutcome
import com.quadelin.wallet.data.model.TransactionStatus

/**
 * Stores the status enums as their ordinal.
 */
object StatusConverter {
    /**
     * Indexes values() by the stored number, so a number outside 0 until the constant count throws
     * ArrayIndexOutOfBoundsException, and reordering or inserting constants changes what existing
     * rows read back as; the other two readers work the same way.
     */
    @JvmStatic
    fun toTransactionStatus(value: Int): TransactionStatus = TransactionStatus.values()[value]

    @JvmStatic
    fun fromTransactionStatus(status: TransactionStatus): Int = status.ordinal

    @JvmStatic
    fun toTransactionOutcome(value: Int): TransactionOutcome = TransactionOutcome.values()[value]

    @JvmStatic
    fun fromTransactionOutcome(outcome: TransactionOutcome): Int = outcome.ordinal

    @JvmStatic
    fun toShieldedAccountEncryptionStatus(value: Int): ShieldedAccountEncryptionStatus =
            ShieldedAccountEncryptionStatus.values()[value]

    @JvmStatic
    fun fromShieldedAccountEncryptionStatus(status: ShieldedAccountEncryptionStatus): Int = status.ordinal
}
