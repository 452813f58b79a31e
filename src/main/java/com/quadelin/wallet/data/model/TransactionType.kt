package com.quadelin.wallet.data.model

/**
 * The kind of a transfer; stored as its name.
 */
enum class TransactionType {
    /**
     * Renaming a constant changes its name(), and valueOf on the old name throws.
     */
    TRANSFER,
    SHIELDED_TRANSFER,
    SHIELD,
    UNSHIELD
}
