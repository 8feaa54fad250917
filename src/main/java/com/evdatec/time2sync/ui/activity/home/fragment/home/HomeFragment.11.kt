package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.BillAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderBills
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen,
    UpdateInterface, View.OnClickListener {

    lateinit var billAdapter: BillAdapter

    private val typeNormal = object : TypeToken<MutableList<ItemOrderData>?>() {}.type
    private val typeCombo = object : TypeToken<MutableList<ITemsCompo>?>() {}.type

    private var data: MutableList<ITemX> = mutableListOf()
    private var demoComBoDataList: MutableList<ITemsCompo> = mutableListOf()


    private var currency: String = ""


    private var orderNormalJso: String = ""
    private var comBoDataJson: String = ""
    private var orderArray: MutableList<ItemOrderData> = mutableListOf()
    private var comBoDataList: MutableList<ITemsCompo> = mutableListOf()

    /**
     * Only digits after the dot count, minus trailing zeros: "12.5000" gives "12.50", "1.2340"
     * gives "1.234" and "0.12345" rounds to "0.1235". Text that is not a number gives "0.0000".
     */
    fun formatPercentageSmart(rawValue: String): String {
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"

        val trimmed = rawValue.trim().toString()
        val parts = trimmed.split(".")
        val decimal = parts.getOrNull(1)?.trimEnd('0') ?: ""

        return when (decimal.length) {
            0, 1, 2 -> "%.2f".format(value)   // 2 to 0 decimal → 2 places
            3 -> "%.3f".format(value)   // 3 decimal places
            else -> "%.4f".format(value)   // 4+ decimal places (but cleaned zeros)
        }
    }

    fun setBill() {
        orderNormalJso = appPreferences.getString("ORDER_DATA", "")

        comBoDataJson = appPreferences.getString("ComboDataOrder", "")
        // An absent preference reads as "", which Gson parses to null, so each list falls back to
        // empty.
        orderArray = Gson().fromJson(orderNormalJso, typeNormal) ?: mutableListOf()
        comBoDataList = Gson().fromJson(comBoDataJson, typeCombo) ?: mutableListOf()
        // Checkout and cancel are disabled only when neither list has an entry.
        if (orderArray.size < 1 && comBoDataList.size < 1) {
            binding.tvNoOrder.visibility = View.VISIBLE
            binding.llCheckOutBtn.isEnabled = false
            binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_shap15)
            binding.llCancelLayout.isEnabled = false
            binding.llCancelLayout.setBackgroundResource(R.drawable.button_shap15)
        } else {
            binding.tvNoOrder.visibility = View.GONE
            binding.llCheckOutBtn.isEnabled = true
            binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_green)
            binding.llCancelLayout.isEnabled = true
            binding.llCancelLayout.setBackgroundResource(R.drawable.button_staberry)
            binding.tvCancelBtn.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.red
                )
            )
            binding.closeIcon.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.red
                )
            )
        }


        // Normal items always come before combos, so adapter positions follow that order.
        val orderBill: MutableList<Any> = mutableListOf()
        orderArray.forEach {
            orderBill.add(OrderBills.ItemOrderData2(it))
        }
        comBoDataList.forEach {
            orderBill.add(OrderBills.ItemCompo2(it))
        }
        // Check if billAdapter is initialized
        if (!::billAdapter.isInitialized) {
            // If building the adapter throws, for example because the selected category index is
            // out of range, a toast is shown and the adapter stays uninitialized, so the next call
            // tries again.
            try {
            billAdapter = BillAdapter(
                orderBill,
                this,
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_icon_file_bytes
            )
            binding.rvOrderData.layoutManager = LinearLayoutManager(requireContext())
            binding.rvOrderData.adapter = billAdapter
           }catch (_:Exception){
                Utils.showToast(requireContext(), "Manu List Not Found")
           }
        } else {
            // If initialized, just update data
            billAdapter.setData(orderBill)
        }

        binding.rvOrderData.scrollToPosition(orderBill.size - 1)
        val cooperative = SwipeItemTouchHelper(requireContext(), HomeFragmentSetBillSwipeHelper(orderBill, this))
        // Rows swipe only to the left.
        cooperative.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
        val itemTouchHelperCallback: ItemTouchHelper.Callback = cooperative
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvOrderData)

    }


    /**
     * Only the item id, the two flags, the business id and the POS id carry values here. Every
     * other field is zero, empty or a fixed flag.
     */
    fun removeItemUpdateClientScreen(id:Int, isCustomSale:Boolean=false,isCombo:Boolean=false,){

            val sendNotificationModel = SendNotificationModel(
                0.0,
                HomeActivity.businessB1.id,
                false,
                0,
                "",
                "",
                0,
                mutableListOf(),
                isCombo,
                isCustomSale,
                mutableListOf(),
                id,
                0,
                true,
                userData.poS_ID,
                0,
                0
            )

            val json = Gson().toJson(sendNotificationModel)
            val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        sendOrderToClientApi(requestBody)



    }
    override fun update(adapterPosition: Int) {
        // Cleared first, so the loop below always holds exactly one entry, the combo being edited.
        demoComBoDataList.clear()

        val selectedData = data.filter { it.isSelected } as MutableList<ITemX>
        comBoData.iTems = selectedData
        // Throws if the quantity text is not a whole number.
        comBoData.Quintity = dialogBinding.qty.tvQty.text.toString().toInt()

        demoComBoDataList.add(comBoData)

        var comOrderTotal = 0.0
        var comItemOrderTotal = 0.0
        var comIngredientTotal = 0.0
        var comItemOrderTotalCal = 0
        var comIngredientTotalCal = 0
        var comOrderTotalCal = 0

        // With combo quantity 2, combo price 5, one item at 3 with quantity 1 and one ingredient
        // at 0.5 with quantity 1, the total is 10 + 3*2 + 0.5*2 = 17.
        for (i in 0 until demoComBoDataList.size) {
            // Combo-level price and calories
            comOrderTotal += demoComBoDataList[i].Quintity * Utils.getEffectivePrice(
                demoComBoDataList[i].ITemCompo_Price,
                demoComBoDataList[i].ITemCompo_Price
            )
            // The same price is passed as both arguments, so the combo-level price never takes a
            // promotion.
            comOrderTotalCal += demoComBoDataList[i].Quintity * demoComBoDataList[i].ITemCompo_Colories

            for (j in 0 until demoComBoDataList[i].iTems.size) {

                // Determine selected size price and calories, if any
                var sizePrice = 0.0
                var sizeCal = 0
                if(demoComBoDataList[i].iTems[j].sizes.isNotEmpty()) {
                    // Only the first selected size counts. With no size selected, the size adds
                    // nothing.
                    sizePrice = demoComBoDataList[i].iTems[j].sizes.find { it.sizeIsSelected }?.let { size ->
                        Utils.getEffectivePrice(size.size_Price, size.size_Promotion_Price)
                    } ?: 0.0

                    sizeCal = demoComBoDataList[i].iTems[j].sizes.find { it.sizeIsSelected }?.size_Colories ?: 0
                }
                // Inside item (item price + size + quantity)
                comItemOrderTotal += (Utils.getEffectivePrice(
                    demoComBoDataList[i].iTems[j].iTem_Price,
                    demoComBoDataList[i].iTems[j].iTem_Promotion_Price
                ) + sizePrice) * demoComBoDataList[i].iTems[j].Quintity

                comItemOrderTotalCal += (demoComBoDataList[i].iTems[j].iTem_Colories + sizeCal) *
                        demoComBoDataList[i].iTems[j].Quintity

                for (v in 0 until demoComBoDataList[i].iTems[j].ingredients.size) {
                    val ingredient = demoComBoDataList[i].iTems[j].ingredients[v]

                    // The combo quantity is already applied here, so ingredient totals are not
                    // scaled again after the loop.
                    val totalIngredientQty = ingredient.quintity * demoComBoDataList[i].Quintity

                    // Ingredient price calculation
                    comIngredientTotal +=
                        Utils.getEffectivePrice(
                            ingredient.iTemIngerdiant_Price,
                            ingredient.iTemIngerdiant_Promotion_Price,
                            ingredient.forceToZero
                        ) * totalIngredientQty

                    // Ingredient calorie calculation
                    comIngredientTotalCal += ingredient.iTemIngerdiant_Colories * totalIngredientQty
                }


            }
            // Multiply combo item total by quantity
            comItemOrderTotal *= demoComBoDataList[i].Quintity
            // Item totals get the combo quantity only after all items are summed. With one entry
            // this scales each item once.
            comItemOrderTotalCal *= demoComBoDataList[i].Quintity

        }

        val totalPrice = comOrderTotal + comIngredientTotal + comItemOrderTotal
        // The computed total is stored on the combo itself as well as shown.
        demoComBoDataList.first().ITemCompo_Price2 = totalPrice
        dialogBinding.tvFoodPrice.text = currency + Utils.decimalFormeter(totalPrice)

        // Set Calories
        val totalCalories = comItemOrderTotalCal + comIngredientTotalCal + comOrderTotalCal
        dialogBinding.tvFoodCal.text = "$totalCalories Cal"

        if (adapterPosition != -1) {
            // Posted so the scroll runs after the list has laid out. A position of -1 skips
            // scrolling.
            dialogBinding.rvSelectedItem.post {
                dialogBinding.rvSelectedItem.smoothScrollToPosition(adapterPosition)
            }
        }
    }


    override fun updateForNormalItem() {
        var orderTotal = 0.0
        var orderTotalCal = 0.0

        var ingredientTotal = 0.0
        var ingredientTotalCal = 0.0

        // Calculate size price
        val itemSelectedSize = normalItemData.sizes.filter { it.sizeIsSelected }
        // With no selected size, only the item price and calories are used.
        if (itemSelectedSize.isEmpty()) {
            var size = 0
            orderTotal += normalItemData.Quintity * (size + Utils.getEffectivePrice(
                normalItemData.iTem_Price,
                normalItemData.iTem_Promotion_Price
            ))
            orderTotalCal += (normalItemData.Quintity *( normalItemData.iTem_Colories + size)).toDouble()
        } else {
            orderTotal += normalItemData.Quintity * (Utils.getEffectivePrice(
                normalItemData.iTem_Price,
                normalItemData.iTem_Promotion_Price
            ) + (itemSelectedSize.firstOrNull()?.let {
                Utils.getEffectivePrice(it.size_Price,it.size_Promotion_Price)
            }?:0.0))

            // Only the first selected size adds calories.
            orderTotalCal += (normalItemData.Quintity * (normalItemData.iTem_Colories +  itemSelectedSize.first().size_Colories)).toDouble()
        }

        // calculate ingredient price
        for (j in normalItemData.ingredients.indices) {
            // Ingredient price and calories scale with each ingredient's own quantity, not with
            // the item quantity.
            ingredientTotal += Utils.getEffectivePrice(
                normalItemData.ingredients[j].iTemIngerdiant_Price,
                normalItemData.ingredients[j].iTemIngerdiant_Promotion_Price,
                normalItemData.ingredients[j].forceToZero
            ) * normalItemData.ingredients[j].quintity
            // Totals are Doubles, so calories show with a decimal, such as "250.0 Cal".
            ingredientTotalCal += (normalItemData.ingredients[j].iTemIngerdiant_Colories * normalItemData.ingredients[j].quintity).toDouble()
        }

        // set price with qty
        dialogBindingBotton.tvFoodPrice.text =
            currency + Utils.decimalFormeter(orderTotal + ingredientTotal)


        // set cal with qty
        dialogBindingBotton.tvFoodCal.text = "${ orderTotalCal + ingredientTotalCal} Cal"
    }
}
