/*
 * New-reservation dialog scroll listener that forwards every scroll change, with the captured
 * items and adapter, to HomeFragment.handleReservationScroll. The shared isScrolling and
 * lastPosition Ref holders let that handler keep state between successive scroll events.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
import android.widget.ArrayAdapter
import com.evdatec.time2sync.databinding.NewReservationDialogBinding
import kotlin.jvm.internal.Ref

internal class HomeFragmentLambda88(
    val binding: NewReservationDialogBinding,
    val isScrolling: Ref.BooleanRef,
    val lastPosition: Ref.IntRef,
    val items: List<*>,
    val adapter: ArrayAdapter<String>,
    val fragment: HomeFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        HomeFragment.handleReservationScroll(binding, isScrolling, lastPosition, items, adapter, fragment, view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
