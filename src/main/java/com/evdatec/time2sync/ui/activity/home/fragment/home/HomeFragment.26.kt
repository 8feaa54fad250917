package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    // Separate dialogs for card and cash
    lateinit var alertCardDialog: AlertDialog
    /**
     * Only assigned when a dialog is opened; see the isInitialized guards before each dismiss.
     */
    lateinit var alertCashDialog: AlertDialog

    // Flag to allow adding points after payment
    var allowAddPoint: Boolean = false

    private var discountAmountCopy: Double = 0.0
    private var earnPoint: Int = 0
    /**
     * Stays "0" until a non-stopping successful response sets it.
     */
    var order_Number: String = "0"
    var data: List<ITemX> = ArrayList()

    /**
     * Must be initialised before a response arrives, since onResponse posts to it unconditionally
     * on success.
     */
    private lateinit var isTryAgainBtnClickable: MutableLiveData<Boolean>

    companion object

    /**
     * Creates and sends a new order to the API.
     * Processes the API response and updates UI accordingly.
     *
     * @param stopNextFlow If true, shows the progress dialog and finishes right after saving the
     * order and generating the receipt
     */
    fun newOrderApi(stopNextFlow: Boolean) {

        // Backup discount and points values in local variables
        val disco = discountAmountCopy
        // The callback runs later, so earnPoint is copied now. The points request then uses the
        // value from when the order was sent, even if the field changes meanwhile.
        val earnPointCopy = earnPoint
        val allowAddPointCopy = allowAddPoint

        Log.d(
            "Point Given ==1 ",
            "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
        )

        // Clear the saved new order response
        appPreferences.saveString("NewOrderResponse", "")

        // Show progress dialog when stopping next flow
        if (stopNextFlow) {
            DialogUtils.mDialog?.show()
        }

        // Get current order data from preferences
        val data = appPreferences.getString("order")
        // Precondition: "order" must hold OrderData JSON. Gson returns null for empty input, and
        // the first property access below would then throw.
        val orderData = Gson().fromJson(data, OrderData::class.java)

        // Add tax exemption note if applicable
        Log.d("taxExemption === ", HomeActivity.taxExemption.toString())
        if (HomeActivity.taxExemption) {
            orderData.receipt_Note = "Tax Exemption"
        }

        // Clear the cart
        emptyCart(true)

        // Find gateway name for selected gateway ID
        val gatewayId_added =
            HomeActivity.gateway_.firstOrNull { it.id == orderData.gateway_ID }?.gatewayName
                ?: "Stripe"

        // Set payment type from gateway
        orderData.paymentType =
            HomeActivity.gateway_.firstOrNull { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""

        // Override payment type if phone order is active
        if (HomeActivity.isPhoneOrderActive) {
            // Set after the gateway lookup so a phone order always overrides the gateway's payment
            // method.
            orderData.paymentType = "Phone Order"
        }

        val bearerToken =
            appPreferences.getString("bearerTokens", "")

        // Convert order data to JSON request body
        val requestBody = Gson().toJson(orderData)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Make API call to save new order
        val apiService = APIclient.getClient().create(ApiService::class.java)
        // The callbacks below run after the fragment may have been detached. requireContext()
        // throws IllegalStateException in that case.
        apiService.getNewOrder(requestBody, "Bearer $bearerToken")
            .enqueue(object : Callback<NewOrderResponse> {

                /**
                 * Handles API response, updates UI, and manages payment flow.
                 */
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        // Re-enabled only when an HTTP-successful response has a body; the error
                        // and network-failure paths leave it unchanged.
                        isTryAgainBtnClickable.postValue(true)
                        if (data.status) {
                            // Save modPai if not stopping next flow
                            if (!stopNextFlow) orderData.modPai = data.modPai ?: ""

                            // Save all relevant response data to orderData
                            orderData.invoice_ID = data.invoice_ID
                            orderData.orderID = data.order_ID

                            orderData.recipt_ID = data.reciptID
                            orderData.draft_Order_number = data.order_Number
                            orderData.draft_Order_Transaction_Number =
                                data.trasnsactionID.toString()
                            orderData.draft_Order_Transaction_datetime =
                                data.transaction_date ?: ""

                            // Save new order API response to preferences
                            saveNewOrderApiResponse(data)

                            // If Quebec Mev is on, save payload for certification
                            if (HomeActivity.businessB1.quebec_Mev_IsOn) {
                                // The payload is stored before the certification request, which
                                // receives no TrasnsactionRequest (null) and the receipt and order
                                // numbers from this response.
                                Utils.saveNewOrderApiPayload(requireContext(), orderData)
                                val _UserName = CertificationActivity._UserName
                                val _noGSTUser = CertificationActivity._noGSTUser
                                val _noQSTUser = CertificationActivity._noQSTUser
                                val _OrderNumber = data.order_Number
                                val _ReciptID = data.reciptID
                                val token = bearerToken
                                val _TransactionRequest: TrasnsactionRequest? = null
                                // Only exceptions thrown synchronously by TransactionRequestApi
                                // are caught here. They show a toast, and the order flow continues
                                // as if certification had not run.
                                try {
                                    CertificationActivity().TransactionRequestApi(
                                        requireContext(),
                                        _UserName,
                                        _noGSTUser,
                                        _noQSTUser,
                                        _TransactionRequest,
                                        _OrderNumber,
                                        _ReciptID,
                                        token
                                    )
                                } catch (e: Exception) {
                                    // Handle certification API error
                                    Log.d("Problem", "10  $e")
                                    Utils.showToast(requireContext(), e.toString())
                                }
                            }

                            // When stopNextFlow is set, the payment-status handling, points and
                            // WeChat handling are skipped. The response is saved before the
                            // success dialog (status 2) and the receipt are produced.
                            if (stopNextFlow) {
                                // Stop here: save the response, show the result and print the receipt
                                Log.d("LogForStop", "Working1")
                                saveOrderResponse(data)
                                handleApiError(
                                    message = data.message,
                                    status = 2,
                                    intentId = data.data ?: "",
                                    gatewayId_added = gatewayId_added,
                                    gatewayId = orderData.gateway_ID,
                                    orderData = orderData,
                                    body = response.body()
                                )

                                generatReceipt(response.body(), orderData, false, stopNextFlow)
                                closeCardDialog()
                                return
                            }

                            // Save order number and set new order response in UI
                            order_Number = data.order_Number
                            setNewOrderResponse(data)

                            // Statuses are matched as exact literal strings, so "Succussfully
                            // Paid" must stay spelled as the server sends it. Any unlisted status
                            // goes to the else branch, which shows the failure dialog and returns
                            // without a receipt.
                            when (data.payment_Status) {
                                "Succussfully Paid", "Success" -> {
                                    Log.d("Point Given == ", "work1")

                                    Log.d(
                                        "Point Given == ",
                                        "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                                    )
                                    // Points are added only when allowed and a customer is
                                    // selected; both an empty id and "0" count as no customer.
                                    if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0") {
                                        Log.d("Point Given == ", "work2")
                                        // If payment was successful and points should be added
                                        addRemovePointApi(
                                            data.order_Number,
                                            true,
                                            earnPointCopy,
                                            HomeActivity.customerId,
                                            data,
                                            orderData
                                        )
                                    }
                                }

                                "Hold", "Paid" -> {
                                    // No points for held or already paid orders
                                }

                                "Pending" -> {
                                    // Show wechat payment dialog and handle pending status
                                    Log.d("LogForStop", "Working2")
                                    closeCardDialog()
                                    // WeChat payment needs both the intent data and the image.
                                    // Otherwise a Pending order falls through to the receipt and
                                    // success dialog like a paid one.
                                    if (data.data != null && data.wechatImageData != null) {
                                        (activity as HomeActivity).weChatDialog(
                                            data,
                                            orderData, disco
                                        )
                                        (activity as HomeActivity).wechatToclientSendApi(data)
                                        (activity as HomeActivity).getStripePaymentStatus(
                                            data,
                                            orderData, disco
                                        )
                                        // Returns before generating a receipt; from here
                                        // HomeActivity's WeChat dialog and Stripe status check
                                        // take over.
                                        return
                                    } else if (orderData.reservation_Date.isNotEmpty()) {
                                    }
                                }

                                else -> {
                                    // Handle other payment statuses or errors
                                    handleApiError(
                                        message = data.message,
                                        status = 1,
                                        intentId = data.data ?: "",
                                        gatewayId_added = gatewayId_added,
                                        gatewayId = orderData.gateway_ID,
                                        msg = "",
                                        orderData = orderData,
                                        body = response.body()
                                    )
                                    closeCardDialog()
                                    return
                                }
                            }

                            // Generate receipt and close dialogs
                            generatReceipt(response.body(), orderData)
                            Log.d("LogForStop", "Working3")
                            // Either dialog may never have been created, and reading an unset
                            // lateinit throws. Every access is therefore guarded by isInitialized.
                            if (::alertCardDialog.isInitialized) {
                                alertCardDialog.takeIf { it.isShowing }?.dismiss()
                            }
                            if (::alertCashDialog.isInitialized) {
                                alertCashDialog.takeIf { it.isShowing }?.dismiss()
                            }

                            // Hold orders get a receipt and closed dialogs but no success dialog
                            // and no saveOrderResponse; the screen reloads instead.
                            if (data.payment_Status == "Hold") {
                                // If payment is on hold, reload screen and show order status dialog
                                (activity as HomeActivity).reLoadScreen()
                                (activity as HomeActivity).orderStatusDialog(3, false)
                                return
                            }

                            // Show the success dialog
                            handleApiError(
                                message = data.message,
                                status = 2,
                                intentId = data.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                orderData = orderData,
                                body = response.body()
                            )

                            // Saved after the success dialog, so the dialog does not depend on
                            // this stored copy.
                            saveOrderResponse(data)
                            Log.d("LogForStop", "Working4")

                        } else {
                            // Handle error response
                            val errorResponse = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )
                            closeCardDialog()
                            Log.d("LogForStop", "Working5")

                            // message comes from the response body, while msg and isBusyPOS come
                            // from the parsed error body.
                            handleApiError(
                                message = data.message ?: "",
                                status = 1,
                                intentId = data.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                msg = errorResponse.message ?: "",
                                isBusyPOS = errorResponse.isPOSBusy,
                                body = response.body(),
                                orderData = orderData
                            )
                        }

                    } else {
                        // If the error body cannot be parsed, the exception is only logged and no
                        // dialog is shown.
                        try {
                            // Handle non-successful response
                            val errorResponse = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )
                            handleApiError(
                                message = data?.message ?: "",
                                status = 1,
                                intentId = data?.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                msg = errorResponse.message ?: "",
                                isBusyPOS = errorResponse.isPOSBusy,
                                body = response.body(),
                                orderData = orderData
                            )
                            Log.d("LogForStop", "Working6")
                        } catch (e: Exception) {
                            // Handle error parsing
                            Log.d("Problem", "11  $e")
                        }
                    }
                    // The cart is cleared after every response, successful or not, but not in
                    // onFailure.
                    emptyCart(true)
                }

                /**
                 * Handles API failure (network error, etc.)
                 */
                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    // A network failure shows only a toast and closes the card dialog. The cash
                    // dialog and the result dialog are not touched.
                    showToast("Error: ${t.message}")
                    Log.d("LogForStop", "Working7")

                    closeCardDialog()
                }

                // -- Helper: Handle API errors and dialogs --
                /**
                 * Shows a toast unless the POS is busy, closes the card dialog, and shows the
                 * payment result dialog.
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
                    // A busy POS suppresses the toast, but the result dialog is still shown and
                    // told about the busy state.
                    if (!isBusyPOS) {
                        showToast(message)
                    }

                    closeCardDialog()
                    faildSucessPayDialog(
                        requireContext(), status, intentId, gatewayId_added,
                        gatewayId, msg, orderData, isBusyPOS, body
                    )
                }
            })
    }

    /**
     * Closes the card dialog if it is showing.
     */
    fun closeCardDialog() {
        if (::alertCardDialog.isInitialized) {
            alertCardDialog.takeIf { it.isShowing }?.dismiss()
        }
    }

    /**
     * Saves the order response to preferences.
     */
    private fun saveOrderResponse(data: NewOrderResponse) {
        // The payment intent is stored as an empty string when the response carries no data.
        appPreferences.saveString(
            "PAYMENT_INTENT",
            data.data ?: ""
        )
        val newOrderResponse = Gson().toJson(data)
        appPreferences.saveString(
            "NewOrderResponse",
            newOrderResponse
        )
    }

}
