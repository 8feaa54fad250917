/*
 * Shows a non-cancelable progress dialog that counts offline queue items. The total is fixed at
 * construction and the current count is pushed in through updateQueueCount. showProgress must run
 * first, because it creates the binding that the update writes to.
 */
package com.evdatec.time2sync.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.evdatec.time2sync.databinding.CustomProgressBarBinding

class OfflineQueueDialog(private val totalQueue:Int) {
    private var mDialog: Dialog?=null
    private var binding: CustomProgressBarBinding?=null
    // SHOW ACTIVE PROGRESS
    fun showProgress(context: Context):Dialog {
        // Closes any dialog still showing, so repeated calls leave only one on screen.
        dismissProgress()
        binding = CustomProgressBarBinding.inflate(LayoutInflater.from(context))
        binding?.queueContainer?.visibility = View.VISIBLE
        mDialog = Dialog(context)
        mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog?.setContentView(binding!!.root)
        mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mDialog?.setCancelable(false)
        mDialog?.show()
        // With totalQueue 5, this view reads "/5".
        binding?.totalQueue?.text="/$totalQueue"
        return mDialog!!
    }


    fun updateQueueCount(newCount: Int) {
        // Does nothing while the binding is null, which is before showProgress or after
        // dismissProgress.
        binding?.currentQueue?.text = "$newCount"
    }
    fun dismissProgress() {
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
            mDialog = null
            // The dialog and binding are cleared only if the dialog was showing.
            binding=null
        }
    }
}
