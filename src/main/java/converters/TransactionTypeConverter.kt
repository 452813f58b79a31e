/*
 * Writes a transfer's type as its constant name and its nonce as Gson JSON, and reads both back.
 */
package converters

import com.quadelin.wallet.App
import com.quadelin.wallet.data.model.AccountNonce
import com.quadelin.wallet.data.model.TransactionType

/**
 * Stores a transfer's type as its name and its nonce as JSON.
 */
object TransactionTypeConverter {
    /**
     * A null value fails on !!, and a name with no matching constant throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun toTransactionType(value: String?): TransactionType = TransactionType.valueOf(value!!)

    @JvmStatic
    fun fromTransactionType(type: TransactionType): String = type.name

    @JvmStatic
    fun toAccountNonce(json: String?): AccountNonce? = App.appCore.gson.fromJson(json, AccountNonce::class.java)

    /**
     * Gson writes a null nonce as the text null, which the reader above parses back to null.
     */
    @JvmStatic
    fun fromAccountNonce(nonce: AccountNonce?): String = App.appCore.gson.toJson(nonce)
}
