package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ComboOrderViewDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.ComboListAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemId
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {


    private var currentDialog: AlertDialog? = null
    lateinit var appPreferences: AppPreferences

    /**
     * The TypeToken keeps the element type for Gson, which a plain MutableList class would lose to
     * erasure.
     */
    private val typeCombo = object : TypeToken<MutableList<ITemsCompo>>() {}.type

    lateinit var comBoData: ITemsCompo

    private var comBoDataList: MutableList<ITemsCompo> = mutableListOf()

    private var data: MutableList<ITemX> = mutableListOf()

    private var currency = ""

    companion object {
    }

    /**
     * Shows the combo picker for the combo stored under "ComboData". Saved combo lines are read
     * from "ComboDataOrder", and each confirmed line is appended there.
     */
    fun comboDialog() {

        // Check if dialog is already showing to prevent multiple dialogs
        currentDialog?.let { dialog ->
            if (dialog.isShowing) {
                // Only one combo dialog at a time; a second call while it is showing does nothing.
                return
            }
        }

        dialogBinding = ComboOrderViewDialogBinding.inflate(LayoutInflater.from(requireContext()))

        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle9).apply {
                setView(dialogBinding.root)
            }
        val dialog = dialogBuilder.create().apply {
            setOnShowListener {
                // Full screen height, 60% of the width: a 1080-pixel-wide screen gives a 648-pixel
                // dialog.
                val height = requireContext().resources.displayMetrics.heightPixels * 1
                val width = (requireContext().resources.displayMetrics.widthPixels * 0.6).toInt()
                window?.setLayout(width, height)
            }
            // The dialog can only be closed by the add or cancel buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        currentDialog = dialog

        val comboData = appPreferences.getString("ComboData", "")

        val comboOrderData = appPreferences.getString("ComboDataOrder", "")

        dialogBinding.qty.tvQty.text = "1"

        // Any exception in this setup is swallowed. The isInitialized check at the end decides
        // whether anything is shown.
        try {
            val json = Gson()
            comBoData = json.fromJson(comboData, ITemsCompo::class.java)
            val catigoryList = ArrayList<String>()

            Utils.imageGlideLoader(
                comBoData.iTemCompo_icon_file_bytes,
                binding.root.context,
                dialogBinding.ivItemImg
            )

            dialogBinding.tvFoodName.text = comBoData.iTemCompo_Name
            dialogBinding.tvFoodCal.text = "${comBoData.iTemCompo_Colories} Cal"
            dialogBinding.tvFoodPrice.text =
                "${currency}${Utils.decimalFormeter(comBoData.iTemCompo_Price)}"

            // This is the same list as comBoData.iTems, so the resets below change the parsed
            // combo itself.
            data = comBoData.iTems as MutableList<ITemX>

            for (maindata in data) {

                // Collects each distinct category id once, in first-seen order: ids 3, 5, 3 give
                // ["3", "5"].
                val data = maindata.mainCatagorie_id.toString()
                if (!catigoryList.contains(data)) {
                    catigoryList.add(data)
                }

                val ingerdients = maindata.ingredients

                for (it in ingerdients) {
                    // Ingredient quantities start at zero every time the dialog opens.
                    it.quintity = 0
                }
            }

            dialogBinding.rvSelectedItem.layoutManager = LinearLayoutManager(requireContext())
            adapter2 = ComboListAdapter(data, catigoryList, dialogBinding.rvSelectedItem)
            dialogBinding.rvSelectedItem.adapter = adapter2
            adapter2.ClickListener(this)



            dialogBinding.qty.ivAddBtn.setOnClickListener {
                if (comBoData.iTemCompo_LimitStock) {
                    var qty = comBoData.quintity
                    // With limited stock, the count rises only while it is below the stock: with
                    // stock 3, a count of 3 stays at 3.
                    if (qty.toString().toDouble() < comBoData.iTemCompo_Stock_ququantity.toString().toDouble()) {
                        qty++
                        dialogBinding.qty.tvQty.text = "$qty"
                        comBoData.quintity = qty
                    }
                } else {
                    var qty = comBoData.quintity
                    qty++
                    dialogBinding.qty.tvQty.text = "$qty"
                    comBoData.quintity = qty
                }
                // The delete button's look shows whether a decrement is possible, which is only
                // above 1.
                if (dialogBinding.qty.tvQty.text.toString().toInt() > 1) {
                    dialogBinding.qty.ivDeleteBtn.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.button_shap12
                        )
                    )
                } else {
                    dialogBinding.qty.ivDeleteBtn.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.button_shap13
                        )
                    )
                }
                update(-1)
            }

            dialogBinding.qty.ivDeleteBtn.setOnClickListener {
                var qty = comBoData.quintity
                // The count never goes below 1.
                if (qty > 1) {
                    qty--
                    dialogBinding.qty.tvQty.text = "$qty"
                    comBoData.quintity = qty
                }
                update(-1)
            }

            // Registered on the builder after create(), so the created dialog does not use it
            dialogBuilder.setOnDismissListener {
                // Clear the dialog reference in HomeFragment
                currentDialog = null

                setBill()

                showData()

            }



            dialogBinding.tvAddBtn.setOnClickListener {
                val selectedData = data.filter { data -> data.isSelected }.toMutableList()

                val combinedData = selectedData

                // Every category needs at least one selected item. With no categories this passes.
                val areAllCatigoryListInSelected = catigoryList.all { category ->
                    combinedData.any { it.mainCatagorie_id.toString() == category }
                }

                if (areAllCatigoryListInSelected) {
                    // The same id becomes the saved line's lineNumber and goes into the
                    // notification, tying the two together.
                    val time = generateIdWithCurrentTime()

                    if (dialogBinding.qty.tvQty.text.toString().toInt() > 0) {

                        comBoData.iTems = combinedData
                        comBoData.lineNumber = time

                        comBoData.quintity = dialogBinding.qty.tvQty.text.toString().toInt()

                        val itemIdList = ArrayList<ItemId>()

                        for (it in 0 until comBoData.iTems.size) {
                            itemIdList.add(
                                ItemId(
                                    comBoData.iTems[it].id,
                                    comBoData.iTems[it].mainCatagorie_id,
                                    comBoData.iTems[it].quintity
                                )
                            )
                        }

                        val price = dialogBinding.tvFoodPrice.text
                        // This drops exactly one leading character. It only parses when the
                        // currency prefix is one character long: "$12.50" gives 12.5.
                        val convertPrice =
                            price.subSequence(1, price.length).toString().toDouble()

                        val sendNorificationModel = SendNotificationModel(
                            convertPrice,
                            HomeActivity.businessB1.id,
                            false,
                            comBoData.id,
                            "",
                            "",
                            0,
                            ArrayList(),
                            true,
                            false,
                            itemIdList,
                            time,
                            comBoData.mainCatagorie_id,
                            false,
                            userData.poS_ID,
                            comBoData.quintity,
                            0
                        )

                        // Create the RequestBody with the raw JSON string
                        val requestBody = Gson().toJson(sendNorificationModel)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        sendOrderToClientApi(requestBody)

                        // The list already holds earlier saved lines, loaded below before any
                        // click can run. The whole list is written back.
                        comBoDataList.add(comBoData)

                        val json = Gson()

                        val jsonData = json.toJson(comBoDataList)
                        appPreferences.saveString("ComboDataOrder", jsonData)

                        // The grid shows the total across all saved lines of this combo: lines of
                        // 2 and 1 give 3.
                        val filterList = comBoDataList.filter {
                            it.id == comBoData.id
                        }

                        var qty = 0
                        for (it in filterList) {
                            qty = qty + it.quintity
                        }

                        adapterGD.updateItemQtyById(comBoData.id, qty, "")

                        billUpdate()

                        dialog.dismiss()
                    } else {

                        Utils.showToast(requireContext(), "Please Add Quantity")

                    }
                } else {
                    Utils.showToast(requireContext(), "Please select an item for every Row.")
                }

            }

            dialogBinding.tvCancelBtn.setOnClickListener {

                // Cancel saves nothing and resets the grid count to the saved total for this
                // combo.
                val filterList = comBoDataList.filter {
                    it.id == comBoData.id
                }
                var qty = 0
                for (it in filterList) {
                    qty = qty + it.quintity
                }

                adapterGD.updateItemQtyById(comBoData.id, qty, "")

                dialog.dismiss()
            }
        } catch (e: Exception) {
        }

        try {
            // A null result is replaced by an empty list. A parse failure keeps the list from
            // before.
            comBoDataList =
                Gson().fromJson<MutableList<ITemsCompo>>(comboOrderData, typeCombo) ?: mutableListOf()
        } catch (e: Exception) {
        }
        // The add button always looks active. Only the delete button's look depends on the count.
        dialogBinding.qty.ivAddBtn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap12
        )

        if (dialogBinding.qty.tvQty.text.toString()
                .toInt() > 1
        ) dialogBinding.qty.ivDeleteBtn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap12
        )
        else dialogBinding.qty.ivDeleteBtn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap13
        )

        // Shows the dialog only if a combo was ever parsed into comBoData. Otherwise the screen is
        // reloaded.
        if (::comBoData.isInitialized)
            dialog.show()
        else {

            (activity as HomeActivity).reLoadScreen()
        }

    }
}
