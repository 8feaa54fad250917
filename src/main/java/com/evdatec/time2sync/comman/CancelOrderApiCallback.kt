package com.evdatec.time2sync.comman

import android.content.Context
import android.widget.Toast
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CancelOrderResponce
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelOrderApiCallback(
    private val orderId: Int,private val orderNumberEdit:Int,private val reciptIdEdit:Int, private val bearerTok:String,private val context: Context
) : Callback<CancelOrderResponce> {
    override fun onResponse(
        call: Call<CancelOrderResponce>,
        response: Response<CancelOrderResponce>,
    ) {
        if (response.isSuccessful && response.body() != null && response.body()!!.status) {
            HomeActivity.isApiReloadFromOrderFragment = true
            // A zero orderId skips the transaction request, but the success toast still shows.
            if (orderId != 0 ) {
                // Exceptions from the transaction request become a toast, so the success toast
                // below still runs.
                try {
                    // The order number is sent as a string, while the receipt id stays an Int.
                    CertificationActivity().TransactionRequestApi(
                        context,
                        CertificationActivity._UserName, CertificationActivity._noGSTUser, CertificationActivity._noQSTUser, null,
                        orderNumberEdit.toString(),reciptIdEdit , bearerTok
                    )
                } catch (e: Exception) {
                    Utils.showToast(context, e.toString())
                }
            }
            Toast.makeText(context, "Order canceled successfully", Toast.LENGTH_SHORT).show()
        } else {
            // A null body or message falls back to fixed text.
            Toast.makeText(context, response.body()?.message ?: "Error canceling order", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<CancelOrderResponce>, t: Throwable) {
        Toast.makeText(context, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
    }
}
