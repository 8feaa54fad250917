/*
 * Stores the chosen size's price and name in Ref holders shared with the fragment, then
 * recalculates the item on the main thread 500 ms later.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.os.Handler
import android.os.Looper
import com.evdatec.time2sync.ui.activity.auth.login.Size
import kotlin.jvm.internal.Ref

internal class SizeSelectedListener(
    private val sizePrice: Ref.DoubleRef,
    private val sizeName: Ref.ObjectRef<String>,
    private val fragment: HomeFragment
) : (Size, Int) -> Unit {
    override fun invoke(sizesSelect: Size, i: Int) {
        this.sizePrice.element = sizesSelect.size_Price
        sizeName.element = sizesSelect.size_Name
        // Each selection posts its own delayed recalculation, so several quick taps run it several
        // times.
        Handler(Looper.getMainLooper())
            .postDelayed(
                { fragment.updateForNormalItem() },
                500L
            )
    }
}
