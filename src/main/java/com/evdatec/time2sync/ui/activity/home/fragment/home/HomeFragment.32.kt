package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FaildPaymentDialogBinding
import com.evdatec.time2sync.databinding.SelectCardTypeBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.CardSelectAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CollectStripeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    var data: MutableList<ITemX> = mutableListOf()
    private var cardTypes: List<CardType> = emptyList()
    private var isTryAgainBtnClickable: MutableLiveData<Boolean> = MutableLiveData()

    private fun selectCardTypeDialog(context: Context, cardTypes: List<CardType>) {

        DialogUtils.dismissProgress()
        // DialogUtils.mDialog holds one shared dialog, so the progress dialog is dismissed first
        // and this assignment replaces the old reference.
        DialogUtils.mDialog = Dialog(context, R.style.CustomDialogStyle5).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only the close icon or choosing a card type closes this dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        val binding = SelectCardTypeBinding.inflate(LayoutInflater.from(context), null, false)

        DialogUtils.mDialog?.setContentView(binding.root)

        // Saves the chosen card's modPai and id before opening the card dialog, which runs after
        // them.
        val cardAdapter = CardSelectAdapter(cardTypes) { pos ->
            setCardTypeModPai(cardTypes[pos].modPai)
            setGatewayCardID(cardTypes[pos].id)

            cardDialog()
            DialogUtils.mDialog?.dismiss()
        }

        binding.rvCardData.apply {
            adapter = cardAdapter
            // Shows the card types three per row.
            layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        }

        //click listener for close dialog
        binding.ivClose.setOnClickListener {
            DialogUtils.mDialog?.dismiss()
        }

        DialogUtils.mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        DialogUtils.mDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    fun faildSucessPayDialog(
        context: Context,
        status: Int,
        intentId: String,
        gatewayId_added: String,
        gatewayId: Int,
        msg2: String = "",
        orderData: OrderData,
        isBusyPOS: Boolean = false,
        body: NewOrderResponse
    ) {

        // The stored errors are cleared by this call, so read them once here and reuse msg for
        // both the status text and the error text below.
        val msg = Utils.retrieveAndClearStoredErrors(requireContext())

        DialogUtils.dismissProgress()
        DialogUtils.mDialog = Dialog(context, R.style.CustomDialogStyle6).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only the failed dialog blocks back and outside taps, so the user must pick Try Again
            // or Cancel; the success dialog can be dismissed, which reloads the screen.
            if (status == 1){
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        val binding = FaildPaymentDialogBinding.inflate(LayoutInflater.from(context), null, false)
        DialogUtils.mDialog?.setContentView(binding.root)

        // Falls back to an empty URL when no loaded gateway matches gatewayId.
        val getURL =  HomeActivity.gateway_.firstOrNull { it.id == gatewayId }?.gateway_API_URL_RetryPayment ?: ""

        if (status == 1) {

            binding.clFaildLayout.visibility = View.VISIBLE
            binding.clSuccessLayout.visibility = View.GONE
            binding.mbTryAgain.setOnClickListener {
                // With no payment intent id there is nothing to retry, so Try Again only re-sends
                // the new order, and only when isBusyPOS is set; otherwise the tap does nothing.
                if (intentId.length>0){
                    if (gatewayId_added == "Stripe") {
                        collectStripePayment(paymentId = intentId)
                    } else {
                        val bearerToken = getAppPreferences().getString("bearerTokens", "")
                        val viewModel = CommonApi(context)
                        viewModel.selectApi(
                            intentId,
                            gatewayId,
                            bearerToken,
                            getURL,
                            orderData
                        )

                        // On success the dialog switches to the success layout; on failure it
                        // stays open and shows the returned message.
                        viewModel.paymentStatus.observe(this) { (isSuccess, message) ->
                            if (isSuccess) {
                                binding.clSuccessLayout.visibility = View.VISIBLE
                                binding.clFaildLayout.visibility = View.GONE
                            } else {
                                binding.tvStatus.visibility = View.VISIBLE
                                binding.tvStatus.text = message
                            }
                        }

                    }
                }
                else {
                    if (isBusyPOS){
                        // Disables Try Again while the order request runs, so repeated taps do not
                        // send duplicate orders.
                        isTryAgainBtnClickable.postValue(false)
                        isTryAgainBtnClickable.observe(requireActivity()) {
                            binding.mbTryAgain.isClickable = it
                        }
                        newOrderApi(stopNextFlow = false)
                    }
                }
            }

            binding.mbCancelBtn.setOnClickListener {
                DialogUtils.mDialog?.dismiss()
                Utils.cancelOrderApi(requireContext(),orderData)
                orderData.apply {
                    receipt_Note = "Canceled"
                    // Must run before paid is reset to 0, since it reads the old value; for
                    // example paid = 12 gives unpaidAmount = 1200, then paid becomes 0.
                    unpaidAmount = paid * 100
                    paid = 0
                }
                generatReceipt(body, orderData)
            }

            if (msg.isNotEmpty()){
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = msg
            }
            else if (msg2.isNotEmpty()){
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = msg2
            }

        } else {
            binding.clSuccessLayout.visibility = View.VISIBLE
            binding.clFaildLayout.visibility = View.GONE
            DialogUtils.mDialog?.run {
                setOnDismissListener{
                    (activity as HomeActivity).reLoadScreen()
                }
            }
            // Called only on a successful payment, passing true, unlike the collect callbacks,
            // which pass false.
            emptyCart(true)
        }

            // Runs for both failed and successful payments, so a stored error also shows on the
            // success layout.
            if (msg.isNotEmpty()){
                binding.tvErrorMsg.visibility = View.VISIBLE
                binding.tvErrorMsg.text = msg
            }

        DialogUtils.mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        DialogUtils.mDialog?.show()

    }

    fun collectStripePayment(paymentId: String) {
        val bearerToken = getAppPreferences().getString("bearerTokens", "")
        val body = CollectStripeResponse(
            paymentIntentID = paymentId,
            id = 0,
            poS_ID = getUserData().poS_ID
        )
        val jsonPayload = Gson().toJson(body)

        val requestBody = jsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        APIclient.client.create(ApiService::class.java)
            .collectStripePaymentApi(
                "Bearer $bearerToken",
                requestBody,
            ).enqueue(object : Callback<CollectStripeResponse> {
                override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
                ) {
                    val data =response.body()

                    // The cart is emptied only when the call succeeds and returns a body; any
                    // other response leaves it as is and shows a toast.
                    if (response.isSuccessful && data != null) {
                       emptyCart(false)
                    } else {
                         showToast("${response.message()}")
                    }
                }

                // Network failures here are only logged and the user sees no message.
                override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                    Log.d("OrderApi", "Failure: ${t.message}")
                }
            })
    }

    private fun collectCloverPayment(paymentId: String) {
        val bearerToken = getAppPreferences().getString("bearerTokens", "")
        // The Clover request reuses the Stripe body type and adds the business id.
        val body = CollectStripeResponse(
            paymentIntentID = paymentId,
            id = 0,
            poS_ID = getUserData().poS_ID,
            businessID = HomeActivity.businessB1.id
        )
        val jsonPayload = Gson().toJson(body)

        val requestBody = jsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        APIclient.client.create(ApiService::class.java)
            .createCloverPaymentApi(
                "Bearer $bearerToken",
                requestBody,
            ).enqueue(object : Callback<CollectStripeResponse> {
                override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
                ) {
                    val data =response.body()

                    if (response.isSuccessful && data != null) {
                        emptyCart(false)
                    } else {
                        showToast("Status code: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                    Log.d("collectCloverPayment", "Failure: ${t.message}")
                    showToast("$t")
                }
            })
    }


    fun saveNewOrderApiResponse(data: NewOrderResponse?) {
        Log.d("saveNewOrderApiResponse == ", data.toString())
        getAppPreferences().apply {
            // A null response is saved as the JSON of an empty string, so the key is always
            // written.
            saveString("NEW_ORDER_PAYLOAD", Gson().toJson(data ?: ""))

        }
    }

    private class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            usbDevice2 = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            // Both ids fall back to 0 when the intent carries no device.
            val vendorId = usbDevice2?.vendorId ?: 0
            val productId = usbDevice2?.productId ?: 0

            Log.d("USBReceiverTesting", "Received vendorId=$vendorId, productId=$productId")
        }
    }
     companion object {
         /**
          * Kept in the companion object, so the last device seen by the receiver is shared by
          * every HomeFragment instance.
          */
         private var usbDevice2:UsbDevice?=null
     }
}
