package com.quadelin.wallet

import android.app.Application

/**
 * The wallet application; builds the app-wide AppCore when it starts.
 */
class App : Application() {
    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var appCore: AppCore
    }

    override fun onCreate() {
        super.onCreate()
        appCore = AppCore(this)
    }
}
