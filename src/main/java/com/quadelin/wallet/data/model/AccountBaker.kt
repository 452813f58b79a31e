package com.quadelin.wallet.data.model

/**
 * The baker an account runs, if any; stored as JSON.
 */
data class AccountBaker(
    val bakerId: Long = 0,
    val stakedAmount: String? = null,
    val restakeEarnings: Boolean = false
)
