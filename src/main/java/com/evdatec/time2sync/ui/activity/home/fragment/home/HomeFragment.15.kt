package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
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
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface, View.OnClickListener {

    companion object

    var data: List<ITemX> = ArrayList()


    lateinit var alertCardDialog: AlertDialog

    var earnPoint: Int = 0

    var order_Number: String = "0"

    private lateinit var paymentTextWatcher: TextWatcher

    /**
     * First leg of a split payment: submits the stored "order" as a "MIX" payment and, on success,
     * leaves the remaining balance in the locked payment field for afterSplitting.
     */
    fun counterPayOrder2() {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()

        val dataJson = appPreferences.getString("order")
        val dataJson_ = Gson().fromJson(dataJson, OrderData::class.java)
        val paymentType = HomeActivity.gateway_.find {
            it.id == dataJson_.gateway_ID
        }
        // Stays empty when gateway_ID matches no entry in HomeActivity.gateway_.
        dataJson_.paymentType = paymentType?.gateway_PaymentMethod ?: ""
        if (HomeActivity.taxExemption) {
            dataJson_.receipt_Note = "Tax Exemption"
        }
        dataJson_.modPai = "MIX"

        val bearerTokens = appPreferences.getString("bearerTokens", "")
        val data = Gson().toJson(dataJson_).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        APIclient.client.create(ApiService::class.java)
            .getNewOrder(data, "Bearer $bearerTokens")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        if (data.status) {
                            saveNewOrderApiResponse(data)

                            // Marks the first leg as done; afterSplitting clears this flag again
                            // once the second leg succeeds.
                            amountSpliteProcessed = true

                            payNowDialogBinding.llSplitCard.isEnabled = false
                            payNowDialogBinding.etPayment.isEnabled = false
                            payNowDialogBinding.etPayment.isFocusable = false

                            // Shows the balance still owed, e.g. finalTotal2 20.00 minus an
                            // entered split of 12.50 leaves 7.5, formatted by Utils.addLastZero
                            // and followed by the currency.
                            payNowDialogBinding.etPayment.setText(
                                Editable.Factory().newEditable(
                                    Utils.addLastZero(
                                        finalTotal2.toFloat() - HomeActivity.spliteEnterdAmount.toFloat()
                                    ) + currency
                                )
                            )


                            DialogUtils.mDialog?.dismiss()

                            appPreferences.saveString(
                                "NewOrderResponse", Gson().toJson(data)
                            )


                            // afterSplitting parses these with toInt, so they must hold numeric
                            // IDs before the second leg is sent.
                            HomeActivity.Invoice_ID = data.invoice_ID.toString()
                            HomeActivity.Recipt_ID = data.reciptID.toString()
                            orderNumber = data.order_Number

                            Log.d(
                                "Point Given == ",
                                "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                            )
                            // Points are only added for a real customer (ID neither "" nor "0")
                            // and never for a "Hold" payment.
                            if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0" && dataJson_.paymentType != "Hold") {
                                Log.d("Point Given == ", "work2")
                                addRemovePointApi(
                                    data.order_Number, true, earnPoint, HomeActivity.customerId, data, dataJson_, false
                                )
                            }

                            generatReceipt(data, dataJson_, true)
                        } else {
                            showToast(data.message)
                            DialogUtils.mDialog?.dismiss()
                        }
                    } else {
                        handleErrorResponse(response)
                        DialogUtils.mDialog?.dismiss()
                    }
                }

                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast("Error: ${t.message}")
                }
            })
    }

    /**
     * Second leg of a split payment: resends the stored order flagged as split, with the first
     * leg's invoice and receipt IDs and the entered amount in cents.
     */
    fun afterSplitting(PaymentType: String) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()

        val dataJson = appPreferences.getString("order")
        val dataJson_ = Gson().fromJson(dataJson, OrderData::class.java)
        dataJson_.modPai = "MIX"
        dataJson_.unpaidAmount = 0
        dataJson_.paymentType = PaymentType
        dataJson_.splitted = true
        // Converts the entered amount to cents, e.g. "12.50" becomes 1250.
        dataJson_.splitted_Amount = (HomeActivity.spliteEnterdAmount.toDouble() * 100).toInt()

        // Throws NumberFormatException unless counterPayOrder2 stored numeric IDs first.
        dataJson_.invoice_ID = HomeActivity.Invoice_ID.toInt()
        dataJson_.recipt_ID = HomeActivity.Recipt_ID.toInt()

        // Round-trips cents to units and back with HALF_UP, so paid equals splitted_Amount, e.g.
        // 1234 gives 12.34 and then 1234.
        val centsSpliteEnterdAmount = BigDecimal(dataJson_.splitted_Amount / 100.0)
            .multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP).toInt()

        dataJson_.paid = centsSpliteEnterdAmount


        Log.d("s===", dataJson_.splitted_Amount.toString() + " " + dataJson_.paid.toString())

        val paymentType_ = HomeActivity.gateway_.find {
            it.id == dataJson_.gateway_ID
        }
        // Falls back to "Stripe" when gateway_ID matches no configured gateway.
        val gateway = paymentType_?.gatewayName ?: "Stripe"

        val bearerTokens = appPreferences.getString("bearerTokens", "")
        val data = Gson().toJson(dataJson_).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        APIclient.client.create(ApiService::class.java)
            .getAfterSplitterOrder(data, "Bearer $bearerTokens")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        if (data.status) {
                            appPreferences.saveString(
                                "NewOrderResponse", Gson().toJson(data)
                            )
                            amountSpliteProcessed = false

                            // Clears the split amount so the next order does not start as a split.
                            HomeActivity.spliteEnterdAmount = "0.00"

                            payNowDialogBinding.etPayment.setText(Editable.Factory().newEditable(""))
                            payNowDialogBinding.etPayment.setSelection(0) // Set cursor at start
                            // The watcher is detached only after the field is cleared, so clearing
                            // the text still reaches it.
                            payNowDialogBinding.etPayment.removeTextChangedListener(paymentTextWatcher)

                            DialogUtils.dismissProgress()

                            // Keeps the order number returned by the first leg on the receipt.
                            data.order_Number = orderNumber
                            generatReceipt(data, dataJson_, true)
                            // The card dialog is lateinit and may never have been created, so it
                            // is dismissed only once initialized.
                            if (this@HomeFragment::alertCardDialog.isInitialized) {
                                alertCardDialog.dismiss()
                            }
                            payNowAlertDialog.dismiss()
                            emptyCart(true)
                            (activity as HomeActivity).orderStatusDialog(1)
                        } else {
                            // The message and busy flag shown in the failure dialog come from
                            // handleErrorResponse's result, parsed as a NewOrderResponse.
                            val response1 = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )

                            Log.d("AfterSplitter Api", "Work1 : " + response1.message)

                            handleApiError(
                                data.message.orEmpty(),
                                1,
                                data.data.orEmpty(),
                                gateway,
                                dataJson_.gateway_ID,
                                response1.message.orEmpty(),
                                dataJson_,
                                response1.isPOSBusy,
                                response.body()
                            )
                        }
                    } else {

                        val response2 = Gson().fromJson(
                            handleErrorResponse(response),
                            NewOrderResponse::class.java
                        )
                        Log.d("AfterSplitter Api", "Work2 : " + response2.message)

                        handleApiError(
                            data?.message.orEmpty(),
                            1,
                            if (data != null) data.data.orEmpty() else "",
                            gateway,
                            dataJson_.gateway_ID,
                            response2.message.orEmpty(),
                            dataJson_,
                            response2.isPOSBusy,
                            response.body()
                        )
                    }
                    // Runs after every onResponse branch, so the progress dialog closes on success
                    // and on error alike.
                    DialogUtils.mDialog?.dismiss()
                }

                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast("Error: ${t.message}")
                    Log.d("AfterSplitter Api", "Work6 : " + t.message)
                }

                // Closes the card dialog and opens the failed-payment dialog with the gateway and
                // order details.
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
                    // No toast while the POS is busy, but the failure dialog is still shown.
                    if (!isBusyPOS) {
                        showToast(message)
                    }

                    closeCardDialog()

                    Log.d("AfterSplitter Api", "Work3")
                    faildSucessPayDialog2(
                        requireContext(),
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
            })
    }


}
