package com.quadelin.wallet.data.room

/**
 * A row of encrypted_amount_table: the decrypted amount of an encrypted amount string.
 */
data class EncryptedAmount(
    val encryptedkey: String,
    val amount: String?
)
