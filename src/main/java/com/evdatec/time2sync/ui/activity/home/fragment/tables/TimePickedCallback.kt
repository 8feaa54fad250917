package com.evdatec.time2sync.ui.activity.home.fragment.tables

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * A check-in or check-out time picked as "HH:mm": shown on its label, and kept in time as the
 * tick count of that time of day (100 ns units, 14:30 gives 522000000000) that tableApi sends as
 * TimeTicks.
 */
class TimePickedCallback(
    private val time: Ref.ObjectRef<String>,
    private val label: TextView
) : (String) -> Unit {
    override fun invoke(picked: String) {
        val (hours, minutes) = picked.split(":").map { it.toLong() }
        time.element = ((hours * 60 + minutes) * 60 * 10_000_000L).toString()
        label.text = picked
    }
}
