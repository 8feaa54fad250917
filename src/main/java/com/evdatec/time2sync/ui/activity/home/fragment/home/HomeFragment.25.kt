package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.ReservationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    private var isLoading: Boolean = false
    private var data = mutableListOf<ITemX>()


    fun paymentRequest(
        invoiceId: Int,
        orderId: Int,
        reciptID: Int,
        phoneNo: String,
        email: String,
        uName: String,
        amount: Int,
        reservedDate: String,
        isPaymentCheckBoxChecked: Boolean,
        isKitchenCheckBoxChecked: Boolean
    ) {
        try {
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            val token = appPreferences.getString("bearerTokens", "")
            // Picks the first gateway whose payment method is "Card"; if none matches, 0 is sent
            // as the gateway id.
            val gatewayId =
                HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.id ?: 0
            val json: String? = appPreferences.getString("UserData", "")
            val gson = Gson()
            // The POS id sent below comes from the user data stored in preferences, so it is
            // re-read on every payment request.
            userData = gson.fromJson(json, UserData::class.java)
            val apiService = APIclient.getClient().create(ApiService::class.java)
            // The two literal 1 values and the two after reciptID are fixed for every request from
            // this screen.
            val paymentRequest = apiService.paymentRequest(
                1,
                amount,
                userData.poS_ID,
                HomeActivity.businessB1.id,
                gatewayId,
                invoiceId,
                orderId,
                reciptID,
                1,
                1,
                phoneNo,
                email,
                uName,
                reservedDate,
                isPaymentCheckBoxChecked,
                isKitchenCheckBoxChecked,
                "Bearer $token"
            )
            paymentRequest.enqueue(object : Callback<ReservationResponse> {
                override fun onResponse(
                    call: Call<ReservationResponse>,
                    response: Response<ReservationResponse>
                ) {
                    // isLoading is reset on success, on failure and in the catch block, so no path
                    // leaves it set.
                    isLoading = false
                    DialogUtils.mDialog?.dismiss()
                    // Retrofit gives a null body for non-2xx responses, so the message then shows
                    // as "null".
                    val data = response.body()
                    Utils.showToast(
                        requireContext(),
                        "Payement Api : ${data?.message}"
                    )
                    Log.d("Payement Api : ${data?.message}", "")
                    if (!response.isSuccessful || data == null) {
                        Utils.showToast(
                            requireContext(),
                            "Payement Api : ${data?.message}"
                        )
                    }
                }

                override fun onFailure(call: Call<ReservationResponse>, t: Throwable) {
                    isLoading = false
                    DialogUtils.mDialog?.dismiss()
                    Utils.showToast(
                        requireContext(),
                        t.message.toString()
                    )
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown before enqueue reach here. The progress dialog is dismissed
            // so it does not stay on screen.
            isLoading = false
            Log.d("Problem", "8  $e")
            Log.e("Error in API Call", e.message.toString())
            DialogUtils.mDialog?.dismiss()
        }
    }

    fun generatReceipt(
        data: NewOrderResponse?,
        orderData: OrderData,
        isAfterSplitter: Boolean = false,
        isReservation: Boolean = false
    ) {
        Log.d("orderData === recept ", orderData.receipt_Note)
        // The card dialog is closed and the response saved before the receipt is drawn.
        closeCardDialog()
        saveNewOrderApiResponse(data)

        // Totals are divided by 100 before printing. Only the first iTemsAndCompo entry is
        // printed, and first() throws on an empty list. unpaidAmount is passed both divided and
        // undivided.
        val bitmap = Utils.generateReceipt(
            requireContext(),
            orderData.iTemsAndCompo.first().iTems,
            orderData.iTemsAndCompo.first().iTemsCompo.toMutableList(),
            (orderData.order_TotalAmount_BeforeTax / 100).toString(),
            orderData.taxes,
            Utils.truncateToTwoDecimals(orderData.discount_Amount / 100),
            (orderData.order_TotalAmount / 100).toString(),
            data?.order_Number.toString() ?: "",
            data?.order_ID.toString() ?: "",
            data?.trasnsactionID.toString() ?: "",
            data?.trasnsaction_DateTime.toString() ?: "",
            orderData.paymentType,
            orderData.requested_Amount, data?.tips ?: 0.0,
            orderData.changeCopy, orderData.paid, orderData.unpaidAmount / 100,
            orderData.receipt_Note,
            isAfterSplitter,
            orderData.unpaidAmount, orderData.splitted_Amount, isReservation,
            orderData.order_note
        )
        Log.d(
            "Order info === ",
            (data?.order_Number ?: "") + " " + (data?.trasnsaction_DateTime ?: "")
        )
        // handleImage runs only when a receipt bitmap was produced.
        if (bitmap != null) {

            // The result reads "#<order number> - <converted time>", with an empty number when
            // data is null.
            var orderInfo =
                "#" + (data?.order_Number
                    ?: "") + " - " + Utils.convertTimestamp(
                    data?.trasnsaction_DateTime
                        ?: ""
                )

            handleImage(bitmap, orderInfo)
        }
    }
}
