/*
 * Shows a full-screen failure dialog that cannot be closed with the back key or by tapping
 * outside, so only its two buttons close it. Cancel only dismisses the dialog. The refund-in-cash
 * button reports false through onCardSelected and then dismisses. The caller must call show(), and
 * it can check isShowing() to avoid opening the dialog twice.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.evdatec.time2sync.R
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.FailedDialogBinding

class FailedDialogClass(
    private val context: Context,
    private val languageDAO: LanguageDAO,
    private val onCardSelected: (Boolean) -> Unit
) {

    private val binding: FailedDialogBinding = FailedDialogBinding.inflate(LayoutInflater.from(context), null, false)
    private val dialog: Dialog = Dialog(context, R.style.CustomDialogStyle5).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both flags off, the buttons below are the only way to close the dialog apart from
        // calling dismiss().
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        //For full screen hide both Nav & Status Bar
        window?.setDecorFitsSystemWindows(false)
        window?.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    init {
        binding.bCancelProcess.setOnClickListener() {
            // Closes without calling onCardSelected, so the caller gets no result for this choice.
            dialog.dismiss()
        }
        binding.bReFoundInCash.setOnClickListener() {
            // The callback runs before the dismiss, while the dialog is still on screen.
            onCardSelected(false)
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
