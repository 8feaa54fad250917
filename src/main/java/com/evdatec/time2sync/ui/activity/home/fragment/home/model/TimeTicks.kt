/*
 * Wraps a single Long tick count as a read-only value.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class TimeTicks(
    val ticks: Long
)
