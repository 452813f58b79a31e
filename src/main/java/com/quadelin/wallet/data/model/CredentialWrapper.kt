package com.quadelin.wallet.data.model

/**
 * The credential an account was created with; stored as JSON.
 */
data class CredentialWrapper(
    val value: String? = null,
    val version: Int = 0
)
