/*
 * Displays a QR bitmap in a full-screen dialog that is shown as soon as the object is constructed,
 * and calls bExitListener once when the user leaves it. A null bitmap leaves the image view empty.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.DialogQrPopupBinding

class ShowQrCodeDialog(
    private val context: Context,
    val qrBitmap: Bitmap?,
    private val bExitListener: () -> Unit
) {
    private val binding: DialogQrPopupBinding =
        DialogQrPopupBinding.inflate(LayoutInflater.from(context), null, false)

    private val editOrderDialog: Dialog

    init {
        editOrderDialog = Dialog(context, R.style.full_screen_dialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDecorFitsSystemWindows(false)

            window?.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }


        }
        binding.qrCodeImage.setImageBitmap(qrBitmap)

        // Covers exits other than the back button, such as the system back key or a call to
        // dismiss.
        editOrderDialog.setOnDismissListener {
            bExitListener()
        }

        // bExitListener runs here, so the dismiss listener is cleared before dismiss closes the
        // shown dialog.
        binding.btnBack.setOnClickListener {
            bExitListener()
            editOrderDialog.setOnDismissListener(null)
            editOrderDialog.dismiss()
        }
        editOrderDialog.show()
    }

    /**
     * If the back button has already closed the dialog, calling this does not invoke bExitListener
     * again, because that listener was cleared.
     */
    fun dismiss() {
        editOrderDialog?.dismiss()
    }
}
