package com.evdatec.time2sync.comman

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Cash is paid in nickels: what stays to pay after a part payment must end on 5 cents. */
class AmountValidatorTest {

    @Test
    fun roundsToTheNearestNickel() {
        assertEquals(10.05, AmountValidator.roundToNearestFiveCents(10.03), 1e-9)
        assertEquals(10.00, AmountValidator.roundToNearestFiveCents(10.02), 1e-9)
        assertTrue(AmountValidator.isRoundedToFiveCents(7.15))
        assertFalse(AmountValidator.isRoundedToFiveCents(7.16))
    }

    @Test
    fun partPaymentIsAdjustedSoTheRestEndsOnANickel() {
        // 20.00 - 12.33 leaves 7.67: the amount taken moves by at most 10 cents.
        val adjusted = AmountValidator.validateOrAdjustAmount(20.00, 12.33).toDouble()
        assertTrue(AmountValidator.isRoundedToFiveCents(20.00 - adjusted))
        assertTrue(Math.abs(adjusted - 12.33) <= 0.10 + 1e-9)
        // Already fine: kept as given.
        assertEquals("12.35", AmountValidator.validateOrAdjustAmount(20.00, 12.35))
    }
}
