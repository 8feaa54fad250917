/*
 * Tracks internet connectivity through a ConnectivityManager callback and publishes it as two
 * StateFlows, connected or not and transport type. Each callback event re-reads the active
 * network's capabilities through updateNetworkStatus. Availability changes are also posted to
 * BaseActivity.isInternetActive and shown as toasts. The callback is registered at construction
 * and stays registered until unregister is called.
 */
package com.evdatec.time2sync.comman

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.evdatec.time2sync.base.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkStatus(private val context: Context) {

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    private val _connectionType = MutableStateFlow("Unknown") // WiFi, Cellular, Ethernet
    val connectionType: StateFlow<String> = _connectionType.asStateFlow()

    /**
     * Must be declared above the init block, because property initialisers run in source order and
     * registration there needs this object to already exist.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            BaseActivity.isInternetActive.postValue(true)
            updateNetworkStatus()
            Utils.showToast(context, "Internet Available")

        }

        override fun onLost(network: Network) {
            // The lost network may still be listed, so it is excluded; losing Wi-Fi while cellular
            // still has internet gives true.
            val stillOnline = connectivityManager.allNetworks.any {
                it != network && connectivityManager.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
            // postValue is used because these callbacks are not run on the main thread.
            BaseActivity.isInternetActive.postValue(stillOnline)
            updateNetworkStatus()
            if (!stillOnline) {
                Utils.showToast(context, "Internet Lost")
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            updateNetworkStatus()
        }
    }

    init {
        registerNetworkCallback()
        updateNetworkStatus()
    }

    private fun registerNetworkCallback() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Reads the current active network rather than the one passed to a callback, so both flows
     * always describe the network in use.
     */
    private fun updateNetworkStatus() {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        val connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        _isConnected.value = connected

        // When several transports are present, WiFi wins over Cellular and Cellular over Ethernet.
        _connectionType.value = when {
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WiFi"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Cellular"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "Ethernet"
            else -> "Unknown"
        }
    }

    /**
     * The owner must call this when done, or the callback and its context stay registered.
     */
    fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
