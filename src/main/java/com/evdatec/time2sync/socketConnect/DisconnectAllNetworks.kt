/*
 * Two boolean flags: network disconnect and client-screen logout.
 */
package com.evdatec.time2sync.socketConnect

data class DisconnectAllNetworks(
    val disconnectAllNetworksConnected: Boolean,
    val logoutClientScreen: Boolean
)
