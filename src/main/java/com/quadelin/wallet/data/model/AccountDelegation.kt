package com.quadelin.wallet.data.model

/**
 * The stake an account delegates, if any; stored as JSON.
 */
data class AccountDelegation(
    val stakedAmount: String? = null,
    val restakeEarnings: Boolean = false
)
