package com.evdatec.time2sync.ui.activity.home

/**
 * Runs once a passcode login has succeeded: closes the passcode dialog, registers the employee
 * with the MEV module if not yet done, then asks for the cash amount the employee starts with.
 */
internal class FaceLockLoginCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.alertFaceDialog.dismiss()
        activity.initializeView()
        activity.cashRegisterPassCodeDialog()
    }
}
