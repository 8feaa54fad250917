package com.evdatec.time2sync.comman

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CancelOrderResponce
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeclineDeliveryOrderApiCallback(
    private val context: Context,
    private val statusUpdate: MutableLiveData<Boolean>
) : Callback<CancelOrderResponce> {
    override fun onResponse(
        call: Call<CancelOrderResponce>,
        response: Response<CancelOrderResponce>,
    ) {
        // Success needs an HTTP 2xx, a non-null body and status true; anything else shows the
        // error toast.
        if (response.isSuccessful && response.body() != null && response.body()!!.status) {
            Toast.makeText(context, "Order declined successfully", Toast.LENGTH_SHORT).show()
            Utils.stopNotificationSound()
            // Set only on success, after the notification sound is stopped.
            statusUpdate.value = true
        } else {
            // A null body or message falls back to fixed text.
            Toast.makeText(context, response.body()?.message ?: "Error declining order", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<CancelOrderResponce>, t: Throwable) {
        Toast.makeText(context, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
    }
}
