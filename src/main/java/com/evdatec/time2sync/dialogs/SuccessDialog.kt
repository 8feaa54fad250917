/*
 * Builds an order-result dialog whose icon, title and extra fields are chosen from statusCode,
 * msg, showChangeDetails and callCount, and lets the user save a receipt as a PDF. Translated
 * labels are looked up through HomeActivity.languageDAO, with English fallbacks. When callCount is
 * 2 the download needs connectivity: if offline, it shows a toast and starts observing
 * BaseActivity.isInternetActive, so a loader stays visible until the network returns. Any
 * dismissal detaches that observer and calls showErrorMeg, so the caller learns of every close.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.OrderStatusDialogBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class SuccessDialog(
    private val context: Context,
    private val languageDAO : LanguageDAO,
    private val msg: String,
    private val statusCode: Int,
    private val showChangeDetails : Boolean,
    private val callCount: Int,
    private val showErrorMeg: () -> Unit,
) {

    private val binding: OrderStatusDialogBinding =
        OrderStatusDialogBinding.inflate(LayoutInflater.from(context), null, false)
    private val dialog: Dialog = Dialog(context, R.style.CustomDialogStyle3).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDecorFitsSystemWindows(false)

        window?.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
    /**
     * Toggles only the loader; it does not retry the download once the connection comes back.
     */
    private val internetObserver = Observer<Boolean> { isOnline ->
        if (!isOnline) {
            // No internet, show the loader
            binding.internetLoader.visibility = View.VISIBLE
        } else {
            binding.internetLoader.visibility = View.GONE
        }
    }

    init {
        binding.tvCashChangeText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_212")
            ?:"Cash Change") + " : "
        binding.receiptDownloadBtn.setOnClickListener {
            if (callCount == 2) {
                // A null LiveData value counts as offline.
                val hasInternet = BaseActivity.isInternetActive.value == true
                if (hasInternet) {
                    // Internet is ON, proceed with PDF generation
                    Utils.downloadReceiptAsPdf(context)
                } else {
                    Utils.showToast(context, "Internet connection required !")
                    // The context must be a LifecycleOwner, such as an activity, or this cast
                    // throws; the observer then receives updates only while that owner is active.
                    BaseActivity.isInternetActive.observe(context as LifecycleOwner, internetObserver)
                }
            }else{
                Utils.downloadReceiptAsPdf(context)
            }
        }
        // Runs for every dismissal path, so the observer added on an offline click never outlives
        // the dialog.
        dialog.setOnDismissListener {
            BaseActivity.isInternetActive.removeObserver(internetObserver)
            showErrorMeg()
        }

        // A non-empty msg is shown as an extra line, and it also hides the status icon and title
        // when callCount is 2.
        if(msg.isNotEmpty()){
            binding.tvErrorMsg.visibility = View.VISIBLE
            binding.tvErrorMsg.text = msg
        }

        // Only code 1 gets the done image and the L_40 title; code 2 and every other code share
        // the L_39 title and differ only in their image.
        when(statusCode) {
            1 -> {
                binding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.order_done_img
                    )
                )
                binding.tvOrderStatus.text =
                    HomeActivity.languageDAO.getStaticTextTranslation("L_40") ?: "Order Completed!"
                // The change amount is read from HomeActivity.changeAmount when the dialog is
                // constructed; it is not passed in.
                if(showChangeDetails){
                    binding.tvCashChangeText.visibility = View.VISIBLE
                    binding.tvCashChangeInputField.text =
                        Editable.Factory().newEditable(HomeActivity.changeAmount)
                    binding.tvCashChangeInputField.visibility = View.VISIBLE
                }
            }
            2 -> {
                binding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.cart_img
                    )
                )
                binding.tvOrderStatus.text =
                    HomeActivity.languageDAO.getStaticTextTranslation("L_39") ?: "Order Completed!"
            }
            else -> {
                binding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.phone_img
                    )
                )
                binding.tvOrderStatus.text =
                    HomeActivity.languageDAO.getStaticTextTranslation("L_39") ?: "Order Completed!"
            }
        }
        // Runs after the status switch so it overrides it: with statusCode 1, showChangeDetails
        // true and callCount 2, the change fields are first made visible and then hidden here.
        if(callCount == 2){
            if(msg.isEmpty()) {
                binding.ivOrderStatus.visibility = View.VISIBLE
                binding.tvOrderStatus.visibility = View.VISIBLE
            }else{
                binding.ivOrderStatus.visibility = View.GONE
                binding.tvOrderStatus.visibility = View.GONE
            }
            binding.receiptDownloadBtn.text = "Download Document"
            binding.tvCashChangeInputField.visibility = View.GONE
            binding.tvCashChangeText.visibility = View.GONE
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }
}
