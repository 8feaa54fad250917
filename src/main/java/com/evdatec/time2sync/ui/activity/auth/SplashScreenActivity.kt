/*
 * Shows the splash layout, resets a saved printer status, then waits 12 seconds and chooses the
 * next screen from flags read through appPreferences. If the client flag is "true", ClientActivity
 * opens. Otherwise, if the login flag is "true", a popup flag is cleared and HomeActivity opens;
 * if not, LoginActivity opens. The delayed task runs on a main-looper handler, and onDestroy
 * removes it so a splash closed early starts no screen.
 */
package com.evdatec.time2sync.ui.activity.auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.databinding.ActivitySplashScreenBinding
import com.evdatec.time2sync.ui.activity.auth.login.LoginActivity
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.tencent.mmkv.MMKV

class SplashScreenActivity : BaseActivity<ActivitySplashScreenBinding>() {
    private var Printer_Status: String = ""
    /**
     * Bound to the main looper so the navigation runs on the UI thread, and kept as a field so
     * onDestroy can cancel it.
     */
    private val splashHandler = Handler(Looper.getMainLooper())

    override fun getInjectViewBinding(): ActivitySplashScreenBinding {
        return ActivitySplashScreenBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set content view
        setContentView(binding.root)
        MMKV.initialize(this)
        // Written on every launch, so a printer state left from an earlier run reads as
        // disconnected.
        saveText(
            this, "Printer_Status", "Disconnected"
        )


        // Delay and then navigate to the next activity
        splashHandler.postDelayed({
            // Read when the timer fires, not in onCreate; a missing key gives an empty string,
            // which counts as not logged in.
            val user = appPreferences.getString("isLogin", "")


            // Checked first, so when both flags are "true" the client screen wins.
            if (appPreferences.getString("KEY_ISLOGINClient", "") == "true") {

            val intent = Intent(this, ClientActivity::class.java)
            startActivity(intent)
            finish()
            }
            else{
                if (user == "true") {


                    val sharedPref = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                    sharedPref.edit().putBoolean("HasOpenedPopup", false).apply() // Reset popup flag

                    val intent = Intent(this, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }, 12000) // Delay time in milliseconds (12 seconds)

    }

    override fun onDestroy() {
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Stores the value under the key in the Printer_Settings preferences, replacing any earlier
     * value.
     */
    fun saveText(context: Context, key: String, value: String) {
        // Get SharedPreferences with the name "Printer_Settings"
        val sharedPreferences = context.getSharedPreferences("Printer_Settings", Context.MODE_PRIVATE)

        // Get the editor to edit the SharedPreferences
        val editor: SharedPreferences.Editor = sharedPreferences.edit()

        // Save the data
        editor.putString(key, value)

        // Apply changes asynchronously
        editor.apply()
    }
}
