package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuAdapter2
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuSubItemsAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CheckPointsResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    var addDeduct: Boolean = false

    private lateinit var menuAdapter2: MenuAdapter2

    var redeemPoint: Int = 0



    var data: MutableList<ITemX> = mutableListOf()


    /**
     * TypeToken keeps the element type, which Gson needs to build a List of NormalOrderB1 and
     * ComboOrderB1 instead of raw maps.
     */
    val type: Type =
        object : TypeToken<List<NormalOrderB1>>() {}.type
    val type2: Type =
        object : TypeToken<List<ComboOrderB1>>() {}.type

    companion object

    internal fun handleScannerInput(input: String, isScannerInput: Boolean) {

        if (input.isNotEmpty()) {
            when {
                // Both "#" and "**#" prefixes are tested here, but they cannot clash, because
                // "**#" never starts with "#". For example, "#123" fetches orders for "123".
                input.startsWith("#") -> {
                    getAllOrdersData(input.substring(1))
                }


                input.startsWith("**#") -> {
                    checkDiscountCode(input)

                }

                Utils.isNumeric(input) -> {
                    GetBarcode(input)
                }

                // A scan ending in "=IsON" redeems points through checkBalanceApi. A scan ending
                // in "=IsOFF" only checks the balance.
                input.contains("=IsON") || input.contains("=IsOFF") -> {
                    Utils.showToast(requireContext(), input.toString())

                    if (input.contains("=IsON")) {
                        // Keeps the text before the first "=". For example, "1045=IsON" gives
                        // customer id "1045".
                        HomeActivity.customerId = input.split("=")[0]
                        addDeduct = true
                        checkBalanceApi()
                        Utils.showToast(requireContext(), HomeActivity.customerId.toString())


                    } else {

                        addDeduct = false
                        HomeActivity.customerId = input.split("=")[0]
                        checkBalanceApi()
                        Utils.showToast(requireContext(), HomeActivity.customerId.toString())


                    }
                    // The search box is cleared for customer scans even when isScannerInput is
                    // false.
                    binding.searchView.etSearchBox.text = Editable.Factory().newEditable("")


                }

                else -> {
                    showToast("not match any case of my code")
                }
            }
            // This runs for every non-empty input, including input that matched no branch.
            showToast(input)

            if (isScannerInput) {
                // Input came from barcode scanner
                binding.searchView.etSearchBox.text = Editable.Factory().newEditable("")

            }
        } else
            showToast("Input is empty")
    }

    private fun checkBalanceApi() {
        showToast("Customer id Format : ${HomeActivity.customerId}")

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val apiService = APIclient.getClient().create(ApiService::class.java)
        val call = apiService.checkBalanceApi(HomeActivity.customerId, "Bearer $bearerToken")

        call.enqueue(object : Callback<CheckPointsResponce> {
            override fun onResponse(
                call: Call<CheckPointsResponce>, response: Response<CheckPointsResponce>,
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.status) {



                        appPreferences.saveString(
                            "earnPoint", data.data.toString()
                        )
                        customerBalance = (data.data)
                        if (addDeduct) {
                            Log.d("Bal Deta == ", "$customerBalance $redeemPoint")

                            // A balance equal to redeemPoint is enough. For example, a balance of
                            // 40 with redeemPoint 40 places the order, while a balance of 39 only
                            // sets allowAddPoint.
                            if (customerBalance >= redeemPoint) {
                                showToast("customerBalance >=amount")
                                processPointOrderData(HomeActivity.customerId)

                            } else {
                                allowAddPoint = true
                                showToast("you not have enough point to pay the amount")
                            }
                        } else {
                            allowAddPoint = true
                            showToast("Sorry you are not On the Redeem button ")

                        }
                        showToast("earnPoint Customer Balance : ${data.data}")

                    } else {
                        showToast(data.message)
                    }
                } else {
                    showToast("Error1: ${HomeActivity.customerId} , MSG :${data?.message}")
                }

            }

            override fun onFailure(call: Call<CheckPointsResponce>, t: Throwable) {
                showToast("Error2: ${HomeActivity.customerId} , MSG : ${t.message}")
            }
        })
    }


    fun processPointOrderData(customerId: String) {
        // Runs on the main dispatcher, so processPointOrderAction can touch views.
        GlobalScope.launch(Dispatchers.Main) {
            processPointOrderAction(customerId, this@HomeFragment)
        }
    }

    internal fun newOrderByPayPoints(customerId: String) {
        val normalOrderCopyLocal = appPreferences.getString("normal_ordercopy", "")
        var normalOrderCopy = Gson().fromJson<List<NormalOrderB1>>(
            normalOrderCopyLocal, type
        )
        if (normalOrderCopy == null) {
            normalOrderCopy = ArrayList()
        }

        val comboOdercopyLocal = appPreferences.getString("combo_ordercopy", "")
        var comboOder =
            Gson().fromJson<List<ComboOrderB1>>(comboOdercopyLocal, type2)
        if (comboOder == null) {
            comboOder = ArrayList()
        }


        val orderDataJson = appPreferences.getString("order")
        // Requires an order saved under "order". Without one, orderData is null and the next line
        // throws.
        val orderData = Gson().fromJson(orderDataJson, OrderData::class.java)
        // If no gateway matches the order's gateway_ID, paymentType becomes an empty string.
        val paymentMethod =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""
        // Update the orderData with the payment method
        orderData.paymentType = paymentMethod
        orderData.modPai = "FID"
        if (HomeActivity.taxExemption) {
            orderData.receipt_Note = "Tax Exemption"

        }
        orderData.order_TotalAmount_BeforeTax
        // The order is sent with a zero total. Payment comes from redeemPoint, which is deducted
        // after the order is accepted.
        orderData.order_TotalAmount = 0



        // Throws NumberFormatException unless the scanned customer id is a plain integer.
        orderData.customer_ID = customerId.toInt()




        val bearerToken = appPreferences.getString("bearerTokens", "")
        val orderDataMain = Gson().toJson(orderData)
        val requestBody: RequestBody = orderDataMain.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        val apiService = APIclient.getClient().create(ApiService::class.java)
        val call = apiService.getNewOrder(requestBody, "Bearer $bearerToken")


        call.enqueue(object : Callback<NewOrderResponse> {
            override fun onResponse(
                call: Call<NewOrderResponse>,
                response: Response<NewOrderResponse>,
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.status) {
                        appPreferences.saveString(
                            "NewOrderResponse", Gson().toJson(data)
                        )

                        val tvOrderNo = "Order# ${data.order_Number}"
                        generatReceipt(data, orderData)
                        // Points are settled only after the server accepts the order, so a
                        // rejected or failed order leaves the customer's balance untouched. The
                        // receipt is generated before the points call starts.
                        addRemovePointApi(
                            tvOrderNo, false,
                            redeemPoint, customerId, data, orderData
                        )

                    } else {
                        showToast(data.message)
                    }
                } else {
                    handleErrorResponse(response)
                }
            }

            override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                showToast("Error: ${t.message}")
            }
        })
    }

    fun addRemovePointApi(
        tvOrderNo: String,
        pointsGainLooseStatus: Boolean,
        earnPoint: Int,
        customerId: String,
        newOrderRespone: NewOrderResponse,
        orderData: OrderData,
        notShowSuccess: Boolean = true,
    ) {

        // The response saved on acceptance is cleared here, so it stays stored only until this
        // call starts. The callback gets it through newOrderRespone instead.
        appPreferences.saveString("NewOrderResponse", "")
        Log.d("PointApi = ", "addRemovePointApi")
        val bearerToken = appPreferences.getString("bearerTokens", "")
        val apiService = APIclient.getClient().create(ApiService::class.java)
        val call = apiService.addRemovePointApi(
            tvOrderNo,
            pointsGainLooseStatus,
            earnPoint,
            customerId.toInt(),
            HomeActivity.businessB1.id,
            "Bearer $bearerToken"
        )

        call.enqueue(
            addRemovePointCallback(
                notShow = notShowSuccess,
                this,
                newOrderRespone
            )
        )
    }

    fun billUpdate() {
        // Always runs on the main thread, 500 ms after the call, whatever thread the call came
        // from.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            setBill()
            showData()
        }, 500)


    }


    internal fun addMenuItems(iTem: MutableList<ITem>, iTemsCompo: MutableList<ITemsCompo>) {
        try {
            val menuItems = mutableListOf<MenuItem>()
            // Combo items come before single items in the grid.
            menuItems.addAll(iTemsCompo.map { MenuItem.ItemCompo(it) })
            menuItems.addAll(iTem.map { MenuItem.Item(it) })

            // The second argument is a new list holding the same items, so filtering one list does
            // not change the other.
            adapterGD = MenuSubItemsAdapter(menuItems, menuItems.toMutableList(), this@HomeFragment)

            // Force span count to 3
            binding.rvChooseItem.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            binding.rvChooseItem.adapter = adapterGD

            // The listener filters adapterGD, so it must be attached after adapterGD is assigned
            // above.
            setupSearchFunctionality()
        } catch (ec: Exception) {
            Utils.showToast(requireContext(), "Menu Item Crash")
        }
    }





    private fun addMenu() {

        // An empty list only shows a toast. The indexing below then throws, and the catch leaves
        // the menu without an adapter.
        if (HomeActivity.mainCategory.size < 1) {
            Utils.showToast(
                requireContext(), "Menu not found"
            )
        }
        try {




            var isFirstLoad = true
            // selectedMenuCatGiri must be a valid index into mainCategory.
            binding.tvChooseItems.text = HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_Name
            binding.rvMenu.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.rvMenu.adapter = MenuAdapter2(
                HomeActivity.mainCategory,
                HomeActivity.selectedMenuCatGiri,
                isFirstLoad,
                addMenuListener(isFirstLoad, this)
            )

        } catch (ec: Exception) {
        }
    }

    fun addScrollView() {
        menuAdapter2 = MenuAdapter2(
            HomeActivity.mainCategory,
            HomeActivity.selectedMenuCatGiri,
            false,
            addScrollViewCallback
        )

        binding.rvMenu.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter2
            
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast relies on the LinearLayoutManager set just above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // The last item is visible when the first visible position plus the visible
                    // count reaches the total. For example, 5 rows shown from position 7 of 12
                    // items means the end has been reached.
                    if (visibleItemCount + firstVisibleItemPosition == totalItemCount) {
                        binding.itemsIndicator.setBackgroundResource(R.drawable.item_background6)
                    } else {
                        binding.itemsIndicator.setBackgroundResource(R.drawable.item_background1)
                    }
                }
            })
        }
    }


    private fun setupSearchFunctionality() {
        val searchView = binding.searchView.etSearchBox
        
        // Add text change listener for real-time search
        searchView.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapterGD.filter(s.toString())
            }
            
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }

}
