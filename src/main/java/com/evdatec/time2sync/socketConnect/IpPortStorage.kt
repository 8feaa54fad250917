/*
 * Persists known client addresses and the connected POS address in SharedPreferences, split over
 * two files: DeviceIpPrefs holds the "ip:port" string set and the connected POS string, while
 * ClientPorts holds one integer port per IP under "port_<ip>". addClient and setConnectedPos write
 * to both files, parsing the port from their input, so getClientPort can later find a port by IP
 * alone. Every write uses apply(), so it is queued to disk asynchronously.
 */
package com.evdatec.time2sync.socketConnect

import android.content.Context

object IpPortStorage {
    private const val PREF_NAME = "DeviceIpPrefs"
    private const val KEY_CLIENTS = "client_ips"
    private const val KEY_CONNECTED_POS = "connected_pos"
    private const val CLIENT_PORTS_PREF = "ClientPorts"

    // ✅ Add client to list and save IP:port for future use
    fun addClient(context: Context, ipPort: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Copies the stored set before adding, since the instance returned by getStringSet must
        // not be modified in place.
        val set = getClients(context).toMutableSet()
        set.add(ipPort)
        prefs.edit().putStringSet(KEY_CLIENTS, set).apply()

        // Also register the port separately
        val parts = ipPort.split(":")
        if (parts.size == 2) {
            val ip = parts[0]
            val port = parts[1].toIntOrNull() ?: 8888
            saveClientPort(context, ip, port)
        }
    }

    // ✅ Get connected clients
    fun getClients(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getStringSet(KEY_CLIENTS, emptySet()) ?: emptySet()
    }

    // ✅ Save clients (in case you want to replace entire set)
    fun saveClients(context: Context, clients: Set<String>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().putStringSet(KEY_CLIENTS, clients.toSet()).apply()
    }

    // ✅ Save & retrieve connected POS
    fun setConnectedPos(context: Context, ipPort: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY_CONNECTED_POS, ipPort).apply()

        val parts = ipPort.split(":")
        if (parts.size == 2) {
            val ip = parts[0]
            val port = parts[1].toIntOrNull() ?: 8888
            saveClientPort(context, ip, port)
        }
    }

    fun getConnectedPos(context: Context): String? {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_CONNECTED_POS, null)
    }

    // ✅ Store each client's listening port
    fun saveClientPort(context: Context, ip: String, port: Int) {
        val prefs = context.getSharedPreferences(CLIENT_PORTS_PREF, Context.MODE_PRIVATE)
        // Keyed by IP only, so two entries with the same IP but different ports share one key, and
        // the last write wins.
        prefs.edit().putInt("port_$ip", port).apply()
    }

    // ✅ Retrieve specific client's listening port
    fun getClientPort(context: Context, ip: String): Int {
        val prefs = context.getSharedPreferences(CLIENT_PORTS_PREF, Context.MODE_PRIVATE)
        return prefs.getInt("port_$ip", 8888) // default 8888
    }

    // ✅ Remove a specific client
    fun removeClient(context: Context, ipPort: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val set = getClients(context).toMutableSet()
        // Writes only when the entry existed; the port stored under ClientPorts for that IP is
        // left in place.
        if (set.remove(ipPort)) {
            prefs.edit().putStringSet(KEY_CLIENTS, set).apply()
        }
    }

    // ✅ Clear all stored client info
    fun clearAll(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences(CLIENT_PORTS_PREF, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
