package com.evdatec.time2sync.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat

/**
 * Settings of the USB device that MainActivity and HomeFragment open when it cannot be found: its
 * product and vendor ids (decimal or "0x" hex), the text format of what it reads and whether that
 * is shown as hex. They are kept in the default SharedPreferences, where both read them on resume.
 */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = preferenceManager.context
            val screen = preferenceManager.createPreferenceScreen(context)
            screen.addPreference(EditTextPreference(context).apply {
                key = "Pid"
                title = "Pid"
                summaryProvider = EditTextPreference.SimpleSummaryProvider.getInstance()
            })
            screen.addPreference(EditTextPreference(context).apply {
                key = "Vid"
                title = "Vid"
                summaryProvider = EditTextPreference.SimpleSummaryProvider.getInstance()
            })
            // The readers map "0", "1" and "2" to these three formats.
            screen.addPreference(ListPreference(context).apply {
                key = "list_preference_format"
                title = "Format"
                entries = arrayOf("gbk", "utf-8", "unicode")
                entryValues = arrayOf("0", "1", "2")
                setDefaultValue("0")
                summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            })
            screen.addPreference(CheckBoxPreference(context).apply {
                key = "check_box_preference_decode"
                title = "Hex"
            })
            preferenceScreen = screen
        }
    }
}
