/*
 * Appends an IP address to the loading list and refreshes its adapter.
 */
package com.evdatec.time2sync.ui.activity

internal suspend fun PopupFragment.addNetworkIp(ip: String) {
    loadingItems.add(ip)
    loadingListAdapter?.notifyDataSetChanged()
}
