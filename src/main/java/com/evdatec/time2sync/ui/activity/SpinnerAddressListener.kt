/*
 * Handles picks from the address spinner. It copies the chosen item's text into the address label,
 * logs it, records it through updatePrinterQueuePrefWithTimestamp and shows a short toast.
 */
package com.evdatec.time2sync.ui.activity

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

class SpinnerAddressListener(
    private val etAddress: Spinner,
    private val fragment: PopupFragment,
    private val tvAddress: TextView
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selected = etAddress.getItemAtPosition(position).toString()
        // Passes the index that PortSpinnerListener last stored in Kiki (0, 1 or 2) to
        // setSpinnerSelection.
        fragment.setSpinnerSelection(fragment.Kiki)
        tvAddress.text = selected
        Log.d("PopupFragment", "\u2705 Selected: $selected")
        fragment.updatePrinterQueuePrefWithTimestamp("PopupFragment :\u2705 Selected: $selected")

        // Optional: show a toast
        Toast.makeText(fragment.requireContext(), "Selected: $selected", Toast.LENGTH_SHORT).show()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
