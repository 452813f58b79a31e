package com.quadelin.wallet.data.room

import com.quadelin.wallet.data.model.IdentityObject
import com.quadelin.wallet.data.model.IdentityProvider

/**
 * A row of identity_table; provider and object are stored as JSON.
 */
data class Identity(
    val id: Int,
    val name: String?,
    val status: String?,
    val detail: String?,
    val codeUri: String?,
    val nextAccountNumber: Int,
    val identityProvider: IdentityProvider,
    val identityObject: IdentityObject,
    val privateIdObjectDataEncrypted: String?
)
