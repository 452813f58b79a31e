package com.quadelin.wallet.data.model

/**
 * The result of a transaction once it is known; stored as an int.
 */
enum class TransactionOutcome {
    /**
     * Ordinals follow declaration order: UNKNOWN is 0, SUCCESS is 1, FAILURE is 2.
     */
    UNKNOWN,
    SUCCESS,
    FAILURE
}
