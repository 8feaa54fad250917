package com.evdatec.time2sync.ui

import androidx.preference.PreferenceManager
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** A notification tap opens the USB scanner screen; its settings are kept and read back there and by Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ScannerTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.stop()

    /** What Home or the scanner screen last read from the settings (both log it under this tag). */
    private fun readBack() = ShadowLog.getLogsForTag("android_hid_Activity").map { it.msg }.last { it.startsWith("settings") }

    @Test
    fun aNotificationTapOpensTheScannerWhoseSettingsAreKeptAndReadBack() {
        run.launch()
        run.step("push title=Scanner, body=Tap to open")
        run.step("back")
        run.step("notification Scanner")
        assertTrue(run.activity is MainActivity)
        assertTrue(run.visibleTexts(run.activity.window.decorView).containsAll(listOf("Send", "Set", "Open close")))
        listOf("tap btn_set", "tap \"Pid\"", "type android:edit 4660", "tap \"OK\"", "tap \"Vid\"", "type android:edit 0x1A2B",
            "tap \"OK\"", "tap \"Format\"", "pick select_dialog_listview 2", "tap \"Hex\"").forEach { run.step(it) }
        assertTrue(run.visibleTexts(run.activity.window.decorView).containsAll(listOf("4660", "0x1A2B", "utf-8")))
        assertEquals(mapOf("Pid" to "4660", "Vid" to "0x1A2B", "list_preference_format" to "1", "check_box_preference_decode" to true),
            PreferenceManager.getDefaultSharedPreferences(run.app).all)
        run.step("back")
        assertEquals("settings Pid is 4660 mVid is 6699", readBack())
        // No USB device is attached: opening one fails and the settings open.
        run.step("tap open_close")
        assertEquals("No USB device detected", ShadowToast.getTextOfLatestToast())
        assertTrue(run.activity is SettingActivity)

        listOf("back", "back", "type et_posCode POS123", "tap mb_loginBtn").forEach { run.step(it) }
        assertTrue(run.activities.any { it is HomeActivity })
        assertEquals("settings Pid is 4660 mVid is 6699", readBack())
    }
}
