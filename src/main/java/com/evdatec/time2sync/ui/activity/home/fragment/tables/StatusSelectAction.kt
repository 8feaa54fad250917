package com.evdatec.time2sync.ui.activity.home.fragment.tables

import android.util.Log

/**
 * The status buttons' click action (All, Unpaid, Paid, Canceled). It holds no reference to the
 * screen, so it only records the choice; the adapter marks the chosen button itself.
 */
object StatusSelectAction : (String) -> Unit {
    override fun invoke(status: String) {
        Log.d("StatusSelectAction", "Selected status: $status")
    }
}
