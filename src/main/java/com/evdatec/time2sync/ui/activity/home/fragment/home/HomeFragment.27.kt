package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CustomSaleDialogBinding
import com.evdatec.time2sync.databinding.OutOfStockDialogBinding
import com.evdatec.time2sync.databinding.TableListDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.msprintsdk.UsbDriver
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.SelectDialogTableAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Home screen fragment. It builds the table-picker, custom-sale and out-of-stock dialogs, adds
 * custom sale lines to orderArray and registers the USB printer permission receiver.
 */
class HomeFragment : Fragment(),TrackingClickInterface,UpdateScreen,UpdateInterface,View.OnClickListener{

     lateinit var appPreferences: AppPreferences
   private lateinit var mUsbReceiver: USBReceiver
    private val ACTION_USB_PERMISSION = "com.usb.sample.USB_PERMISSION"

    var selectedTable: Int = 0
    private var data: MutableList<ITemX> = mutableListOf()

    var currency = ""
    var orderArray: MutableList<ItemOrderData> = ArrayList()

    companion object {}

    private fun checkPermissions() {

        val usbDriver = UsbDriver(requireContext().getSystemService(Context.USB_SERVICE) as UsbManager, requireContext())
        var permissionIntent: PendingIntent? = null
        // PendingIntent delivered with the USB permission result
        if (Build.VERSION.SDK_INT >= 34) {
            permissionIntent = PendingIntent.getBroadcast(
                requireContext(),
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(requireContext().packageName),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            permissionIntent = PendingIntent.getBroadcast(
                requireContext(),
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(requireContext().packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        usbDriver.setPermissionIntent(permissionIntent)
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_USB_PERMISSION)
        // The permission action arrives only through this app's own PendingIntent, so the receiver
        // is registered as not exported. mUsbReceiver must be initialised before this runs, or the
        // lateinit access throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireContext().registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else
            requireContext().registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

    }


    /**
     * Shows the fetched tables in a grid and leads to the pay-now or hold-order flow. Both need a
     * non-zero selectedTable.
     */
    fun tableListDialog(data: List<TableListResponceItem>) {
        val dialogBinding = TableListDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val customSaleDialog = dialogBinding

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle5)
        dialogBuilder.setView(customSaleDialog.root)
        val alertDialog = dialogBuilder.create()

        // Tables are laid out four per row.
        customSaleDialog.rvTableList.layoutManager = GridLayoutManager(requireContext(), 4) // Orientation: Vertical

        // indexOfFirst returns -1 when the current table is not in the list. When it is found, the
        // hold-order button is hidden.
        val selectedIndex = data.indexOfFirst { it.id == HomeActivity.SelectedtableId }

        if (selectedIndex > -1) {
            customSaleDialog.mbHoldOrderBtn.visibility = View.GONE
        }

        val adapter = SelectDialogTableAdapter(data.toMutableList(), selectedIndex) { tableId ->
           showToast("Selected Table ID: $tableId")
            selectedTable = tableId
        }

        // Handle Pay Now button click
        customSaleDialog.mbPayNowBtn.setOnClickListener {
            // 0 means no table has been chosen. selectedTable is a field and is not reset here, so
            // a choice from an earlier dialog still counts.
            if (selectedTable != 0) {
                alertDialog.dismiss()
                payNowDialog()
            } else {
                Toast.makeText(requireContext(), "Please Select Table", Toast.LENGTH_SHORT).show()
            }
        }

        // Handle Hold Order button click
        customSaleDialog.mbHoldOrderBtn.setOnClickListener {
            if (selectedTable != 0) {
                alertDialog.dismiss()
                newReservationDialog(true)
            } else {
                Toast.makeText(requireContext(), "Please Select Table", Toast.LENGTH_SHORT).show()
            }
        }

        // Set adapter for RecyclerView
        customSaleDialog.rvTableList.adapter = adapter

        // Show the dialog
        alertDialog.show()
    }


    /**
     * Dialog for a free-priced custom item. On Add it builds an order line and a notification for
     * it, sends the notification, saves the order and refreshes the view.
     */
    fun customSaleDialog(selectedCat: String, img: String?, id: Int,maincatagorieMevtax :String,maincatagorieMevActi:String) {
        val customSaleDialog = CustomSaleDialogBinding.inflate(LayoutInflater.from(requireContext()))


        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        dialogBuilder.setView(customSaleDialog.root)
        val alertDialog = dialogBuilder.create()


        if (img != null) {
            Utils.imageGlideLoader(img,customSaleDialog.root.context ,customSaleDialog.ivFoodImg)
        }
        customSaleDialog.tvFoodName.text = selectedCat
        // The starting quantity is read from the layout text. The delete button's style shows
        // whether it is above zero, and text that is not an integer throws here.
        if (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) > 0) {
            customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
            )
        } else {
            customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
            )
        }
        customSaleDialog.qty.ivAddBtn.setOnClickListener {

            customSaleDialog.qty.tvQty.text = (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) + 1).toString()
            if (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) > 0) {
                customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
                )
            } else {
                customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
                )
            }
        }
        customSaleDialog.qty.ivDeleteBtn.setOnClickListener {
            // Decrement only from 2 upward, so this button never lowers the quantity below 1.
            if (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) >= 2)
                customSaleDialog.qty.tvQty.text =
                    (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) - 1).toString()
            if (Integer.parseInt(customSaleDialog.qty.tvQty.text.toString()) > 0) {
                customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
                )
            } else {
                customSaleDialog.qty.ivDeleteBtn.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
                )
            }
        }


        customSaleDialog.etProductTitle.requestFocus()
        customSaleDialog.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()

                // Only add currency if it’s not already present at the start
                if (!text.startsWith(currency)) {
                    // Detach the watcher before setText, or setText fires afterTextChanged again
                    // and the prefix logic runs inside itself.
                    customSaleDialog.etAmount.removeTextChangedListener(this)

                    // Set text with currency symbol
                    customSaleDialog.etAmount.setText("$currency $text")

                    // Move cursor to the end
                    customSaleDialog.etAmount.setSelection(customSaleDialog.etAmount.text.length)

                    // Reattach so later edits get the prefix again; text that already starts with
                    // the currency passes through untouched.
                    customSaleDialog.etAmount.addTextChangedListener(this)
                }
            }
        })

        customSaleDialog.bAdd.setOnClickListener {
            if (customSaleDialogValidate(customSaleDialog, this)) {


                val qtyString = customSaleDialog.qty.tvQty.text.toString()
                // A quantity of 0 or less is sent as 1, so every line has a positive quantity.
                val qtyy = if (qtyString.toInt() > 0) qtyString.toInt() else 1
                val mainCatId = 0
                val categoryId = id
                val description = customSaleDialog.etProductTitle.text.toString()
                val   priceString  = customSaleDialog.etAmount.text.toString().replace(currency, "")
                // The validator only checks that the field is not empty, so text that is not a
                // number throws NumberFormatException here.
                val   payableAmount   = customSaleDialog.etAmount.text.toString().replace(currency, "").toDouble()

                val subItems =  emptyList<ItemOrderData>()
                val commentReasons = emptyList<String>()
                // The same lineNumber goes into the order item and into the notification model,
                // which ties the two records together.
                val lineNumber =generateIdWithCurrentTime()
                val orderItemItem = ItemOrderData(
                    true,
                    0,
                    qtyy,
                    categoryId,
                    0,
                    0,
                    mainCatId,
                    false,
                    0,
                    true,
                    description,
                    null,
                    "",
                    "",
                    priceString.toDouble(),
                    payableAmount,
                    false,
                    subItems,
                    commentReasons,
                    lineNumber,
                    false,
                    false,
                    maincatagorieMevActi,
                    maincatagorieMevtax
                )
                // The line is added to the in-memory order, and then the whole list is stored
                // again as JSON under "ORDER_DATA".
                orderArray.add(orderItemItem)
                var sendNotificationModel =
                    SendNotificationModel(

                        java.lang.Double.parseDouble(
                            customSaleDialog.etAmount.text.toString().replace(currency, "")
                        ), HomeActivity.businessB1.id, false, 0,
                        customSaleDialog.etProductTitle.text.toString(),customSaleDialog.etAmount.text.toString().replace(currency, ""), 0, java.util.ArrayList(),
                        false, true, java.util.ArrayList(),
                        orderItemItem.lineNumber,

                        id,

                        false,

                        getUserData().PoS_ID, if (qtyString.toInt() > 0) qtyString.toInt() else 1, 0
                    )


                val requestBody =
                    Gson().toJson(sendNotificationModel)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                sendOrderToClientApi(requestBody)
                val converter = Gson()

                val jsonData = converter.toJson(orderArray)
                appPreferences.saveString("ORDER_DATA", jsonData)
             showData()
               billUpdate()
                alertDialog.dismiss()
            }
        }

        customSaleDialog.bCancel.setOnClickListener { alertDialog.dismiss() }

        alertDialog.show()
    }

    /**
     * Only checks that the title and amount fields are not empty. It does not check that the
     * amount is a number.
     */
    private fun customSaleDialogValidate(customSaleDialog: CustomSaleDialogBinding, context: HomeFragment): Boolean {
        return if (
            customSaleDialog.etProductTitle.text.isNotEmpty() &&
            customSaleDialog.etAmount.text.isNotEmpty()
        ) {
            true
        } else {
            Toast.makeText(context.requireContext(), "All Fields are required", Toast.LENGTH_SHORT).show()
            false
        }
    }


    /**
     * Loads every table for the current business and opens the picker when the response has a
     * body.
     */
    fun tableApi() {
        // The progress dialog is shown before the request starts and dismissed on every response
        // and failure path.
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val authToken = appPreferences.getString("bearerTokens", "")
        val businessId=HomeActivity.businessB1.id
        val apiService = APIclient.getClient().create(ApiService::class.java)

        val call = apiService.tableListApi(businessId,"All",true, "Bearer $authToken")

        call.enqueue(object : Callback<TableListResponce?> {
            override fun onResponse(
                call: Call<TableListResponce?>,
                response: Response<TableListResponce?>
            ) {
                val responseBody = response.body()

                // A successful status with an empty body is handled like an error response.
                if (response.isSuccessful && responseBody != null) {

                    DialogUtils.mDialog?.dismiss()
                    tableListDialog(responseBody)




                } else {
                    DialogUtils.mDialog?.dismiss()
                    Toast.makeText(
                        requireContext(),
                        response.message() ?: "Something is wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<TableListResponce?>, t: Throwable) {
                Toast.makeText(requireContext(), "Error: " + t.message, Toast.LENGTH_SHORT).show()
                Log.d("LoginResponse", t.message.toString())
                DialogUtils.mDialog?.dismiss()
            }
        })
    }

    fun outOfStockDialog(){
        val cancelDialog = OutOfStockDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        dialogBuilder.setView(cancelDialog.root)
        val alertDialog = dialogBuilder.create()

        cancelDialog.bOkay.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }


}
