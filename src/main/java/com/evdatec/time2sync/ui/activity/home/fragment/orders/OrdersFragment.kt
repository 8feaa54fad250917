/*
 * Shows a business's orders as a paged, filterable list beside the bill of the selected order, and
 * lets staff reopen an order for editing or reissue its receipt by print, duplicate or e-mail.
 * Orders come from a cached JSON copy in AppPreferences or from Retrofit calls whose callbacks
 * receive the fragment. originalOrdersList holds everything loaded, while ordersList, the
 * adapter's backing list, holds the current status or search view of it. Selecting an order runs
 * setBill, which rebuilds totals, tax rows and button states and wires the checkout and edit
 * buttons to that order. The printer service binding and the new-order receiver open in onStart
 * and close in onStop.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.util.CollectionUtils.listOf
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lowagie.text.Document
import com.lowagie.text.Element
import com.lowagie.text.Image
import com.lowagie.text.pdf.PdfWriter
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentOrdersBinding
import com.evdatec.time2sync.databinding.NoOrdersFoundBinding
import com.evdatec.time2sync.databinding.PrintReceiptPopUpBinding
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter.BillAdapterView
import com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter.OrderBillsView
import com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter.OrderListAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter.OrderStatusAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.Attachment
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.InvoiceResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper

import java.io.File
import java.io.FileOutputStream
import java.time.LocalTime
import java.util.ArrayList

import kotlinx.coroutines.launch

import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

/**
 * Every status filter and search rebuilds ordersList from originalOrdersList and then notifies
 * orderListAdapter, so both lists must be refilled together whenever new orders are loaded.
 */
