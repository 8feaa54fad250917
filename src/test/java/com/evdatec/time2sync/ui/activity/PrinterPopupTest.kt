package com.evdatec.time2sync.ui.activity

import android.widget.Spinner
import com.evdatec.time2sync.printer.ReceiptPrinter.R80Activity
import com.evdatec.time2sync.ui.MainActivity
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.NetworkInterface

/** The printer pop-up Home opens on its first start: the port, the address, connect, test prints. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PrinterPopupTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    @Test
    fun theNetworkScanFindsThePrinterItConnectsAndThe80mmSamplesComeOut() {
        MainActivity.isConnected = false
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        run.step("back")
        // USB first, as the pop-up opens: this host has no USB printer.
        run.step("tap connect")
        assertEquals("Disconnected", ShadowToast.getTextOfLatestToast())

        run.step("press sp_port")
        run.step("back")
        run.step("pick sp_port 3")
        run.step("wait 10")
        val found = (run.view("et_address") as Spinner).let { list -> (0 until list.count).map { list.getItemAtPosition(it).toString() } }
        val mine = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }.map { it.hostAddress }
        run.step("pick et_address ${found.indexOfFirst { it in mine } + 1}")
        run.step("tap connect")
        assertTrue(MainActivity.isConnected)
        assertEquals("Connected", ShadowToast.getTextOfLatestToast())

        run.step("tap bt_pos80")
        assertTrue(run.activity is R80Activity)
        listOf("bt_80text", "bt_80bitmap", "bt_80barcode", "bt_80qr").forEach { run.step("tap $it") }
        val printed = run.printer.printed()
        assertTrue(printed.toString(), printed.containsAll(listOf("Printer test 0123456789", "[barcode 123456789012]", "[QR code Printer test]")))
        assertTrue(printed.toString(), printed.any { it.startsWith("[picture 576x") })
    }
}
