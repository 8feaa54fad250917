/*
 * Builds and shows the app's dialogs from static helpers: a one-button alert, a non-cancellable
 * progress spinner and a logout confirmation. The progress and logout dialogs share the single
 * mDialog slot. Each of them calls dismissProgress first, so a dialog that is still showing in
 * that slot is closed and replaced. Both logout buttons are debounced against one shared
 * timestamp.
 */
package com.evdatec.time2sync.comman

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.crm.android.app.interfaces.DialogClickInterface
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.LayoutLogoutDialogBinding

class DialogUtils {
    companion object {


        /**
         * Elapsed-realtime of the last accepted logout-dialog tap. It is shared by both buttons
         * and kept across dialogs.
         */
        private var mLastClickTime: Long = 0

        /**
         * Holds whichever progress or logout dialog was shown last, because both showProgress and
         * logoutDialog overwrite it.
         */
        var mDialog: Dialog? = null

        /**
         * This dialog is not stored in mDialog, so dismissProgress never closes it.
         */
        fun showAlert(context: Context, title: String, message: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * Returns the same instance stored in mDialog, so the caller can dismiss it directly or
         * through dismissProgress.
         */
        fun showProgress(context: Context): Dialog {

            dismissProgress()
            mDialog = Dialog(context)
            mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

            mDialog?.setContentView(R.layout.custom_progress_bar)
            mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Back presses cannot close it, so it stays up until dismissProgress or a later show
            // call.
            mDialog?.setCancelable(false)
            mDialog?.show()
            return mDialog!!
        }

        fun dismissProgress() {
            // Does nothing when the slot is empty or its dialog is not showing.
            if (mDialog != null && mDialog?.isShowing == true) {
                mDialog?.dismiss()
                mDialog = null
            }
        }

        fun logoutDialog(context: Context, mCallBack: DialogClickInterface) {
            dismissProgress()
            mDialog = Dialog(context, R.style.Theme_Dialog)
            mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog?.setCancelable(false)
            mDialog?.setCanceledOnTouchOutside(false)
            // Inflated without a parent, so setContentView supplies the layout params.
            val binding = LayoutLogoutDialogBinding.inflate(LayoutInflater.from(context), null, false)
            mDialog?.setContentView(binding.root)

            binding.btnLogout.setOnClickListener {
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()


                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                mDialog?.dismiss()

                mCallBack.sureClickEvent()


            }
            binding.btnCancel.setOnClickListener {
                // Uses the same 500 ms window and timestamp as Logout. For example, if Logout is
                // accepted at 10,000 ms, Cancel is ignored at 10,400 ms but accepted at 10,600 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                mDialog?.dismiss()

            }

            mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog?.show()
        }


    }
}
