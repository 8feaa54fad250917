package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CardDialogBinding
import com.evdatec.time2sync.databinding.SelectCardTypeBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.CardSelectAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Drives the pay-now flow: card selection, the card payment dialog, cancellation and split-order
 * submission.
 */
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    private var taxTotal: Double = 0.0
    private var discountAmountCopy: Double = 0.0
    private var finalTotal = "0.0"
    private var totalAmountOnly = "0.0"

    var currency: String = ""

    private var cardTypes: List<CardType> = emptyList()

    var amountSpliteProcessed: Boolean = false

    private lateinit var paymentTextWatcher: TextWatcher

    var order_Number = "0"

    var data: MutableList<ITemX> = mutableListOf()
    var earnPoint: Int = 0

    private fun payNowDialogProcessApiOrderData(gatewayId: Int, gatwayName: String, amountNeedToPay: Float) {
        Log.d("Testing processApi", amountNeedToPay.toString())
        // GlobalScope work is tied to no lifecycle; the coroutine outlives this fragment.
        GlobalScope.launch(Dispatchers.Main) {
            processApiOrderDataBlock(
                amountNeedToPay = amountNeedToPay,
                gatewayId = gatewayId,
                gatwayName = gatwayName
            )
        }
    }

    fun payNowDialogCardDialog2(
        cardTypes: List<CardType>,
        gatewayId: Int, methodName: String, amountNeedToPay: Float
    ) {
        dialogBindingForCard = CardDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val alertCardBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        alertCardBuilder.setView(dialogBindingForCard.root)
        alertCardDialog = alertCardBuilder.create()
        // The dialog closes only through its buttons, never by back press or outside touch.
        alertCardDialog.setCancelable(false)
        alertCardDialog.setCanceledOnTouchOutside(false)

        // Each label falls back to the given English text when no translation exists.
        dialogBindingForCard.mbProcessPayBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_47") ?: "Procession..."
        dialogBindingForCard.tvSubTotal.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_46") ?: "SUBTOTAL"
        dialogBindingForCard.tvTax.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_45") ?: "TAX"
        dialogBindingForCard.tvDiscount.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_44") ?: "DISCOUNT"
        dialogBindingForCard.tvFinalTotal.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_43") ?: "TOTAL"
        dialogBindingForCard.mbCancelBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_42") ?: "Cancel"
        dialogBindingForCard.mbSplitAmountBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_41") ?: "Split Amount"

        // Amounts here carry the currency as a prefix; the split balance appends it instead.
        dialogBindingForCard.etAmount.text =
            Editable.Factory().newEditable(currency + totalAmountOnly)
        dialogBindingForCard.tvTotalTex.text =
            Editable.Factory().newEditable(currency + Utils.truncateToTwoDecimals(taxTotal))
        // This replaces the L_43 label set above, so tvFinalTotal ends up showing the amount.
        dialogBindingForCard.tvFinalTotal.text =
            Editable.Factory().newEditable(currency + finalTotal)
        dialogBindingForCard.etDiscountShow.text =
            Editable.Factory().newEditable(currency + Utils.truncateToTwoDecimals(discountAmountCopy))

        dialogBindingForCard.mbCancelBtn.setOnClickListener {
            // Only the business and POS ids are real here; the other ids and lists are zero or
            // empty, and "cancelOrder" marks the notification's purpose.
            val sendNotificationModel = SendNotificationModel(
                invoiceID = 0.0,
                businessID = HomeActivity.businessB1.id,
                statusValue = true,
                status = 0,
                message = "cancelOrder",
                orderNO = "",
                recipt_ID = 0,
                printerIP = mutableListOf(),
                paymentStatus = false,
                orderfrom = false,
                items = mutableListOf(),  // Empty mutable list
                userID = -1,
                customerID = 0,
                tablerollback = false,
                posID = userData.poS_ID,
                ReceiptID = 0,
                pdf_ID = 0
            )

            val requestBody =
                Gson().toJson(sendNotificationModel).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            sendOrderToClientApi(requestBody)

            val newOrderPayload = appPreferences.getString("NEW_ORDER_PAYLOAD", "")
            val newOrderPayload2 = Gson().fromJson(newOrderPayload, OrderData::class.java)
            // Gson returns null for an empty string, so this throws if NEW_ORDER_PAYLOAD was never
            // stored. The cancel notification above has already been sent by then.
            Utils.cancelOrderApi(requireContext(), newOrderPayload2!!)
            alertCardDialog.dismiss()

        }

        dialogBindingForCard.mbProcessPayBtn.setOnClickListener {

        }
        showTaxOnUI()
        // Processing starts before the dialog is shown. It runs on the main thread in GlobalScope,
        // so it is not cancelled with the fragment.
        payNowDialogProcessApiOrderData(gatewayId, methodName, amountNeedToPay)
        alertCardDialog.show()
    }

    private fun payNowDialogSelectCardTypeDialog2(
        context: Context,
        cardTypes: List<CardType>,
        gatewayId: Int, gatwayName: String, amountNeedToPay: Float
    ) {
        val selectCardDialog = Dialog(context, R.style.CustomDialogStyle5)
        selectCardDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val binding = SelectCardTypeBinding.inflate(LayoutInflater.from(context), null, false)
            setContentView(binding.root)

            // The callback gets selectCardDialog so a card choice can close it.
            val cardAdapter = CardSelectAdapter(
                cardlist = cardTypes,
                callback = cardAdapterCallback(
                    amountNeedToPay,
                    cardTypes,
                    gatewayId,
                    gatwayName,
                    selectCardDialog
                )
            )

            binding.apply {
                rvCardData.adapter = cardAdapter
                // Card types are laid out three per row.
                rvCardData.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)

                ivClose.setOnClickListener { selectCardDialog.dismiss() }
            }

            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            selectCardDialog.show()


        }
    }

    /**
     * Called when the pay-now dialog is dismissed; clears split state and prints the receipt image
     * once.
     */
    private fun onPayNowDialogDismissed(
        bitmap: Bitmap?,
        isPrinted: Ref.BooleanRef,
        orderInfo: String,
        it: DialogInterface
    ) {
        // Resets split state so the next pay-now dialog starts from zero. The text is cleared
        // while paymentTextWatcher is still attached, so the watcher sees the empty value before
        // it is removed.
        amountSpliteProcessed = false
        HomeActivity.spliteEnterdAmount = "0.00"
        payNowDialogBinding.etPayment.text = Editable.Factory().newEditable("")
        payNowDialogBinding.etPayment.setSelection(0)
        payNowDialogBinding.etPayment.removeTextChangedListener(paymentTextWatcher)

        // handleImage runs at most once per isPrinted reference, even if dismissal fires again,
        // and only when a bitmap exists.
        if (bitmap != null) {
            if (!isPrinted.element) {
                isPrinted.element = true
                handleImage(bitmap, orderInfo)
                Log.d("isPrinted==", "true out")
            }

        }
    }

    /**
     * Submits the stored order as a split payment, then records the result, awards points and
     * builds the receipt.
     */
    fun newOrderApi2() {
        val dataJson = appPreferences.getString("order")
        val data = Gson().fromJson(dataJson, OrderData::class.java)
        // The order is always sent as "MIX". The payment type becomes empty when no gateway
        // matches gateway_ID.
        data.setModPai("MIX")
        val gatewayName =
            HomeActivity.gateway_.find { it.id == data.gateway_ID }?.gateway_PaymentMethod
        data.setPaymentType(gatewayName ?: "")

        Log.d("taxExemption2 === ", HomeActivity.taxExemption.toString())
        // Tax exemption is recorded only as the receipt note.
        if (HomeActivity.taxExemption) {
            data.setReceipt_Note("Tax Exemption")
        }
        val bearerToken = appPreferences.getString("bearerTokens", "")
        val requestBody =
            Gson().toJson(data).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        APIclient.client.create(ApiService::class.java)
            .getNewOrder(requestBody, "Bearer ${bearerToken}")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val body = response.body()
                    // Proceed with a non-null body or handle the error if it is null
                    if (response.isSuccessful && body != null) {
                        // Success needs both a 2xx response and status true. Otherwise the error
                        // body is parsed for its message and the card dialog is dismissed.
                        if (body?.status == true) {
                            HomeActivity.Invoice_ID = body?.invoice_ID.toString()
                            HomeActivity.Recipt_ID = body?.ReciptID.toString()
                            // Once the split order is accepted, the split button and payment field
                            // are locked. onPayNowDialogDismissed clears this flag again.
                            amountSpliteProcessed = true
                            payNowDialogBinding.llSplitCard.isEnabled = false
                            payNowDialogBinding.etPayment.isEnabled = false
                            payNowDialogBinding.etPayment.isFocusable = false
                            // The field shows the balance still due after the split. For example,
                            // finalTotal2 "50.00" and spliteEnterdAmount "20.00" pass 30.0 to
                            // addLastZero. Either string that is not a number makes toFloat throw
                            // NumberFormatException.
                            payNowDialogBinding.etPayment.text =
                                Editable.Factory()
                                    .newEditable(
                                        Utils.addLastZero(
                                            finalTotal2.toFloat() -
                                                    HomeActivity.spliteEnterdAmount.toFloat()
                                        )
                                            .plus(currency)
                                    )
                            // The response and order number are stored before the card dialog
                            // closes. Points are requested before the receipt is generated.
                            saveNewOrderApiResponse(body)

                            // Set the necessary values in the success callback
                            order_Number = body.order_Number
                            newOrderResponse = body
                            orderNumber = body.order_Number
                            closeCardDialog()
                            Log.d(
                                "Point Given == ",
                                "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                            )
                            // Loyalty points are added only when points are allowed, a customer is
                            // set (not empty and not "0"), and the payment type is not "Hold". The
                            // payment type here is the gateway name set above, so a gateway whose
                            // payment method is "Hold" never earns points.
                            if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0"
                                && data.paymentType != "Hold"
                            ) {
                                Log.d("Point Given == ", "work2")
                                addRemovePointApi(
                                    body.order_Number,
                                    true,
                                    earnPoint,
                                    HomeActivity.customerId,
                                    body,
                                    data,
                                    false
                                )
                            }
                            generatReceipt(body, data, true)

                        } else {
                            // Handle the case where body?.status is false
                            val responseAfterValidation =
                                Gson().fromJson(
                                    handleErrorResponse(response),
                                    NewOrderResponse::class.java
                                )

                            showToast(responseAfterValidation.message)
                            alertCardDialog.dismiss()
                        }

                    } else {
                        // Handle the error response and show a toast
                        val responseAfterValidation =
                            Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )

                        showToast(responseAfterValidation.message)
                        alertCardDialog.dismiss()
                    }
                }

                // A network failure dismisses the dialog without saving any order state, and
                // amountSpliteProcessed keeps its value.
                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast(t.message)
                    alertCardDialog.dismiss()
                    showToast("Error: ${t.message}")
                }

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
                    // A busy POS gets no toast, but the card dialog still closes and the result
                    // dialog still opens.
                    if (!isBusyPOS) showToast(message)
                    closeCardDialog()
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
