/*
 * Handles a swipe on an ingredient row. For an index inside the list and direction 4, it sets that
 * ingredient's quantity to zero, refreshes the row and recalculates the item.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.IngredieantAdapter

internal class IngredientSwipeListener(
    private val itemIngri: List<Ingredient>,
    private val addItemAdapter: IngredieantAdapter,
    private val fragment: HomeFragment
) : (Int, Int) -> Unit {
    override fun invoke(index: Int, direction: Int) {
        if (index >= 0 && index < this.itemIngri.size && direction == 4) {
            // Swiping an ingredient whose quantity is already zero also forces its price to 0.0,
            // but only if the business allows resetting ingredient prices.
            if (itemIngri[index].quintity == 0 && HomeActivity.Companion.businessB1.business_AllowResettingIngrediantPrice) {
                this.itemIngri[index].forceToZero = true
                this.itemIngri[index].iTemIngerdiant_Price = 0.0
            }
            this.itemIngri[index].quintity = 0
            this.addItemAdapter.notifyItemChanged(index)
            // Runs after the list change so the recalculation sees the zero quantity.
            fragment.updateForNormalItem()
        }
    }
}
