/*
 * Shows a full-screen confirm dialog for leaving order editing as soon as it is constructed. Exit
 * and Cancel each run their own callback and then dismiss. Every dismissal, whether by a button or
 * otherwise, runs dismissTouchListener. So a button press calls its own listener first and
 * dismissTouchListener after it, while any other dismissal calls dismissTouchListener alone.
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
import com.evdatec.time2sync.databinding.ExitEditOrderDialogBinding

class ExitEditOrderDialog(
    private val context: Context,
    private val bExitListener: () -> Unit,
    private val bCancelListener: () -> Unit,
    private val dismissTouchListener: () -> Unit,
) {

    private val binding: ExitEditOrderDialogBinding = ExitEditOrderDialogBinding.inflate(LayoutInflater.from(context), null, false)
    private val editOrderDialog: Dialog = Dialog(context, R.style.CustomDialogStyle6).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //For full screen hide both Nav & Status Bar
        window?.setDecorFitsSystemWindows(false)
        window?.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    init {
        // Runs on every dismissal, including the ones triggered by the Exit and Cancel handlers
        // below.
        editOrderDialog.setOnDismissListener {
            dismissTouchListener()
        }

        binding.bExit.setOnClickListener {
            bExitListener()
            editOrderDialog.dismiss()
        }
        binding.bCancel.setOnClickListener {
            bCancelListener()
            editOrderDialog.dismiss()
        }

        // Show the dialog
        editOrderDialog.show()
    }
}
