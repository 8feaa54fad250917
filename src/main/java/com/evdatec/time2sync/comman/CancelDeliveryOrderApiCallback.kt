package com.evdatec.time2sync.comman

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CancelOrderResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelDeliveryOrderApiCallback(
    private val context: Context,
    private val orderPayload: OrderData,
    private val statusUpdate: MutableLiveData<Boolean>
) : Callback<CancelOrderResponce> {
    override fun onResponse(
        call: Call<CancelOrderResponce>,
        response: Response<CancelOrderResponce>,
    ) {
        // All three checks must hold; a 2xx with status false still counts as an error.
        if (response.isSuccessful && response.body() != null && response.body()!!.status) {
            Toast.makeText(context, "Order canceled successfully", Toast.LENGTH_SHORT).show()
            // The payload is saved only after the server confirms the cancel, before observers are
            // notified.
            Utils.saveNewOrderApiPayload(context, orderPayload)
            Utils.stopNotificationSound()
            statusUpdate.value = true
        } else {
            Toast.makeText(context, response.body()?.message ?: "Error canceling order", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On failure nothing is saved, the sound keeps playing and statusUpdate stays unchanged.
     */
    override fun onFailure(call: Call<CancelOrderResponce>, t: Throwable) {
        Toast.makeText(context, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
    }
}
