/*
 * Handles the Retrofit answer of the client-side login. An HTTP error goes to the activity's
 * handleErrorResponse. A false status or an empty body becomes a toast. A good answer is saved
 * through LoginApiCallback.saveLogin before the screen changes.
 */
package com.evdatec.time2sync.ui.activity.auth.login

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.Constant
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Customer-display login by code: on success it keeps the login answer as the POS login does and
 * opens ClientActivity; otherwise it shows the server's message and stays.
 */
class LoginClientApiCallback(
    private val startTime: Long,
    private val activity: LoginActivity
) : Callback<LoginResponce> {

    override fun onResponse(call: Call<LoginResponce>, response: Response<LoginResponce>) {
        Log.d("LoginResponse", "POSClientSideLogin took ${System.currentTimeMillis() - startTime} ms")
        val body = response.body()
        // The progress dialog is left to handleErrorResponse on this path, since the dismiss below
        // runs only for successful responses.
        if (!response.isSuccessful) {
            activity.handleErrorResponse(response)
            return
        }
        DialogUtils.mDialog?.dismiss()
        if (body == null || !body.status) {
            Toast.makeText(activity, body?.message ?: "Login failed", Toast.LENGTH_SHORT).show()
            return
        }
        LoginApiCallback.saveLogin(activity, body)
        // Uses its own key, so the POS login flag is left as it was.
        activity.appPreferences.saveString(Constant.KEY_ISLOGINClient, "true")
        activity.startActivity(Intent(activity, ClientActivity::class.java))
        // Finishing removes the login screen, so going back from ClientActivity does not return to
        // it.
        activity.finish()
    }

    /**
     * Network or conversion failures end here: the dialog is closed and the throwable's message is
     * shown.
     */
    override fun onFailure(call: Call<LoginResponce>, t: Throwable) {
        DialogUtils.mDialog?.dismiss()
        Toast.makeText(activity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
    }
}
