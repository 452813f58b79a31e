package com.quadelin.wallet.data.model

/**
 * Amounts of an account that are released over time; stored as JSON.
 */
data class AccountReleaseSchedule(
    val total: String? = null,
    val releaseTimes: List<Long> = emptyList()
)
