/*
 * Offers a choice between cash and card in a full-screen dialog with a transparent background, and
 * reports the choice through paymentOption. Everything is built once in the constructor. show,
 * dismiss and isShowing forward to the same Dialog, so one instance can be shown again after it
 * closes.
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
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.PaymentTypeDialogBinding

class PaymentTypeDialog(
    private val context: Context,
    private val languageDAO: LanguageDAO,
    private val paymentOption: (String) -> Unit,
    private val onCardSelected: (String, Boolean) -> Unit
) {
    private val binding: PaymentTypeDialogBinding
    private val dialog: Dialog

    init {

        binding = PaymentTypeDialogBinding.inflate(LayoutInflater.from(context), null, false)
        dialog = Dialog(context, R.style.CustomDialogStyle5).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Lets the content draw behind the system bars, which the next block then hides.
            window?.setDecorFitsSystemWindows(false)

            window?.insetsController?.run {
                hide(
                    android.view.WindowInsets.Type.statusBars() or
                            android.view.WindowInsets.Type.navigationBars()
                )
                // Hidden bars reappear briefly on an edge swipe, then hide again.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // Labels come from the translation table and fall back to English text when no entry
        // exists.
        binding.bCash.text = languageDAO.getStaticTextTranslation("L_50") ?: "Cash"
        binding.bCard.text = languageDAO.getStaticTextTranslation("L_49") ?: "Card"
        binding.bCash.setOnClickListener {

            // The callback gets the fixed string "Cash" or "Card", not the translated label,
            // whatever language the buttons show.
            paymentOption("Cash")
            dialog.dismiss()
        }
        binding.bCard.setOnClickListener {

            paymentOption("Card")
            dialog.dismiss()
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
