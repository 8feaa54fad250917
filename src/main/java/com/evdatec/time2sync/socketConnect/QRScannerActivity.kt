/*
 * Opens the ZXing camera scanner on creation and reads the scanned "ip:port" text when the result
 * comes back to onActivityResult. It stores that address through IpPortStorage and sends a
 * POS_CONNECT JSON message carrying this device's own address to it via TextSenderClient. Whether
 * the code was scanned, cancelled or unparsable, the activity then closes itself.
 */
package com.evdatec.time2sync.socketConnect

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.evdatec.time2sync.R
import com.bralalia.connectdevicesbyipaddress.utils.IPUtil

//This activity handles:
//✅ Opening camera
//✅ Scanning QR
//✅ Parsing IP:PORT
class QRScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qr_code_display)

        val btnBackScanner = findViewById<Button>(R.id.btnBack)
        btnBackScanner.setOnClickListener {
            finish()
        }

        // Launch scanner immediately when activity starts
        val integrator = IntentIntegrator(this).apply {
            setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            setPrompt("Scan Client QR Code")
            setBeepEnabled(true)
            setOrientationLocked(true)
            setCameraId(0)
        }
        integrator.initiateScan()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed to the superclass instead.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null contents means the user left the scanner without reading a code.
            if (result.contents == null) {
                Toast.makeText(this, "Scan cancelled", Toast.LENGTH_SHORT).show()
            } else {
                val ipPort = result.contents.trim()
                Log.d("QRScannerActivity", "✅ Scanned: $ipPort")

                // Store locally
                try {
                    val (ip, port) = ipPort.split(":")
                    val portInt = port.toIntOrNull() ?: 8888

                    // 1️⃣ Store IP:PORT in shared storage (to reuse later)
                    IpPortStorage.addClient(this, ipPort)
                    // addClient already stored this port when the text splits into exactly two
                    // parts; this call also covers texts with more parts.
                    IpPortStorage.saveClientPort(this, ip, portInt)

                    // 2️⃣ Send POS_CONNECT message to client
                    val myIp = IPUtil.getLocalIpAddress(this)
                    val myPort = IPUtil.generateDynamicPort(myIp)
                    val myIpPort = "$myIp:$myPort"

                    val connectMsg = """
                    {
                      "type": "POS_CONNECT",
                      "ipPort": "$myIpPort"
                    }
                """.trimIndent()

                    // ✅ Send to the client via TextSenderClient
                    TextSenderClient.sendText( text = connectMsg, ip = ip,port =  portInt )

                    // Reached only when sendText returned without throwing.
                    Toast.makeText(this, "✅ Client added: $ipPort", Toast.LENGTH_LONG).show()
                    Log.d("QRScannerActivity", "✅ Sent POS_CONNECT to $ip:$portInt")
                } catch (e: Exception) {
                    Toast.makeText(this, "❌ Invalid QR Code format", Toast.LENGTH_LONG).show()
                    Log.e("QRScannerActivity", "❌ Error parsing QR: ${e.message}")
                }
            }

            // Return to main screen (after scan or cancel)
            returnToMain()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    private fun returnToMain() {
        Log.d("returnToMain == ", "returnToMain function called !!")
        // The activity does not override onBackPressed, so this finishes it and returns to the
        // previous screen.
        onBackPressed() // Close scanner and go back
    }
}
