/*
 * Builds a title-less dialog with a transparent window background and hidden status and navigation
 * bars. Its single button takes its label from the language table and simply dismisses the dialog.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.evdatec.time2sync.R
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.WorningDialogBinding

class WorningDialog(
    private val context: Context,
    private val languageDAO: LanguageDAO
) {
    private val binding: WorningDialogBinding = WorningDialogBinding.inflate(LayoutInflater.from(context), null, false)
    private val dialog: Dialog = Dialog(context, R.style.CustomDialogStyle3)

    init {
        // Must come before setContentView, since window features cannot be requested after content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // A transparent window lets the layout's own background define the visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Draw behind the system bars and hide them
        dialog.window?.setDecorFitsSystemWindows(false)
        dialog.window?.insetsController?.let {
            it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Hidden bars can be revealed briefly by swiping from a screen edge, and they hide
            // again afterwards.
            it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // Falls back to the English label when the translation lookup for key L_14 returns null.
        binding.bOkay.text = languageDAO.getStaticTextTranslation("L_14") ?: "Okay"
        binding.bOkay.setOnClickListener {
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
