package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FaildPaymentDialogBinding
import com.evdatec.time2sync.databinding.TransferToKitchenBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {
    private var isTryAgainBtnClickable: MutableLiveData<Boolean> = MutableLiveData()
    private var amountSpliteProcessed = false


    fun faildSucessPayDialog2(
        context: Context,
        status: Int,
        intentId: String,
        gatewayId_added: String,
        gatewayId: Int,
        msg2: String,
        orderData: OrderData,
        isBusyPOS: Boolean,
        body: NewOrderResponse?,
    ) {
        Log.d("AfterSplitter Api", "Work4")
        // The result is kept in msg and used twice: in tvStatus on failure, and in tvErrorMsg on
        // either path.
        val msg = Utils.retrieveAndClearStoredErrors(requireContext())
        DialogUtils.dismissProgress()
        val dialogBinding = FaildPaymentDialogBinding.inflate(LayoutInflater.from(requireContext()))
        // Create the dialog builder
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        // Set the view for the dialog
        dialogBuilder.setView(dialogBinding.root)
        // Create the dialog instance
        val alertDialog = dialogBuilder.create()
        // This must happen before show(), while the window has no content.
        alertDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The failure dialog cannot be dismissed by back or outside touch, so the user must pick
        // Try Again or Cancel.
        if (status == 1) {
            alertDialog?.setCancelable(false)
            alertDialog?.setCanceledOnTouchOutside(false)
        }
        Log.d("AfterSplitter Api", "Work11")
        val getGateWay = HomeActivity.gateway_.find { it.id == gatewayId }
        // If no gateway matches gatewayId, an empty URL is passed to selectApi.
        val getURL = getGateWay?.gateway_API_URL_RetryPayment ?: ""

        if (status == 1) {

            dialogBinding.clFaildLayout.visibility = View.VISIBLE
            dialogBinding.clSuccessLayout.visibility = View.GONE
            Log.d("AfterSplitter Api", "Work12")
            dialogBinding.mbTryAgain.setOnClickListener {
                // A non-empty intentId means a gateway payment already exists, so Try Again
                // rechecks or re-collects that payment. An empty one re-sends the order instead.
                if (intentId.isNotEmpty()) {
                    // This is an exact, case-sensitive match. Every other gateway name goes
                    // through CommonApi.
                    if (gatewayId_added == "Stripe") {
                        collectStripePayment(intentId)
                    } else {
                        val bearerToken = appPreferences.getString("bearerTokens", "")
                        val callAPi = CommonApi(context = context).apply {
                            selectApi(intentId, gatewayId, bearerToken, getURL, orderData)
                        }
                        // The observer is tied to this fragment's lifecycle. A null result counts
                        // as failure and leaves the error text empty.
                        callAPi.paymentStatus.observe(this, Observer { result ->
                            Log.d("AfterSplitter Api", "Work3")
                            if (result != null && result.first) {
                                alertDialog?.dismiss()
                            } else {
                                dialogBinding.tvErrorMsg.visibility = View.VISIBLE
                                dialogBinding.tvErrorMsg.text = result?.second
                            }
                        })
                    }
                } else {
                    // When isBusyPOS is false, Try Again only logs.
                    if (isBusyPOS) {
                        Log.d("AfterSplitter Api", "Work5")
                        isTryAgainBtnClickable.postValue(false)
                        // postValue delivers on the main thread later, so this observer still
                        // receives false and disables layout3.
                        isTryAgainBtnClickable.observe(requireActivity()) { value ->
                            dialogBinding.layout3.isEnabled3 = value
                            // Log the actual value of layout3.isEnabled3
                            Log.d(
                                "AfterSplitter Api",
                                "layout3.isEnabled3 value: ${dialogBinding.layout3.isEnabled3}"
                            )
                            Log.d("AfterSplitter Api", "MainActivity isTruePayment 2: $value")
                        }
                        // Only the exact string "Cash" takes the counter path. Any other
                        // paymentType is treated as card.
                        if (orderData.paymentType == "Cash") {
                            // After a split, the retry goes through afterSplitting rather than
                            // creating a new order.
                            if (amountSpliteProcessed) {
                                afterSplitting("Cash")
                                Log.d(
                                    "AfterSplitter Api",
                                    "afterSplitting1 $amountSpliteProcessed"
                                )
                            } else {
                                counterPayOrder2()
                                Log.d("AfterSplitter Api", "counterPayOrder")
                            }
                        } else {
                            if (amountSpliteProcessed) {
                                afterSplitting("Card")
                                Log.d(
                                    "AfterSplitter Api",
                                    "afterSplitting 2  $amountSpliteProcessed"
                                )
                            } else {
                                newOrderApi2()
                                Log.d("AfterSplitter Api", "newOrderApi2  $amountSpliteProcessed")
                            }
                        }
                    } else {
                        Log.d("AfterSplitter Api", "Work17")
                    }
                }
            }
            dialogBinding.mbCancelBtn.setOnClickListener {
                alertDialog?.dismiss()  // dismiss the dialog here
                Utils.cancelOrderApi(requireContext(), orderData)
                orderData.receipt_Note = "Canceled"
                // The order matters: unpaidAmount must be copied from paid before paid is zeroed.
                // With paid 12, unpaidAmount becomes 1200 and paid becomes 0.
                orderData.unpaidAmount = orderData.paid * 100
                orderData.paid = 0
                generatReceipt(body, orderData)
            }
            // A stored error takes precedence over msg2. If both are empty, tvStatus stays hidden.
            if (msg.isNotEmpty()) {
                dialogBinding.tvStatus.visibility = View.VISIBLE
                dialogBinding.tvStatus.text = msg
            } else if (msg2.isNotEmpty()) {
                dialogBinding.tvStatus.visibility = View.VISIBLE
                dialogBinding.tvStatus.text = msg2
            }

        } else {

            dialogBinding.clSuccessLayout.visibility = View.VISIBLE
            dialogBinding.clFaildLayout.visibility = View.GONE
            Log.d("AfterSplitter Api", "Work13")
            // Dismissing the success dialog reloads the home screen. The cart is emptied before
            // the dialog is shown.
            alertDialog?.setOnDismissListener {
                (activity as HomeActivity).reLoadScreen()
            }
            emptyCart(true)
        }

        if (msg.isNullOrEmpty().not()) {
            Log.d("AfterSplitter Api", "Work14")
            dialogBinding.tvErrorMsg.visibility = View.VISIBLE
            dialogBinding.tvErrorMsg.text = msg

        }
        Log.d("DialogDebug", "Context: $context")
        Log.d("DialogDebug", "Context: ${requireContext()}")

        // Activity Validity: A Dialog needs an Activity context to connect to the WindowManager.
        Log.d("DialogDebug", "Activity: ${context as? Activity}")
        Log.d(
            "DialogDebug",
            "IsFinishing: ${if (context is Activity) context.isFinishing else null}"
        )
        Log.d("AfterSplitter Api", "Work15")

        // The transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        alertDialog?.show()
    }

    /**
     * Returns true only when the active network uses Wi-Fi, cellular or Ethernet. No network, or
     * missing capabilities, returns false. This reflects the transport, not whether a server is
     * reachable.
     */
    private fun checkInternetAvailable(context: Context): Boolean {
        // Get the connectivity manager
        val conniManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Get the active network
        val network = conniManager.activeNetwork ?: return false

        // Get the network capabilities for the current network
        val capabilities = conniManager.getNetworkCapabilities(network) ?: return false

        // Check for WiFi, mobile data, or Ethernet
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                true
            }

            else -> false
        }
    }


    /**
     * Yes holds and sends the order to the kitchen. No calls holdOrderApi(false, false). Exit
     * closes the dialog without calling it.
     */
    fun transferTokitchenDialoge() {
        val dialogBinding = TransferToKitchenBinding.inflate(LayoutInflater.from(requireContext()))
        // Create the dialog builder
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        // Set the view for the dialog
        dialogBuilder.setView(dialogBinding.root)
        // Create the dialog instance
        val alertDialog = dialogBuilder.create()
        // Set the button texts using LanguageDAO
        dialogBinding.transferTitle.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_31")
                ?: "Do you want to Hold and Send to Kitchen ?"
        // If a translation is missing (null), the English text after ?: is used.
        dialogBinding.yesButton.text = HomeActivity.languageDAO.getStaticTextTranslation("L_32") ?: "Yes"
        dialogBinding.noButton.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_133") ?: "No, complete only"
        // Set click listeners for the dialog buttons
        dialogBinding.exitBtn.setOnClickListener {
            alertDialog.dismiss()  // dismiss the dialog here
        }
        // Set click listener for the "Yes" button
        dialogBinding.yesButton.setOnClickListener {
            // The call is made before dismiss, so the request starts even though the dialog closes
            // at once.
            holdOrderApi(true, false) // Call holdOrderApi function
            alertDialog.dismiss()  // Dismiss the dialog
        }

        // Set click listener for the "No" button
        dialogBinding.noButton.setOnClickListener {
            holdOrderApi(false, false) // Call holdOrderApi function
            alertDialog.dismiss()  // Dismiss the dialog
        }
        alertDialog.show()
    }

    companion object
}
