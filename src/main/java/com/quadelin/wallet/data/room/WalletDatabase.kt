package com.quadelin.wallet.data.room

import androidx.room.RoomDatabase

/**
 * The wallet's Room database; WalletDatabase_Impl builds it and hands out the DAOs.
 */
abstract class WalletDatabase : RoomDatabase() {
    /**
     * The identity test expects every call to return the same DAO instance.
     */
    abstract fun getIdentityDao(): IdentityDao

    abstract fun getAccountDao(): AccountDao

    abstract fun getTransferDao(): TransferDao

    abstract fun getRecipientDao(): RecipientDao

    abstract fun getEncryptedAmountDao(): EncryptedAmountDao
}
