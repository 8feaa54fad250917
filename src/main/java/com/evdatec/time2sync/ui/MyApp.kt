package com.evdatec.time2sync.ui

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * MMKV must be initialized here, before any component uses it.
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Initialize MMKV with the context of the application
        MMKV.initialize(this)
    }
}
