package com.quadelin.wallet

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.quadelin.wallet.data.room.WalletDatabase

/**
 * What the whole app shares: the Gson that writes stored JSON, and the wallet database.
 */
class AppCore(context: Context) {
    val gson = Gson()

    /**
     * Changing the file name "wallet_database" would open a separate, empty database.
     */
    val walletDatabase: WalletDatabase =
            Room.databaseBuilder(context, WalletDatabase::class.java, "wallet_database").build()
}
