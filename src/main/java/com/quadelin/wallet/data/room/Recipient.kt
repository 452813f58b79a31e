package com.quadelin.wallet.data.room

import java.io.Serializable

/**
 * A row of recipient_table; an id of 0 lets the database assign one.
 */
data class Recipient(
    val name: String?,
    val address: String?,
    val id: Int = 0
) : Serializable
