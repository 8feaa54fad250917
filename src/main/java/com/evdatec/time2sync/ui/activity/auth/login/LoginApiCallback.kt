package com.evdatec.time2sync.ui.activity.auth.login

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.Constant
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * POS login by code: on success it keeps what the rest of the app reads (the login answer, its
 * user data, the first business and its currency) and opens HomeActivity; otherwise it
 * shows the server's message and stays.
 */
class LoginApiCallback(
    private val startTime: Long,
    private val activity: LoginActivity,
    private val bearerTokens: String
) : Callback<LoginResponce> {

    override fun onResponse(call: Call<LoginResponce>, response: Response<LoginResponce>) {
        Log.d("LoginResponse", "POSLogin took ${System.currentTimeMillis() - startTime} ms, " +
            "API token ${if (bearerTokens.isEmpty()) "missing" else "sent"}")
        val body = response.body()
        if (!response.isSuccessful) {
            activity.handleErrorResponse(response)
            return
        }
        DialogUtils.mDialog?.dismiss()
        if (body == null || !body.status) {
            Toast.makeText(activity, body?.message ?: "Login failed", Toast.LENGTH_SHORT).show()
            return
        }
        saveLogin(activity, body)
        activity.appPreferences.saveString(Constant.KEY_ISLOGIN, "true")
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }

    override fun onFailure(call: Call<LoginResponce>, t: Throwable) {
        DialogUtils.mDialog?.dismiss()
        Toast.makeText(activity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** What both logins leave for the screens they open. */
        fun saveLogin(activity: LoginActivity, body: LoginResponce) {
            val prefs = activity.appPreferences
            prefs.saveString(Constant.LoginData, Gson().toJson(body))
            prefs.saveString("UserData", Gson().toJson(body.data))
            prefs.saveString(Constant.SELECTEDBUSINESS, "0")
            body.data.businesses.firstOrNull()?.languagez?.firstOrNull()?.let {
                prefs.saveString(Constant.CurrencySELECT, it.languge_Currancy_Prefex)
                prefs.saveString(Constant.CurrencyCode, it.languge_Currancy)
            }
        }
    }
}
