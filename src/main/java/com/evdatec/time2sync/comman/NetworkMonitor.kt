package com.evdatec.time2sync.comman

import androidx.lifecycle.LiveData
import com.evdatec.time2sync.base.BaseActivity

/** The app's connectivity, as NetworkStatus reports it. */
object NetworkMonitor {
    fun isInternetAvailable(): LiveData<Boolean> = BaseActivity.isInternetActive
}
