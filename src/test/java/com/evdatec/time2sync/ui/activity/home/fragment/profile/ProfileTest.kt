package com.evdatec.time2sync.ui.activity.home.fragment.profile

import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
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

/** The profile an employee opens after a passcode login: her data, password, passcode, pages, printer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ProfileTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** A POS login, Marie's passcode and 100 opening cash, the printer pop-up closed, then the profile. */
    private fun openProfile() {
        MainActivity.isConnected = false
        run.launch()
        listOf("type et_posCode POS123", "tap mb_loginBtn", "type pinview 123456", "tap btn_1", "tap btn_0",
            "tap btn_0", "tap mb_doneBtn", "tap btn_close", "tap ll_profileLayout").forEach { run.step(it) }
    }

    private fun shown() = run.visibleTexts(run.activities.last { it is HomeActivity }.window.decorView)

    private fun toasts() = ShadowToast.shownToastCount()

    @Test
    fun itShowsTheEmployeeAndChangesHerPasswordAndPasscodeOnTheServer() {
        openProfile()
        assertTrue(shown().toString(), shown().containsAll(listOf("[Marie]", "[Tremblay]", "[marie@petitcafe.example]")))

        run.step("pick rv_navigationBtn@2 2")
        run.step("tap edit_password_btn")
        run.step("type current_password_state wrong1")
        run.step("type new_password_state secret")
        run.step("tap set_password_btn")
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast())
        val refused = toasts()
        run.step("type current_password_state marie1")
        run.step("tap set_password_btn")
        assertEquals(refused, toasts())
        // The server keeps the new password: the old one no longer passes.
        run.step("tap set_password_btn")
        assertEquals(refused + 1, toasts())

        run.step("tap edit_passcode_btn")
        run.step("type current_passcode_state 123456")
        run.step("type new_passcode_state 246802")
        run.step("tap set_passcode_btn")
        assertEquals(refused + 1, toasts())
        // Logged out, the old passcode is refused and the new one logs her in.
        run.step("pick rv_navigationBtn@2 7")
        run.step("tap ll_profileLayout")
        run.step("type pinview 123456")
        assertTrue(AppPreferences.getInstance(run.app).getString("Emp_LoginData").isEmpty())
        run.step("type pinview 246802")
        assertTrue(AppPreferences.getInstance(run.app).getString("Emp_LoginData").contains("Marie"))
    }

    @Test
    fun privacyAndTermsOpenTheirPages() {
        openProfile()
        run.step("pick rv_navigationBtn@2 3")
        assertTrue(shown().contains("[web page https://posvendor.example/Privacy]"))
        run.step("pick rv_navigationBtn@2 4")
        assertTrue(shown().contains("[web page https://posvendor.example/Termsandconditions]"))
    }

    @Test
    fun itsPrinterSetupConnectsTheNetworkPrinterPrintsTheQueuedReceiptAndThe80mmSamples() {
        openProfile()
        // A delivery order accepted with no printer connected: its receipt waits in the queue.
        listOf("tap \"Delivery\"", "tap btn_accept@1", "tap ll_profileLayout", "pick rv_navigationBtn@2 5", "pick sp_port 2", "tap connect").forEach(run::step)
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast())
        run.step("pick sp_port 3")
        run.step("tap connect")
        assertEquals("Disconnected", ShadowToast.getTextOfLatestToast())
        assertTrue(run.printer.printed().isEmpty())

        run.step("pick sp_port 1")
        run.step("type et_address 127.0.0.1")
        run.step("tap connect")
        assertEquals("Connected", ShadowToast.getTextOfLatestToast())
        run.step("tap MM58_ticket")
        assertEquals("58MM", AppPreferences.getInstance(run.app).getString("80MM"))

        listOf("tap bt_pos80", "tap bt_80text", "tap bt_80barcode", "tap bt_80qr", "tap bt_80bitmap").forEach(run::step)
        val printed = run.printer.printed()
        assertTrue(printed.toString(), printed.any { it.startsWith("[barcode ") } && printed.any { it.startsWith("[QR code ") }
            && printed.count { it.startsWith("[picture ") } == 1)
        // Home, opened again, prints the queued receipt.
        run.step("back")
        run.step("tap \"Home\"")
        assertEquals(2, run.printer.printed().count { it.startsWith("[picture ") })
    }
}
