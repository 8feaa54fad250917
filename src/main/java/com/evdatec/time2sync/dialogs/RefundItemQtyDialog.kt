package com.evdatec.time2sync.dialogs

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.RefundQtyDialogBinding

/**
 * The binding and AlertDialog are built once per instance; each showDialog call fills and shows
 * that same dialog.
 */
class RefundItemQtyDialog(private val context: Context) {

    private val receiptDialog: RefundQtyDialogBinding
    private val dialogBuilder: AlertDialog.Builder
    private val alertDialog: AlertDialog
    var currentQty : String? = null
    private var qtyWatcher: TextWatcher? = null

    init {
        receiptDialog = RefundQtyDialogBinding.inflate(LayoutInflater.from(context))
        dialogBuilder = AlertDialog.Builder(context, R.style.CustomDialogStyle6)
        dialogBuilder.setView(receiptDialog.root)
        alertDialog = dialogBuilder.create()
    }

    /**
     * qty is the starting value put in the field; qtyCopy is the upper bound that any typed value
     * is clamped to.
     */
    fun showDialog(qty: Int, qtyCopy: Int, onNoteSubmitted: (qty: Int) -> Unit) {
        qtyWatcher?.let { receiptDialog.etAmount.removeTextChangedListener(it) }
        receiptDialog.etAmount.setText(qty.toString())
        currentQty = qty.toString()

        // Place the cursor at the end of the text
        receiptDialog.etAmount.setSelection(receiptDialog.etAmount.text.length)

        // Add a TextWatcher to validate the input
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var text = s.toString()

                // Strip leading zeros
                if (text.startsWith("0") && text.length > 1) {
                    text = text.dropWhile { it == '0' }
                }

                // An empty field leaves currentQty at its last non-empty value, so clearing the
                // field does not reset it.
                if (text.isNotEmpty()) {
                    // Check for max value
                    if ((text.toIntOrNull() ?: Int.MAX_VALUE) > qtyCopy) {
                        // Temporarily remove listener to prevent recursion
                        receiptDialog.etAmount.removeTextChangedListener(this)
                        // Set the value to maxQty and reposition cursor
                        receiptDialog.etAmount.setText(qtyCopy.toString())
                        receiptDialog.etAmount.setSelection(receiptDialog.etAmount.text.length)
                        // Re-attach listener
                        receiptDialog.etAmount.addTextChangedListener(this)
                        // For example, with qtyCopy 3, typing "7" resets the field to "3" and
                        // stores "3" in currentQty.
                        text = qtyCopy.toString()
                    }
                    currentQty = text
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not used
            }
        }
        qtyWatcher = watcher
        receiptDialog.etAmount.addTextChangedListener(watcher)

        receiptDialog.confirmButton.setOnClickListener {
            // currentQty holds the starting value until the field is edited to a non-empty value,
            // and a null value submits 0.
            onNoteSubmitted.invoke(currentQty?.toInt() ?: 0)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
