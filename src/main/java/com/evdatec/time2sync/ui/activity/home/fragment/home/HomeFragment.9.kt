package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentHomeBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.USBScanner
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.GetBarCodeModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, View.OnClickListener,
    UpdateInterface ,UpdateScreen {

    /**
     * Looks the scanned code up on the server and adds the matching combo or item to the order.
     * Missing ids fall back to 0. A main category, combo or item that cannot be found adds
     * nothing.
     */
    private fun GetBarcode(N: String) {
        try {

            var service = APIclient.client.create(ApiService::class.java)
            service.GetBarcode(
                N,
                HomeActivity.businessB1.id,
                "Bearer " + appPreferences.getString("bearerTokens", "")
            )
                .enqueue(object : Callback<GetBarCodeModel> {
                    override fun onResponse(
                        call: Call<GetBarCodeModel>,
                        response: Response<GetBarCodeModel>
                    ) {
                        // Any exception while matching the response is swallowed, so a malformed
                        // body leaves the order unchanged without a message.
                        try {

                            var mainCategory: MainCategory? = null

                            for (item2 in HomeActivity.businessB1.mainCategories) {
                                if (item2.id == (response.body()?.data?.main_Catagory_ID ?: 0)) {
                                    mainCategory = item2
                                    break
                                }
                            }


                            // A non-zero combo id takes priority. The plain item id is only
                            // checked when the combo id is absent or 0.
                            if ((response.body()?.data?.iTemCompo_ID ?: 0) != 0) {
                                var combo: ITemsCompo? = null
                                for (item2 in mainCategory?.iTemsCompo ?: listOf()) {
                                    if (item2.id == (response.body()?.data?.iTemCompo_ID ?: 0)) {
                                        combo = item2
                                        break
                                    }
                                }
                                combo?.let { trackingItemCompo(it) }
                            } else {

                        var item: ITem? = null
                        for (item2 in mainCategory?.iTems ?: listOf()) {
                            if (item2.id == (response.body()?.data?.iTem_ID ?: 0)) {
                                item = item2
                                break
                            }
                        }
                        item?.let { trackingItem(it, 0) }
                    }

                } catch (e: Exception) {
                }
                    }

                    // Only transport failures reach this point. A non-2xx response goes through
                    // onResponse with a null body and matches nothing.
                    override fun onFailure(call: Call<GetBarCodeModel>, t: Throwable) {
                        showToast(t.message)
                    }
                })
        } catch (e: java.lang.Exception) {
            showToast(e.message)
        }
    }

    private var _binding: FragmentHomeBinding? = null

    override fun notFoundData(value: String) {
        binding.tvNotFound.text = value
    }

    override fun onResume() {
        super.onResume()

        // The current order is rebuilt from the two stored JSON strings. If parsing throws, the
        // lists keep what they held before.
        orderNormalJso = appPreferences.getString("ORDER_DATA","")
        comBoDataJson = appPreferences.getString("ComboDataOrder","")
        try {
            orderArray = Gson().fromJson(orderNormalJso, typeNormal)
        }catch (_:Exception){}
        try {
            comBoDataList = Gson().fromJson(comBoDataJson, typeCombo)?: ArrayList()
        }catch (_:Exception){}

        // Step 1: Iterate through mainCategory and its menuItems
        HomeActivity.mainCategory.forEach { mainCategory ->
            mainCategory.iTems.forEach { lMenuItem ->
                // Step 2: Filter currentOrders for items with matching id
                val matchingOrders = orderArray.filter { it.id == lMenuItem.id }

                // Step 3: Calculate the total quantity and update menuItem
                val totalQuantity = matchingOrders.sumOf { it.quantity }

                // One item can appear in several order lines, for example with different sizes, so
                // quantities are summed per id. Items with no matching line are reset, which
                // clears selections left over from an earlier order.
                if (totalQuantity > 0) {
                    lMenuItem.qty = totalQuantity // Update quantity
                    lMenuItem.selected = true
                } else {
                    lMenuItem.qty = 0 // Reset quantity if no matching orders
                    lMenuItem.selected = false
                }

            }
        }

        var itemCombArray = mutableSetOf<String>()

        // Step 2: Create a map to sum quantities for matching IDs
        val itemQtyMap = mutableMapOf<Int, Int>()
        comBoDataList.forEach { orderItem ->
            Log.d("iTemsCompo in Home Frag= " , orderItem.quintity.toString())
            // Combo quantities are also summed per id. For example, two stored entries of combo 5
            // with quintity 1 and 2 give 3.
            itemQtyMap[orderItem.id] = (itemQtyMap[orderItem.id] ?: 0) + orderItem.quintity
        }

        // Step 3: Iterate through mainCategory.menuItems and update qty and isSelected
        HomeActivity.mainCategory.forEach { mainCategory ->
            mainCategory.iTemsCompo.forEach { lMenuItem ->
                if (itemQtyMap.containsKey(lMenuItem.id)) {
                    lMenuItem.quintity = itemQtyMap[lMenuItem.id] ?: 0
                    lMenuItem.selected = true
                    itemCombArray.add(lMenuItem.id.toString())
                } else {
                    lMenuItem.quintity = 0
                    lMenuItem.selected = false
                }
            }
        }
        addMenu()
        // An out-of-range selectedMenuCatGiri throws and is swallowed, so the item grid is simply
        // not redrawn.
        try {
            addMenuItems(
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].iTems.toMutableList(),
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].iTemsCompo.toMutableList()
            )
        } catch (_: Exception) {
        }

        setLanguage()

        checkPermissions()
        // Hide the keyboard.
        Utils.hideKeyboard(requireContext(), binding.searchView.etSearchBox)
        closeKeyboard()
        pushUnPrintedOrdersForPrint()


        // An order number of 0 means a new order.
        binding.tvEditOrderNumber.text =
            "#" + (if (HomeActivity.order_NumberEdit != 0) HomeActivity.order_NumberEdit.toString() else "New Order")
        // A table id is shown only when the screen was opened from TablesFragment.
        binding.tvTableId.text =
            "#" + (if (HomeActivity.SelectedtableId != 0 && HomeActivity.jumpScreen == "TablesFragment") HomeActivity.SelectedtableId.toString() else "N/A")
        if (HomeActivity.editOrder == "OrdersFragment") {
            if (dineIn) {
                ActiveDineInBtn()
            } else {
                ActiveTakeOutBtn()
            }
        }
        Log.d("Screen == ", HomeActivity.editOrder+ "   , "+HomeActivity.jumpScreen )
        // Tax exemption is switched off and disabled when editing an existing order or serving a
        // table.
        if(HomeActivity.editOrder == "OrdersFragment" || HomeActivity.jumpScreen == "TablesFragment" ) {
            binding?.bTaxExemption?.isEnabled =false
            binding.bTaxExemption.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_green)
            HomeActivity.taxExemption  = false
        }
    }
    fun pushUnPrintedOrdersForPrint(){
        // Receipts are only pushed while connected. An empty store does nothing.
        if (!MainActivity.isConnected())return
        var unPrinted = Utils.getUnPrintedDataFromLocalStorage(requireContext())
        Log.d("unPrinted in home frag === ", unPrinted.size.toString())
        if(unPrinted.isEmpty()) return
        showToast("UnPrinted receipts size :" + unPrinted.size + " ")
        nextScreen(unPrinted)
    }
    override fun onDestroyView() {
        super.onDestroyView()

        HomeActivity.taxExemption  = false
        DialogUtils.mDialog?.dismiss()

                // The binding is cleared last because the steps above still run with the view
                // present.
                requireContext().unregisterReceiver(mUsbReceiver)
                closeTheDevice()
        if(usbDevice2 != null)USBScanner(requireContext(),usbManager, usbDevice2!!).stopReading()
        _binding = null
    }

    private var dineIn = false
    private var discountAmount = 0.0
    private var discountAmountCopy = 0.0
    private var discountCodeNegetive = 0.0
    private var discountParcent = false
    private var mUsbReceiver: USBReceiver? = null
    lateinit var usbManager: UsbManager
    val typeNormal = object : TypeToken<MutableList<ItemOrderData>>() {}.type
    val typeCombo = object : TypeToken<MutableList<ITemsCompo?>?>() {}.type
    var data: MutableList<ITemX> = mutableListOf()
    var orderNormalJso: String = ""
    var comBoDataJson: String = ""
    private var orderArray: MutableList<ItemOrderData> = mutableListOf()
    private var comBoDataList : MutableList<ITemsCompo> = mutableListOf()

    /**
     * Despite the name, this returns the discount as a percentage of the order total.
     * discountAmountCopy is set as a side effect.
     */
    fun calculateSubTotal(): Double {
        var comboTotal = 0.0
        var comboItemTotal = 0.0
        var comboIngredientTotal = 0.0
        var orderTotal = 0.0
        var ingredientTotal_Normal = 0.0

        // Calculate combo total
        comBoDataList.forEach { combo ->
            val comboPrice = combo.quintity * Utils.getEffectivePrice(combo.iTemCompo_Price, combo.iTemCompo_Promotion_Price)
            comboTotal += comboPrice

            var itemTotal = 0.0
            var ingredientTotal = 0.0
            // The size price is added to the item price before the item quantity is applied. Only
            // the first selected size counts.
            combo.iTems.forEach { item ->
                val selectedSize = item.sizes.firstOrNull { it.sizeIsSelected }
                val itemTotalPrice = (Utils.getEffectivePrice(item.iTem_Price, item.iTem_Promotion_Price) + (selectedSize?.let { Utils.getEffectivePrice(it.size_Price, it.size_Promotion_Price) } ?: 0.0)) * item.quintity
                itemTotal += itemTotalPrice

                val ingredientTotalPrice =
                    item.ingredients.sumOf {
                        // The ingredient price is multiplied by both the ingredient quantity and
                        // its item's quantity. forceToZero is passed so the price can be forced to
                        // 0.
                        Utils.getEffectivePrice(it.iTemIngerdiant_Price, it.iTemIngerdiant_Promotion_Price, it.forceToZero) * it.quintity * item.quintity
                    }
                    ingredientTotal += ingredientTotalPrice

            }

            // Item and ingredient totals are per single combo, so they are scaled by the combo
            // quantity. Example: a combo at 8 with quintity 2 gives 16, and one item at 3 plus
            // size 1 adds (3+1)×1×2 = 8.
            comboItemTotal += combo.quintity * itemTotal
            comboIngredientTotal += combo.quintity * ingredientTotal
        }

        // Calculate normal order total


        orderArray.forEach { itemOrderData ->
            val selectedSize = itemOrderData.sizes.firstOrNull { it.sizeIsSelected }
            var sizePrice = 0.0
            if (selectedSize != null) {
             sizePrice =
                        Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price)
                }

            val itemsTotal = (Utils.getEffectivePrice(itemOrderData.iTem_Price, itemOrderData.iTem_Promotion_Price) + sizePrice) * itemOrderData.quantity
            orderTotal += itemsTotal
            // Calculate ingredient total for normal order
             val ingredientTotal =
                        itemOrderData.ingredients.sumOf {


                            val itemsTotal = Utils.getEffectivePrice(it.iTemIngerdiant_Price, it.iTemIngerdiant_Promotion_Price, it.forceToZero)
                            it.quintity *
                                    itemsTotal * itemOrderData.quantity
                        }


            ingredientTotal_Normal += ingredientTotal
        }

        val allNormal = orderTotal + ingredientTotal_Normal
        Log.d("Log Total sum1",allNormal.toString() + "  ="+orderTotal.toString() +"  +" +ingredientTotal_Normal.toString())
        val allCombo = comboTotal + comboItemTotal + comboIngredientTotal
        Log.d("Log Total sum2",allCombo.toString() + "  ="+comboTotal.toString() +"  +" +comboItemTotal.toString() +"  + "+ comboIngredientTotal.toString())

        val total = allNormal+ allCombo
        // A percent discount is taken from the total, a flat one is used as is. Example: 10% of 50
        // gives 5.
        discountAmountCopy =if(discountParcent) discountAmount*total / 100 else discountAmount
        Log.d("Disco==1_1" , discountParcent.toString())
        Log.d("Disco==1_2" , discountAmount.toString())
        Log.d("Disco==1" , discountAmountCopy.toString())
        Log.d("Log Total sum2_1",total.toString())

        // A discount larger than the total is dropped to 0 rather than making the total negative.
        if(total-discountAmountCopy >=0){
            Log.d("Disco==2" , discountAmountCopy.toString())
        }else{
            Log.d("Disco==3" , discountAmountCopy.toString())
            discountAmountCopy = 0.0
        }
        Log.d("Disco==4" , discountCodeNegetive.toString())
        Log.d("Disco==5" , discountAmountCopy.toString())
        // The result is converted to a percentage. A flat 10 on a total of 50 gives 20.0. A
        // percent above 100, or a flat amount above the total, gives 0.0. A total of 0 with a flat
        // amount of 0 divides 0 by 0.
        val discountCode =
            if(discountParcent)if( discountAmount <= 100)  discountAmount else 0.0 else if(discountAmount <= total)  discountAmount/(total) *100 else 0.0

                Log.d("Disco==5_1" , discountAmountCopy.toString())
        Log.d("Disco==5_2" , discountAmount.toString())
        Log.d("Disco==5_3" , total.toString())
        Log.d("Disco==6" , discountCode.toString())
        return discountCode
    }


    companion object {
        /**
         * Kept in the companion, so the device is shared across fragment instances and outlives
         * the view.
         */
        private var usbDevice2: UsbDevice? = null
    }

}
