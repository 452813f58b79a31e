package com.quadelin.wallet.data.model

/**
 * The encrypted (shielded) balance of an account; stored as JSON.
 */
data class AccountEncryptedAmount(
    val selfAmount: String? = null,
    val startIndex: Int = 0,
    val incomingAmounts: List<String> = emptyList()
)
