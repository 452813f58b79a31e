package com.quadelin.wallet.data.model

/**
 * Where a submitted transaction stands on the chain; stored as an int.
 */
enum class TransactionStatus {
    /**
     * By declaration order, UNKNOWN has ordinal 0 and FAILED has ordinal 4.
     */
    UNKNOWN,
    SUBMITTED,
    COMMITTED,
    FINALIZED,
    FAILED
}
