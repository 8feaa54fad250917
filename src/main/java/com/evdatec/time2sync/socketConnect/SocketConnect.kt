package com.evdatec.time2sync.socketConnect

import android.content.Context
import android.content.Intent
import com.bralalia.connectdevicesbyipaddress.utils.IPUtil
import org.json.JSONObject

/**
 * The link between the POS and its customer displays on the local network. Creating it starts the
 * side's receiving server, on the port IPUtil derives from the device's own address, the port
 * QRScannerActivity announces in POS_CONNECT. The POS sends to every display it paired; a display
 * sends to the POS whose POS_CONNECT it received.
 */
class SocketConnect(private val context: Context) {

    init {
        val port = IPUtil.generateDynamicPort(IPUtil.getLocalIpAddress(context))
        TextReceiverServer(port) { payload, _ ->
            // A display learns its POS from the POS_CONNECT the POS sends when it scans the
            // display's code. Text that is not JSON throws here and the server logs it.
            val message = JSONObject(payload)
            if (message.optString("type") == "POS_CONNECT") {
                IpPortStorage.setConnectedPos(context, message.getString("ipPort"))
            }
        }.startServer()
    }

    /** POS side: sends the JSON to every paired display. */
    fun setupSendAndReceiveUI(json: String) {
        IpPortStorage.getClients(context).forEach { ipPort ->
            TextSenderClient.sendTextToClientFromStorage(context, json, ipPort.substringBefore(":"))
        }
    }

    /** POS side: opens the scanner that pairs a display by the code it shows. */
    fun openQRScanner() {
        context.startActivity(
            Intent(context, QRScannerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Display side: sends the JSON to the paired POS; before pairing nothing is sent. */
    fun sendToPos(json: String) {
        val posIp = IpPortStorage.getConnectedPos(context)?.substringBefore(":") ?: return
        TextSenderClient.sendText(json, posIp, IpPortStorage.getClientPort(context, posIp))
    }
}
