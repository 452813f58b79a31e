package converters

import com.quadelin.wallet.App
import com.quadelin.wallet.data.model.IdentityObject
import com.quadelin.wallet.data.model.IdentityProvider

/**
 * Reads back the identity provider and object that the identity DAO writes as JSON with the
 * app-wide Gson.
 */
object IdentityConverter {
    /**
     * Both read with the app-wide Gson, so changing its setup changes how stored identity rows
     * read back.
     */
    @JvmStatic
    fun jsonToIdentityProvider(json: String?): IdentityProvider =
            App.appCore.gson.fromJson(json, IdentityProvider::class.java)

    @JvmStatic
    fun jsonToIdentityObject(json: String?): IdentityObject =
            App.appCore.gson.fromJson(json, IdentityObject::class.java)
}
