/*
 * Application subclass that publishes itself through a companion property set in onCreate, and
 * logs under its class-name tag.
 */
package com.privarex.fozzeplayer.base

import android.app.Application
import android.util.Log
import com.privarex.fozzeplayer.BuildConfig

class PlayerApplication : Application() {

    private val tag = PlayerApplication::class.java.simpleName

    companion object {
        lateinit var instance: PlayerApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this line runs throws
        // UninitializedPropertyAccessException.
        instance = this
        Log.i(tag, "BuildConfig.DEBUG: ${BuildConfig.DEBUG}")
    }

    fun printLog(logStr: String) {
        Log.e(tag, "printH: $logStr")
    }
}
