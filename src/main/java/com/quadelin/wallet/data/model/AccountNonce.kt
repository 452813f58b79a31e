package com.quadelin.wallet.data.model

/**
 * The next nonce of an account; stored as JSON.
 */
data class AccountNonce(
    val nonce: Int = 0,
    val allFinal: Boolean = false
)
