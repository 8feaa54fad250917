/*
 * Item dialog click listener that passes its captured total, selection holder, item and dialog to
 * HomeFragment.handleDialogClick. The Ref holders let that handler share mutable values with the
 * code that created them.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.view.View
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import kotlin.jvm.internal.Ref

internal class HomeFragmentLambda11(
    val total: Ref.DoubleRef,
    val selected: Ref.ObjectRef<*>,
    val fragment: HomeFragment,
    val item: ITem,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        HomeFragment.handleDialogClick(total, selected, fragment, item, dialog, view)
    }
}
