/*
 * Handles port-type spinner selections. Each one is logged, passed through the fragment's
 * interaction flags, and then used to reconfigure the address views for the chosen port. The
 * fragment holds the shared state: isFirstLoad, userInteraction and isUserInteraction are read and
 * written here, and Kiki and MainActivity.portType record the chosen index. Bluetooth requests
 * permission on API 31 and above, and network starts a local scan.
 */
package com.evdatec.time2sync.ui.activity

import android.os.Build
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.evdatec.time2sync.ui.MainActivity

class PortSpinnerListener(
    private val spPort: Spinner,
    private val fragment: PopupFragment,
    private val etAddress: Spinner,
    private val tvAddress: TextView
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selected = spPort.getItemAtPosition(position)

        Log.d("SPINNER_SELECTION", "User selected index: $position, Value: $selected")

        fragment.updatePrinterQueuePrefWithTimestamp(
            "SPINNER_SELECTION :User selected index: $position, Value: $selected"
        )

        // Prevent spinner firing on first load
        if (fragment.isFirstLoad) {
            fragment.userInteraction = true
        }
        // While isFirstLoad is still true, userInteraction is forced on, so the selection passes
        // this check. Later selections pass only if other code has set userInteraction.
        if (!fragment.userInteraction) return

        // Clearing the flag lets one arming admit one selection. The exception is while
        // isFirstLoad stays true, because that re-arms it on the next call.
        fragment.userInteraction = false
        // Returning here leaves isFirstLoad unchanged, so the next selection is re-armed again.
        if (!fragment.isUserInteraction) return

        MainActivity.portType = position

        // Positions other than 0, 1 and 2 still set portType above, but they change no views or
        // fragment fields.
        when (position) {
            0 -> {
                // No Device
                etAddress.visibility = View.GONE
                tvAddress.visibility = View.VISIBLE
                tvAddress.text = "Please select"

                fragment.setSpinnerSelection(0)
                fragment.setSpinnerTextColor(spPort)
                fragment.isFirstLoad = false
                fragment.Kiki = 0
            }

            1 -> {
                // Bluetooth
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    fragment.reqBlePermission()
                }
                etAddress.visibility = View.GONE
                tvAddress.visibility = View.VISIBLE
                tvAddress.text = "Search Bluetooth"

                fragment.isFirstLoad = false
                fragment.setSpinnerSelection(1)
                fragment.Kiki = 1
            }

            2 -> {
                // Network
                etAddress.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                tvAddress.text = "Select IP Address"

                fragment.scanLocalNetwork()
                fragment.isFirstLoad = false
                fragment.setSpinnerSelection(2)
                fragment.Kiki = 2
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Not needed
    }
}
