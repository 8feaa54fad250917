package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.BottomSheetDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.ComboListAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.IngredieantAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.SizeAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemId
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper2
import java.time.LocalTime
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragment : Fragment(),
    TrackingClickInterface,
    UpdateScreen,
    UpdateInterface,
    View.OnClickListener {

    companion object

    lateinit var adapter2: ComboListAdapter
    lateinit var appPreferences: AppPreferences
    private var orderArray = mutableListOf<ItemOrderData>()

    private var amount = 0.0
    private var bottomDialogShow = false
    private var currency = ""

    fun selectItemBottomDailog(
        itemData: ITem,
        selectedItemPosition: Int,
    ) {
        normalItemData = itemData
        bottomDialogShow = true
        var sizePrice = 0.00
        var sizeName = ""
        // Each opening starts from a quantity of 1, whatever was chosen before.
        itemData.quintity = 1
        dialogBindingBotton = BottomSheetDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle5)
        // Set custom layout to the dialog


        dialogBuilder.setView(dialogBindingBotton.root)

        // Create and configure the dialog
        val alertDialog = dialogBuilder.create()

        dialogBindingBotton.tvSize.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_71") ?: "Size"

        dialogBindingBotton.tvIngredients.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_72") ?: "Ingredients"

        Utils.imageGlideLoader(itemData.iTem_icon_file_bytes, binding.root.context, dialogBindingBotton.ivItemImg)
        dialogBindingBotton.tvFoodName.text = itemData.iTem_Name
        dialogBindingBotton.tvFoodCal.text = "Cal ${itemData.iTem_Colories}"
        dialogBindingBotton.tvFoodPrice.text = "$currency${Utils.decimalFormeter(itemData.iTem_Price)}"

        dialogBindingBotton.qty.tvQty.text = "1"
        dialogBindingBotton.qty.ivAddBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
        if (dialogBindingBotton.qty.tvQty.text.toString().toInt() > 1) {
            dialogBindingBotton.qty.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
        } else {
            dialogBindingBotton.qty.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
        }

        if (itemData.sizes.isEmpty()) {
            dialogBindingBotton.clSize.visibility = View.GONE
        }
        dialogBindingBotton.rvSizes.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A selected size price replaces the base item price on screen. Deselecting shows 0.00 and
        // blocks adding.
        val adapter3: SizeAdapter = SizeAdapter(itemData.sizes) { selectedSize1, hasSelectedSize ->
            if (hasSelectedSize) {
                sizePrice = selectedSize1[0].amount
                sizeName = selectedSize1[0].sizeName ?: ""
                dialogBindingBotton.tvFoodPrice.text = "$currency${Utils.decimalFormeter(sizePrice)}"
            } else {
                sizePrice = 0.00
                sizeName = ""
                dialogBindingBotton.tvFoodPrice.text = "$currency${Utils.decimalFormeter(sizePrice)}"
            }
        }

        dialogBindingBotton.rvSizes.adapter = adapter3

        // The cast does not copy, so the price and flag changes below act on itemData.ingredients
        // itself.
        val itemIngri = itemData.ingredients as MutableList<Ingredient>
        if (itemIngri.size < 1) {
            dialogBindingBotton.clIngredients.visibility = View.GONE
        }

        // Order matters: the original price is first kept in Price2, then restored into Price. A
        // price left at 0.0 by an earlier swipe is not copied, so Price2 keeps the last real
        // price.
        for (i in itemIngri.indices) {
            itemIngri[i].iTemIngerdiant_Price2 = if (itemIngri[i].iTemIngerdiant_Price > 0.0) itemIngri[i].iTemIngerdiant_Price else itemIngri[i].iTemIngerdiant_Price2
        }
        for (i in itemIngri.indices) {
            itemIngri[i].forceToZero = false
        }
        // Undoes any zeroing left from a previous opening of this dialog, so every ingredient
        // starts at its stored price.
        for (i in itemIngri.indices) {
            itemIngri[i].iTemIngerdiant_Price = itemIngri[i].iTemIngerdiant_Price2
        }

        val addItemAdapter = IngredieantAdapter(itemIngri, currency)
        dialogBindingBotton.rvItemAdd.layoutManager = LinearLayoutManager(binding.root.context)
        dialogBindingBotton.rvItemAdd.adapter = addItemAdapter
        addItemAdapter.ClickListener(this)
        // Price2 holds the real price, so a second swipe on the same ingredient brings it back.
        val swipeHelper = SwipeItemTouchHelper2(binding.root.context) { position, _ ->
            // Swiping an ingredient toggles whether its price is forced to zero
            val ingredient = itemIngri[position]
            ingredient.forceToZero = !ingredient.forceToZero
            ingredient.iTemIngerdiant_Price = if (ingredient.forceToZero) 0.0 else ingredient.iTemIngerdiant_Price2
            addItemAdapter.notifyItemChanged(position)
            updateForNormalItem()
        }
        swipeHelper.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
        val itemTouchHelper = ItemTouchHelper(swipeHelper)
        itemTouchHelper.attachToRecyclerView(dialogBindingBotton.rvItemAdd)

        dialogBindingBotton.cbAddBtn.setOnClickListener {

            // Adding needs a size chosen through the size callback with a non-zero price. Without
            // this, selectedSize.first() below would throw on an empty list.
            if (sizePrice != 0.0 && sizeName.isNotEmpty()) {

                // Only ingredients with a positive quantity go into the order.
                val selectedIngredients = itemData.ingredients.filter {
                    it.quintity > 0
                }

                val selectedSize = itemData.sizes.filter {
                    it.sizeIsSelected
                }

                val orderId = generateIdWithCurrentTime()
                orderArray.add(
                    ItemOrderData(
                        deal = false,
                        id = itemData.id,
                        quintity = itemData.quintity,
                        mainCatagorie_id = itemData.mainCatagorie_id,
                        iTem_PointsToEarn = itemData.iTem_PointsToEarn,
                        iTem_PointsToRedeem = itemData.iTem_PointsToRedeem,
                        iTem_Colories = itemData.iTem_Colories,
                        iTem_LimitStock = itemData.iTem_LimitStock,
                        iTem_Stock_ququantity = itemData.iTem_Stock_ququantity,
                        iTem_TaxiT = itemData.iTem_TaxiT,
                        iTem_Name = itemData.iTem_Name,
                        iTem_icon_file = itemData.iTem_icon_file_name,
                        iTem_icon_file_bytes = itemData.iTem_icon_file_bytes,
                        iTem_Price = itemData.iTem_Price,
                        iTemPrice = itemData.iTem_Price,
                        iTem_Allow_ChooseIngerdiants = itemData.iTem_Allow_ChooseIngerdiants,
                        ingredients = selectedIngredients,
                        sizes = selectedSize,
                        orderId = orderId,
                        iTem_Mev_acti = itemData.iTem_Mev_acti,
                        iTem_MevTax = itemData.iTem_MevTax,
                        iTem_Promotion_Price = itemData.iTem_Promotion_Price,
                        itemNote = itemData.item_note
                    )
                )

                val ingredientIds: MutableList<String> = selectedIngredients.map { it.id.toString() }.toMutableList()
                val itemList = mutableListOf<ItemId>()
                itemList.add(ItemId(id = itemData.id, mainCatagorie_id = itemData.mainCatagorie_id, qty = itemData.qty))
                // Drops the first character of the shown price and parses the rest, so this relies
                // on the currency prefix being one character and the formatted number parsing as a
                // Double; "$12.50" gives 12.5.
                val amount = dialogBindingBotton.tvFoodPrice.text.subSequence(1, dialogBindingBotton.tvFoodPrice.text.length).toString().toDouble()
                val data = SendNotificationModel(
                    amount = amount,
                    bID = HomeActivity.businessB1.id,
                    combo = false,
                    deleteFlag = 0,
                    emailID = "",
                    ingredientsList = ingredientIds,
                    _long = "",
                    pointsToEarn = 0,
                    addSize = false,
                    addIngridient = false,
                    itemsListID = itemList,
                    itemID = orderId,
                    pointsTORedeem = 0,
                    pointAction = false,
                    pOSID = userData.poS_ID,
                    quantity = itemData.quintity,
                    sizeID = selectedSize.first().id,
                )

                val jsonData = Gson().toJson(data)
                // The notification payload is sent as a UTF-8 JSON body.
                val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                sendOrderToClientApi(requestBody)

                // The whole order list is serialized again, so the saved ORDER_DATA always matches
                // orderArray after this add.
                val normalJsonData = Gson().toJson(orderArray)
                appPreferences.saveString("ORDER_DATA", normalJsonData)
                showData()
                billUpdate()
                adapterGD.updateItemQtyById(itemData.id, itemData.quintity, "normal")
                alertDialog.dismiss()
            } else {
                Utils.showToast(requireContext(), "Please select one of the above options to continue!")
            }

        }

        dialogBindingBotton.qty.ivAddBtn.setOnClickListener {
            if (itemData.iTem_LimitStock) {
                // With limited stock, quantity stops at iTem_Stock_ququantity. Extra taps leave
                // the text and the count unchanged.
                if (itemData.quintity.toString().toDouble() < itemData.iTem_Stock_ququantity.toString().toDouble()) {
                    dialogBindingBotton.qty.tvQty.text = "${itemData.quintity + 1}"
                    itemData.quintity += 1
                }
            } else {
                dialogBindingBotton.qty.tvQty.text = "${itemData.quintity + 1}"
                itemData.quintity += 1
            }
            if (dialogBindingBotton.qty.tvQty.text.toString().toInt() > 1) {
                dialogBindingBotton.qty.ivDeleteBtn.setBackgroundDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12))
            } else {
                dialogBindingBotton.qty.ivDeleteBtn.setBackgroundDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13))
            }
            updateForNormalItem()
        }

        dialogBindingBotton.qty.ivDeleteBtn.setOnClickListener {
            // Quantity never goes below 1.
            if (itemData.quintity > 1) {
                dialogBindingBotton.qty.tvQty.text = "${itemData.quintity - 1}"
                itemData.quintity -= 1
            }
            updateForNormalItem()
        }

        dialogBindingBotton.cbCancelBtn.setOnClickListener {
            // Cancel sets the grid count back to 0 or 1, depending on whether the item already had
            // a quantity.
            if (itemData.qty == 0) {
                adapterGD.updateItemQty(selectedItemPosition, 0)
            }else{
                adapterGD.updateItemQty(selectedItemPosition, 1)
            }

            alertDialog.dismiss()
        }

        // Runs after both add and cancel. Sizes and ingredient counts are kept on the shared
        // itemData, so they are cleared here so the next dialog starts empty.
        alertDialog.setOnDismissListener {
            bottomDialogShow = false
            sizePrice = 0.0
            sizeName = ""
            itemData.ingredients.forEach {
                it.quintity = 0
            }
            itemData.sizes.forEach {
                it.sizeIsSelected = false
            }
            dialogBindingBotton.rvSizes.adapter?.notifyDataSetChanged()
            dialogBindingBotton.rvItemAdd.adapter?.notifyDataSetChanged()

        }
        alertDialog.setContentView(dialogBindingBotton.root)
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    fun generateIdWithCurrentTime(): Int {
        // Get the current time
        val localTime = LocalTime.now()

        // Generate ID based on current time (hour + minute + millisecond)
        val id = "" + localTime.hour + localTime.minute + localTime.nano / 1_000_000 // Milliseconds of the current second
        return id.toInt()
    }

}
