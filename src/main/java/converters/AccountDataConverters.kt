/*
 * Converts the account's nested objects, and its list of revealed attributes, to and from JSON
 * text columns with the Gson held by App.appCore. Each public pair is the read and write side of
 * one column. The single-class columns share the private fromJson and toJson, so a null column or
 * a null value becomes null without reaching Gson.
 */
package converters

import com.google.gson.reflect.TypeToken
import com.quadelin.wallet.App
import com.quadelin.wallet.data.model.AccountBaker
import com.quadelin.wallet.data.model.AccountDelegation
import com.quadelin.wallet.data.model.AccountEncryptedAmount
import com.quadelin.wallet.data.model.AccountReleaseSchedule
import com.quadelin.wallet.data.model.CredentialWrapper

/**
 * Stores the account's object columns as JSON with the app-wide Gson; null stays null both ways.
 */
object AccountDataConverters {
    /**
     * A Class object cannot carry the element type of List<String>, so the anonymous TypeToken
     * subclass captures it; with it Gson builds a list of strings rather than a list of untyped
     * values.
     */
    private val stringListType = object : TypeToken<List<String>>() {}.type

    @JvmStatic
    fun toRevealedAttributes(json: String?): List<String>? =
            json?.let { App.appCore.gson.fromJson<List<String>>(it, stringListType) }

    @JvmStatic
    fun fromRevealedAttributes(attributes: List<String>?): String? = toJson(attributes)

    @JvmStatic
    fun toCredentialWrapper(json: String?): CredentialWrapper? = fromJson(json, CredentialWrapper::class.java)

    @JvmStatic
    fun fromCredentialWrapper(credential: CredentialWrapper?): String? = toJson(credential)

    @JvmStatic
    fun toEncryptedAmount(json: String?): AccountEncryptedAmount? = fromJson(json, AccountEncryptedAmount::class.java)

    @JvmStatic
    fun fromEncryptedAmount(amount: AccountEncryptedAmount?): String? = toJson(amount)

    @JvmStatic
    fun toReleaseSchedule(json: String?): AccountReleaseSchedule? = fromJson(json, AccountReleaseSchedule::class.java)

    @JvmStatic
    fun fromReleaseSchedule(schedule: AccountReleaseSchedule?): String? = toJson(schedule)

    @JvmStatic
    fun toDelegation(json: String?): AccountDelegation? = fromJson(json, AccountDelegation::class.java)

    @JvmStatic
    fun fromDelegation(delegation: AccountDelegation?): String? = toJson(delegation)

    @JvmStatic
    fun toBaker(json: String?): AccountBaker? = fromJson(json, AccountBaker::class.java)

    @JvmStatic
    fun fromBaker(baker: AccountBaker?): String? = toJson(baker)

    /**
     * Shared reader for the single-class columns: a null column gives null, and any other text is
     * parsed into the given class, so malformed JSON makes Gson throw.
     */
    private fun <T> fromJson(json: String?, type: Class<T>): T? = json?.let { App.appCore.gson.fromJson(it, type) }

    private fun toJson(value: Any?): String? = value?.let { App.appCore.gson.toJson(it) }
}
