/*
 * Handles a menu category being picked: it stores the index in HomeActivity, shows the category
 * name, and round-trips the current order through preferences. It then reloads the order and combo
 * lists and marks every item and combo in every category with its summed ordered quantity. Finally
 * it hands copies of the chosen category's items and combos to the fragment's addMenuItems. It
 * reads and writes shared HomeFragment fields, so orderArray must already hold the current cart
 * when this runs.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class HomeFragmentAddMenu1(
    private val isFirstLoad: Ref.BooleanRef,
    private val fragment: HomeFragment
) : Lambda<Unit>(2), Function2<MainCategory, Int, Unit> {

    override fun invoke(selectedMenuItem: MainCategory, position: Int) {
        HomeActivity.selectedMenuCatGiri = position
        isFirstLoad.element = false

        fragment.binding.tvChooseItems.text = selectedMenuItem.mainCatagorie_Name

        // Save order data
        val gson = Gson()
        // Writing ORDER_DATA and reading it straight back replaces orderArray with a freshly
        // deserialized list.
        val jsonData: String = gson.toJson(fragment.orderArray)
        fragment.appPreferences.saveString("ORDER_DATA", jsonData)

        fragment.orderNormalJso = fragment.appPreferences.getString("ORDER_DATA", "")
        fragment.comBoDataJson = fragment.appPreferences.getString("ComboDataOrder", "")

        // A parse failure is swallowed, so orderArray keeps its previous contents.
        try {
            fragment.orderArray = Gson().fromJson(fragment.orderNormalJso, fragment.typeNormal)
        } catch (e: Exception) {
        }

        try {
            // A null result falls back to an empty list, so the combo totals below start from
            // nothing.
            fragment.comBoDataList = Gson().fromJson(fragment.comBoDataJson, fragment.typeCombo) ?: mutableListOf()
        } catch (e: Exception) {
        }

        // Process selected items
        for (mainCat in HomeActivity.mainCategory) {
            for (item in mainCat.iTems) {
                // Quantities are summed across every order line sharing an id: lines of 2 and 3
                // give qty 5. Unordered items are reset so that earlier selections do not linger.
                val qty = fragment.orderArray.filter { it.id == item.id }.sumOf { it.quantity }
                if (qty > 0) {
                    item.qty = qty
                    item.isSelected = true
                } else {
                    item.qty = 0
                    item.isSelected = false
                }
            }
        }

        // Process combo items
        val itemCombArray = mutableSetOf<String>()
        // Totals combo quantities per id string: entries for id 7 with 1 and 2 yield "7" mapped to
        // 3.
        val itemQtyMap = mutableMapOf<String, Int>()
        for (combItem in fragment.comBoDataList) {
            val currentQty = itemQtyMap.getOrDefault(combItem.id.toString(), 0)
            itemQtyMap[combItem.id.toString()] = currentQty + combItem.quintity
        }

        for (mainCat in HomeActivity.mainCategory) {
            for (iTems in mainCat.iTemsCompo) {
                if (itemQtyMap.containsKey(iTems.id.toString())) {
                    iTems.quintity = itemQtyMap[iTems.id.toString()] ?: 0
                    iTems.isSelected = true
                    itemCombArray.add(iTems.id.toString())
                } else {
                    iTems.quintity = 0
                    iTems.isSelected = false
                }
            }
        }

        // position indexes mainCategory directly, so it must lie within the list's bounds.
        fragment.addMenuItems(HomeActivity.mainCategory[position].iTems.toMutableList(), HomeActivity.mainCategory[position].iTemsCompo.toMutableList())
    }
}
