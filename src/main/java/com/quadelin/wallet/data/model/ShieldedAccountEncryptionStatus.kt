package com.quadelin.wallet.data.model

/**
 * Whether the shielded balance of an account has been decrypted; stored as an int.
 */
enum class ShieldedAccountEncryptionStatus {
    /**
     * Declaration order sets the ordinals: ENCRYPTED is 0 and DECRYPTED is 1.
     */
    ENCRYPTED,
    DECRYPTED
}