@Suppress("SENSELESS_COMPARISON")
class OrdersFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; read it through binding, which throws
     * outside that window.
     */
    private var _binding: FragmentOrdersBinding? = null
    private var _binding_no_orders_text: NoOrdersFoundBinding? = null
    lateinit var appPreferences: AppPreferences
    /**
     * Keeps the scroll listener from starting a second older-orders request while one is pending;
     * getOld3OrdersData sets it and its catch clears it.
     */
    var isLoading: Boolean = false
    internal lateinit var orderListAdapter: OrderListAdapter
    private lateinit var spinnerAdapter: ArrayAdapter<String>
    private val addressList = mutableListOf<String>()
    /**
     * Next page for getAllOrdersData; set to 1 for a fresh load and to 2 after the cache has
     * filled the list with the first page.
     */
    internal var currentPage = 1
    /**
     * Rows per page, and also the smallest list size at which scrolling to the end asks for older
     * orders.
     */
    internal val pageSize = 10
    /**
     * Set back to true on each resume; the scroll listener requests older orders only while it is
     * true.
     */
    internal var hasMoreItems = true
    /**
     * OrderListAdapter was built with this instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    var ordersList: MutableList<com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data> = mutableListOf()
    lateinit var recyclerView: RecyclerView
    private lateinit var placesClient: PlacesClient
    private var progressDialog: Dialog? = null
    /**
     * Index of the active status tab as text, or null when none; tapping the same tab again clears
     * it.
     */
    private var currentFilter: String? = null
    /**
     * Assigned when the printer service connects; the print paths check ::myBinder.isInitialized
     * before calling printReceipt.
     */
    private lateinit var myBinder: IMyBinder
    /**
     * Created on the first setBill call and reused through setData for later orders.
     */
    private var billAdapter: BillAdapterView? = null
    /**
     * True while a button is pressed; the blink runnables repost themselves only while it stays
     * true. The checkout button and all three pop-up buttons share it.
     */
    private var isHolding = false
    /**
     * Main-thread handler that runs the button blink runnables.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The latest receipt pop-up; each printReceiptDialog call replaces it, and the pop-up's button
     * handlers dismiss it.
     */
    private lateinit var printReceiptDialog: AlertDialog

    lateinit var tvNoOrdersFound: TextView
    var currency: String = ""
    var orderArray: MutableList<ItemOrderData> = mutableListOf()
    var comBoDataList: MutableList<ITemsCompo> = mutableListOf()
    var originalOrdersList: MutableList<com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data> =
        mutableListOf()
    var selectedBusiness = 0
    var isOrdersPresent: Boolean = true
    var bearerTokens: String = ""
    /**
     * True when the selected order is in process; setBill sets it and saveOrderToLocalStorage
     * reads it to keep only checked lines.
     */
    private var isProcessingBtn: Boolean = false
    /**
     * The swipe helper currently attached to the bill list, kept so setBill can detach it before
     * attaching a new one.
     */
    private var swipeTouchHelper: ItemTouchHelper? = null

    // Printer service connection
    private val mSerConnection = object : ServiceConnection {
        // Service connection callbacks run on the main thread once binding succeeds; printing has
        // a binder to send through only after this runs.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
            Log.e("myBinder DeliveryFragment", "connect")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder DeliveryFragment", "disconnect")
        }
    }

    /**
     * The dialog is built on first use and reused, so later calls only show it again; back press
     * can cancel it.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Dialog(requireContext())
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setContentView(R.layout.custom_progress_bar)
            progressDialog?.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            progressDialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            progressDialog?.setCancelable(true)
        }
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // Prevent memory leaks
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with the unregister in onStop; unregistering a receiver that
        // was never registered throws, so both must stay in matching lifecycle callbacks.
        val filter = IntentFilter("com.evdatec.time2sync.NOTIFICATION")
        requireContext().registerReceiver(notificationReceiver, filter, Context.RECEIVER_EXPORTED)
        // Bind to the service
        val intent = Intent(requireContext(), PosprinterService::class.java)
        // BIND_AUTO_CREATE starts the printer service if needed; the binder arrives later through
        // mSerConnection, so myBinder can still be unset right after this call.
        requireContext().bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)

    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(notificationReceiver)
        // Unbind from the service
        requireContext().unbindService(mSerConnection)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen allows older-order paging again.
        hasMoreItems = true
        // Request location permission if not granted
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Uses request code 1; loading below goes ahead without waiting for the user's answer.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1
            )
        }
        // Shows the cached list or starts a fresh fetch; see getOrderFromLocalStorage.
        getOrderFromLocalStorage()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        _binding_no_orders_text = NoOrdersFoundBinding.inflate(inflater, container, false)
        tvNoOrdersFound = _binding_no_orders_text?.noOrderText!!
        appPreferences = AppPreferences.getInstance(requireContext())
        // Empty when no currency was chosen; every amount label is prefixed with this text.
        currency = appPreferences.getString("CurrencySELECT", "")!!
        // Sent as a Bearer header on every order request from this fragment.
        bearerTokens = appPreferences.getString("bearerTokens", "")!!
        originalOrdersList.addAll(ordersList)
        // Pull-to-refresh asks for orders near the top one instead of reloading page 1.
        binding.srLayout.setOnRefreshListener { getNew3OrdersData() }
        binding.searchView.etSearchBox.hint = "Scan Order#"

        var orderStatusList = listOf(
            "Hold / Draft",
            "In-Process",
            "Completed",
            "Canceled"
        )

        binding.rvOrderStatus.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvOrderStatus.adapter = OrderStatusAdapter(orderStatusList, -1, true) { selectedMenuItem, position ->
            Utils.showToast(requireContext(), "$selectedMenuItem: $position")
        }

        initializeOrderList()
        setupUI()


        return binding.root

    }

    /**
     * Joins hour, minute and milliseconds as decimal text without zero padding: at 14:05 with 123
     * ms it builds "145123" and returns 145123.
     */
    fun generateIdWithCurrentTime(): Int {
        val currentTime = LocalTime.now()
        val id = "${currentTime.hour}${currentTime.minute}${currentTime.nano / 1_000_000}"
        return id.toInt()
    }


    /**
     * Loads the order list from the cached "order_list" JSON when it can, otherwise from the
     * server starting at page 1. Parse and other errors are only logged.
     */
    fun getOrderFromLocalStorage(isNewOrder: Boolean = false) {
        try {
            val jsonString = appPreferences.getString("order_list")
            val isReloadApiData = HomeActivity.isApiReloadFromOrderFragment

            // A missing or empty cache, isNewOrder, or HomeActivity.isApiReloadFromOrderFragment
            // forces the API path; clearing the flag lets the next resume read the cache again.
            if (jsonString.isNullOrEmpty() || isNewOrder || isReloadApiData) {
                currentPage = 1
                getAllOrdersData()
                if (isReloadApiData) HomeActivity.isApiReloadFromOrderFragment = false
                return
            }

            // A JSON null here leaves mydata null, and the property access below then throws into
            // the catch.
            val mydata = Gson().fromJson(jsonString, OrdersListResponce::class.java)

            if (mydata.data.isNotEmpty()) {
                ordersList.clear()
                ordersList.addAll(mydata.data)
                originalOrdersList.clear()
                originalOrdersList.addAll(ordersList)
                // Selecting the first order up front fills the bill panel and button states
                // without a tap.
                setBill(ordersList.first())
                // The cached data stands for page 1, so the next paged request asks for page 2.
                currentPage = 2
            } else {
                currentPage = 1
                getAllOrdersData()
            }

        } catch (e: Exception) {
            Log.d("Error in getOrderFromLocalStorage ", "${e.message}")
        }
    }

    /**
     * The flag and the order id come from AppPreferences, not from the intent, so they must be
     * saved before the broadcast is sent.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val new_order = appPreferences.getString("New_order")
            val new_order_Id = appPreferences.getString("OrderID", "")
            Log.d("newOrder", new_order)
            // Only the text "True", in any letter case, fetches the order; any other value or an
            // empty preference does nothing.
            if (new_order.equals("True", ignoreCase = true)) {
                // Fetch the single new order
                getSingleOrdersData(new_order_Id)
                Utils.showToast(requireContext(), "New Order Added")
            }
        }
    }

    /**
     * Indexes follow the tabs built in setupUI: 0 All, 1 hold, 2 in-process, 3 completed, 4
     * canceled. Pressing the active tab again restores the full list, so tapping Completed twice
     * shows completed orders and then everything. The result replaces any search result, since
     * both start from originalOrdersList.
     */
    private fun filterOrders(btnIndex: Int) {
        val filterValue = btnIndex.toString()
        val areEqual: Boolean = currentFilter == filterValue
        if (areEqual) {
            ordersList.clear()
            ordersList.addAll(originalOrdersList)
            currentFilter = null
        } else {
            val filteredOrders = when (btnIndex) {
                0 -> originalOrdersList
                1 -> originalOrdersList.filter { it.kitchenOrder_OnHold }
                // In process means none of the three status flags is set, the same rule setBill
                // uses for isProcessingBtn.
                2 -> originalOrdersList.filter {
                    !it.kitchenOrder_OnHold && !it.kitchenOrder_isCompleted && !it.kitchenOrder_Canceled
                }

                3 -> originalOrdersList.filter {
                    it.kitchenOrder_isCompleted
                }

                4 -> originalOrdersList.filter { it.kitchenOrder_Canceled }
                else -> originalOrdersList
            }


            Log.d(
                "filteredOrders = ", "$filteredOrders"
            )

            Log.d(
                "originalOrdersList = ", "$originalOrdersList"
            )



            // Update the orders list with the filtered list
            ordersList.clear()
            ordersList.addAll(filteredOrders)
            // Update the filter state
            currentFilter = filterValue
        }
        // Notify the adapter of data changes
        orderListAdapter.notifyDataSetChanged()

    }

    private fun setupUI() {

        binding.searchView.etSearchBox.hint = "Scan Order#"

        var orderStatusList = listOf(
            "All",
            "Hold / Draft",
            "In-Process",
            "Completed",
            "Canceled"
        )

        binding.rvOrderStatus.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Tab 0 (All) starts selected. Each tap passes its position straight to filterOrders, so
        // this list and the when branches there must keep the same order.
        binding.rvOrderStatus.adapter = OrderStatusAdapter(orderStatusList, 0, true) { selectedMenuItem, position ->
            Utils.showToast(requireContext(), "$selectedMenuItem: $position")
            filterOrders(position)
        }

        binding.searchView.etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }

            // Keeps orders whose number contains the trimmed text, ignoring case: "12" keeps 112
            // and 1203. An empty box restores every loaded order whatever status tab is selected.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString().trim()
                if (query.isEmpty()) {
                    // Reset to original list if search is empty
                    ordersList.clear()
                    ordersList.addAll(originalOrdersList)
                } else {
                    // Filter based on the query
                    val filteredList = originalOrdersList.filter { order ->
                        order.kitchenOrder_OrderNumber.contains(query, ignoreCase = true)
                    }
                    ordersList.clear()
                    ordersList.addAll(filteredList)
                }
                orderListAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {
                // No action needed
            }
        })

    }

    private fun initializeOrderList() {

        // The click callback gets an order id and looks it up in the visible list, so only orders
        // currently shown can be selected.
        orderListAdapter = OrderListAdapter(
            ordersList,
            appPreferences.getString("CurrencySELECT","")
        ) { orderId ->
            // Handle the clicked order item here
            val selectedOrder = ordersList.find {
                it.kitchenOrderID == orderId
            }

            if (selectedOrder != null) {
                setBill(selectedOrder)

                // Highlights the dine-in or take-out button to match the chosen order.
                if (selectedOrder.kitchenOrder_IsDineIn) {

                    binding.bDineIn.setBackgroundResource(R.drawable.button_shap3)
                    binding.bTakeOut.setBackgroundResource(R.drawable.button_shap22)
                    binding.bDineIn.setTextColor(resources.getColor(R.color.white))

                } else {

                    binding.bTakeOut.setBackgroundResource(R.drawable.button_shap3)
                    binding.bDineIn.setBackgroundResource(R.drawable.button_shap22)
                    binding.bTakeOut.setTextColor(resources.getColor(R.color.white))

                }
            }

        }

        binding.rvOrderList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = orderListAdapter
        }

        binding.rvOrderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                if (!isLoading && hasMoreItems) {
                    // Asks for older orders once the last item is in view. Example: with 10 items
                    // and 5 visible from position 5, 5 + 5 >= 10. The pageSize check keeps a first
                    // page under 10 orders from paging, and pastVisibleItems is -1 while the list
                    // is empty.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= pageSize) {
                        getOld3OrdersData()
                    }
                }
            }
        })
    }

    private fun loadMoreOrders() {
        isLoading = true
        currentPage++
        getAllOrdersData()
    }

    /**
     * Rebuilds the edit-cart state for an order in AppPreferences: "ORDER_DATA" gets one
     * ItemOrderData per distinct item id, and "ComboDataOrder" gets the matching combos. Both keys
     * are reset to "[]" first, so a null order or one with no catalog matches leaves empty arrays.
     * Lines come from the HomeActivity catalog; only quantities, ingredients, sizes and checked
     * state come from the order.
     */
    fun saveOrderToLocalStorage(
        orders: com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data?
    ) {
        appPreferences.saveString("ORDER_DATA", "[]")
        appPreferences.saveString("ComboDataOrder", "[]")
        orderArray.clear()
        comBoDataList.clear()

        // Load main categories from HomeActivity
        val updatedMainCatagories = HomeActivity.mainCategory.map { mainCatagory ->
            mainCatagory.copy(
                mainCatagorie_MevTax = mainCatagory.mainCatagorie_MevTax ?: "",
                mainCatagorie_Mev_acti = mainCatagory.mainCatagorie_Mev_acti ?: ""
            )
        }

        Log.d("isProcessingBtn", "Value: $isProcessingBtn")

        // Deduplicate order items based on `id`
        val seenIds = mutableSetOf<Int>()

        // copy() above is shallow, so the item, ingredient and combo objects reached through these
        // categories are the catalog's own objects, and the quantity and size changes below are
        // made on them.
        orders?.items?.forEach { orderItem ->
            if (orderItem.id !in seenIds) {
                // Only the first line for an id is kept: ids 5, 5, 7 give two lines, and the
                // second 5 line's quantity and extras are ignored.
                seenIds.add(orderItem.id)

                // An order line whose category or item id is not in the catalog is dropped. For
                // in-process orders (isProcessingBtn), lines that are not checked are dropped as
                // well.
                updatedMainCatagories.find { it.id == orderItem.mainCatagorie_id }?.let { category ->
                    val itemDataLocal = if (!isProcessingBtn) {
                        category.iTems.find { it.id == orderItem.id } // Match only by ID
                    } else {
                        category.iTems.find { it.id == orderItem.id && orderItem.isChecked } // Match by ID and checked status
                    }
                    // Ingredient counts are zeroed first, so ingredients missing from the order
                    // end at 0 instead of keeping a count from an earlier order.
                    itemDataLocal?.let { item ->
                        item.ingredients?.forEach { it.quintity = 0 }

                        orderItem.ingredients?.forEach { orderIngredient ->
                            item.ingredients?.find { it.id == orderIngredient.id }?.quintity =
                                orderIngredient.quintity
                        }

                        // The size list is narrowed to the one size matching the order's first
                        // size id. If no id matches, it becomes empty. The catalog item keeps its
                        // full list.
                        var orderSizes = item.sizes
                        if (!orderItem.sizes.isNullOrEmpty()) {
                            val selectedSize =
                                item.sizes?.find { it.id == orderItem.sizes.first().id }
                            orderSizes = selectedSize?.let { listOf(it) } ?: listOf()
                        }

                        // UnitPrice repeats the catalog price, and lineNumber is -1 for every line
                        // built here.
                        val orderItemData = ItemOrderData(
                            is_CustomSale = false,
                            id = item.id,
                            quantity = orderItem.quantity,
                            mainCatagorie_id = orderItem.mainCatagorie_id,
                            iTem_PointsToEarn = item.iTem_PointsToEarn,
                            iTem_PointsToRedeem = item.iTem_PointsToRedeem,
                            iTem_Colories = item.iTem_Colories,
                            iTem_LimitStock = item.iTem_LimitStock,
                            iTem_Stock_quentity = item.iTem_Stock_ququantity,
                            iTem_TaxiT = item.iTem_TaxiT,
                            iTem_Name = item.iTem_Name,
                            iTem_icon_file_name = item.iTem_icon_file_name,
                            iTem_icon_file_bytes = item.iTem_icon_file_bytes,
                            iTem_Price = item.iTem_Price,
                            iTem_UnitPrice = item.iTem_Price,
                            iTem_Allow_ChooseIngerdiants = item.iTem_Allow_ChooseIngerdiants,
                            ingredients = item.ingredients,
                            sizes = orderSizes,
                            lineNumber = -1,
                            isChecked = orderItem.isChecked,
                            ITem_Mev_acti = item.iTem_Mev_acti,
                            ITem_MevTax = item.iTem_MevTax,
                            iTem_Promotion_Price = item.iTem_Promotion_Price,
                            item_note = item.item_note

                        )

                        orderArray.add(orderItemData)
                    }
                }
            }
        }

        // Save the normal item order data
        val normalJsonData = Gson().toJson(orderArray)
        // Plain items are stored here; combos go under their own key below.
        appPreferences.saveString("ORDER_DATA", normalJsonData)
        Log.d("Debug111 Normal", "Saved orderArray: $normalJsonData")

        // Process combo items (itemCompos), allowing duplicates
        orders?.compoItems?.forEach { compoItem ->
            val category = updatedMainCatagories.find { it.id == compoItem.mainCatagorie_id } ?: return@forEach
            // Combos follow the same checked rule as items but are not deduplicated: every entry
            // in compoItems is processed.
            val itemCompoLocal = if (!isProcessingBtn) {
                category.iTemsCompo.find { it.id == compoItem.id }
            } else {
                category.iTemsCompo.find { it.id == compoItem.id && compoItem.isChecked }
            }
            val itemCompo = itemCompoLocal ?: return@forEach

            // Allow duplicates by not filtering `compoItems`
            itemCompo.quintity = compoItem.quintity
            Log.d("Debug111", "Processing ItemCompo: ${itemCompo.id}, Quantity: ${itemCompo.quintity}")
            Log.d("Debug111", "Raw compoItem.items: ${compoItem.items?.joinToString { "ID=${it.id}, Qty=${it.quintity}, Sizes=${it.sizes.joinToString { size -> "SizeID=${size.size_id}, SizeSelected=${size.sizeIsSelected}" }}" }}")

            // Collects the matched catalog sub-items in the order's sequence; it then replaces
            // itemCompo.items, the catalog combo's own list.
            val itemList = mutableListOf<ITemX>()

            if (!compoItem.items.isNullOrEmpty()) {
                // Initialize items if null for deserialized ITemsCompo
                if (itemCompo.items == null) {
                    itemCompo.items = mutableListOf()
                }
                compoItem.items.forEach { item ->
                    Log.d("Debug111", "Processing item: ${item.id}, mainCatagorie_id: ${item.mainCatagorie_id}")
                    val matchedItem = itemCompo.iTems?.find {
                        // Sub-items must match on both id and category; an unmatched one is left
                        // out of itemList.
                        it.id == item.id && it.mainCatagorie_id == item.mainCatagorie_id
                    }
                    if (matchedItem == null) {
                        Log.d("Debug111", "No match for item: ${item.id}, mainCatagorie_id: ${item.mainCatagorie_id}")
                        return@forEach
                    }
                    Log.d("Debug111", "Input item quantity for ${item.id}: ${item.quintity}")
                    // A zero or negative quantity becomes 1, so every kept sub-item counts at
                    // least once: 0 gives 1, 3 stays 3.
                    matchedItem.quintity = item.quantity.takeIf { it > 0 } ?: 1
                    Log.d("Debug111", "MatchedItem: ${matchedItem.id}, Quantity: ${matchedItem.quintity}")

                    // Counts are copied only for ingredient ids present on both sides; the others
                    // keep their current value.
                    if (!item.ingredients.isNullOrEmpty() && !matchedItem.ingredients.isNullOrEmpty()) {
                        item.ingredients?.forEach { inputIngredient ->
                            matchedItem.ingredients?.find {
                                it.id == inputIngredient.id
                            }?.let { matchedIngredient ->
                                matchedIngredient.quintity = inputIngredient.quintity
                                Log.d("Debug111", "Ingredient: ${matchedIngredient.id}, Quantity: ${matchedIngredient.quintity}, Price: ${matchedIngredient.iTemIngerdiant_Price}")
                            }
                        }
                    } else {
                        Log.d("Debug111", "No ingredients to update for MatchedItem: ${matchedItem.id}")
                    }

                    Log.d("Debug111", "Input item sizes for ${item.id}: ${item.sizes?.size ?: 0}")
                    Log.d("Debug111", "Matched item sizes for ${matchedItem.id}: ${matchedItem.sizes?.size ?: 0}")
                    Log.d("Debug111", "Raw item sizes for ${item.id}: ${item.sizes?.joinToString { "SizeID=${it.size_id}, Selected=${it.sizeIsSelected}" }}")

                    // Sizes named by the order are marked selected by id. The flag is only ever
                    // set to true here, so sizes already selected on the catalog object stay
                    // selected.
                    if (!item.sizes.isNullOrEmpty()) {
                        if (matchedItem.sizes == null) matchedItem.sizes = mutableListOf()
                        item.sizes.forEach { inputSize ->
                            val existingSize = matchedItem.sizes.find { it.id == inputSize.size_id }
                            if (existingSize == null) {
                                matchedItem.sizes.find { it.id == inputSize.size_id }?.sizeIsSelected = true
                                Log.d("Debug111", "Added %%% size: ${inputSize.size_id}, Selected: ${matchedItem.sizes}")
                                Log.d("Debug111", "Added new size: ${inputSize.size_id}, Selected: ${inputSize.sizeIsSelected}")

                            } else {
                                existingSize.sizeIsSelected = true
                                Log.d("Debug111", "Updated existing size: ${existingSize.id}, Selected: ${existingSize.sizeIsSelected}")
                            }
                        }
                    } else {
                        Log.d("Debug111", "No sizes provided for item: ${item.id}")
                        if (matchedItem.sizes == null) matchedItem.sizes = mutableListOf()
                    }

                    itemList.add(matchedItem)
                }
                Log.d("Debug111", "ItemList size for ItemCompo ${itemCompo.id}: ${itemList.size}")
                itemCompo.items = itemList
                Log.d("Debug111", "After assignment, ItemCompo items: ${itemCompo.items?.size ?: 0}")
            } else {
                Log.d("Debug111", "No items in compoItem: ${compoItem.id}")
                itemCompo.items = itemList // Explicitly set empty list
                // A combo with no sub-items is still kept, with an empty item list.
                comBoDataList.add(itemCompo)
                return@forEach
            }

            comBoDataList.add(itemCompo)
            Log.d("Debug111", "Added ItemCompo: ${itemCompo.id}, Quantity: ${itemCompo.quintity}")
        }

        // Save the combo item order data
        val gson = GsonBuilder().setPrettyPrinting().create()
        // Pretty printing only adds whitespace; the stored data is the same as a compact Gson
        // dump.
        val jsonData2 = gson.toJson(comBoDataList)
        Log.d("Debug111", "JSON Output: $jsonData2")
        appPreferences.saveString("ComboDataOrder", jsonData2)
    }

    /**
     * Shows one order in the bill panel: button states, tax rows, totals, bill lines and the edit
     * action. A null order shows zero amounts and "N/A" labels and still rebuilds the tax rows,
     * but leaves the button states and checkout touch handler from the previous order.
     */
    fun setBill(orders: com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data?) {

        // Reapplies the pressed background every 500 ms while isHolding is true, and stops by
        // itself once ACTION_UP clears the flag.
        val runnableForCheckoutBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    binding.processBtn.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }


        if (orders != null) {
            // In process means not canceled, not completed and not on hold; the value also steers
            // saveOrderToLocalStorage.
            isProcessingBtn =
                !orders.kitchenOrder_Canceled && !orders.kitchenOrder_isCompleted && !orders.kitchenOrder_OnHold
            // Held and in-process orders can be checked out and edited; canceled ones can do
            // neither. The remaining case, a completed order, gets the edit style but both buttons
            // are disabled.
            if (orders.kitchenOrder_OnHold || isProcessingBtn) {
                isHolding = true
                isHolding = true
                binding.processBtn.setBackgroundResource(R.drawable.button_green)
                binding.processBtn.isClickable = true
                binding.processBtn.isEnabled = true
                binding.editBtn.isClickable = true
                binding.editBtn.isEnabled = true

            } else if (orders.kitchenOrder_Canceled) {
                isHolding = true
                binding.processBtn.setBackgroundResource(R.drawable.button_shap15)
                binding.editBtn.setBackgroundResource(R.drawable.button_shap15)
                binding.processBtn.isClickable = false
                binding.processBtn.isEnabled = false
                binding.editBtn.isClickable = false
                binding.editBtn.isEnabled = false

            } else {
                binding.processBtn.setBackgroundResource(R.drawable.button_shap15)
                binding.editBtn.setBackgroundResource(R.drawable.button_new)
                binding.processBtn.isClickable = false
                binding.processBtn.isEnabled = false
                binding.editBtn.isClickable = false
                binding.editBtn.isEnabled = false

            }

            // Android passes touches to this listener only while the view is enabled, so disabling
            // the button above also blocks the pop-up. Returning true consumes the events, so no
            // click listener on the button would fire.
            binding.processBtn.setOnTouchListener { _, event ->
                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        isHolding = true
                        handler.post(runnableForCheckoutBtn)
                    }

                    MotionEvent.ACTION_UP -> {
                        isHolding = false
                        handler.removeCallbacks(runnableForCheckoutBtn)
                        // The runnable is removed before the pop-up opens, so the blink stops on
                        // release.
                        printReceiptDialog(orders)
                    }
                }
                true
            }

        }


        // Tax rows are rebuilt from scratch on each call.
        binding.taxContainer.removeAllViews()


        // Starts from the business's tax list and takes amounts from the order by tax id; a tax
        // the order lacks counts as 0.
        val updatedTaxes = HomeActivity.taxe_b1.map {
            it.copy(
                tax_naming = it.tax_naming ?: "",
                tax_AmountCal = it.tax_AmountCal ?: ""
            )
        }.toMutableList()

        var billTotalTax = 0.0
        updatedTaxes.forEach { tax ->

            val matchingTax = orders?.taxes?.find { it.id == tax.id }  // Find matching tax by ID

            // The total adds every matched amount, active or not, while only active taxes get a
            // row. Example: matched amounts 0.65 and 1.30 give 1.95.
            billTotalTax += matchingTax?.tax_Amount ?: 0.0
            tax.tax_AmountCal = Utils.truncateToTwoDecimals(matchingTax?.tax_Amount ?: 0.0)
        }


        val activeTaxes = updatedTaxes.filter { it.tax_Active } // Skip inactive taxes

        activeTaxes.forEach { tax ->
            val taxAmount = tax.tax_Amount

            // Calculate tax amount
            val amountTotal = when (tax.tax_Type.lowercase()) {
                "percentage" ,"%" ->{
                    // Percentage and fixed taxes both show the order's computed amount; only
                    // unknown types show "0.00".
                    tax.tax_AmountCal
                }
                "fixed" -> {
                    tax.tax_AmountCal
                }
                else -> "0.00"
            }

            // Generate display name
            val taxNameWithRate = when (tax.tax_Type.lowercase()) {
                "percentage" ,"%"->{
                    // The label is the trimmed name, " : ", the configured rate formatted by
                    // Utils.formatPercentageSmart, and a percent sign.
                    val percentFormatted = Utils.formatPercentageSmart(taxAmount)
                    tax.tax_naming  = "${tax.tax_name.trim()} : $percentFormatted%"
                    "${tax.tax_name.trim()} : $percentFormatted%"
                }
                "fixed" -> {
                    // Shows the configured amount with two decimals after the currency, in the
                    // default locale: rate text "2.5" with currency "$" gives "GST $2.50"; text
                    // that is not a number shows 0.00.
                    val fixedFormatted = String.format("%.2f", taxAmount.toDoubleOrNull() ?: 0.0)
                    tax.tax_naming =  "${tax.tax_name.trim()} $currency$fixedFormatted"
                    "${tax.tax_name.trim()} $currency$fixedFormatted"
                }
                else -> {
                    tax.tax_naming = tax.tax_name.trim()
                    tax.tax_name.trim()
                }
            }

            Log.d(
                "Tax Debug",
                "Tax Name: ${tax.tax_name}, Type: ${tax.tax_Type}, Raw: $taxAmount, Calculated: $amountTotal"
            )

            // Create row layout
            val taxRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.END
            }

            // Tax name view
            val taxNameView = TextView(context).apply {
                text = taxNameWithRate
                textSize = 14f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.gray10))
                // Weight 1 with zero width gives the name all remaining room, leaving the amount
                // at the end sized to its text.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.START
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(Utils.dpToPx(4, context), Utils.dpToPx(4, context), Utils.dpToPx(4, context), Utils.dpToPx(4, context))
            }

            // Tax amount view
            val taxAmountView = TextView(context).apply {
                text = "$currency$amountTotal"
                textSize = 14f
                gravity = Gravity.END
                setTextColor(ContextCompat.getColor(requireContext(), R.color.orange))
                typeface = ResourcesCompat.getFont(context, R.font.arial_bold)
                setPadding(Utils.dpToPx(4, context), Utils.dpToPx(4, context), Utils.dpToPx(4, context), Utils.dpToPx(4, context))
            }

            // Add views to row
            taxRow.addView(taxNameView)
            taxRow.addView(taxAmountView)

            // Add row to container
            binding.taxContainer.addView(taxRow)
        }


        // Update other UI elements
        binding.subTotal.text = currency + (orders?.subTotal_Amount ?: 0.0)
        // Totals show the stored order values without rounding, while the tax total goes through
        // truncateToTwoDecimals.
        binding.amountTotal.text = currency + (orders?.total_Amount ?: 0.0)
        binding.tvTotalTex.text = currency + Utils.truncateToTwoDecimals(billTotalTax)
        binding.discountAmount.text = currency + (orders?.discount_Amount ?: 0.0)


        // Items come before combos in the bill, each wrapped in its OrderBillsView type.
        val orderBill = mutableListOf<OrderBillsView>()
        orders?.items?.forEach { item ->
            orderBill.add(OrderBillsView.ItemOrderData2(item))
        }
        orders?.compoItems?.forEach { item ->
            orderBill.add(OrderBillsView.ItemCompo2(item))
        }
        binding.selectedOrder.text = "#${orders?.kitchenOrder_OrderNumber ?: "N/A"}"
        binding.tableNo.text = if (orders != null) {
            if (orders.table_number == 0) "N/A" else orders.table_number.toString()
        } else "N/A"
        // Set visibility of the "No Orders" text based on the list size
        binding.tvNoOrder.visibility = if (
            (orders?.items?.size ?: 0) < 1 && (orders?.compoItems?.size ?: 0) < 1
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Ensure BillAdapterView is initialized only once
        if (billAdapter == null) {
            // Built on the first call; later calls hand new rows and the hold flag to setData, so
            // the list keeps one adapter.
            billAdapter = BillAdapterView(
                orderBill,
                orders?.kitchenOrder_OnHold ?: false,
                currency = currency
            )
            binding.rvOrderData.layoutManager = LinearLayoutManager(requireContext())
            binding.rvOrderData.adapter = billAdapter
        } else {
            billAdapter?.setData(orderBill, orders?.kitchenOrder_OnHold ?: false)
        }

        // Swipe handling for the bill rows
        swipeTouchHelper?.attachToRecyclerView(null)
        // The previous helper was detached just above, so only one swipe callback, tied to this
        // order's rows, acts on the list.
        val touchCallback = SwipeItemTouchHelper(requireContext(), OrderSwipeListener(orderBill))
        touchCallback.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
        val itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvOrderData)
        swipeTouchHelper = itemTouchHelper

        // Copies the order into the edit-cart preferences and HomeActivity fields, then reloads
        // the home screen. Missing ids become 0 or "0", and MevLatestData_ID comes from the login
        // data entry for the current business.
        binding.editBtn.setOnClickListener {
            saveOrderToLocalStorage(orders)
            HomeActivity.Invoice_ID =
                orders?.invoics?.firstOrNull()?.invoice_ID?.toString() ?: "0"
            HomeActivity.MevLatestData_ID =
                HomeActivity.loginData.data.mevLatestDatas.find {
                    it.business_ID == HomeActivity.businessB1.id
                }?.id?.toString() ?: "0"

            HomeActivity.Recipt_ID =
                orders?.recipts?.firstOrNull()?.recipt_ID?.toString() ?: "0"

            // Money is passed as whole cents: "12.34" becomes 1234, rounded to the nearest cent.
            HomeActivity.previous_payment = Math.round(orders?.total_Amount?.toDouble()?.times(100) ?: 0.0).toInt()
            HomeActivity.editOrder = "OrdersFragment"
            HomeActivity.order_IDEdit = orders?.order_ID ?: 0
            HomeActivity.customerId = orders?.customer_ID?.toString() ?: "0"
            HomeActivity.KitchenOrderID = orders?.kitchenOrderID ?: 0
            HomeActivity.isOrderUnPaid = orders?.fully_Paid ?: false
            HomeActivity.recipt_IDEdit = orders?.recipts?.firstOrNull()?.recipt_ID ?: 0
            // An order number that is not a whole number, such as "A12", becomes 0.
            HomeActivity.order_NumberEdit =
                orders?.kitchenOrder_OrderNumber?.toIntOrNull() ?: 0
            HomeActivity.kitchenIdEdit = orders?.kitchen_ID ?: 0
            // Same cents rule as previous_payment: "19.99" × 100 is 1998.9999… in floating point
            // and rounds to 1999, where plain truncation would give 1998.
            HomeActivity.totalLastBillAmount =
                Math.round((orders?.total_Amount ?: "0.00").toDouble() * 100).toInt()

            (activity as HomeActivity).reLoadScreen()
        }




    }

    private fun holdOrder(orders: com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data?) {
        try {
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            if (orders != null) {
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.holdOrder(
                    orders.kitchenOrderID,
                    orders.kitchenOrder_OnHold,
                    false,
                    "Bearer $bearerTokens"
                )

                call.enqueue(HoldOrderCallback(this@OrdersFragment))
            }

        } catch (e: Exception) {
            isLoading = false
            Log.e("Error in API Call", e.message.toString())
            DialogUtils.mDialog?.dismiss()
        }
    }




    /**
     * true hides both spinners. false shows pbLoading2 when currentPage is 1 and pbLoading for any
     * later page.
     */
    fun prograssBarHideShow(status: Boolean) {
        if (status) {

            binding.pbLoading.visibility = View.GONE
            binding.pbLoading2.visibility = View.GONE

        } else {
            if (currentPage == 1) {

                binding.pbLoading.visibility = View.GONE
                binding.pbLoading2.visibility = View.VISIBLE

            } else {

                binding.pbLoading.visibility = View.VISIBLE
                binding.pbLoading2.visibility = View.GONE

            }
        }
    }

    /**
     * Asks for page currentPage of pageSize orders for the current business, and AllOrdersCallback
     * handles the reply. The catch covers only building and queueing the call, because enqueue
     * returns at once and network failures go to the callback.
     */
    fun getAllOrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                prograssBarHideShow(status = false)
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getAllOrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $bearerTokens",
                    PageNumber = currentPage,
                    PageRows = pageSize
                )
                call.enqueue(AllOrdersCallback(this@OrdersFragment))
            } catch (e: Exception) {
                isLoading = false
                prograssBarHideShow(status = true)

            }
        }
    }



    /**
     * Asks for up to 3 orders keyed on the top order's order_ID. On an empty list first() throws,
     * and the catch just stops the refresh spinner.
     */
    private fun getNew3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val apiService2 = APIclient.client.create(ApiService::class.java)
                val call = apiService2.getAllOrdersApi2(
                    HomeActivity.businessB1.id,
                    "Bearer $bearerTokens",
                    PageNumber = 1,
                    PageRows = 3,                       // number of orders to fetch
                    FistLastOrderID = ordersList.first().order_ID
                )

                call.enqueue(NewOrdersCallback(this@OrdersFragment))

            } catch (e: Exception) {
                binding.srLayout.isRefreshing = false
            }
        }
    }

    /**
     * Asks for up to 3 orders keyed on the last loaded order's order_ID. isLoading is set first so
     * later scroll events send no second request; on an empty list last() throws, and the catch
     * clears the flag and hides the spinners.
     */
    private fun getOld3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                isLoading = true
                binding.pbLoading.visibility = View.VISIBLE
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getOld3OrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $bearerTokens",
                    PageNumber = 1,
                    PageRows = 3,                       // number of orders to fetch
                    LasOrderID = ordersList.last().order_ID
                )
                call.enqueue(OldOrdersCallback(this@OrdersFragment))

            } catch (e: Exception) {
                prograssBarHideShow(status = true)
                isLoading = false

            }
        }
    }


    //new order add on top function
    private fun getSingleOrdersData(new_order_Id: String) {

        // Shows the refresh spinner while one new order is fetched. An id that is not a whole
        // number makes toInt throw, and the catch hides the spinner again.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.srLayout.isRefreshing = true
            try {
                val service = APIclient.client.create(ApiService::class.java)
                service.getSingleOrdersApi(
                    HomeActivity.businessB1.id,
                    new_order_Id.toInt(),
                    authHeader = "Bearer $bearerTokens"
                ).enqueue(SingleOrdersCallback(this@OrdersFragment))
            } catch (e: Exception) {
                binding.srLayout.isRefreshing = false
            }
        }

    }


    /**
     * Same steps as handleErrorResponse; it reaches errorLineHandler only through
     * errorLineHandler2.
     */
    fun handleErrorResponse2(response: Response<OrdersListResponce>) {
        val errorBodyString = StringBuilder()
        response.errorBody()?.charStream()
            ?.forEachLine(errorLineHandler2(errorBodyString))
        val errorMessage = try {
            val errorResponse = Gson().fromJson(errorBodyString.toString(), OrdersListResponce::class.java)
            errorResponse.message
        } catch (e: Exception) {
            errorBodyString.toString()
        }

        Toast.makeText(requireContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")

    }

    /** Appends each line of an error body to the builder. */
    private fun errorLineHandler(errorBody: StringBuilder): (String) -> Unit = { line -> errorBody.append(line) }

    private fun errorLineHandler2(errorBody: StringBuilder): (String) -> Unit = errorLineHandler(errorBody)

    /**
     * Joins the error body lines without separators, then shows the message field if the text
     * parses as OrdersListResponce, otherwise the raw text. An empty body makes Gson return null,
     * the property access throws, and the toast shows the empty text.
     */
    fun handleErrorResponse(response: Response<OrdersListResponce>) {
        val errorBodyString = StringBuilder()
        response.errorBody()?.charStream()
            ?.forEachLine(errorLineHandler(errorBodyString))
        val errorMessage = try {
            val errorResponse = Gson().fromJson(errorBodyString.toString(), OrdersListResponce::class.java)
            errorResponse.message
        } catch (e: Exception) {
            errorBodyString.toString()
        }

        Toast.makeText(requireContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")

    }

    /**
     * Turns a receipt bitmap into a one-page PDF and returns its bytes. The PNG and the PDF use
     * fixed names in the cache folder, so each call overwrites the last pair. A null bitmap leaves
     * an empty PNG, Image.getInstance fails on it, and the method shows the error and returns
     * null.
     */
    fun saveReceiptPdf(bitmap: Bitmap?): ByteArray? {
        return try {
            // Save bitmap to a file
            val bitmapFile = File(requireContext().cacheDir, "receipt_bitmap.png")
            FileOutputStream(bitmapFile).use { out ->
                bitmap?.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    out
                )
            }

            // Create PDF file
            val pdfFile = File(requireContext().cacheDir, "receipt.pdf")
            val document = Document()
            val pdfStream = FileOutputStream(pdfFile)
            try {
                PdfWriter.getInstance(document, pdfStream)
                document.open()

                // Add bitmap to PDF
                val img = Image.getInstance(bitmapFile.absolutePath)
                // Fits the image to the page width inside the margins, as a percent: 520 of room
                // for an image 650 wide gives 80, and a narrower image is enlarged.
                val scaler = ((document.pageSize.width - document.leftMargin() - document.rightMargin()) / img.width) * 100
                img.scalePercent(scaler)
                img.alignment = Element.ALIGN_MIDDLE
                document.add(img)
            } finally {
                // Closing the document writes the PDF out; the finally also runs on failure, so
                // the file stream is closed then as well.
                if (document.isOpen) document.close()
                pdfStream.close()
            }
            Log.d("PDF == ", "PDF saved to: ${pdfFile.absolutePath}")
            Utils.showToast(requireContext(), "PDF saved to: ${pdfFile.absolutePath}")

            // Convert PDF file to byte array and return
            pdfFile.readBytes()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("PDF == Failed", "PDF saved to: ${e.message}")
            Utils.showToast(requireContext(), "Failed: ${e.message}")
            null
        }


    }

    /**
     * Serializes the invoice to JSON and hands the body to sendInvoiceRequest in a coroutine on
     * lifecycleScope. The progress dialog shown here is dismissed here only if building the
     * request throws.
     */
    fun sendInvoiceApi(acceptModel: InvoiceResponse) {
        try {
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            val jsonString = Gson().toJson(acceptModel)
            val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            lifecycleScope.launch {
                sendInvoiceRequest(requestBody)
            }

        } catch (e: Exception) {
            isLoading = false
            Log.e("Error in API Call", e.message.toString())
            DialogUtils.mDialog?.dismiss()
        }
    }

    // Printer
    fun printReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        Utils.showToast(requireContext(), "Checks Validation Completed")

        val scaledBitmap = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

        // The lambda builds the command list the binder sends, and the callback reports the
        // result. Both callbacks switch to the UI thread and check isAdded, because the fragment
        // may be gone when the printer answers; on failure the scaled image is stored with
        // orderInfo.
        myBinder.WriteSendData(
            object : TaskCallback {
                override fun OnSucceed() {
                    activity?.runOnUiThread {
                        if (isAdded) { // Ensures Fragment is still active
                            Utils.showToast(requireContext(), getString(R.string.send_success))
                        }
                    }
                }

                override fun OnFailed() {
                    activity?.runOnUiThread {
                        if (isAdded) { // Ensures Fragment is still active
                            Utils.showToast(requireContext(), getString(R.string.send_failed))
                            Utils.savedUnPrintedBitmapToLocalStorage(requireContext(), scaledBitmap, orderInfo)
                        }
                    }
                }

            }) {

            val command = ArrayList<ByteArray>()

            try {
                command.add(DataForSendToPrinterPos80.initializePrinter())
                // The size passed to cutBitmap depends on the paper setting: "80MM" uses 150 and
                // any other value 50. Each resulting piece is sent as its own raster command.
                val printerW = if (type == "80MM") 150 else 50
                val list = BitmapProcess.cutBitmap(printerW, scaledBitmap)

                for (i in list.indices) {
                    command.add(
                        DataForSendToPrinterPos80.printRasterBmp(0,
                            list[i], BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 220)
                    )
                }
                command.add(DataForSendToPrinterPos80.printAndFeedLine())
                // printCut sends a separate job of its own; the cut is not part of this command
                // list.
                printCut()

            } catch (e: Exception) {
                // A failure while building sends an empty command list instead of a partial one.
                return@WriteSendData emptyList()
            }

            return@WriteSendData command
        }
    }

    /**
     * Sends initialize, feed and cut as one job when MainActivity reports a connected printer;
     * otherwise it only shows the connect-first messages.
     */
    private fun printCut() {
        activity?.runOnUiThread {
            if (isAdded) // Ensures Fragment is still attached
                Utils.showToast(requireContext(), "Start of printCut function")
        }

        if (MainActivity.isConnected) {
            activity?.runOnUiThread {
                if (isAdded) // Ensures Fragment is still attached
                    Utils.showToast(requireContext(), "validation success of printCut function")
            }
            myBinder.WriteSendData(
                object : TaskCallback {
                override fun OnSucceed() {
                    activity?.runOnUiThread {
                        if (isAdded) Utils.showToast(requireContext(),
                            getString(R.string.send_success)
                        )
                    }
                }

                override fun OnFailed() {
                    activity?.runOnUiThread {
                        if (isAdded) Utils.showToast(requireContext(),
                            getString(R.string.send_failed)
                        )
                    }
                }
            }) {
                val command = ArrayList<ByteArray>()

                // Initialize printer
                val resetPrinter = DataForSendToPrinterPos80.initializePrinter()
                command.add(resetPrinter)

                // Add feed and cut commands
                val feedLine = DataForSendToPrinterPos80.printAndFeedLine()
                command.add(feedLine)

                val cutPaperCmd = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 0x66)
                command.add(cutPaperCmd)

                return@WriteSendData command
            }
        } else {
            activity?.runOnUiThread {
                if (isAdded) {
                    Utils.showToast(requireContext(), getString(R.string.connect_first))
                    Utils.showToast(requireContext(), "validation failed of printCut function")
                }
            }
        }
    }


    //Print Receipt Pop Up
    fun printReceiptDialog(orderData: com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data) {
        // A new pop-up is inflated on every call. This local binding shadows the fragment's
        // binding, so the views used below belong to the pop-up.
        val binding = PrintReceiptPopUpBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        dialogBuilder.setView(binding.root)
        // Stored in the field so the three button handlers below can dismiss it.
        printReceiptDialog = dialogBuilder.create()
        printReceiptDialog.show()

        // The payment method is empty when the order has no receipt or transaction. The button
        // handlers below still call first() and need at least one of each.
        val gayMethodGet =
            HomeActivity.gateway_.find { it.id == orderData.recipts.firstOrNull()?.transactiozs?.firstOrNull()?.gateway_ID?.toInt() }

        // No matching gateway, or one with no method, leaves the receipt's payment mode empty.
        val paymentType = gayMethodGet?.gateway_PaymentMethod ?: ""
        // Copies the business taxes and writes the order's amount for the same id into both amount
        // fields as text. A tax the order lacks gets the text "null", since toString on a null
        // value gives that.
        val updatedTaxes = HomeActivity.taxe_b1.map { it.copy() }.toMutableList()
        updatedTaxes.forEach { tax ->
            val matchingTax = orderData?.taxes?.find { it.id == tax.id }
            tax.tax_Amount = matchingTax?.tax_Amount.toString()
            tax.tax_AmountCal = matchingTax?.tax_Amount.toString()
            Log.d("Old Tax ==", "its.tax_Amount : ${tax.tax_Amount} , it?.tax_Amount ${matchingTax?.tax_Amount.toString()}")
        }



        val email = binding.bEmailBtn

        // Same blink pattern as the checkout button, with one runnable per pop-up button.
        val runnableForEmailBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    email.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }

        val duplicateReceiptBtn = binding.bDuplicateReceiptBtn

        val runnableForDuplicateBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    duplicateReceiptBtn.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }

        val printBtn = binding.bPrintBtn

        val runnableForPrintBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    printBtn.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }

        email.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForEmailBtn)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForEmailBtn)

                    // Only the e-mail action needs the customer fields; if one is empty or
                    // invalid, a toast names it and nothing is sent.
                    if (printReceiptDialogValidation(binding, this)) {
                        // Disabled before anything is sent; disabled views get no touch events, so
                        // another tap on this pop-up does nothing.
                        email.isEnabled = false
                        // Stores a payload built from the order and three codes. This button
                        // passes "DUP", "RFER", "ELE"; the duplicate button passes the same with
                        // "PAP"; the print button passes "RPR", "RFER", "PAP".
                        val requestOrderPayload = Utils.generateOrderPayload(
                            requireContext(),
                            orderData,
                            "DUP",
                            "RFER",
                            "ELE"
                        )
                        Utils.saveNewOrderApiPayload(requireContext(), requestOrderPayload)
                        Utils.callTransactionApi(
                            context = requireContext(),
                            _OrderNumber = orderData.kitchenOrder_OrderNumber ?: "0",
                            _ReciptID = orderData.recipts.first().recipt_ID,
                            token = bearerTokens
                        )
                        // The receipt is drawn from the order itself, not from the cart state that
                        // saveOrderToLocalStorage stores.
                        val bitmap = Utils.generateReceipt(
                            requireContext(),
                            orderArrayCopy = orderData.items.orEmpty().toMutableList(),
                            comBoDataList = orderData.compoItems.orEmpty().toMutableList(),
                            tvTotalAmount = orderData.subTotal_Amount ?: "",
                            taxes = updatedTaxes,
                            tvDiscount = orderData.discount_Amount ?: "",
                            tvFinalTotal = orderData.total_Amount ?: "",
                            order_Number = orderData.kitchenOrder_OrderNumber ?: "",
                            order_ID = orderData.order_ID.toString(),
                            transactionId = orderData.recipts.first().transactiozs.first().business_Trasnaction_ID ?: "",
                            receiptDate = orderData.recipts.first().transactiozs.first().transaction_CreatedDate ?: "",
                            paymentMode = paymentType,
                            0,
                            orderData.recipts.first().tips_Amount,
                            0.0,
                            Utils.convertToBigDesimalToCents(orderData.recipts.first().receipt_TotalAmount),
                            0.0,
                            order_note = orderData.order_note
                        )

                        // Paper setting, "80MM" when unset; printReceipt treats any other value as
                        // the narrower size.
                        val rePrintReceipt = appPreferences.getString("80MM", "80MM")
                        if (bitmap != null) {
                            val kitchenOrderNumber = orderData?.kitchenOrder_OrderNumber
                            val receiptFirst = orderData?.recipts?.first()
                            // The e-mail path stamps orderInfo with the receipt date, while the
                            // other two buttons use the first transaction's date.
                            val receiptDateDurationTime = Utils.convertTimestamp(receiptFirst?.receipt_Date)
                            val orderInfo = "#$kitchenOrderNumber - $receiptDateDurationTime"

                            // Prints only with a connected printer and a bound service; otherwise
                            // the image is stored with orderInfo for later printing.
                            if (MainActivity.isConnected && ::myBinder.isInitialized) {
                                printReceipt(bitmap, rePrintReceipt, orderInfo)
                            } else {
                                Utils.savedUnPrintedBitmapToLocalStorage(
                                    requireContext(),
                                    bitmap,
                                    orderInfo
                                )
                            }
                        }

                        // If the PDF cannot be built, the e-mail still goes out with an empty
                        // attachment.
                        val emailPdf = saveReceiptPdf(bitmap) ?: byteArrayOf()
                        // NO_WRAP keeps the base64 text on one line inside the JSON body.
                        val base64String = Base64.encodeToString(emailPdf, Base64.NO_WRAP)

                        var countryName = Utils.getDeviceCountryCode(requireContext()) ?: ""
                        // Falls back to "CA" when the device gives no country.
                        if (countryName == "") countryName = "CA"

                        // Numeric phone code for that country, empty when none is found.
                        val countryCode = Utils.getNumericCountryCode(countryName) ?: ""
                        // The language is the first two letters of HomeActivity's first language
                        // name, and the business id is the current business's.
                        val invoiceResponse = InvoiceResponse(
                            customer_FName = binding.etNameF.text.toString().trim(),
                            customer_LName = binding.etNameL.text.toString().trim(),
                            customer_Email = binding.etMail.text.toString().trim(),
                            customer_Country = countryName,
                            customer_Language = HomeActivity.languagez_.first().languge_name.substring(0, 2),
                            firstScan_code_Businessz_id = HomeActivity.businessB1.id,
                            attachments = listOf(
                                Attachment(
                                    base64String,
                                    "receipt.pdf"
                                )
                            ),
                            address_Country_Phone_Code = countryCode,
                            fullAddress = binding.etAddress.text.toString(),

                            )

                        sendInvoiceApi(invoiceResponse)

                        // The pop-up closes right after the request is queued; the invoice call
                        // finishes on its own.
                        printReceiptDialog.dismiss()
                    }

                }


            }
            true

        }

        // Duplicate receipt needs no customer fields and sends no e-mail: it stores the payload,
        // calls the transaction API, then prints or stores the receipt image.
        duplicateReceiptBtn.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForDuplicateBtn)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForDuplicateBtn)

                    duplicateReceiptBtn.isEnabled = false
                    val requestOrderPayload = Utils.generateOrderPayload(
                        requireContext(),
                        orderData,
                        "DUP",
                        "RFER",
                        "PAP"
                    )
                    Utils.saveNewOrderApiPayload(requireContext(), requestOrderPayload)
                    Utils.callTransactionApi(
                        context = requireContext(),
                        _OrderNumber = orderData.kitchenOrder_OrderNumber ?: "0",
                        _ReciptID = orderData.recipts.first().recipt_ID,
                        token = bearerTokens
                    )
                    val bitmap = Utils.generateReceipt(
                        requireContext(),
                        orderArrayCopy = orderData.items.orEmpty().toMutableList(),
                        comBoDataList = orderData.compoItems.orEmpty().toMutableList(),
                        tvTotalAmount = orderData.subTotal_Amount ?: "",
                        taxes = updatedTaxes,
                        tvDiscount = orderData.discount_Amount ?: "",
                        tvFinalTotal = orderData.total_Amount ?: "",
                        order_Number = orderData.kitchenOrder_OrderNumber ?: "",
                        order_ID = orderData.order_ID.toString(),
                        transactionId = orderData.recipts.first().transactiozs.first().business_Trasnaction_ID ?: "",
                        receiptDate = orderData.recipts.first().transactiozs.first().transaction_CreatedDate ?: "",
                        paymentMode = paymentType,
                        0,
                        orderData.recipts.first().tips_Amount,
                        0.0,
                        Utils.convertToBigDesimalToCents(orderData.recipts.first().receipt_TotalAmount),
                        0.0,
                        order_note = orderData.order_note
                    )
                    val rePrintReceipt = appPreferences.getString("80MM", "80MM")

                    if (bitmap != null) {
                        val orderInfo = "#${orderData?.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(orderData?.recipts?.first()?.transactiozs?.first()?.transaction_CreatedDate)}"
                        if (MainActivity.isConnected && ::myBinder.isInitialized) {
                            printReceipt(bitmap, rePrintReceipt, orderInfo)
                        } else {
                            Utils.savedUnPrintedBitmapToLocalStorage(requireContext(), bitmap, orderInfo)
                        }
                    }

                    printReceiptDialog.dismiss()

                }


            }
            true

        }

        // Reprint works like the duplicate button but uses the "RPR" code, and it first logs the
        // order's items and combos as JSON.
        printBtn.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForPrintBtn)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForPrintBtn)

                    printBtn.isEnabled = false
                    val requestOrderPayload = Utils.generateOrderPayload(
                        requireContext(),
                        orderData,
                        "RPR",
                        "RFER",
                        "PAP"
                    )
                    Utils.saveNewOrderApiPayload(requireContext(), requestOrderPayload)

                    val printData = mutableListOf(
                        orderData.items.orEmpty().toMutableList(),
                        orderData.compoItems.orEmpty().toMutableList()
                    )

                    // Serialized only for the debug log below.
                    val testPrinterDataOnJsonString = Gson().toJson(printData)
                    Log.d("pritnData ++", testPrinterDataOnJsonString)

                    Utils.callTransactionApi(
                        context = requireContext(),
                        _OrderNumber = orderData.kitchenOrder_OrderNumber ?: "0",
                        _ReciptID = orderData.recipts.first().recipt_ID,
                        token = bearerTokens
                    )

                    val bitmap = Utils.generateReceipt(
                        requireContext(),
                        orderArrayCopy = orderData.items.orEmpty().toMutableList(),
                        comBoDataList = orderData.compoItems.orEmpty().toMutableList(),
                        tvTotalAmount = orderData.subTotal_Amount ?: "",
                        taxes = updatedTaxes,
                        tvDiscount = orderData.discount_Amount ?: "",
                        tvFinalTotal = orderData.total_Amount ?: "",
                        order_Number = orderData.kitchenOrder_OrderNumber ?: "",
                        order_ID = orderData.order_ID.toString(),
                        transactionId = orderData.recipts.first().transactiozs.first().business_Trasnaction_ID ?: "",
                        receiptDate = orderData.recipts.first().transactiozs.first().transaction_CreatedDate ?: "",
                        paymentMode = paymentType,
                        0,
                        orderData.recipts.first().tips_Amount,
                        0.0,
                        Utils.convertToBigDesimalToCents(orderData.recipts.first().receipt_TotalAmount),
                        0.0,
                        order_note = orderData.order_note
                    )

                    val rePrintReceipt = appPreferences.getString("80MM", "80MM")
                    if (bitmap != null) {
                        val orderInfo =
                            "#${orderData?.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(orderData?.recipts?.first()?.transactiozs?.first()?.transaction_CreatedDate)}"
                        if (MainActivity.isConnected && ::myBinder.isInitialized) {
                            printReceipt(bitmap, rePrintReceipt, orderInfo)
                        } else {
                            Utils.savedUnPrintedBitmapToLocalStorage(
                                requireContext(),
                                bitmap,
                                orderInfo
                            )
                        }
                    }

                    printReceiptDialog.dismiss()

                }


            }
            true

        }

        // Wires this pop-up's address field to Places suggestions.
        googleSearch(binding)
    }

    /**
     * Checks first name, last name, e-mail presence and e-mail format in that order, stopping with
     * a toast at the first failure. Text is trimmed, so blank input counts as empty.
     */
    private fun printReceiptDialogValidation(
        binding: PrintReceiptPopUpBinding,
        orderFragment: OrdersFragment,
    ): Boolean {
        if (binding.etNameF.text.toString().trim().isEmpty()) {
            Utils.showToast(orderFragment.requireContext(), "Please enter First Name")
            return false
        } else if (binding.etNameL.text.toString().trim().isEmpty()) {
            Utils.showToast(orderFragment.requireContext(), "Please enter Last Name")
            return false
        } else if (binding.etMail.text.toString().trim().isEmpty()) {
            Utils.showToast(orderFragment.requireContext(), "Please enter Email ID")
            return false
        } else if (!Utils.checkEmail(binding.etMail.text.toString().trim())) {
            Utils.showToast(orderFragment.requireContext(), "Please enter valid Email ID")
            return false
        }
        return true

    }

    // Google Places address search
    private fun googleSearch(binding: PrintReceiptPopUpBinding) {
        // Get the API key from the resources
        val apiKey = getString(R.string.googleKey)

        // Initialize Places API
        if (!Places.isInitialized()) {
            // Places is set up once per process; later pop-ups reuse it but still create a new
            // client each time.
            Places.initialize(requireContext(), apiKey)
        }
        placesClient = Places.createClient(requireContext())

        // Setup Spinner
        spinnerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, addressList)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The spinner shows addressList itself, so fetchPlacePredictions only has to refill the
        // list and notify spinnerAdapter. Each pop-up gets a new adapter over the same shared
        // list.
        binding.addressSpinner.adapter = spinnerAdapter


        // Add address suggestions when user types
        binding.etAddress.addTextChangedListener(AddressTextWatcher(binding, this))

        // Picking a suggestion copies it into the address field.
        binding.addressSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedAddress = addressList[position]
                Toast.makeText(requireContext(), "Selected: $selectedAddress", Toast.LENGTH_SHORT).show()


                // Each text change runs AddressTextWatcher, which requests predictions and shows
                // the spinner again, so the spinner is hidden only after both assignments.
                binding.etAddress.text = Editable.Factory().newEditable("")
                binding.etAddress.text = Editable.Factory().newEditable(selectedAddress)

                binding.addressSpinner.visibility = View.GONE


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


    }

    // Function to fetch address suggestions from Google Places API
    fun fetchPlacePredictions(query: String) {
        // A new session token is made for each query, so every request is its own session.
        val token = AutocompleteSessionToken.newInstance()

        // Create a request to fetch autocomplete predictions
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(query)
            .setCountries("US") // Set the country filter to USA
            .build()

        // Use the placesClient instance to fetch predictions
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                addressList.clear()
                // Replaces the suggestions with each prediction's full text; the null style
                // argument gives plain text.
                for (prediction in response.autocompletePredictions) {
                    addressList.add(prediction.getFullText(null).toString())
                }
                spinnerAdapter.notifyDataSetChanged()
            }
            .addOnFailureListener { exception ->
                // Handle the error
                Toast.makeText(requireContext(), "Error: ${exception.message}", Toast.LENGTH_SHORT).show()
            }
    }



}

/**
 * Address field of the receipt pop-up: each change asks Places for suggestions and shows the list
 * they fill.
 */
class AddressTextWatcher(
    private val binding: PrintReceiptPopUpBinding,
    private val fragment: OrdersFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs on every edit, including ones made in code, with no delay, so each keystroke sends a
     * prediction request and shows the suggestion list again.
     */
    override fun afterTextChanged(s: Editable?) {
        fragment.fetchPlacePredictions(s.toString())
        binding.addressSpinner.visibility = View.VISIBLE
    }
}
