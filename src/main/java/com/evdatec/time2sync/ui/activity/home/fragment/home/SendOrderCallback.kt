/*
 * Retrofit callback for the send-to-kitchen request. It only logs the outcome, either the status
 * from the body or the failure message, and changes no state.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.SendOrderToKitchenResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOrderCallback : Callback<SendOrderToKitchenResponse> {
    override fun onResponse(
        call: Call<SendOrderToKitchenResponse?>,
        response: Response<SendOrderToKitchenResponse?>
    ) {
        val body = response.body()
        // Unsuccessful responses and empty bodies are ignored without any log.
        if (response.isSuccessful && body != null) {
            if (body.status) {
                Log.d("", "All Set")
            } else {
                Log.d("Status=", "Not Set")
            }
        }
    }

    override fun onFailure(call: Call<SendOrderToKitchenResponse>, t: Throwable) {
        Log.d("Error in sending data to client screen", t.message.toString())
    }
}
