/*
 * Holds the running Application in a static field once onCreate runs.
 */
package com.selnenia.cleanmaster

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: Application
    }
}
