package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ExitEditOrderDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("UNCHECKED_CAST")
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen,
    UpdateInterface, View.OnClickListener {

    private var selectedBusiness = 0

    companion object{
        /**
         * Lives in the companion object, so one flag is shared by every HomeFragment instance and
         * outlives any single instance.
         */
        private var isCancelDialogActive = false

    }

    private var orderArray = mutableListOf<ItemOrderData>()
    private var comBoDataList = mutableListOf<ITemsCompo>()

    fun emptyCart(status: Boolean) {

        // The client is told the order is cancelled before any local state is cleared.
        val sendNotificationModel = SendNotificationModel(0.0, HomeActivity.businessB1.id, true,
            0, "cancelOrder", "", 0, arrayListOf(), false,
            false, arrayListOf(), -1, 0, false, userData.poS_ID, 0, 0)
        val requestBody = Gson().toJson(sendNotificationModel).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        sendOrderToClientApi(requestBody)

        orderArray.clear()
        comBoDataList.clear()
        HomeActivity.homeHaveOrderPending = 0
        // Only the saved copies are written on the IO dispatcher; the in-memory lists above are
        // already empty when this returns.
        CoroutineScope(Dispatchers.IO).launch {
            appPreferences.saveString("ORDER_DATA", "[]")
            appPreferences.saveString("ComboDataOrder", "[]")
        }
        HomeActivity.Invoice_ID = ""
        HomeActivity.MevLatestData_ID = ""
        HomeActivity.Recipt_ID = ""
        HomeActivity.totalLastBillAmount = 0
        HomeActivity.jumpScreen = ""
        HomeActivity.editOrder = ""
        HomeActivity.order_IDEdit = 0
        HomeActivity.kitchenIdEdit = 0
        HomeActivity.recipt_IDEdit = 0
        HomeActivity.order_NumberEdit = 0
        // The menu is rebuilt from the stored login data, and selectedBusiness must be a valid
        // index into its businesses.
        val loginResponse = appPreferences.getString("LoginData", "")
        HomeActivity.loginData = Gson().fromJson(loginResponse, LoginResponce::class.java)
        HomeActivity.mainCategory =
            HomeActivity.loginData.data.businesses[selectedBusiness].mainCategories
        updateOldTax()

        HomeActivity.selectedDateData = ""
        HomeActivity.selectedStartTime = ""
        HomeActivity.selectedEndTime = ""
        // The flag is cleared only after the screen has been refreshed on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            showData()
            // false hands the refresh to the activity; true repopulates the menu here from the
            // first main category, which must exist.
            if (!status!!) {
                val homeActivity: HomeActivity = activity as HomeActivity
                homeActivity.reLoadScreen()
            } else {
                addMenuItems(
                    HomeActivity.mainCategory.first().iTems.toMutableList() ?: arrayListOf(),
                    HomeActivity.mainCategory.first().iTemsCompo.toMutableList() ?: arrayListOf()
                )
                adapterGD.notifyDataSetChanged()
                setBill()
            }
            isCancelDialogActive = false
        }
    }

    @SuppressLint("CheckResult")
    fun exitEditOrderDialog() {
        isCancelDialogActive = true
        val dialogBinding =
            ExitEditOrderDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()

        dialogBinding.bExit.setOnClickListener {
            isCancelDialogActive = false
            Log.d("Screen == 1", "${HomeActivity.editOrder}   , ${HomeActivity.jumpScreen}")
            if (HomeActivity.editOrder == "OrdersFragment" && HomeActivity.jumpScreen != "TablesFragment") {
                emptyCart(true)
                // The reload fires 3000 ms after the cart is emptied, and the fragment must still
                // be attached then.
                Handler(Looper.getMainLooper()).postDelayed({
                    val homeActivity: HomeActivity = activity as HomeActivity
                    homeActivity.reLoadScreen(2)
                }, 3000)

            } else if (HomeActivity.editOrder != "OrdersFragment" && HomeActivity.editOrder != "" || HomeActivity.jumpScreen != "TablesFragment") {
                emptyCart(true)
                Log.d("Screen == ", "${HomeActivity.editOrder}   , ${HomeActivity.jumpScreen}")
            } else {
                emptyCart(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    val homeActivity: HomeActivity = activity as HomeActivity
                    homeActivity.reLoadScreen(3)
                }, 3000)
            }
            dialog.dismiss()
        }

        dialogBinding.bCancel.setOnClickListener {

            val sendNotificationModel = SendNotificationModel(0.0, HomeActivity.businessB1.id, true,
                0, "cancelOrder", "", 0, arrayListOf(), false,
                false, arrayListOf(), -1, 0, false, userData.poS_ID, 0, 0)
            val requestBody = Gson().toJson(sendNotificationModel).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            sendOrderToClientApi(requestBody)

            // Unlike Exit, this keeps the order by holding it instead of emptying the cart.
            holdOrderApi(false, true, true,true)
            HomeActivity.order_NumberEdit = 0
            dialog.dismiss()
        }
        // Also clears the flag when the dialog closes by back press or an outside tap.
        dialog.setOnDismissListener {
            isCancelDialogActive = false
        }
        dialog.show()
    }


}
