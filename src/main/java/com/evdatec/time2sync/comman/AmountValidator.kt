/*
 * Keeps amounts on a five-cent grid, and nudges an amount taken by up to ten cents so that what
 * remains of a total lands on that grid.
 */
package com.evdatec.time2sync.comman

object AmountValidator {

    fun roundToNearestFiveCents(value: Double): Double {
        return Math.round(value * 20) / 20.0
    }

    fun isRoundedToFiveCents(value: Double): Boolean {
        return Math.abs(value - roundToNearestFiveCents(value)) < 0.001
    }

    fun validateOrAdjustAmount(total: Double, amountToTake: Double): String {
        val remaining = total - amountToTake
        if (isRoundedToFiveCents(remaining)) return amountToTake.toString()

        // Try slight adjustments
        for (i in (-10..10).sortedBy { Math.abs(it) }) { // Try ±10 cents adjustment
            val adjusted = amountToTake + (i * 0.01)
            val adjRemaining = total - adjusted
            if (isRoundedToFiveCents(adjRemaining)) {
                return (Math.round(adjusted * 100.0) / 100.0).toString()
            }
        }

        // Fallback
        return amountToTake.toString()
    }
}
