package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.TakeOutDineInPhoneOrderBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.businessB1
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.languageDAO
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderBills
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderType
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderTypeAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface, View.OnClickListener {
    companion object

    lateinit var appPreferences: AppPreferences
    private var dineIn = false
    private var takeOut = false
    private var isHolding = false
    private val handler = Handler(Looper.getMainLooper())

    private var orderArray: List<ItemOrderData> = ArrayList()

    private var comBoDataList: List<ITemsCompo> = ArrayList()

    // Normal items come first, then combos, matching the positions shown in the bill list
    fun removeItem2(itemId: Int, adapterPosition: Int, itemType: String) {
        val orderBill = mutableListOf<OrderBills>()
        orderArray.forEach { orderBill.add(OrderBills.ItemOrderData2(it)) }
        comBoDataList.forEach { orderBill.add(OrderBills.ItemCompo2(it)) }
        // An out-of-range position leaves both lists, the saved data and the screen unchanged.
        if (adapterPosition >= 0 && adapterPosition < orderBill.size) {
            orderBill.removeAt(adapterPosition)
            val newOrderArray = mutableListOf<ItemOrderData>()
            val newComBoDataList = mutableListOf<ITemsCompo>()
            for (bill in orderBill) {
                if (bill is OrderBills.ItemOrderData2) {
                    newOrderArray.add(bill.item)
                } else if (bill is OrderBills.ItemCompo2) {
                    newComBoDataList.add(bill.itemCompo)
                }
            }
            orderArray = newOrderArray
            comBoDataList = newComBoDataList
            // This check runs after the removal, so it is true only if another line with the same
            // id is still in the order. Any itemType other than "normal" is looked up among the
            // combos.
            val isExist = if (itemType == "normal") {
                orderArray.any { it.id == itemId }
            } else {
                comBoDataList.any { it.id == itemId }
            }
            // Both lists are saved even though only one of them may have changed.
            val jsonDataOrderArray = Gson().toJson(orderArray)
            val jsonDataComBoDataList = Gson().toJson(comBoDataList)
            appPreferences.saveString("ORDER_DATA", jsonDataOrderArray)
            appPreferences.saveString("ComboDataOrder", jsonDataComBoDataList)
            // Only drop the item from the menu grid when no other line of it is left
            if (!isExist) {
                adapterGD.removeItemById(itemId, itemType)
            }
            showData()
        }
    }

    override fun removeItem(itemId: Int, adapterPosition: Int, itemType: String) {
    }

    override fun addQty(itemId: Int, qty: Int, adapterPosition: Int, lineNumber: Int) {
        // The first lookup only checks that the id is in the order. The second picks the exact
        // line, because one item can sit on several lines.
        var orderData = orderArray.find { it3 -> it3.id == itemId }
        if (orderData != null) {
            orderData = orderArray.find { it4 -> it4.id == itemId && it4.lineNumber == lineNumber }
            if (orderData != null) {
                orderData.quantity = qty
            }
        }

        // The grid shows the total across all lines of the item, so lines of 2 and 3 show as 5.
        // This runs even when no line matched.
        val list = orderArray.filter { it5 -> it5.id == itemId }
        var quantity = 0
        for (item in list) {
            quantity += item.quantity
        }
        val jsonData2 = Gson().toJson(orderArray)
        appPreferences.saveString("ORDER_DATA", jsonData2)
        adapterGD.updateItemQtyById(itemId, quantity,"normal")
        showData()
    }

    override fun addComboQty(itemId: Int, qty: Int, adapterPosition: Int, lineNumber: Int) {
        // Both lookups use the same condition, so index is never -1 inside the null check below.
        val index = comBoDataList.indexOfFirst { it.id == itemId && it.lineNumber == lineNumber }
        var orderData = comBoDataList.find { it3 -> it3.id == itemId && it3.lineNumber == lineNumber }
        if (orderData != null) {
            comBoDataList[index].quintity = qty
            val list = comBoDataList.filter { it5 -> it5.id == itemId }
            var quantity = 0
            for (item in list) {
                quantity += item.quintity
            }
            val jsonData2 = Gson().toJson(comBoDataList)
            appPreferences.saveString("ComboDataOrder", jsonData2)
            // The type is "" rather than "normal", which marks this as a combo update in the grid.
            adapterGD.updateItemQtyById(itemId, quantity, "")
            showData()

        }
    }

    override fun removeComboItem(itemId: Int, adapterPosition: Int) {
    }

    override fun editComboItem(itemId: Int, adapterPosition: Int) {
    }


    var orderNumber: String = ""


    fun checkOutDialog() {

        var takeOuttxt = languageDAO.getStaticTextTranslation("L_53") ?: "Take Out"
        var dineIntxt = languageDAO.getStaticTextTranslation("L_54") ?: "Dine In"
        val orderTypes = listOf(
            OrderType(takeOuttxt, R.drawable.delivery_icon, businessB1.business_TakeOut),
            OrderType(dineIntxt, R.drawable.table_icon, businessB1.business_Allow_DineIn)
        )

        val binding = TakeOutDineInPhoneOrderBinding.inflate(LayoutInflater.from(requireContext()))

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        dialogBuilder.setView(binding.root)
        val alertDialog = dialogBuilder.create()

        val runnable = object : Runnable {
            // Reposts itself every 500 ms while isHolding stays true. The first check that finds
            // it false ends the loop.
            override fun run() {
                if (isHolding) {
                    binding.bHold.setBackgroundResource(R.drawable.button_shap18)
                    binding.bHold.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.orange
                        )
                    )
                    handler.postDelayed(this, 500)
                }
            }
        }
        binding.bPayNow.text = languageDAO.getStaticTextTranslation("L_37") ?: "Pay Now"
        binding.bHold.text = languageDAO.getStaticTextTranslation("L_38") ?: "Hold Order"
        binding.tvTypeOrderLable.text = languageDAO.getStaticTextTranslation("L_0") ?: "Type of order"

        // Take out wins if both flags are set, and -1 leaves nothing preselected. Positions 0 and
        // 1 follow the order of orderTypes.
        val selectedPosition = if (takeOut || dineIn) {
            if (takeOut) 0 else 1
        } else {
            -1
        }

        Log.d("dfdsdsd", "${selectedPosition}  : $takeOut")
        val adapter =
            OrderTypeAdapter(
                orderTypes,
                selectedPosition,
                IntakeOutDineInPlaceOrderTypeSelected(takeOuttxt,this, binding, alertDialog,dineIntxt)
            )
        binding.recyclerViewOrderTypes.adapter = adapter

        // Two columns put both order types on one row.
        binding.recyclerViewOrderTypes.layoutManager =
            GridLayoutManager(requireContext(), 2)

        binding.ivDismissButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

}
