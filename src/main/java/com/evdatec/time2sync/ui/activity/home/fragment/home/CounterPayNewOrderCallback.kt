/*
 * Retrofit callback for the counter-pay new-order request. A successful response with status true
 * copies the server's IDs into orderData and saves the response. It then may award points, sends a
 * Quebec MEV transaction request when that mode is on, generates the receipt, shows the status
 * dialog and clears the cart unless the payment is split. A false status, an HTTP error or an
 * empty body goes to handleApiError, which opens the failed-payment dialog. Both onResponse and
 * onFailure end by clearing HomeActivity.jumpScreen.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.util.Log
import com.google.gson.Gson
import com.evdatec.time2sync.comman.DialogUtils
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
 * earnPoint is the amount passed to the point award. statusCode goes to orderStatusDialog, and
 * selectedGatewayIntegration is forwarded to the failure dialog.
 */
class CounterPayNewOrderCallback(
    private val orderData: OrderData,
    private val fragment: HomeFragment,
    private val earnPoint: Int,
    private val bearerToken: String,
    private val statusCode: Int,
    private val selectedGatewayIntegration: String
) : Callback<NewOrderResponse> {
    override fun onResponse(
        call: Call<NewOrderResponse>,
        response: Response<NewOrderResponse>
    ) {
        // The body is read once, and a successful HTTP response with a null body takes the outer
        // else branch.
        val newOrderResponse = response.body()
        if (response.isSuccessful && newOrderResponse != null) {
            if (newOrderResponse.status) {
                // These IDs are written into orderData, so the receipt, point and MEV calls below
                // read them from there.
                orderData.Invoice_ID = newOrderResponse.invoice_ID
                orderData.OrderID = newOrderResponse.order_ID
                orderData.Recipt_ID = newOrderResponse.reciptID
                orderData.draft_Order_number = (newOrderResponse.order_Number)
                orderData.draft_Order_Transaction_Number = (newOrderResponse.trasnsactionID.toString())
                // A null transaction date-time is stored as an empty string.
                orderData.draft_Order_Transaction_datetime =
                    newOrderResponse.trasnsaction_DateTime ?: ""
                fragment.saveNewOrderApiResponse(newOrderResponse)
                Log.d(
                    "Point Given == ",
                    "allowAddPoint " + fragment.allowAddPoint + " , customerId : " + HomeActivity.customerId
                )
                // Add Point
                if (fragment.allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0" && orderData.PaymentType != "Hold") {
                    Log.d("Point Given == ", "work2")
                    // Points are awarded only when allowAddPoint is true, the customer id is
                    // neither "" nor "0", and the payment type is not "Hold". For example, a
                    // customerId of "0" skips the award.
                    fragment.addRemovePointApi(
                        newOrderResponse.order_Number,
                        true,
                        earnPoint,
                        HomeActivity.customerId,
                        newOrderResponse,
                        orderData
                    )
                }
                // With MEV on, the order payload is saved before the transaction request. If
                // TransactionRequestApi throws, the receipt is not generated and only a toast with
                // the exception is shown. The flow still goes on to the status dialog and cart
                // steps.
                if (HomeActivity.businessB1.quebec_Mev_IsOn) {
                    Utils.saveNewOrderApiPayload(fragment.requireContext(), orderData)
                    // Quebec MEV transaction request
                    val _UserName = CertificationActivity._UserName
                    val _noGSTUser = CertificationActivity._noGSTUser
                    val _noQSTUser = CertificationActivity._noQSTUser
                    val _OrderNumber = newOrderResponse.order_Number
                    val _ReciptID = newOrderResponse.reciptID
                    val token = bearerToken
                    // The transaction request argument is always passed as null.
                    var _TransactionRequest: TrasnsactionRequest? = null
                    try {
                        // The call is made on a newly constructed CertificationActivity object.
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
                        Log.d("LogRespo", "catch CertificationActivity()")
                        Log.d("Problem", "2  $e")
                    }
                } else fragment.generatReceipt(newOrderResponse, orderData)
                // saveNewOrderApiResponse runs a second time after the receipt. The whole response
                // is then also stored as JSON under "NewOrderResponse".
                fragment.saveNewOrderApiResponse(newOrderResponse)
                // Convert the response to a JSON string
                fragment.appPreferences.saveString(
                    "NewOrderResponse",
                    Gson().toJson(newOrderResponse)
                )
                (fragment.getActivity() as HomeActivity?)?.orderStatusDialog(
                    statusCode,
                    true
                )
                // The shared progress dialog and the cash dialog are closed before the cart is
                // cleared.
                DialogUtils.mDialog?.dismiss()
                if (fragment.alertCashDialog != null) fragment.alertCashDialog!!.dismiss()
                // With split payment, the cart is kept.
                if (!fragment.isSplitPayment) {
                    fragment.emptyCart(false)
                }
            } else {
                // When status is false, the error body from handleErrorResponse is parsed as a
                // NewOrderResponse to get its message and isPOSBusy. A null or unparseable error
                // body throws inside the try and is only logged, so no failure dialog appears.
                val mDialog = DialogUtils.mDialog
                // Hide the dialog if it's showing
                mDialog?.dismiss()
                try {
                    val error = fragment.handleErrorResponse(response)
                    val errorJson = Gson().fromJson(error, NewOrderResponse::class.java)
                    // The status argument is fixed at 1.
                    handleApiError(
                        response.body()?.message ?: "",
                        1,
                        response.body()?.data ?: "",
                        selectedGatewayIntegration,
                        orderData.gateway_ID,
                        errorJson.message ?: "",
                        orderData,
                        errorJson.isPOSBusy,
                        response.body()
                    )

                } catch (e: java.lang.Exception) {
                    Log.d("Problem", "11  $e")
                }

            }
        } else {
            // This branch has no usable body, because Retrofit returns null from body() on an HTTP
            // error. So message and data go to handleApiError as empty strings, and only the
            // parsed error body supplies msg and isPOSBusy.
            val mDialog = DialogUtils.mDialog
            // Hide the dialog if it's showing
            mDialog?.dismiss()
            try {
                val error = fragment.handleErrorResponse(response)
                val errorJson = Gson().fromJson(error, NewOrderResponse::class.java)
                handleApiError(
                    newOrderResponse?.message ?: "",
                    1,
                    newOrderResponse?.data ?: "",
                    selectedGatewayIntegration,
                    orderData.gateway_ID,
                    errorJson.message ?: "",
                    orderData,
                    errorJson.isPOSBusy,
                    response.body()
                )

            } catch (e: java.lang.Exception) {
                Log.d("Problem", "11  $e")
            }

        }

        // Cleared after every outcome that reaches the end of onResponse.
        HomeActivity.jumpScreen = ""

    }

    /**
     * On a transport failure, only the error toast is shown, the cash dialog is closed and
     * jumpScreen is reset.
     */
    override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
        fragment.showToast("Error: " + t.message)
        Log.d("navigateToNextScreen", "Failure: " + t.message)
        if (fragment.alertCashDialog != null) fragment.alertCashDialog!!.dismiss()
        HomeActivity.jumpScreen = ""
    }


    /**
     * The toast is skipped when the POS is busy. The card dialog is then closed and the
     * failed-payment dialog is always opened with the values passed through unchanged.
     */
    fun handleApiError(
        message: String,
        status: Int,
        intentId: String,
        gatewayId_added: String,
        gatewayId: Int,
        msg: String = "",
        orderData: OrderData,
        isBusyPOS: Boolean = false,
        body: NewOrderResponse?
    ) {
        if (!isBusyPOS) {
            fragment.showToast(message)
        }
        fragment.closeCardDialog()
        fragment.faildSucessPayDialog(
            fragment.requireContext(),
            status,
            intentId,
            gatewayId_added,
            gatewayId,
            msg,
            orderData,
            isBusyPOS,
            body
        )

    }


}
