package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.databinding.DiscountDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.Businesse
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.DiscountApiResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.DiscountApiResponceItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen,UpdateInterface,
    View.OnClickListener {

    private var discountAmount = 0.0
    private var discountParcent = false
    private var discountCodeHave = false
    private var selectedBusiness = 0
    private var data: MutableList<ITemX> = ArrayList() // Main data list
    private  var discountCodetxt = ""
    private var orderArray: MutableList<ItemOrderData> = mutableListOf()
    private var comBoDataList: MutableList<ITemsCompo> = mutableListOf()
    companion object {
    }

    // Click handling of the discount dialog's submit button
    private fun discountDialogClick(
        discountDialog: DiscountDialogBinding,
        discountCode: String,
        homeFragment: HomeFragment,
        parcent: Boolean,
        dialog: AlertDialog,
        buttonView: View
    ) {
        // Get amount to apply. Access etAmount directly from the binding object.
        val amountToApply = discountDialog.etAmount.text.toString()

        val finalAmount = if (amountToApply.isNotEmpty()) {
            amountToApply
        } else {
            "0.00" // Default to zero if no amount is entered
        }

        // Check if a discount code is provided
        if (discountCode.isNotEmpty()) {
            homeFragment.discountCodetxt = discountCode
            homeFragment.discountCodeHave = true
            if (parcent) {
                homeFragment.discountParcent = true
                homeFragment.discountAmount = finalAmount.toDouble()
                homeFragment.showData()
                dialog.dismiss()

            } else {
                homeFragment.discountAmount = finalAmount.toDouble()
                homeFragment.showData()
                dialog.dismiss()
            }

        } else {
            // No discount code, so just apply the entered discount amount
            if (finalAmount.toDouble()>0) {
                // With no code, the percent mode stays as the last code left it. This branch never
                // turns it on or off.
                if (homeFragment.discountParcent) {
                    homeFragment.discountParcent = true
                    homeFragment.discountAmount = finalAmount.toDouble()
                    homeFragment.showData()
                    dialog.dismiss()

                } else {
                    homeFragment.discountAmount = finalAmount.toDouble()
                    homeFragment.showData()
                    dialog.dismiss()
                }
            } else {
                homeFragment.showToast("Please enter a discount amount")
            }

        }


    }

    private fun handleButtonClick(
        button: Button,
        amountTextView: TextView,
        isAmountEditable: Boolean = true
    ) {
        val buttonText = button.text.toString()

        // When the amount is not editable, key presses are ignored entirely.
        if (!isAmountEditable) return
        // Prevent adding multiple decimal points
        if (buttonText == "." && amountTextView.text.contains(".")) {
            return
        }

        amountTextView.text = "${amountTextView.text}$buttonText"
    }

    private fun checkDiscountCode(discountCodeV: String) {
        try {
             val apiService = APIclient.getClient().create(ApiService::class.java)
             apiService.checkDiscountCode(
                "Bearer ${getAppPreferences().getString("bearerTokens", "")}",
                discountCodeV, HomeActivity.businessB1.id.toString()
            ).enqueue(object : Callback<DiscountApiResponce> {
                override fun onResponse(
                    call: Call<DiscountApiResponce>,
                    response: Response<DiscountApiResponce>
                ) {
                    var discountCodeCheker: DiscountApiResponceItem? = null
                    // An empty or missing body still opens the dialog, with an empty code, 0.0 and
                    // no percent.
                    discountCodeCheker = response.body()?.firstOrNull()
                    discountDialog(
                        discountCodeCheker?.discount_Code?:"",
                        discountCodeCheker?.discount_Amount?:0.0,
                        discountCodeCheker?.discount_IsPercent?:false
                    )

                }

                // Network errors only show their message. No dialog is opened.
                override fun onFailure(call: Call<DiscountApiResponce>, t: Throwable) {
                    showToast(t.message)
                }
            })

        } catch (e: Exception) {
            showToast(e.message)
        }

    }



    private fun getAllOrdersData(orderid: String) {
        // Tied to the view lifecycle, so the launch is skipped once the view is destroyed. The
        // coroutine only enqueues, and OrdersCallback gets the result.
        viewLifecycleOwner.lifecycleScope.launch {
            try{
                val token = appPreferences.getString("bearerTokens", "") // Retrieve stored token
                val apiService =
                    APIclient.getClient().create(ApiService::class.java)

                apiService.getAllOrdersApi2(
                    HomeActivity.businessB1.id,
                    orderid.toInt(),
                    "Bearer $token"
                ).enqueue(OrdersCallback(this@HomeFragment))
            }catch (e:Exception){
                Log.d("Problem","13  $e")
            }

        }

    }

    fun saveOrderToLocalStorage(orders: Data?) {


        // Both stored lists are reset to "[]" before rebuilding, so an earlier order's lines never
        // mix with this one.
        appPreferences.saveString("ORDER_DATA","[]")
        appPreferences.saveString("ComboDataOrder","[]")
        orderArray.clear()
        comBoDataList.clear()
        // SELECTEDBUSINESS must hold a numeric index into loginData's businesses. toInt() throws
        // on the empty default.
        selectedBusiness = getAppPreferences().getString("SELECTEDBUSINESS", "").toInt()
        val bus1: Businesse =
            HomeActivity.loginData.data.businesses[selectedBusiness]
        val categories = bus1.mainCategories
        orders?.items?.forEachIndexed { index, itemOrderData ->
            // Add to orderArray
            val item1 = categories.find { it.id == itemOrderData.mainCatagorie_id }
            // Ordered lines whose category or item id is missing from the selected business's menu
            // are dropped without notice, so the saved order can hold fewer lines than the
            // incoming one.
            item1?.ITems?.find { it.id == itemOrderData.id }?.let { item ->
               val a = ItemOrderData(
                   false,
                   item.id?:0,
                   itemOrderData.quantity,
                   itemOrderData.mainCatagorie_id,
                   item.ITem_PointsToEarn,
                   item.ITem_PointsToRedeem,
                   item.ITem_Colories,
                   item.ITem_LimitStock,
                   item.ITem_Stock_ququantity,
                   item.ITem_TaxiT,
                   item.ITem_Name,
                   null,
                   item.ITem_icon_file_name,
                   item.ITem_icon_file_bytes,
                   item.ITem_Price,
                   item.ITem_Price,
                   item.ITem_Allow_ChooseIngerdiants,
                   item.ingredients,
                   item.sizes,
                   -1,
                   false ,
                   false ,
                   item.ITem_Mev_acti,
                   item.ITem_MevTax,
                   null ,
                   ItemId = 0 ,
                   PriceATC = 0 ,
                   PriceStart = 0 ,
                   price_promotion = item.ITem_Promotion_Price ,
                   item.item_note
               )
                // Quantities are written onto the menu's own ingredient objects, which the copy
                // below then carries into the saved line.
                itemOrderData.ingredients?.forEach { ingredients ->
                    item.ingredients.find { it.id==ingredients.id }?.let {

                        it.quintity = ingredients.quintity
                    }

                }
                // Only the first ordered size is kept. The menu item's sizes are narrowed to that
                // one match, or to an empty list if its id is not on the menu.
                if(!itemOrderData.sizes.isNullOrEmpty()) {
                    val maa = itemOrderData.sizes[0]
                    val foundedSize = item.sizes.find { it.id == maa.id }
                    item.sizes = if (foundedSize != null) listOf(foundedSize) else emptyList()
                }
                Log.d("Orders ====data ",orders.kitchenOrder_Canceled.toString())
                // The copy swaps in the menu's ingredients and sizes as adjusted above, in place
                // of what the constructor was given.
                val b : ItemOrderData = a.copy(
                    ingredients = item.ingredients ,
                    sizes = item.sizes
                )
                orderArray.add(b)
            }
        }

        val normalJsonData = Gson().toJson(orderArray)
        appPreferences.saveString("ORDER_DATA", normalJsonData)
        Log.d("Debug111 Normal", "Saved comBoDataList: $normalJsonData")

// Convert and save comBoDataList to SharedPreferences

        orders?.compoItems?.forEach { itemCompo ->
            val item1 = categories.find { it.id == itemCompo.mainCatagorie_id }
            item1?.ITemsCompo?.find { it.id == itemCompo.id }?.let { item ->
                item.quintity = itemCompo.quintity
                val itemList = ArrayList<ITemX>()
                itemCompo.ITems.forEach { itemCompo2 ->
                    item.ITems.find { it.id == itemCompo2.id && it.mainCatagorie_id==itemCompo2.mainCatagorie_id }?.let { item22 ->
                        item22.quintity = itemCompo2.quintity
                        item22.selected  =  true
                        itemCompo2.ingredients.orEmpty().forEach { kiting ->
                            item22.ingredients?.find { it.id==kiting.id }?.let {

                                it.quintity = kiting.quintity
                            }
                            Log.d("ingredient == " , item22.ingredients.toString())
                        }
                        // This repeats the quantity copy and also sets ITemIngerdiant_Price2 from
                        // the ordered ingredient's price.
                        itemCompo2.ingredients.orEmpty().forEachIndexed { index, ingredients ->
                            item22.ingredients?.find { it.id==ingredients.id }?.let {

                                it.quintity = ingredients.quintity
                                it.ITemIngerdiant_Price2 = ingredients.ITemIngerdiant_Price
                                Log.d("ingredient == " , it.toString())
                            }
                        }
                          // Each pass replaces item22.sizes, so after the loop it holds only the
                          // last matched size, or is empty if the last ordered size had no match.
                          itemCompo2.sizes.orEmpty().forEach { size2 ->
                              val foundedSize = item22.sizes.find { it.id==size2.id }
                              Log.d("matchedSize== " , foundedSize.toString())
                              foundedSize?.sizeIsSelected = true
                              item22.sizes = if (foundedSize != null) listOf(foundedSize) else emptyList()
                          }
                        Log.d("Sizes end = " , item22.sizes.toString())
                        itemList.add(item22)

                   }
                 }
                // The combo keeps only the children that matched the menu by both id and category.
                item.ITems=itemList
                comBoDataList.add(item)
                Log.d("Debug111", "Added ItemCompo to comBoDataList: ${item.id} with quantity: ${item.quintity}")
        }

            }

        val jsonData2 = Gson().toJson(comBoDataList)
        appPreferences.saveString("ComboDataOrder", jsonData2)

        Log.d("Debug111", "Saved comBoDataList: $jsonData2")

       (activity as HomeActivity).reLoadScreen()



    }



}
