package com.quadelin.wallet.data.room

/**
 * An account paired with the identity it belongs to; either may be null.
 */
data class AccountWithIdentity(
    val account: Account?,
    val identity: Identity?
)
