/*
 * Calls pushOrdersForPrint, logs that the network monitor is on, then suspends for 1500
 * milliseconds.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import kotlinx.coroutines.delay

suspend fun HomeFragment.pushOrdersAfterNetworkOn() {
    pushOrdersForPrint()
    Log.d("NetworkMonitor is on ", "NetworkMonitor On")
    delay(1500)
}
