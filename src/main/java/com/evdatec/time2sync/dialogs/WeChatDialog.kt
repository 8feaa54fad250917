/*
 * Shows a non-cancelable payment dialog with the order total, a QR image loaded from the
 * response's WeChat image URL, and Cancel and Retry buttons. When the dialog closes, it serializes
 * a WeChatDismissPayload with Gson and sends it over a socket. On the pos side (openDialogFor
 * equal to "pos"), the payload is marked "client" and goes through HomeActivity's socket.
 * Otherwise it is marked "pos" and goes through ClientActivity's socket to the pos. Retry hands
 * the original response, order and disco value back through the onRetry callback.
 */
package com.evdatec.time2sync.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.WeChatDialogBinding
import com.evdatec.time2sync.socketConnect.WeChatDismissPayload
import com.evdatec.time2sync.ui.activity.home.ClientActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData

class WeChatDialog(
    context: Context,
    private val data: NewOrderResponse,
    private val orderData: OrderData,
    private val disco: Double,
    private val currency: String,
    private val openDialogFor:String,
    private val onRetry: (NewOrderResponse, OrderData, Double) -> Unit
) {
    private val binding: WeChatDialogBinding = WeChatDialogBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog = AlertDialog.Builder(context, R.style.CustomDialogStyle6)
        .setView(binding.root)
        .create()

    init {
        // Back presses and outside taps cannot close it, so it closes only through the Cancel
        // button or a dismiss() call, and closing a showing dialog runs the dismiss listener
        // below.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The stored total is divided by 100, so 1250 becomes 12.5 before formatting, and the
        // currency string is prefixed with no space.
        val totalAmount = orderData.order_TotalAmount / 100.0
        val formattedAmount = Utils.decimalFormeter(totalAmount)
        binding.tvTotalAmount.text = "$currency$formattedAmount"

        binding.bCancel.setOnClickListener {
            val wasShowing = dialog.isShowing
            dismiss()
            // The dismiss listener already sent the payload when the dialog was showing.
            if (wasShowing) return@setOnClickListener
            // Reached only when the dialog was already hidden, so the peer is still told about the
            // cancel even though no dismiss event fired.
            if (openDialogFor=="pos"){
                val gson = Gson()
                val weChatDismissPayload = WeChatDismissPayload(true, "client")
                val msg = gson.toJson(weChatDismissPayload)
                HomeActivity.socketConnect.setupSendAndReceiveUI(msg)
            }else{
                val gson = Gson()
                val weChatDismissPayload = WeChatDismissPayload(true, "pos")
                val msg = gson.toJson(weChatDismissPayload)
                ClientActivity.socketConnect.sendToPos(msg)
            }
        }

        binding.bRetry.setOnClickListener {
            // The dialog is not dismissed here; it stays open unless the callback closes it.
            onRetry(data, orderData, disco)
        }
        dialog.setOnDismissListener {
            if (openDialogFor=="pos"){
                val gson = Gson()
                val weChatDismissPayload = WeChatDismissPayload(true, "client")
                val msg: String = gson.toJson(weChatDismissPayload)
                val socketConnect = HomeActivity.socketConnect
                socketConnect.setupSendAndReceiveUI(msg)
            }else{
                val gson = Gson()
                val weChatDismissPayload = WeChatDismissPayload(true, "pos")
                val msg: String = gson.toJson(weChatDismissPayload)
                ClientActivity.socketConnect.sendToPos(msg)
            }
        }
        val errorDrawable = ContextCompat.getDrawable(context,
            com.google.android.material.R.drawable.mtrl_ic_error
        )?.apply {
            setTint(ContextCompat.getColor(context, android.R.color.darker_gray))
        }

        // A null URL is passed as an empty string, and when the load fails the grey-tinted
        // Material error icon is drawn in the QR view instead.
        Glide.with(context)
            .asBitmap()
            .error(errorDrawable)
            .load(data.wechatImageURL ?: "")
            .into(binding.ivQrImg)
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
