/*
 * Asks for a refund message and lets the user choose a full or partial refund. The choice is
 * reported through onCardSelected as the total amount, a flag that is true for a full refund, and
 * the typed message. The dialog is built once in the constructor with the system bars hidden, and
 * show, dismiss and isShowing forward to it.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsetsController
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.CancelPaymentDialogBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class RefundDialog(
    private val context: Context,
    private val languageDAO: LanguageDAO,
    private val openDialogFor: String,
    private val currency: String,
    private val totalAmount: String,
    private val isFullyPaid: Boolean,
    private val onCardSelected: (String, Boolean,String) -> Unit
) {
    private val binding: CancelPaymentDialogBinding
    private val dialog: Dialog
    init {

        binding = CancelPaymentDialogBinding.inflate(LayoutInflater.from(context), null, false)
        dialog = Dialog(context, R.style.CustomDialogStyle5).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            window?.setDecorFitsSystemWindows(false)

            window?.insetsController?.run {
                hide(
                    android.view.WindowInsets.Type.statusBars() or
                            android.view.WindowInsets.Type.navigationBars()
                )
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        // Gives the message field focus before the dialog is first shown.
        binding.creditName.requestFocus()

        if(!isFullyPaid){
            // When the order is not fully paid, the partial-refund button gets a different
            // background drawable. Its click handler is the same in both cases.
            binding.bPartialRefound.setBackgroundResource(R.drawable.boader_radios_back8)

        }
        binding.bFullRefund.setOnClickListener {
            // A blank or whitespace-only message shows a toast and leaves the dialog open. A
            // non-blank message is passed on untrimmed.
            if(binding.creditName.text.toString().trim().length==0){
                Utils.showToast(HomeActivity.finalContext,"Please enter message")

            }else {
                onCardSelected(totalAmount, true, binding.creditName.text.toString())
                dialog.dismiss()
            }
        }
        binding.bPartialRefound.setOnClickListener {
            if(binding.creditName.text.toString().trim().length==0){
                Utils.showToast(HomeActivity.finalContext,"Please enter message")

            }else {
                // Same check as the full refund. The only difference is the false flag; the amount
                // sent is still totalAmount.
                onCardSelected(totalAmount, false, binding.creditName.text.toString())
                dialog.dismiss()

            }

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
