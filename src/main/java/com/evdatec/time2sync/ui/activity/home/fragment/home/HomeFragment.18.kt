package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.Size
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemX2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SizeX

// Handles keypad input into a price field and prepares the combo and normal order
// items (line totals, cleared icons, tax exemption) from the current data.
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface, View.OnClickListener {
    private var orderArray: MutableList<ItemOrderData> = arrayListOf()
    private var comBoDataList: MutableList<ITemsCompo> = arrayListOf()
    private var currency = ""

    /**
     * Builds the order payload for every combo in comBoDataList. It also mutates the source combos
     * and their ingredients in place, so the source list is changed by this call, not just read.
     */
    fun processComboData(): MutableList<ITemsCompo2> {
        val orderCombo2: MutableList<ITemsCompo2> = arrayListOf()
        for (i in 0 until comBoDataList.size) {
            val iTemX2: MutableList<ITemX2> = arrayListOf()
            // Restores the combo price from iTemCompo_Price2, so later reads of iTemCompo_Price
            // start from that value on every call.
            comBoDataList[i].iTemCompo_Price = comBoDataList[i].iTemCompo_Price2
            for (j in 0 until comBoDataList[i].iTems.size) {
                // Throws ClassCastException if a combo entry is not an ITemX.
                val ingredients = (comBoDataList[i].iTems[j] as ITemX).ingredients
                // Only ingredients with a quantity are sent with the item
                val filteredIngredients: MutableList<Ingredient> = ingredients.filter { it.quintity != 0 }.toMutableList()
                // filter returns a new list holding the same Ingredient objects, so these writes
                // also change the ingredients inside comBoDataList.
                for (u in 0 until filteredIngredients.size) {
                    filteredIngredients[u].iTemIngerdiant_icon_file_name = ""
                    filteredIngredients[u].iTemIngerdiant_icon_file_bytes = ""
                    // UnitPrice comes from iTemIngerdiant_Price2, not from the Price field that is
                    // multiplied just below.
                    filteredIngredients[u].iTemIngerdiant_UnitPrice = filteredIngredients[u].iTemIngerdiant_Price2
                    if (HomeActivity.taxExemption){
                        filteredIngredients[u].iTemIngerdiant_MevTax = "NON"
                    }
                    // Turns the unit price into a line total in place, e.g. 2.5 at quantity 3
                    // becomes 7.5.
                    filteredIngredients[u].iTemIngerdiant_Price = filteredIngredients[u].iTemIngerdiant_Price * filteredIngredients[u].quintity
                }
                // Only selected sizes are copied; with none selected the item is sent with an
                // empty size list.
                val sizes: MutableList<SizeX> = arrayListOf()

                for (t in 0 until (comBoDataList[i].iTems[j] as ITemX).sizes.size) {
                    if (((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).sizeIsSelected) {
                        sizes.add(
                            SizeX(
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).iTem_ID,
                                0,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).iTem_ID,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).id,
                                0,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Colories,
                                false,
                                "",
                                "",
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Name,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Price,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Price,
                                if (HomeActivity.taxExemption) {
                                    "NON"
                                } else {
                                    ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_MEVTax
                                },
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Mev_acti,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).sizeIsSelected,
                                ((comBoDataList[i].iTems[j] as ITemX).sizes[t] as Size).size_Promotion_Price,
                            )
                        )
                    }
                }
                // iTem_Price and iTem_Promotion_Price are line totals (4.0 at quantity 2 gives
                // 8.0), while iTem_BasePrice keeps the unit price. A null iTem_Mev_acti is sent as
                // "".
                iTemX2.add(
                    ITemX2(
                        iTem_Allow_ChooseIngerdiants = (comBoDataList[i].iTems[j] as ITemX).iTem_Allow_ChooseIngerdiants,
                        iTem_Colories = (comBoDataList[i].iTems[j] as ITemX).iTem_Colories,
                        iTem_Name = (comBoDataList[i].iTems[j] as ITemX).iTem_Name,
                        iTem_MevTax = if (HomeActivity.taxExemption) {
                            "NON"
                        } else { (comBoDataList[i].iTems[j] as ITemX).iTem_MevTax },
                        iTem_Mev_acti = if ((comBoDataList[i].iTems[j] as ITemX).iTem_Mev_acti == null) {
                            ""
                        } else {
                            (comBoDataList[i].iTems[j] as ITemX).iTem_Mev_acti!!
                        },
                        iTem_PointsToEarn = (comBoDataList[i].iTems[j] as ITemX).iTem_PointsToEarn,
                        iTem_PointsToRedeem = (comBoDataList[i].iTems[j] as ITemX).iTem_PointsToRedeem,
                        iTem_Price = (comBoDataList[i].iTems[j] as ITemX).iTem_Price * (comBoDataList[i].iTems[j] as ITemX).quintity,
                        iTem_Promotion_Price = (comBoDataList[i].iTems[j] as ITemX).iTem_Promotion_Price * (comBoDataList[i].iTems[j] as ITemX).quintity,
                        iTem_TaxiT = (comBoDataList[i].iTems[j] as ITemX).iTem_TaxiT,
                        icon_url = "",
                        iTem_icon_file_bytes = "",
                        id = (comBoDataList[i].iTems[j] as ITemX).id,
                        ingredients = filteredIngredients,
                        mainCatagorie_id = (comBoDataList[i].iTems[j] as ITemX).mainCatagorie_id,
                        quintity = (comBoDataList[i].iTems[j] as ITemX).quintity,
                        iTem_BasePrice = (comBoDataList[i].iTems[j] as ITemX).iTem_Price,
                        sizes = sizes,
                        note = (comBoDataList[i].compo_note)
                    )
                )
            }

            // Unlike the items inside it, the combo price is not multiplied by quintity, and
            // BasePrice equals Price. The combo note is sent in the resturant field.
            orderCombo2.add(
                ITemsCompo2(
                    iTemCompo_Colories = comBoDataList[i].iTemCompo_Colories,
                    iTemCompo_Name = comBoDataList[i].iTemCompo_Name,
                    iTemCompo_PointsToEarn = comBoDataList[i].iTemCompo_PointsToEarn,
                    iTemCompo_PointsToRedeem = comBoDataList[i].iTemCompo_PointsToRedeem,
                    iTemCompo_Price = comBoDataList[i].iTemCompo_Price,
                    iTemCompo_BasePrice = comBoDataList[i].iTemCompo_Price,
                    iTemCompo_Promotion_Price = comBoDataList[i].iTemCompo_Promotion_Price,
                    iTemCompo_TaxiT = comBoDataList[i].iTemCompo_TaxiT,
                    icon_url = "",
                    iTemCompo_icon_file_bytes = "",
                    id = comBoDataList[i].id,
                    mainCatagorie_id = comBoDataList[i].mainCatagorie_id,
                    quintity = comBoDataList[i].quintity,
                    sizes = emptyList(),
                    iTemCompo_MevTax = if (HomeActivity.taxExemption) {
                        "NON"
                    } else {
                        comBoDataList[i].iTemCompo_MevTax
                    },
                    iTemCompo_Mev_acti = comBoDataList[i].iTemCompo_Mev_acti,
                    resturant = comBoDataList[i].compo_note,
                    items = iTemX2
                )
            )
        }
        return orderCombo2
    }

    /**
     * Rewrites every entry of orderArray in place with line totals and cleared icon data. Nothing
     * is returned.
     */
    fun processNormalData() {
        for (i in 0 until orderArray.size) {
            orderArray[i].iTem_Name = orderArray[i].iTem_Name
            orderArray[i].iTem_icon_file_bytes = ""
            orderArray[i].iTem_icon_file_name = ""
            // Overwrites the unit price with price times quantity. This method does not keep the
            // unit price anywhere.
            orderArray[i].iTem_Price = orderArray[i].iTem_Price * orderArray[i].quantity
            orderArray[i].item_note = orderArray[i].item_note
            if (HomeActivity.taxExemption){
                orderArray[i].iTem_MevTax = "NON"
            }
            // UnitPrice must be copied before Price is multiplied, or it would hold the line
            // total. Promotion price is scaled by the same quantity.
            for (v in 0 until orderArray[i].ingredients.size) {
                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Name = (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Name
                if (HomeActivity.taxExemption){
                    (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_MevTax = "NON"
                }
                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_icon_file_bytes = ""
                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_icon_file_name = ""

                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_UnitPrice = (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Price
                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Price =
                    (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Price * (orderArray[i].ingredients[v] as Ingredient).quintity

                (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Promotion_Price =
                    (orderArray[i].ingredients[v] as Ingredient).iTemIngerdiant_Promotion_Price * (orderArray[i].ingredients[v] as Ingredient).quintity
            }

            // Sizes keep their unit price and are not multiplied by quantity; size_UnitPrice only
            // mirrors size_Price.
            for (v in 0 until orderArray[i].sizes.size) {
                (orderArray[i].sizes[v] as Size).size_UnitPrice = (orderArray[i].sizes[v] as Size).size_Price
                (orderArray[i].sizes[v] as Size).size_Name = (orderArray[i].sizes[v] as Size).size_Name
                if (HomeActivity.taxExemption){
                    (orderArray[i].sizes[v] as Size).size_MEVTax = "NON"
                }
            }
        }
    }

    /**
     * Applies one keypad press to a currency-prefixed amount field, then calls onInput after the
     * field is updated.
     */
    private fun handleButtonClick(
        button: Button,
        editText: EditText,
        isFirstInput: Boolean,
        onInput: () -> Unit
    ) {
        // Removes the currency prefix so the digits can be edited; it is added back when the text
        // is set.
        var currentText = editText.text.toString().replace(currency, "", false).trim()
        val buttonText = button.text.toString()
        // On the first input, the pressed key replaces the existing amount instead of being
        // appended.
        currentText =
            if (isFirstInput) {
                buttonText
            } else {
                currentText + buttonText
            }
        // Splits on every dot, so "1.2.3" keeps only the first two parts and becomes "1.2".
        val parts = currentText.split(".")
        if (parts.size > 1) {
            val decimalPlaces = parts[1].length
            // Truncates rather than rounds, e.g. "12.345" becomes "12.34".
            val decimalPart = if (decimalPlaces > 2) {
                // Trim the decimal part to two places if it exceeds two digits
                parts[1].substring(0, 2)
            } else {
                parts[1]
            }
            // A trailing dot survives, e.g. "5." stays "5.", because its decimal part is empty.
            currentText = parts[0] + "." + decimalPart
        }
        editText.setText(
            Editable.Factory().newEditable(
                "${currency}$currentText"
            )
        )
        // Runs after the text is set, so the callback reads the updated amount.
        onInput.invoke()
    }
}
