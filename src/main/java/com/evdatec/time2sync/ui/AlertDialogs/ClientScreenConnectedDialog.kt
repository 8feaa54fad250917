/*
 * Shows a non-cancelable confirmation alert as soon as the object is constructed, and calls the
 * given callback only when the positive button is pressed.
 */
package com.evdatec.time2sync.ui.AlertDialogs

import android.app.AlertDialog
import android.content.Context

class ClientScreenConnectedDialog(context: Context, onYesClick: () -> Unit) {
    init {
        AlertDialog.Builder(context)
            .setTitle("Confirmation")
            .setMessage("Remove all connected “client screen” devices?")
            .setPositiveButton("Yes, disconnect all") { dialog, _ ->
                onYesClick()
                // The callback runs before the dialog is dismissed.
                dialog.dismiss()
            }
            .setNegativeButton("No, go back") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }
}
