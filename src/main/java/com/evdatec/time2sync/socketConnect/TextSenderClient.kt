/*
 * Sends one text line to a peer over a fresh TCP socket. sendTextToClientFromStorage looks up the
 * port in saved "ip:port" entries, then hands off to sendText. sendText does the network work on
 * its own thread, retrying with growing pauses, and posts the result to the optional callback on
 * the main thread.
 */
package com.evdatec.time2sync.socketConnect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TextSenderClient {

    // Send to specific IP, using saved port
    fun sendTextToClientFromStorage(context: Context, text: String, ip: String, retries: Int = 3) {
        val portMap = IpPortStorage.getClients(context)
        val savedPort = portMap.firstOrNull { it.startsWith("$ip:") }
        val port = savedPort?.split(":")?.getOrNull(1)?.toIntOrNull() ?: 8888
        sendText(text, ip, port, retries, null)
    }

    // Send to specific IP and port
    fun sendText(text: String, ip: String, port: Int = 8888, retries: Int = 3, callback: ((Boolean) -> Unit)? = null) {
        Thread {
            var attempt = 0
            var success = false

            while (!success && attempt < retries) {
                attempt++
                try {
                    val socket = Socket(ip, port)
                    val writer = PrintWriter(BufferedWriter(OutputStreamWriter(socket.getOutputStream())), true)
                    writer.println(text)
                    writer.flush()
                    socket.close()
                    Log.d("TextSenderClient", "[${now()}] Sent to $ip:$port → $text")
                    success = true
                } catch (e: Exception) {
                    Log.e("TextSenderClient", "Attempt $attempt failed to $ip:$port: ${e.message}")
                    // The pause grows with each failure: 1 s after the first, 2 s after the
                    // second, 3 s after the third.
                    Thread.sleep(1000L * attempt)
                }
            }

            if (!success) {
                Log.e("TextSenderClient", "Failed to send after $retries retries to $ip:$port")
            }
            Log.d("Success !!! ==", success.toString())
            callback?.let {
                Handler(Looper.getMainLooper()).post { it(success) }
            }

        }.start()
    }

    private fun now(): String =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
}
