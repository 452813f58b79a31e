package com.quadelin.wallet.data.model

/**
 * The provider that issued an identity; stored as JSON.
 */
data class IdentityProvider(
    val name: String? = null,
    val url: String? = null
)
