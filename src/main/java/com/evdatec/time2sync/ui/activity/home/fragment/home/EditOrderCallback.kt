/*
 * Retrofit callback for the edit-order request. A successful response with status true flags the
 * Orders screen for reload and runs the optional Quebec MEV transaction request, then generates
 * the receipt. It then either awards points to a customer or clears the cart and shows the status
 * dialog. A false status or an HTTP error only shows the message. After any response, the cash and
 * card dialogs are closed.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * statusCode is passed to orderStatusDialog, and bearerToken is used only for the MEV request.
 */
class EditOrderCallback(
    private val orderData: OrderData,
    private val fragment: HomeFragment,
    private val bearerToken: String,
    private val statusCode: Int
) : Callback<NewOrderResponse> {
    override fun onResponse(
        call: Call<NewOrderResponse>,
        response: Response<NewOrderResponse>
    ) {
        val newOrderResponse = response.body()
        if (response.isSuccessful && newOrderResponse != null) {


            if (newOrderResponse.status) {
                // The order changed on the server: the Orders screen reloads it instead of its cache.
                HomeActivity.isApiReloadFromOrderFragment = true
                // orderData is logged as it was sent, with no IDs copied from the response.
                Log.d("saveNewOrderApiPayload ===  ", orderData.toString())
                // As in the new-order path, the payload is saved first and the receipt is
                // generated only if TransactionRequestApi does not throw. If it throws, only the
                // exception toast is shown.
                if (HomeActivity.businessB1.quebec_Mev_IsOn) {
                    Utils.saveNewOrderApiPayload(fragment.requireContext(), orderData)
                    // Quebec MEV transaction request
                    val _UserName = CertificationActivity._UserName
                    val _noGSTUser = CertificationActivity._noGSTUser
                    val _noQSTUser = CertificationActivity._noQSTUser
                    val _OrderNumber = newOrderResponse.order_Number
                    val _ReciptID = newOrderResponse.reciptID
                    val token = bearerToken
                    val _TransactionRequest: TrasnsactionRequest? = null
                    try {
                        CertificationActivity().TransactionRequestApi(
                            fragment.requireContext(),
                            _UserName,
                            _noGSTUser,
                            _noQSTUser,
                            _TransactionRequest,
                            _OrderNumber,
                            _ReciptID,
                            token
                        )
                        fragment.generatReceipt(newOrderResponse, orderData)

                    } catch (e: Exception) {
                        Utils.showToast(fragment.requireContext(), "$e")
                        Log.d("Problem", "2  $e")
                    }

                } else fragment.generatReceipt(newOrderResponse, orderData)
                Log.d(
                    "Point Given == ",
                    "allowAddPoint " + fragment.allowAddPoint + " , customerId : " + HomeActivity.customerId
                )
                // Add Point
                if (HomeActivity.customerId != "" && HomeActivity.customerId != "0" && orderData.PaymentType != "Hold") {
                    Log.d("Point Given == ", "work2")
                    // Unlike the new-order path, allowAddPoint is not checked here. The award
                    // needs only a customer id other than "" or "0" and a payment type other than
                    // "Hold". In this branch the cart is not cleared and the status dialog is not
                    // shown here.
                    fragment.addRemovePointApi(
                        newOrderResponse.order_Number,
                        true,
                        fragment.earnPoint,
                        HomeActivity.customerId,
                        newOrderResponse,
                        orderData
                    )
                } else {
                    // When no points are awarded, the cart is cleared and the status dialog is
                    // shown directly.
                    fragment.emptyCart(false)
                    (fragment.getActivity() as HomeActivity?)?.orderStatusDialog(
                        statusCode,
                        true
                    )
                }


            } else {

                // A false status only shows the server's message, and the dialogs below still
                // close.
                fragment.showToast(newOrderResponse.message)

            }
        } else {
            // The body is usually null on an HTTP error, so often no toast appears. The result of
            // handleErrorResponse is not used.
            response.body()?.message?.let { fragment.showToast(it) }
            fragment.handleErrorResponse(response)

        }

        // This runs after both success and failure responses.
        if (fragment.alertCashDialog != null) fragment.alertCashDialog!!.dismiss()
        fragment.closeCardDialog()

    }

    /**
     * Only this failure handler resets jumpScreen, because onResponse here leaves it unchanged.
     */
    override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
        fragment.showToast("Error: " + t.message)
        Log.d("navigateToNextScreen", "Failure: " + t.message)
        if (fragment.alertCashDialog != null) fragment.alertCashDialog!!.dismiss()
        HomeActivity.jumpScreen = ""

    }
}
