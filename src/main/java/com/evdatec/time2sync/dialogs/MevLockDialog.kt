/*
 * Checks with the server whether the current business has MEV activated and opens a blocking
 * dialog only when the answer says it is not. The constructor inflates the layout, builds a
 * non-cancelable AlertDialog and starts the request at once, so creating an instance is enough to
 * run the check. The response callback then decides whether to call showDialog.
 */
package com.evdatec.time2sync.dialogs

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.MevLockDialogBinding
import com.evdatec.time2sync.ui.activity.auth.login.MevActivationResponse
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MevLockDialog(private val context: Context,private val bearerTokens:String) {
    private lateinit var mevLoclDialog:MevLockDialogBinding
    private lateinit var dialogBuilder: AlertDialog.Builder
    private lateinit var alertDialog: AlertDialog
    init {
        mevLoclDialog = MevLockDialogBinding.inflate(LayoutInflater.from(context))
        dialogBuilder = AlertDialog.Builder(context, R.style.CustomDialogStyle6)
        dialogBuilder.setView(mevLoclDialog.root)
        alertDialog = dialogBuilder.create()
        // Back presses and touches outside the dialog cannot close it.
        alertDialog.setCancelable(false)

        // Runs last so the binding and alertDialog exist before the response can touch them.
        checkMevActivationApi()
    }

    fun showDialog() {
        alertDialog.show()
    }

    private fun checkMevActivationApi() {
        try {
            val restAPI = APIclient.getClient().create(ApiService::class.java)
            val listCall = restAPI.checkMevActivated(
                "Bearer "+bearerTokens,
                HomeActivity.businessB1.id
            )
            listCall.enqueue(object : Callback<MevActivationResponse> {
                override fun onResponse(
                    call: Call<MevActivationResponse>,
                    response: Response<MevActivationResponse>
                ) {
                    val mevResponse = response.body()
                    // A failed HTTP status or an empty body changes nothing and shows nothing.
                    if (response.isSuccessful && mevResponse != null) {
                        // A false status means not activated, so the server message plus a period
                        // goes into the dialog and the dialog opens. A true status stores "false"
                        // under SHOW_MEV_LOCK. In both cases the message is also shown as a toast.
                        if (!mevResponse.status) {
                            mevLoclDialog.mevTax.text=mevResponse.message+"."
                            showDialog()

                        } else {
                            HomeActivity.appPreferences.saveString("SHOW_MEV_LOCK", "false")
                        }
                        Utils.showToast(HomeActivity.finalContext, mevResponse.message + ".")
                    }
                }

                override fun onFailure(call: Call<MevActivationResponse>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            // Catches only errors raised while building or enqueueing the call, not errors inside
            // the asynchronous callbacks.
            Log.d("Error checkMevActivationApi : ", e.message.toString())
        }
    }


}
