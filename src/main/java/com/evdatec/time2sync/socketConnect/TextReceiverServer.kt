/*
 * Runs a TCP listener on one background thread. It accepts connections one at a time, reads each
 * connection's whole text until the sender closes it, and passes the non-empty trimmed text, with
 * an HH:mm:ss receive time, to onMessageReceived. startServer and stopServer share isRunning and
 * serverSocket under the object's lock. stopServer closes the socket to break a blocked accept,
 * and the thread calls stopServer itself on exit, including after a bind failure.
 */
package com.evdatec.time2sync.socketConnect

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

class TextReceiverServer(
    private val port: Int,
    private val onMessageReceived: (payload: String, timestamp: String) -> Unit
) {

    private var serverSocket: ServerSocket? = null
    /**
     * Volatile so the accept loop on the server thread sees stopServer's write without taking the
     * lock.
     */
    @Volatile private var isRunning = false
    private var serverThread: Thread? = null

    /** ▶ START server */
    @Synchronized
    fun startServer() {
        if (isRunning) {
            Log.w("TextReceiverServer", "Server is already running on port $port")
            return
        }

        isRunning = true
        serverThread = thread {
            try {
                val socket = ServerSocket(port)
                synchronized(this@TextReceiverServer) {
                    serverSocket = socket
                    // Covers stopServer running before the socket was assigned: it found
                    // serverSocket null, so the new socket is closed here instead of staying
                    // bound.
                    if (!isRunning) socket.close()
                }
                Log.d("TextReceiverServer", "✅ Server started on port $port")

                while (isRunning) {
                    try {
                        val client = serverSocket?.accept() ?: continue

                        val clientAddress = client.inetAddress.hostAddress
                        val clientPort = client.port

                        // One message per connection: readLine returns null only at end of stream,
                        // so the sender must close or shut down its output before the message is
                        // delivered.
                        val message = client.use {
                            // 📥 Read the whole text sent by the client
                            val reader = BufferedReader(
                                InputStreamReader(client.getInputStream())
                            )

                            reader.use {
                                buildString {
                                    var line: String?
                                    while (reader.readLine().also { line = it } != null) {
                                        // Line breaks are dropped, so "a\nb" arrives as "ab".
                                        append(line)
                                    }
                                }.trim()
                            }
                        }

                        val receivedTime =
                            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                                .format(Date())

                        if (message.isNotEmpty()) {
                            Log.d(
                                "TextReceiverServer",
                                "📩 [$receivedTime] From $clientAddress:$clientPort → $message"
                            )

                            // 🔥 PASS MESSAGE + TIME TO CALLER
                            onMessageReceived(message, receivedTime)
                        }



                    } catch (e: Exception) {
                        // A socket closed by stopServer also lands here; the loop then re-checks
                        // isRunning and exits.
                        Log.e("TextReceiverServer", "⚠️ Error handling client: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e("TextReceiverServer", "❌ Server error on port $port: ${e.message}")
            } finally {
                stopServer()
            }
        }
    }

    /** ⛔ STOP server cleanly */
    @Synchronized
    fun stopServer() {
        if (!isRunning) return

        isRunning = false
        try {
            serverSocket?.close()
            serverSocket = null
            Log.d("TextReceiverServer", "🛑 Server stopped on port $port")
        } catch (e: Exception) {
            Log.e("TextReceiverServer", "❌ Error closing server: ${e.message}")
        }
    }
}
