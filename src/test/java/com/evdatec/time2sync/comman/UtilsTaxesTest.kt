/*
 * Checks Utils' per-item tax sum and its cash rounding under Robolectric. The tax test puts two
 * percentage taxes in the static HomeActivity.taxe_b1, which calculateTaxesForItem matches against
 * the item's codes by tax_Reference. It then sets the static HomeActivity.taxExemption. Because
 * both are shared statics, noExemption clears the flag after every test so no later test inherits
 * the exemption.
 */
package com.evdatec.time2sync.comman

import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the bill's totals rest on: each tax an item's codes name, and cash's five-cent total. */
@RunWith(RobolectricTestRunner::class)
class UtilsTaxesTest {

    @After
    fun noExemption() {
        HomeActivity.taxExemption = false
    }

    @Test
    fun anItemPaysEachTaxItsCodesNameAfterItsDiscount() {
        HomeActivity.taxe_b1 = listOf(
            Taxe("11", 1, true, "5", "", "Percentage", "GST", tax_Reference = "TPS"),
            Taxe("11", 2, true, "9.975", "", "Percentage", "QST", tax_Reference = "TVQ")
        )
        // 7.00 × 5 % is 0.35 and 7.00 × 9.975 % is 0.69825; the sum is compared unrounded, to a
        // 1e-9 tolerance.
        assertEquals(0.35 + 0.69825, Utils.calculateTaxesForItem("TPS,TVQ", 7.0), 1e-9)
        // A code no tax has adds nothing; blanks are dropped.
        assertEquals(0.35, Utils.calculateTaxesForItem(" TPS ,, FP", 7.0), 1e-9)
        // 20 % off 10.00 leaves 8.00 to tax.
        assertEquals(0.40, Utils.calculateTaxesForItem("TPS", 10.0, 20.0), 1e-9)
        // With the exemption on, the same codes and price give no tax at all.
        HomeActivity.taxExemption = true
        assertEquals(0.0, Utils.calculateTaxesForItem("TPS,TVQ", 7.0), 1e-9)
    }

    @Test
    fun cashTotalsGoToTheNearestFiveCents() {
        assertEquals(18.35, Utils.roundToNearestFiveCents(18.37), 1e-9)
        assertEquals(18.40, Utils.roundToNearestFiveCents(18.38), 1e-9)
        // 10.34775 lies 0.00225 from 10.35 and 0.04775 from 10.30, so it goes up.
        assertEquals(10.35, Utils.roundToNearestFiveCents(10.34775), 1e-9)
        // 2.024 is 0.024 above 2.00 and 0.026 below 2.05, so it goes down.
        assertEquals(2.00, Utils.roundToNearestFiveCents(2.024), 1e-9)
        // A value already on a nickel comes back unchanged.
        assertEquals(7.15, Utils.roundToNearestFiveCents(7.15), 1e-9)
    }
}
