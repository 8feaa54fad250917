/*
 * Probes one IP address. If the host is reachable, it is appended to the caller's list and then
 * added to the UI through addNetworkIp on the main dispatcher.
 */
package com.evdatec.time2sync.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PopupFragment.scanHostJob(ip: String, activeIPs: MutableList<String>) {
    if (isHostReachable(ip)) {
        activeIPs.add(ip)

        // Update UI from background thread safely
        withContext(Dispatchers.Main) {
            addNetworkIp(ip)
        }
    }
}
