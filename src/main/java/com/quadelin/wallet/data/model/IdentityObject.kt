package com.quadelin.wallet.data.model

/**
 * The identity object a provider returns; stored as JSON.
 */
data class IdentityObject(
    val attributes: Map<String, String> = emptyMap(),
    val validTo: String? = null
)
