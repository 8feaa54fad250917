/*
 * Wraps the process-wide default MMKV store for reading and writing strings and booleans by key.
 * getInstance keeps one shared instance, so every caller sees the same stored values.
 */
package com.evdatec.time2sync.comman.SharedPrefrence

import android.content.Context
import com.tencent.mmkv.MMKV

class AppPreferences(context: Context) {

    /**
     * MMKV must already be initialized when the first instance is built, because defaultMMKV() is
     * called here.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    fun saveString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun saveBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String {
        // decodeString can return null, so the Elvis operator falls back to defaultValue again. A
        // missing key yields "" when no default is given.
        return mmkv.decodeString(key, defaultValue) ?: defaultValue
    }

    /**
     * A missing key reads as false.
     */
    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun clearPreferences() {
        // This clears every key in the default store, not only keys this class wrote.
        mmkv.clearAll()
    }

    fun removePreference(key: String) {
        mmkv.removeValueForKey(key)
    }

    companion object {
        private const val PREFS_NAME = "MyAppPreferences"

        @Volatile
        private var instance: AppPreferences? = null

        fun getInstance(context: Context): AppPreferences {
            return instance ?: synchronized(this) {
                instance ?: AppPreferences(context).also { instance = it }
            }
        }
    }
}
