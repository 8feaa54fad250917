package com.evdatec.time2sync.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.evdatec.time2sync.comman.CombinedFirebaseMessagingService
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.firebase.messaging.RemoteMessage
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The USB scanner's settings, kept by SettingActivity and read back by Home and the scanner screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ScannerTest {
    private val run = StartApp.Run()

    @After
    fun stop() = run.backend.stop()

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun tapText(root: View, text: String) {
        var view = find(root, text)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        run.runFor(Duration.ofSeconds(1))
    }

    private fun typeInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(android.R.id.edit).setText(text)
        dialog.findViewById<View>(android.R.id.button1).performClick()
        run.runFor(Duration.ofSeconds(1))
    }

    private fun back(to: Activity) {
        run.activity.finish()
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, to, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, to, "performResume",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false), ReflectionHelpers.ClassParameter.from(String::class.java, "back"))
        run.runFor(Duration.ofSeconds(1))
    }

    private fun readBack() = ShadowLog.getLogsForTag("android_hid_Activity").map { it.msg }.last { it.startsWith("settings") }

    @Test
    fun homeSettingsAreKeptAndReadBackAndANotificationTapOpensTheScanner() {
        run.launch()
        run.step("type et_posCode POS123")
        run.step("tap mb_loginBtn")
        val home = run.activities.last { it is HomeActivity }
        home.findViewById<View>(com.evdatec.time2sync.R.id.btn_set).performClick()
        run.runFor(Duration.ofSeconds(3))
        assertTrue(run.activity is SettingActivity)
        val settings = run.activity.window.decorView
        tapText(settings, "Pid"); typeInDialog("4660")
        tapText(settings, "Vid"); typeInDialog("0x1A2B")
        tapText(settings, "Format")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.run { performItemClick(getChildAt(1), 1, 1) }
        run.runFor(Duration.ofSeconds(1))
        tapText(settings, "Hex")
        assertTrue(run.visibleTexts(settings).containsAll(listOf("4660", "0x1A2B", "utf-8")))
        assertEquals(mapOf("Pid" to "4660", "Vid" to "0x1A2B", "list_preference_format" to "1", "check_box_preference_decode" to true),
            PreferenceManager.getDefaultSharedPreferences(run.app).all)
        back(home)
        assertEquals("settings Pid is 4660 mVid is 6699", readBack())

        val push = Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Scanner"); putString("gcm.n.body", "Tap to open")
        }
        Robolectric.buildService(CombinedFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        run.runFor(Duration.ofSeconds(1))
        val notification = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        notification.contentIntent.send()
        run.runFor(Duration.ofSeconds(3))
        assertTrue(run.activity is MainActivity)
        assertTrue(run.visibleTexts(run.activity.window.decorView).containsAll(listOf("Send", "Set", "Open close")))
        assertEquals("settings Pid is 4660 mVid is 6699", readBack())
        run.step("tap open_close")
        assertEquals("No USB device detected", ShadowToast.getTextOfLatestToast())
        assertTrue(run.activity is SettingActivity)
    }
}
