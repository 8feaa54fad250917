package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemId
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Fragment that turns item and combo taps into order rows, keeps them in orderArray and mirrors
 * that list to preferences under "ORDER_DATA".
 */
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    lateinit var appPreferences: AppPreferences
    /**
     * Rows stay in first-tap order; a simple item (no sizes, no ingredients) has at most one row
     * per id.
     */
    private var orderArray: MutableList<ItemOrderData> = mutableListOf()
    private var amount = 0.0
    /**
     * Stops a second item dialog from opening; trackingItemCompo resets it to false.
     */
    private var bottomDialogShow = false


    /**
     * Taps pass three gates in order: the item must be active, then in stock (quantity above
     * zero), then have no sizes or ingredients to be added at once. Items with options go to the
     * bottom dialog instead.
     */
    override fun trackingItem(iTem: ITem, selectedItemPosition: Int) {
        Utils.showToast(requireContext(), "${iTem.id}")
        if (iTem.ITem_Active) {
            if (iTem.iTem_Stock_ququantity > 0) {
                if (iTem.sizes.isEmpty() && iTem.ingredients.isEmpty()) {
                    // Rows are matched by id alone, so repeat taps on a simple item raise one
                    // row's quantity rather than adding rows.
                    val existingItemIndex = orderArray.indexOfFirst { it.id == iTem.id }
                    if (existingItemIndex != -1) {
                        // The row is replaced by a copy with quantity plus one, e.g. 2 becomes 3.
                        orderArray[existingItemIndex] =
                            orderArray[existingItemIndex].copy(quantity = orderArray[existingItemIndex].quantity + 1)
                        val items: MutableList<ItemId> = mutableListOf()
                        items.add(ItemId(iTem.id, iTem.mainCatagorie_id, iTem.qty))
                        // The request uses iTem.qty, not the row's quantity: price 2.5 with qty 2
                        // gives amtPaying 5.0.
                        val total = iTem.ITem_Price * iTem.qty

                        val sendNotificationModel = SendNotificationModel(
                            amtPaying = total,
                            businessId = HomeActivity.businessB1.id,
                            isCash = false,
                            OrderServiceID = 0,
                            CompletedAt = "",
                            DeliveredAt = "",
                            OrderCurredID = 0,
                            OrderPaymentMethod = mutableListOf(),
                            IsOffer = false,
                            IsTakeAway = false,
                            items = items,
                            Estimated_Hour = 0,
                            Estimated_Minu = 0,
                            social_Media = false,
                            employeeId = getUserData().poS_ID,
                            PickedAt = 0,
                            PickerDriverId = 0
                        )

                        val requestBody = Gson().toJson(sendNotificationModel)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        sendOrderToClientApi(requestBody)
                    } else {
                        // This one value is both the row's uniqueId and the request's
                        // Estimated_Hour.
                        val time = generateIdWithCurrentTime()
                        val iTemOrderData = ItemOrderData(
                            itemAddWithSizeAndIngredient = false,
                            id = iTem.id,
                            quantity = 1,
                            resturantId = iTem.mainCatagorie_id,
                            ITem_PointsToEarn = iTem.ITem_PointsToEarn,
                            ITem_PointsToRedeem = iTem.ITem_PointsToRedeem,
                            ITem_Colories = iTem.ITem_Colories,
                            ITem_LimitStock = iTem.ITem_LimitStock,
                            ITem_Stock_Avl = iTem.iTem_Stock_ququantity,
                            ITem_Taxit = iTem.ITem_TaxiT,
                            ITem_Name = iTem.ITem_Name,
                            ITem_ImageUrl = "",
                            ITem_icon_file_bytes = iTem.ITem_icon_file_bytes,
                            ITem_Price = iTem.ITem_Price,
                            ITem_Price_Promotion = iTem.ITem_Price,
                            ITem_Allow_ChoseIngrediant = iTem.ITem_Allow_ChooseIngerdiants,
                            extraIngredients = emptyList(),
                            sizes = emptyList(),
                            uniqueId = time,
                            ITem_Mev_acti = iTem.ITem_Mev_acti,
                            ITem_MevTax = iTem.ITem_MevTax,
                            ITem_Promotion_Price = iTem.ITem_Promotion_Price,
                            item_note = iTem.item_note
                        )

                        orderArray.add(iTemOrderData)
                        val items: MutableList<ItemId> = mutableListOf()
                        items.add(ItemId(iTem.id, iTem.mainCatagorie_id, iTem.qty))
                        val total = iTem.ITem_Price * iTem.qty

                        val sendNotificationModel = SendNotificationModel(
                            amtPaying = total,
                            businessId = HomeActivity.businessB1.id,
                            isCash = false,
                            OrderServiceID = 0,
                            CompletedAt = "",
                            DeliveredAt = "",
                            OrderCurredID = 0,
                            OrderPaymentMethod = mutableListOf(),
                            IsOffer = false,
                            IsTakeAway = false,
                            items = items,
                            Estimated_Hour = time,
                            Estimated_Minu = 0,
                            social_Media = false,
                            employeeId = getUserData().poS_ID,
                            PickedAt = 0,
                            PickerDriverId = 0
                        )

                        val requestBody = Gson().toJson(sendNotificationModel)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        sendOrderToClientApi(requestBody)

                    }


                    // Runs after either branch, so the stored "ORDER_DATA" always matches
                    // orderArray before the bill and list redraw.
                    var normalJsonData = Gson().toJson(orderArray)
                    appPreferences.saveString("ORDER_DATA", normalJsonData)

                    billUpdate()
                    showData()
                } else {
                    if (!bottomDialogShow) {
                        selectItemBottomDailog(iTem, selectedItemPosition)
                    }

                }
            } else {
                outOfStockDialog()
            }
        } else {
            Utils.showToast(requireContext(), "Item not Active")
        }

    }

    /**
     * The order and the tapped combo are saved before the stock check, so "ComboData" is
     * overwritten even when the combo is out of stock. Both are written before comboDialog() runs.
     */
    override fun trackingItemCompo(iTemsCompo: ITemsCompo) {
        bottomDialogShow = false
        if (iTemsCompo.ITemCompo_Active) {
            var normalJsonData = Gson().toJson(orderArray)
            var jsonDataAll = Gson().toJson(iTemsCompo)
            appPreferences.saveString("ORDER_DATA", normalJsonData)
            appPreferences.saveString("ComboData", jsonDataAll)
            if (iTemsCompo.ITemCompo_Stock_ququantity > 0) {
                comboDialog()
            } else {
                outOfStockDialog()
            }
        } else {
            Utils.showToast(requireContext(), "This item not active")
        }
    }
}
