package com.evdatec.time2sync.ui.activity.home.fragment.tables

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CancelPaymentDialogBinding
import com.evdatec.time2sync.databinding.FragmentTablesBinding
import com.evdatec.time2sync.databinding.TableAvailableBinding
import com.evdatec.time2sync.interfaces.SelectTableInterFace
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Size
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CancelOrderResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemX2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SizeX
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TimeTicks
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrderListModel
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter.OrderAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter.SelectTableAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter.StatusAdapter
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper3
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.io.forEachLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements SelectTableInterFace: the fragment passes itself to each SelectTableAdapter it
 * creates, and selected() is its handler for a tapped table.
 */
@Suppress("SpellCheckingInspection")
class TablesFragment : Fragment(), SelectTableInterFace {

    /**
     * Becomes true only when the availability dialog's Done button accepts a date and both times;
     * until then, releasing the reservation button opens that dialog instead of building a MIX
     * table name.
     */
    var llReservationBtnLayout = false
    /**
     * Created once by initializeOrderList; after that, the order callbacks change what it shows
     * through setData rather than making a new adapter.
     */
    lateinit var orderListAdapter: OrderAdapter
    /**
     * Set on each successful table load, to the same list object as originalOrdersList.
     */
    lateinit var tableData: TableListResponce
    /**
     * The unfiltered table list from the last successful tableApi call. tablesCount and
     * filterTables read it, so as a lateinit property it must be set by a load before any filter
     * button is used, or the read throws.
     */
    lateinit var originalOrdersList: TableListResponce
    /**
     * The table whose orders are listed; taken from the first table on load or from selected(),
     * and sent by getAllOrdersData and both three-order requests.
     */
    var tableId = 0
    /**
     * Holds the view binding from onCreateView; binding below asserts it is non-null, so views can
     * only be reached after inflation.
     */
    private var _binding: FragmentTablesBinding? = null
    /**
     * Set to this fragment in onCreateView and handed to every SelectTableAdapter.
     */
    lateinit var selectTableInterFace: SelectTableInterFace
    lateinit var appPreferences: AppPreferences
    /**
     * The last Toast made by showToast, kept so the next message can cancel it first.
     */
    private var toast: Toast? = null
    private var selectedItems = ""
    internal val binding get() = _binding!!
    /**
     * Working list of plain items. processNormalData fills it with line totals, while
     * saveOrderToLocalStorage fills it from menu items; each clears it first, so whichever ran
     * last decides its content.
     */
    var orderArray: MutableList<ItemOrderData> = mutableListOf()
    var orderArrayCopy: MutableList<ItemOrderData> = mutableListOf()
    /**
     * Combos rebuilt from the menu by saveOrderToLocalStorage and stored as pretty-printed JSON
     * under "ComboDataOrder".
     */
    var comBoDataList: MutableList<ITemsCompo> = mutableListOf()
    /**
     * The page that getAllOrdersData asks for. It is reset to 1 on resume and on a table load;
     * when it is 1 AllTableOrdersCallback replaces the list instead of appending, and
     * prograssBarHideShow uses it to pick a bar.
     */
    var currentPage = 1
    /** The status button chosen (All, Unpaid, Paid, Canceled): the table's orders shown are those in it. */
    var orderStatus = "All"
    /**
     * Page size for getAllOrdersData. The scroll listener also needs at least this many rows
     * before paging, and AllTableOrdersCallback treats a page shorter than this as the last.
     */
    internal val pageSize = 10
    /**
     * Set true by getOld3OrdersData and back to false by the callbacks or the catch, so the scroll
     * listener cannot start a second older-orders request while one is outstanding.
     */
    var isLoading = false
    /**
     * When true, saveOrderToLocalStorage only takes order items and combos whose isChecked flag is
     * set; when false it takes all of them.
     */
    private var isProcessingBtn: Boolean = false
    /**
     * Cleared when a page comes back shorter than pageSize or an older-orders answer is empty;
     * onResume sets it again, which re-enables scroll paging.
     */
    var hasMoreItems = true
    /**
     * The list handed to OrderAdapter at construction; setData refills it, and the swipe handler
     * and click handler index and search in it, so it always matches the rows on screen.
     */
    var ordersList = mutableListOf<Data>()
    /**
     * Currency prefix read from "CurrencySELECT"; the cancel dialog shows the amount behind it and
     * strips it again before validation.
     */
    var currency = ""
    /**
     * Main-thread handler that runs the press-highlight runnables of the two buttons.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on either button; the highlight
     * runnables keep reposting themselves only while it stays true, and both buttons share it.
     */
    private var isHolding = false

    // Fetch currency code
    private val currencyCode: String get() = appPreferences.getString("CurrencyCode", "")

    /**
     * Inflates the layout and wires everything up. The order of steps matters: binding must exist
     * and appPreferences must be set before initializeOrderList, which reads both. Data loading
     * itself starts later in onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTablesBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        // Must come before initializeOrderList, which reads the "CurrencySELECT" preference to
        // build the adapter.
        appPreferences = AppPreferences.getInstance(requireContext())
        selectTableInterFace = this
        currency = appPreferences.getString("CurrencySELECT", "")
        // A pull-down gesture asks for orders newer than the top row; see getNew3OrdersData and
        // NewThreeOrdersCallback.
        binding.srLayout.setOnRefreshListener {
            getNew3OrdersData()
        }
        initializeOrderList()
        initData()
        return root
    }
    /**
     * Parses a timestamp such as the one in the pattern below in the device's default locale and
     * time zone. On a parse failure it logs, shows a toast and returns Date(0), the epoch, so
     * callers always get a Date and must treat Date(0) as "unknown".
     */
    private fun convertToDate(dateTimeString: String): Date {
        try {
            Log.d("Table id = ", dateTimeString)
            // Parse input string to Date
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            return inputFormat.parse(dateTimeString) ?: Date(0)
        } catch (e: Exception) {
            Log.d("Error in date conversion", e.message + ".")
            Utils.showToast(requireContext(), "Error in date conversion: ${e.message}.")
            return Date(0)
        }
    }
    /**
     * Wires the status filter grid, the press-and-release behaviour of the new-order and
     * reservation buttons, the date label and the four table filter buttons. It only sets
     * listeners; nothing is loaded here.
     */
    @Suppress("UNUSED_VARIABLE")
    fun initData() {
        // While the button is held, this runnable sets the pressed background and reposts itself
        // every 500 ms. It stops once isHolding turns false, or at once when the release handler
        // removes it from the handler's queue.
        val runnableForCheckoutBtn1 = object : Runnable {
            override fun run() {
                if (isHolding) {
                    binding.llNewOrderBtnLayout.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }
        val runnableForCheckoutBtn2 = object : Runnable {
            override fun run() {
                if (isHolding) {
                    binding.llReservationBtnLayout.setBackgroundResource(R.drawable.button_new)
                    handler.postDelayed(this, 500)
                }
            }
        }
        // The labels of the four status buttons, in the order they appear in the grid; orderStatus
        // holds one of these same strings.
        val status = arrayOf("All", "Unpaid", "Paid", "Canceled")
        val adapter2 = StatusAdapter(status, StatusSelectAction(this))
        // Four columns, so all four status buttons sit on one row.
        binding.rvStatusOrder.layoutManager = GridLayoutManager(
            requireContext(), 4, GridLayoutManager.VERTICAL, false
        )
        binding.rvStatusOrder.adapter = adapter2

        // The listener returns true for every event, so the view's own click handling never runs;
        // the action happens on ACTION_UP, and ACTION_CANCEL, when the finger slides away, only
        // stops the highlight.
        binding.llNewOrderBtnLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true

                    handler.post(runnableForCheckoutBtn1)
                }
                MotionEvent.ACTION_UP -> { // Simulate button click on release

                    isHolding = false
                    handler.removeCallbacks(runnableForCheckoutBtn1)
                    // These HomeActivity fields are set before reLoadScreen is called, so that
                    // call sees this fragment as the jump source and a new table order as the
                    // request.
                    HomeActivity.isNewTableOrderJump=true
                    HomeActivity.jumpScreen="TablesFragment"
                        (activity as HomeActivity).reLoadScreen()
                }
                MotionEvent.ACTION_CANCEL -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCheckoutBtn1)
                }

            }
            true // Event consumed
        }
        // Same press handling as the new-order button, but the release either builds a mixed-table
        // name or asks for a reservation date and time first.
        binding.llReservationBtnLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true

                    handler.post(runnableForCheckoutBtn2)
                }
                MotionEvent.ACTION_UP -> { // Simulate button click on release

                    isHolding = false
                    handler.removeCallbacks(runnableForCheckoutBtn2)
                    // Two-step flow: without a confirmed date and times from the availability
                    // dialog, the release opens that dialog instead of continuing.
                    if(llReservationBtnLayout) {
                        // tableArray gets its ids from selected() while a reservation date is set;
                        // with none picked the user is asked to pick a table.
                        if (HomeActivity.tableArray.size > 0) {
                            // Sorting puts the lowest id first and the highest last. For tables
                            // tapped as 7, 3, 5 the list becomes 3, 5, 7 and the name is
                            // "MIX-3-7"; a single table 4 gives "MIX-4". Ids between the first and
                            // last do not appear in the name.
                            HomeActivity.tableArray.sort()
                            HomeActivity.tableNoData =
                                if (HomeActivity.tableArray.size > 1) {
                                    "MIX-${HomeActivity.tableArray.first()}-${HomeActivity.tableArray.last()}"
                                } else {
                                    "MIX-${HomeActivity.tableArray.first()}"
                                }
                            HomeActivity.jumpScreen = "TablesFragment"
                            (activity as HomeActivity).reLoadScreen()
                        }
                        else {
                            Utils.showToast(requireContext(), "Please select table")
                        }
                    }
                    else {
                        // Opens the date and time dialog and tells the user why.
                        tableAvailableDialog()
                        Utils.showToast(requireContext(), "Please select Date And Time")
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCheckoutBtn2)
                }

            }
            true // Event consumed
        }
        // Tapping the date label reopens the availability dialog, which also clears the chosen
        // date.
        binding.tvDateLable.setOnClickListener {
            tableAvailableDialog()
        }
        // The four filter buttons pass 0 to 3, matching the branches in filterTables; each also
        // refreshes the counts.
        binding.allTable.setOnClickListener {
            Utils.showToast(requireContext(),"All Tables")
            filterTables(0)
        }
        binding.reservedTable.setOnClickListener {
            Utils.showToast(requireContext(),"Reserved Tables")
            filterTables(1)
        }
        binding.availableTable.setOnClickListener {
            Utils.showToast(requireContext(),"Available Tables")
            filterTables(2)
        }
        binding.checkedTable.setOnClickListener {
            Utils.showToast(requireContext(),"Checked In Tables")
            filterTables(3)
        }


    }
    /**
     * Requests the business's table list with the status "All" and a fixed true flag, optionally
     * narrowed by a date and check-in and check-out times. On success it stores the list in
     * tableData and originalOrdersList, resets paging, records the first table in
     * HomeActivity.SelectedtableId and hands the list to tableListLoad. A progress dialog is shown
     * first and dismissed on every outcome.
     */
    fun tableApi(
        selectedDate: String = "",
        checkInTime: String = "",
        checkOutTime: String = ""
    ) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val bearerTokens = appPreferences.getString("bearerTokens", "")
        val businessId = HomeActivity.businessB1.id

        val gson = Gson()
        // Each time string must hold a number; an empty or non-numeric value becomes 0 before it
        // is wrapped in TimeTicks and turned into JSON. For example "" and "abc" both send 0.
        val startTimeJson =
            gson.toJson(TimeTicks(checkInTime.toLongOrNull() ?: 0L)) // Convert to JSON
        val endTimeJson =
            gson.toJson(TimeTicks(checkOutTime.toLongOrNull() ?: 0L)) // Convert to JSON

        val apiService =
            APIclient.client.create(ApiService::class.java)
        val call = apiService.tableListApi(
            businessId,
            "All",
            true,
            "Bearer $bearerTokens",
            selectedDate,
            startTimeJson,
            endTimeJson
        )
        // Retrofit runs the request in the background and calls these methods back on the main
        // thread, so the views can be touched here.
        call.enqueue(object : Callback<TableListResponce> {
            override fun onResponse(
                call: Call<TableListResponce>,
                response: Response<TableListResponce>
            ) {

                // The body is read and logged before the success check, so a failed response logs
                // "null".
                val data = response.body()
                Log.d("Table Data = ",data.toString())
                if (response.isSuccessful && data != null) {
                    DialogUtils.mDialog?.dismiss()
                    tableData = data
                    originalOrdersList = data
                    currentPage = 1 // Reset page
                    // An empty table list gives -1, since firstOrNull returns null.
                    HomeActivity.SelectedtableId = response.body()?.firstOrNull()?.id ?: -1
                    tableListLoad(data)
                } else {
                    DialogUtils.mDialog?.dismiss()
                    // Handle failure case
                    Utils.showToast(requireContext(), "Something is wrong")
                }
            }

            // Network failures only inform the user; the table grid and the stored lists stay as
            // they were.
            override fun onFailure(call: Call<TableListResponce>, t: Throwable) {
                // Handle network error
                Utils.showToast(requireContext(), "Error: ${t.message}")
                Log.d("LoginResponse", t.message.toString()) // Log the error
                DialogUtils.mDialog?.dismiss()
            }
        })
    }

    /**
     * Selects the first table of a new list: stores its id, starts loading its orders and shows
     * its number, with no order picked yet. Then it replaces the grid adapter with one for the
     * whole list.
     */
    private fun tableListLoad(data: TableListResponce) {

        // first() throws NoSuchElementException for an empty list; the catch swallows it, so
        // tableId and the labels keep their old values and the grid below still gets built, empty.
        try {
            tableId = data.first().id
            getAllOrdersData(data.first().id)

            binding.tvTableNumber.text = data.first().id.toString()
            binding.tvSelectedOrder.text = "N/A"
        }
        catch (e:Exception){

        }
        // True when a reservation date is chosen; the adapter receives it together with the list.
        val check = HomeActivity.selectedDateData.isNotEmpty()
        // Set up RecyclerView with Adapter
        val adapter = SelectTableAdapter(data, selectTableInterFace,check)
        // A new layout manager and adapter are set on every load, so the grid always shows the
        // latest list.
        binding.rvTableList.layoutManager = GridLayoutManager(requireContext(),3,GridLayoutManager.VERTICAL,false)
        binding.rvTableList.adapter = adapter
    }

    /**
     * Counts tables by their exact status strings and writes three of the counts into the labels.
     * For statuses Reserved, Available, Available, Checked-In the labels read Available: 2,
     * Reserved: 1, Checked-In: 1; any other status string is counted only in "All".
     */
    internal fun tablesCount() {
        val all = originalOrdersList.size

        val reserved =
            originalOrdersList.count {
                it.tableList_Status == "Reserved"
            } // Logic for reserved tables
        val available =
            originalOrdersList.count {
                it.tableList_Status == "Available"
            } // Logic for available tables
        val checkedIn =
            originalOrdersList.count {
                it.tableList_Status == "Checked-In"
            } // Logic for checked-in tables

        val tablesCount = mapOf(
            "All" to all,
            "Reserved" to reserved,
            "Available" to available,
            "Checked-In" to checkedIn
        )
        binding.availableText.text = "Available: ${tablesCount["Available"]}"
        binding.reservedText.text = "Reserved: ${tablesCount["Reserved"]}"
        binding.checkedInText.text = "Checked-In: ${tablesCount["Checked-In"]}"
    }

    /**
     * Filters the last loaded list by status and shows the result in a new adapter. Because it
     * always starts from originalOrdersList, filters never stack, and an index outside 0 to 3
     * shows every table. toMutableList also gives the adapter its own list in the "All" case.
     */
    private fun filterTables(btnIndex: Int) {
        // Call before filtering data
        tablesCount()

        val filteredOrders = when (btnIndex) {
            0 -> originalOrdersList // Show all tables
            1 -> originalOrdersList.filter {
                it.tableList_Status == "Reserved"
            } // Show reserved tables
            2 -> originalOrdersList.filter {
                it.tableList_Status == "Available"
            } // Show available tables
            3 -> originalOrdersList.filter {
                it.tableList_Status == "Checked-In"
            } // Show checked-in tables
            else -> originalOrdersList // Default fallback
        }.toMutableList()


        // Update RecyclerView
        val check = HomeActivity.selectedDateData.isNotEmpty()
        // Set up RecyclerView with Adapter
        val adapter = SelectTableAdapter(filteredOrders, selectTableInterFace, check)
        binding.rvTableList.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        binding.rvTableList.adapter = adapter

    }


    /**
     * Handles a tapped table. Inactive tables only show a toast. For an active table the id is
     * stored in both places; without a reservation date its orders are loaded, while with a date
     * set the id is only collected into tableArray for the mixed-table name.
     */
    override fun selected(table: TableListResponceItem) {
        if(table.tableList_Active) {
            HomeActivity.SelectedtableId = table.id
            tableId = table.id
            // In reservation mode the order list is left unchanged, since the tap only collects a
            // table.
            if (HomeActivity.selectedDateData.isEmpty()) {
                getAllOrdersData(tableId = table.id)
            }
            Utils.showToast(requireContext(), "Selected Table = ${table.id}")

            if (HomeActivity.selectedDateData.isNotEmpty()) {
                HomeActivity.tableArray.add(table.id)
            }

            binding.tvTableNumber.text = table.id.toString()
        }
        else showToast("Table Not Active")

    }

    // Function to show toast
    private fun showToast(message: String) {
        // Cancel the previous Toast if it's showing
        toast?.cancel()
        // Create a new Toast and show it
        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
        // Cancelling the previous toast first means repeated taps show only the newest message
        // instead of a queue.
        toast?.show()
    }

    /**
     * Reloads the tables every time the fragment comes back. tableApi only enqueues the call, so
     * the paging reset below runs before the response arrives.
     */
    override fun onResume() {
        super.onResume()
        tableApi()
        currentPage = 1
        hasMoreItems = true
    }

    /**
     * Builds the order list the first time and afterwards only reloads its data. Each call also
     * attaches a swipe helper, where left checks an order out and right opens the cancel dialog,
     * and a scroll listener that pages in older orders.
     */
    @Suppress("UseKtx")
    private fun initializeOrderList() {
        // If the adapter hasn't been initialized yet, create it
        if (!::orderListAdapter.isInitialized) {
            // The click lambda gets a kitchenOrderID and opens that order for editing only if it
            // is neither canceled nor fully paid, writing everything the edit screen needs into
            // HomeActivity before reLoadScreen.
            orderListAdapter = OrderAdapter(
                ordersList,
                appPreferences.getString("CurrencySELECT", "")
            ) { itKitchenOrderID ->
                val data = ordersList.find { it.kitchenOrderID == itKitchenOrderID }
                binding.tvSelectedOrder.text = "#${data?.kitchenOrder_OrderNumber ?: "N / A "}"
                Utils.showToast(requireContext(), "${data?.order_ID ?: 0}")
               val checkPaidStatus = data?.fully_Paid ?: false
                val checkCancelStatus = data?.kitchenOrder_Canceled ?: false
                // Canceled orders are checked first, so an order that is both canceled and paid
                // shows "Order Canceled".
                if(!checkCancelStatus ) {
                    if (!checkPaidStatus) {
                    // Rewrites the "ORDER_DATA" and "ComboDataOrder" preferences from this order
                    // before the jump.
                    saveOrderToLocalStorage(data)
                    // The first invoice and receipt are used; an order without them sends "0".
                    HomeActivity.Invoice_ID = data?.invoics?.firstOrNull()?.invoice_ID?.toString() ?: "0"
                    // When no MEV record matches the business, ?.id is null and toString() turns
                    // it into the text "null".
                    HomeActivity.MevLatestData_ID = HomeActivity.loginData.data.mevLatestDatas.find {
                        it.business_ID == HomeActivity.businessB1.id
                    }?.id.toString()
                    HomeActivity.Recipt_ID = data?.recipts?.firstOrNull()?.recipt_ID?.toString() ?: "0"
                    HomeActivity.editOrder = "OrdersFragment"
                    HomeActivity.jumpScreen = "TablesFragment"
                    HomeActivity.isOrderUnPaid = true

                    HomeActivity.customerId = data?.customer_ID?.toString() ?: "0"
                    HomeActivity.order_IDEdit = data?.order_ID ?: 0
                    HomeActivity.kitchenIdEdit = data?.kitchen_ID ?: 0

                    HomeActivity.totalLastBillAmount = Math.round((data?.total_Amount ?: "0.00").toDouble() * 100).toInt()
                    HomeActivity.isNewTableOrderJump = true
                        HomeActivity.recipt_IDEdit = data?.recipts?.firstOrNull()?.recipt_ID ?: 0
                    // A non-numeric order number becomes 0.
                    HomeActivity.order_NumberEdit = (data?.kitchenOrder_OrderNumber ?: "0").toIntOrNull() ?: 0
                    (activity as HomeActivity).reLoadScreen()
                } else {
                        Utils.showToast(requireContext(), "Order Bill Paid")
                }
                }
                else {
                    Utils.showToast(requireContext(), "Order Canceled")
                }
            }
            binding.rvOrderList.layoutManager = LinearLayoutManager(requireContext())
            binding.rvOrderList.adapter = orderListAdapter
        } else {
            orderListAdapter.setData(ordersList)
        }

// Attach ItemTouchHelper to RecyclerView
        val swipeHelper = SwipeItemTouchHelper3(requireContext()) { position, direction ->
            if (position >= 0 && position < ordersList.size) {
                // The range check guards against a position that no longer exists, for example
                // after the list was refilled during the swipe.
                val swipedItem = ordersList[position]
                // A left swipe checks the order out straight away; any other direction first asks
                // for confirmation in the cancel dialog. The row is only removed once the API call
                // succeeds.
                if (direction == ItemTouchHelper.LEFT) {
                    checkOutOrderApi(swipedItem.kitchenOrderID.toString(), position)
                } else {
                    cancelOrderDialog(
                        swipedItem.kitchenOrderID.toString(),
                        position,
                        swipedItem.total_Amount,
                        swipedItem
                    )
                }
            }


        }
        swipeHelper.setDefaultSwipeDirs(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) // Left checks out, right cancels
        ItemTouchHelper(swipeHelper).attachToRecyclerView(binding.rvOrderList)

        // The layout manager and adapter are set again here together with the paging listener.
        binding.rvOrderList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = orderListAdapter

            // Scroll Listener for pagination
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    // Paging starts once the last row is in view. For example with 10 rows, first
                    // visible 4 and 6 on screen, 4 + 6 >= 10 triggers it; a list shorter than
                    // pageSize never pages, and neither does one while isLoading is true or after
                    // hasMoreItems went false.
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Check if the user is about to reach the end of the list
                    if (!isLoading && hasMoreItems && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= pageSize
                    ) {
                        getOld3OrdersData()
                    }
                }
            })
        }
    }

    /**
     * Shows the bar and asks for page currentPage, of pageSize orders, of the given table;
     * AllTableOrdersCallback handles the answer. The coroutine is tied to the view lifecycle, and
     * since enqueue returns at once, the catch only covers building the call.
     */
    internal fun getAllOrdersData(tableId: Int) {
        binding.pbLoading.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bearerTokens = appPreferences.getString("bearerTokens", "")
                val call = APIclient.client.create(ApiService::class.java)
                    .getAllTableOrdersApi(
                        tableId,
                        "Bearer $bearerTokens",
                        currentPage,
                        pageSize
                    )
                // The callback keeps a reference to this fragment and works on its state when the
                // answer arrives.
                call.enqueue(AllTableOrdersCallback(this@TablesFragment))
            } catch (e: Exception) {
                isLoading = false
                binding.pbLoading.visibility = View.GONE
                Log.e("Error in API Call", e.message.toString())
            }
        }
    }

    /**
     * Turns a failed orders response into a toast. The error body is read line by line and joined
     * without separators, then parsed as OrderListModel for its message; if parsing throws, the
     * raw text is shown. The progress dialog is also dismissed.
     */
    internal fun handleErrorResponse(response: Response<OrdersListResponce>) {
        val errorResponse = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { errorResponse.append(it) }
        // For example a body {"message":"Not found"} shows "Not found", while a plain-text body is
        // shown as it stands.
        val errorMessage = try {
            Gson().fromJson(errorResponse.toString(), OrderListModel::class.java).message
        } catch (e: Exception) {
            errorResponse.toString()  // Fallback in case parsing fails
        }
        Toast.makeText(requireContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")
        DialogUtils.mDialog?.dismiss()
    }


    private fun cancelOrderApi(
        kitchenOrderID: String,
        position: Int,
        totalAmount: String,
        swipedItem: OrderData
    ) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val bearerTok = appPreferences.getString("bearerTokens", "")
        // Convert updatedItem to JSON
        swipedItem.modImpr = "AUC"
        // The payload is serialized after modImpr was set, on the passed object itself.
        val updatedData = Gson().toJson(swipedItem)

        val requestBody = updatedData
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        // The two true flags are sent as they are; what the server does with them is not visible
        // here.
        val call = apiService.cancelTableOrderApi(
            requestBody,
            kitchenOrderID.toInt(),
            HomeActivity.businessB1.id,
            totalAmount.toDouble(),
            true,
            true,
            "Bearer $bearerTok"
        )

        call.enqueue(object : Callback<CancelOrderResponce> {
            override fun onResponse(
                call: Call<CancelOrderResponce?>,
                response: Response<CancelOrderResponce?>
            ) {
                // Success needs an HTTP success, a body and status true in it; anything else shows
                // the body's message or a fixed fallback.
                if (response.isSuccessful && response.body() != null && response.body()?.status == true) {
                    // position is the one captured at swipe time, so it points to the swiped row
                    // only if the list did not change in between.
                    ordersList.removeAt(position)
                    orderListAdapter.notifyItemRemoved(position)
                    // The tables' statuses follow the order's change.
                    tableApi()
                    Toast.makeText(
                        requireContext(),
                        "Order canceled successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        requireContext(),
                        response.body()?.message ?: "Error canceling order",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                DialogUtils.mDialog?.dismiss()
            }

            // On failure the row stays, so the user can swipe again.
            override fun onFailure(call: Call<CancelOrderResponce?>, t: Throwable) {
                Toast.makeText(requireContext(), "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                DialogUtils.mDialog?.dismiss()
            }
        })

    }

    /**
     * Checks an order out with a plain request, no body, and on success removes its row and
     * reloads the tables, the same way cancelOrderApi does.
     */
    private fun checkOutOrderApi(kitchenOrderID: String, position: Int) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val bearerTok = appPreferences.getString("bearerTokens", "")

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.checkOutOrderApi(
            kitchenOrderID.toInt(),
            HomeActivity.businessB1.id,
            true,
            "Bearer $bearerTok"
        )

        call.enqueue(object : Callback<CancelOrderResponce> {
            override fun onResponse(
                call: Call<CancelOrderResponce?>,
                response: Response<CancelOrderResponce?>
            ) {
                // The same success rule as cancelling: HTTP success, a body and status true.
                if (response.isSuccessful && response.body() != null && response.body()?.status == true) {
                    ordersList.removeAt(position)
                    orderListAdapter.notifyItemRemoved(position)
                    // The tables' statuses follow the order's change.
                    tableApi()
                    Toast.makeText(
                        requireContext(),
                        "check Out successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        requireContext(),
                        response.body()?.message ?: "Error canceling order",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                DialogUtils.mDialog?.dismiss()
            }

            override fun onFailure(call: Call<CancelOrderResponce?>, t: Throwable) {
                Toast.makeText(requireContext(), "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                DialogUtils.mDialog?.dismiss()
            }
        })

    }

    /**
     * Asks to confirm a cancel. The amount starts as the order total with the currency prefix and
     * locked; ticking the checkbox unlocks it. Yes validates the number, starts
     * processPointOrderData with it and closes the dialog; No only closes it.
     */
    private fun cancelOrderDialog(kitchenorderOrdernumber:String,currentPosition:Int,totalAmount : String,swipedItem: Data) {
        // Inflate the dialog layout using View Binding
        val cancelDialog = CancelPaymentDialogBinding.inflate(LayoutInflater.from(requireContext()))

        // Initialize the dialog builder
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        dialogBuilder.setView(cancelDialog.root)

        // Create the dialog
        val alertDialog: AlertDialog = dialogBuilder.create()
        // Set up the Yes button with View Binding
        cancelDialog.bYes.setOnClickListener {
                // Drop the currency prefix from the amount
                val enteredAmount = cancelDialog.etAmount.text.toString().removePrefix(currency)
                // For example with currency "$" the text "$12.50" gives "12.50" and passes, while
                // "12.5a" is rejected and the dialog stays open.
                if (enteredAmount.toDoubleOrNull() == null) {
                    Utils.showToast(requireContext(), "Please enter a valid amount")
                    return@setOnClickListener
                }
                // processPointOrderData runs in a coroutine, so the dialog is dismissed without
                // waiting for the payload or the API call.
                processPointOrderData(swipedItem,currentPosition,enteredAmount)
                alertDialog.dismiss() // Dismiss the dialog
        }

        // Set up the No button with View Binding
        cancelDialog.bNo.setOnClickListener { alertDialog.dismiss() }
        // The amount is shown with the currency prefix. The Yes handler strips that prefix before
        // passing the amount on.
        cancelDialog.etAmount.text = Editable.Factory().newEditable("$currency$totalAmount")
        // Disable the EditText for editing
        cancelDialog.etAmount.isEnabled = false
        // Keeps the currency prefix in front of whatever the user types. For example erasing the
        // "$" from "$12.50" leaves "12.50", which is rewritten to "$12.50".
        cancelDialog.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // Ensure the currency prefix is always present
                if (!input.startsWith(currency)) {
                    // The watcher is removed while the text is rewritten, because setText would
                    // otherwise call afterTextChanged again from inside itself.
                    cancelDialog.etAmount.removeTextChangedListener(this)
                    cancelDialog.etAmount.setText("$currency$input")
                    // Puts the cursor back at the end after the rewrite.
                    cancelDialog.etAmount.setSelection(cancelDialog.etAmount.text.length)
                    cancelDialog.etAmount.addTextChangedListener(this)
                }
            }
        })

        // Ticking the box enables editing and shows the keyboard with the cursor at the end;
        // unticking locks the field and hides the keyboard.
        cancelDialog.cbCustomAllow.setOnCheckedChangeListener { _, isChecked ->
            with(cancelDialog.etAmount) {
                if (isChecked) {
                    isEnabled = true
                    requestFocus()
                    setSelection(text.length) // Move cursor to end
                    Utils.showKeyboard(requireContext(), this)
                } else {
                    isEnabled = false
                    Utils.hideKeyboard(requireContext(), this)
                }
            }
        }
        // Show the dialog
        alertDialog.show()
    }

    /**
     * Asks for up to three orders of the table older than the last row, passing page 1 and size 3
     * with that row's order_ID. isLoading is set first so the scroll listener does not fire again;
     * OldThreeOrdersCallback clears it.
     */
    private fun getOld3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                isLoading = true
                binding.pbLoading.visibility = View.VISIBLE
                val bearerTokens = appPreferences.getString("bearerTokens", "")
                // ordersList.last() throws on an empty list; the catch then hides both bars and
                // clears isLoading, so nothing is requested.
                val call = APIclient.client.create(ApiService::class.java)
                    .get3OldOrderTableOrdersApi(
                        tableId,
                        "Bearer $bearerTokens",
                        1, 3,
                        ordersList.last().order_ID
                    )
                call.enqueue(OldThreeOrdersCallback(this@TablesFragment))
            } catch (e: Exception) {
                prograssBarHideShow(true)
                isLoading = false
            }
        }
    }

    /**
     * Asks for up to three orders newer than the top row, passing page 1 and size 3 with the first
     * row's order_ID; NewThreeOrdersCallback merges them in and stops the spinner.
     */
    private fun getNew3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {

                binding.srLayout.isRefreshing = true
                val bearerTokens = appPreferences.getString("bearerTokens", "")
                // ordersList.first() throws on an empty list, so refreshing an empty list only
                // stops the spinner in the catch.
                val call = APIclient.client.create(ApiService::class.java)
                    .get3NewOrderTableOrdersApi(
                        tableId,
                        "Bearer $bearerTokens",
                        1, 3,
                        ordersList.first().order_ID
                    )
                call.enqueue(NewThreeOrdersCallback(this@TablesFragment))
            } catch (e: Exception) {

                binding.srLayout.isRefreshing = false
            }
        }
    }

    /**
     * Shows the reservation dialog. The chosen date is cleared first, so every opening needs a
     * fresh date. Done is accepted only when the date and both times are set; it then reloads the
     * tables for that window, saves the times in HomeActivity and turns on the reservation step.
     */
    fun tableAvailableDialog() {
        HomeActivity.selectedDateData = ""
        // The times are kept in mutable holders so the picker callbacks can write them and the
        // Done handler, created in the same call, reads the latest values.
        val checkInTime = Ref.ObjectRef<String>()
        checkInTime.element = ""
        val checkOutTime = Ref.ObjectRef<String>()
        checkOutTime.element = ""
        val resetDialog = TableAvailableBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
            requireContext(),
            R.style.CustomDialogStyle2
        )
        dialogBuilder.setView(resetDialog.root)

        // Create the dialog
        val alertDialog: AlertDialog = dialogBuilder.create()

        // Show the dialog
        alertDialog.show()

        resetDialog.srDates.setOnClickListener {
            // DatePickedCallback stores the date in HomeActivity.selectedDateData and shows it in
            // the dialog.
            Utils.showDatePicker(requireContext()) { DatePickedCallback(resetDialog).invoke(it) }
        }
        // TimePickedCallback gets the holder and the view, so the picked check-in time lands in
        // checkInTime; check-out works the same way below.
        resetDialog.srCheckIn.setOnClickListener {
            Utils.showTimePicker(
                requireContext(),
                false,
                TimePickedCallback(checkInTime, resetDialog.srCheckIn)
            ) // Initialize Time Picker
        }

        resetDialog.srCheckOut.setOnClickListener {
            Utils.showTimePicker(
                requireContext(),
                false,
                TimePickedCallback(checkOutTime, resetDialog.srCheckOut)
            )
        }

        resetDialog.mbDoneBtn.setOnClickListener {
            // Each of the three values must be non-empty; otherwise the dialog stays open with a
            // toast.
            if(HomeActivity.selectedDateData != "" && checkInTime.element != "" && checkOutTime.element != "") {
                tableApi(HomeActivity.selectedDateData, checkInTime.element, checkOutTime.element)
                HomeActivity.selectedStartTime = checkInTime.element
                HomeActivity.selectedEndTime = checkOutTime.element
                llReservationBtnLayout=true
                alertDialog.dismiss()
            }
            else Utils.showToast(requireContext(),"Please Select Date and Time")
        }
    }


    /**
     * true hides both loading bars. false shows pbLoading2 on page 1 and pbLoading on any later
     * page, so a first load and further pages use different bars.
     */
    internal fun prograssBarHideShow(status: Boolean) {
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
     * Turns each combo of the order into an ITemsCompo2 with its items as ITemX2. Item price and
     * promotion price become line totals, for example 4.00 × 3 = 12.00, while the unit price keeps
     * the raw price. Only sizes marked as selected are kept, and icon fields are left empty.
     */
    fun processComboData(swipedItem: Data):  List<ITemsCompo2> {
        val orderCombo:  MutableList<ITemsCompo2> = mutableListOf()
        // Process combo items
        swipedItem.compoItems.forEach { itCobmo ->
            // Create the modified items list
            val iTemX: MutableList<ITemX2> = mutableListOf()

            // Iterates by index over the combo's items, building one ITemX2 per item.
            for (j in itCobmo.items.indices) {
                val data = itCobmo.items[j]
                // The kept ingredients are copies, so the fields set below leave the order's own
                // ingredients unchanged. Ingredients with zero quantity are left out of the combo.
                val ingredient = ( data.ingredients?.filter { it.quintity != 0 }?.map { it.copy() }?.toMutableList())
                // Blanks the icon fields and turns each ingredient price into a line total:
                // UnitPrice comes from Price2 and Price is multiplied, so Price 0.50 with quintity
                // 3 becomes 1.50. The !! asserts throw if Price2 or Price is null.
                ingredient?.forEach { itIngerdiant ->
                    itIngerdiant.iTemIngerdiant_icon_file_name = ""
                    itIngerdiant.iTemIngerdiant_icon_file_bytes = ""
                    itIngerdiant.iTemIngerdiant_UnitPrice = itIngerdiant.iTemIngerdiant_Price2!!
                    itIngerdiant.iTemIngerdiant_Price =
                        itIngerdiant.iTemIngerdiant_Price!! * itIngerdiant.quintity
                }
                val sizes: MutableList<SizeX> =
                    mutableListOf()

                // Only selected sizes are copied, with both size_UnitPrice and size_Price set from
                // size_Price and the image fields empty.
                data.sizes?.forEach { itSize ->
                    if (itSize.sizeIsSelected) {
                        sizes.add(
                            SizeX(
                                iTem_ID = itSize.iTem_ID,
                                iTemIngerdiant_ID = 0,
                                iTemCompo_ID = itSize.iTemCompo_ID,
                                id = itSize.id,
                                size_Colories = itSize.size_Colories,
                                size_Image_File_Bytes = "",
                                size_Image_File_Name = "",
                                size_Name = itSize.size_Name,
                                size_UnitPrice = itSize.size_Price,
                                size_Price = itSize.size_Price,
                                size_MEVTax = itSize.size_MEVTax,
                                Size_Mev_acti = itSize.Size_Mev_acti,
                                size_Promotion_Price = itSize.size_Promotion_Price
                            )
                        )
                    }
                }
                // Positional arguments, so each value must stay in the slot the ITemX2 constructor
                // expects; a null ingredient list becomes an empty one.
                iTemX.add(
                    ITemX2(
                        emptyList(),
                        data.iTem_Allow_ChooseIngerdiants,
                        data.iTem_Colories,
                        data.iTem_Name,
                        data.iTem_MevTax,
                        data.iTem_Mev_acti,
                        data.iTem_PointsToEarn,
                        data.iTem_PointsToRedeem,
                        data.iTem_Price * data.quantity,
                        data.iTem_Promotion_Price * data.quantity,
                        false,
                        false,
                        0,
                        0,
                        0,
                        data.iTem_Price,
                        data.iTem_TaxiT,
                        "",
                        "",
                        data.id,
                        ingredient ?: mutableListOf(),
                        data.mainCatagorie_id,
                        data.quantity,
                        0,
                        0,
                        sizes,
                        data.item_note

                    )
                )
            }
            // Also positional; the combo price is passed twice in a row and the quintity is copied
            // from the order.
            orderCombo.add(
                ITemsCompo2(
                    emptyList(),
                    itCobmo.iTemCompo_Colories, itCobmo.iTemCompo_Name,
                    itCobmo.iTemCompo_PointsToEarn,
                    itCobmo.iTemCompo_PointsToRedeem, 0, itCobmo.iTemCompo_Price,
                    itCobmo.iTemCompo_Price,
                    itCobmo.iTemCompo_Promotion_Price, itCobmo.iTemCompo_TaxiT, false, "", false, "",
                    iTemX, emptyList(), itCobmo.id, 0, itCobmo.mainCatagorie_id, itCobmo.quintity,
                    emptyList(), itCobmo.iTemCompo_MevTax, itCobmo.iTemCompo_Mev_acti,
                    false, false, itCobmo.compo_note

                )
            )
        }
        // An order without combos gives an empty list.
        return orderCombo
    }
    /**
     * Clears orderArray, then fills it with the order's items.
     */
    fun processNormalData(swipedItem: Data){
        // Clearing first means items from an earlier call never stay in the list.
        orderArray.clear()
        swipedItem.items.forEach { it ->
            val iTemIconFileName: String = it.iTem_icon_file_name ?: ""
            // Missing icon fields, Mev values and ingredient or size lists become empty strings or
            // empty lists.
            val iTemIconFileBytes: String = it.iTem_icon_file_bytes ?: ""
            // The ingredients are copies, so the price changes below leave the order's own
            // ingredients unchanged; the sizes list, by contrast, is passed on here as it is,
            // without a copy.
            val ingredients: MutableList<Ingredient> = (it.ingredients?.map { i -> i.copy() }?.toMutableList() ?: mutableListOf())
            val sizes: MutableList<Size> =
                (it.sizes ?: mutableListOf())
            val iTemMevActi: String = it.ITem_Mev_acti ?: ""
            val iTemMevTax: String = it.ITem_MevTax ?: ""
            orderArray.add(
                ItemOrderData(
                    it.is_CustomSale,
                    it.id,
                    it.quantity,
                    it.mainCatagorie_id,
                    it.iTem_PointsToEarn,
                    it.iTem_PointsToRedeem,
                    it.iTem_Colories,
                    it.iTem_LimitStock,
                    it.iTem_Stock_quentity,
                    it.iTem_TaxiT,
                    it.iTem_Name,
                    "",
                    iTemIconFileName,
                    iTemIconFileBytes,
                    it.iTem_Price,
                    it.iTem_UnitPrice, it.iTem_Allow_ChooseIngerdiants, ingredients,
                    sizes,
                    0, isChecked = true, isSelected = false, iTemMevActi,
                    iTemMevTax, emptyList(), 0, 0, 0,
                    it.iTem_Promotion_Price,
                    it.item_note
                )
            )
        }
        // Second pass over the new entries: it empties the icon fields and turns prices into line
        // totals.
        orderArray.forEach { it ->
            it.iTem_icon_file_bytes = ""
            it.iTem_icon_file_name = ""
            // Turns the unit price into a line total, for example 2.50 × 4 = 10.00.
            it.iTem_Price = it.iTem_Price * it.quantity
            for (v in it.ingredients.indices) {
                it.ingredients[v].iTemIngerdiant_icon_file_bytes = ""
                it.ingredients[v].iTemIngerdiant_icon_file_name = ""
                // The unit price must be read before Price is multiplied. For example Price 0.75
                // and quintity 2 give UnitPrice 0.75 and Price 1.50.
                it.ingredients[v].iTemIngerdiant_UnitPrice = it.ingredients[v].iTemIngerdiant_Price
                it.ingredients[v].iTemIngerdiant_Price =
                    it.ingredients[v].iTemIngerdiant_Price * it.ingredients[v].quintity
            }
            // Sizes only get their unit price set equal to their price; nothing is multiplied for
            // them.
            for (v in it.sizes.indices) {
                it.sizes[v].size_UnitPrice = it.sizes[v].size_Price
            }
        }
    }

    /**
     * Returns HomeActivity.taxe_b1 itself, changed in place: a "%" type becomes "percentage", and
     * each tax also present on the order gets the order's amount cut to two decimals. For example
     * 1.239 becomes "1.23" with RoundingMode.DOWN, and 2.5 becomes "2.5", since Double.toString
     * drops a trailing zero. Taxes not on the order keep their stored amount.
     */
    fun taxProcess(swipedItem: Data):List<Taxe> {
        val allTex = HomeActivity.taxe_b1
        allTex.forEach { itTax ->
            if (itTax.tax_Type == "%") {
                itTax.tax_Type = "percentage"
            }
        }
        // Taxes are matched by id; an order tax with no match in the business list is skipped.
        swipedItem.taxes.forEach { taxData ->
            allTex.find { taxb1->
                taxb1.id== taxData.id
            }?.tax_Amount =
                BigDecimal(taxData.tax_Amount).setScale(2, RoundingMode.DOWN).toDouble().toString()
        }
        return allTex
    }

    /**
     * Builds the full cancel payload of an order and then cancels it. It runs on the main
     * dispatcher in GlobalScope, which is not tied to the fragment's lifecycle. Steps: combos,
     * plain items, taxes, the business's MEV record, amounts in cents, one OrderData, storing that
     * payload, restoring the taxes, a transaction request for orders not fully paid, and finally
     * cancelOrderApi.
     */
    fun processPointOrderData(swipedItem: Data, index: Int, amount: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // processNormalData must run before newAllOrders is built below, since it fills
            // orderArray, which goes into the payload.
            val orderCombo = processComboData(swipedItem)
                processNormalData(swipedItem)

            val currencyCodeValue = currencyCode
            val allTex = taxProcess(swipedItem)
            // The MEV record is the one whose business_ID matches the current business; with none,
            // every field of the MavData below falls back to "" or 0.
            val mev = HomeActivity.loginData.data.mevLatestDatas.find {
                it.business_ID == HomeActivity.businessB1.id
            }
            val allVM: MutableList<MavData> = mutableListOf()
            allVM.add(
                MavData(
                    id = mev?.id ?: 0,
                    latest_Draft_TransactionNumber = mev?.latest_Draft_TransactionNumber
                        ?: "",
                    latest_Draft_OrderNumber = mev?.latest_Draft_OrderNumber ?: "",
                    latest_OrderNumber = mev?.latest_OrderNumber ?: "",
                    latest_MevOrderNumber_psiNoTrans = mev?.latest_MevOrderNumber_psiNoTrans
                        ?: "",
                    mevQrcode_Device_ID_IDAPPRL = mev?.mevQrcode_Device_ID_IDAPPRL ?: "",
                    mevQrcode_datetime_psiDatTrans = mev?.mevQrcode_datetime_psiDatTrans
                        ?: "",
                    mevQrcode_bytes = mev?.mevQrcode_bytes
                        ?: "",
                    signa_Preced = mev?.signa_Preced ?: "",
                    apiurl = mev?.apiurl
                        ?: "",
                    business_ID = mev?.business_ID
                        ?: 0
                )
            )
            // first() requires at least one invoice and one receipt on the order and throws
            // NoSuchElementException otherwise.
            val invoiceId:Int = swipedItem.invoics.first().invoice_ID
            val reciptId:Int = swipedItem.recipts.first().recipt_ID
            val orderId:Int = swipedItem.order_ID
            val kitchenId = swipedItem.kitchen_ID
            // Discount and total are also converted through Utils.convertToBigDesimalToCents,
            // while totalAmountOrder and subTotalAmountOrder below use Math.round on × 100.
            val discountAmount =Utils.convertToBigDesimalToCents(swipedItem.discount_Amount.toDouble())
            val takeOut:Boolean = swipedItem.kitchenOrder_IsTakeOut
            val deliveryServe = swipedItem.kitchenOrder_IsDineIn
            val pusId = HomeActivity.userData.poS_ID
            // Converts the amount to whole cents by rounding. For example, "12.50" × 100 gives
            // 1250.
            val totalAmountOrder:Int = Math.round(swipedItem.total_Amount.toDouble() * 100).toInt()

            // For example "8.40" gives 840.
            val subTotalAmountOrder:Int = Math.round(swipedItem.subTotal_Amount.toDouble() * 100).toInt()
            val businessId = HomeActivity.businessB1.id
            val customerId = swipedItem.customer_ID
            val orderTableId = swipedItem.table_id

            // The payload wraps orderArray and the combo list together as a single ITemsAndCompo
            // entry.
            val newAllOrders = listOf(
                ITemsAndCompo(
                    orderArray, orderCombo
                )
            )
            val mevQrcodeBytes = mev?.mevQrcode_bytes ?: ""
            val androidId = Utils.getAndroidId(requireContext())
            val abrvtValue = HomeActivity.businessB1.abrvt ?: ""
            val acti = HomeActivity.businessB1.acti ?: ""
            val envirn = HomeActivity.envirn
            val modeTrans = HomeActivity.modeTrans
            val address = HomeActivity.businessB1.address
            val businessLegalName = HomeActivity.businessB1.business_LegalName ?: ""
            val businessBrandName = HomeActivity.businessB1.business_BrandName ?: ""
            // A null user name becomes "".
            val orderUserName = CertificationActivity._UserName ?: ""
            val discountAmountCents = Utils.convertToBigDesimalToCents(swipedItem.discount_Amount.toDouble())
            val totalAmountCents = Utils.convertToBigDesimalToCents(swipedItem.total_Amount.toDouble())
            val noteText = HomeActivity.receiptNoteDialog.note_text
            val previousPayment = swipedItem.previous_payment

            // Positional arguments, so each value's place must match the OrderData constructor;
            // the amounts are in cents and the fixed codes are passed on as they are. This same
            // object later goes to cancelOrderApi as the request body.
            val oldOrderData = OrderData(
                invoiceId,
                reciptId,
                0,
                orderId,
                "",
                "N",
                false,
                0,
                0.0,
                discountAmountCents,
                0,
                0,
                totalAmountCents,
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                false,
                kitchenId,
                false,
                discountAmount,
                true,
                0,
                false,
                0,
                0,
                orderUserName,
                true,
                true,
                true,
                true,
                true,
                businessId,
                currencyCodeValue,
                customerId,
                "",
                false,
                0,
                newAllOrders,
                deliveryServe,
                takeOut,
                true,
                0,
                "FID",
                0,
                previousPayment,
                totalAmountOrder,
                subTotalAmountOrder,
                false,
                pusId,
                "",
                5,
                orderTableId,
                allTex,
                "",
                0,
                false,
                "",
                "",
                "",
                "",
                "",
                mevQrcodeBytes,
                "",
                androidId,
                "",
                abrvtValue,
                acti,
                "SEV",
                envirn,
                "PAP",
                "VAL",
                "FAC",
                modeTrans,
                "",
                "EXP",
                "RUT",
                "CMP",
                "RFER",
                "A",
                "Unique",
                "1",
                "0",
                emptyList(),
                address,
                businessLegalName,
                businessBrandName,
                0,
                0,
                "",
                "",
                allVM,
                noteText
            )
            val payloadJson = Gson().toJson(oldOrderData)
            // Storing the payload runs on the IO dispatcher, and the coroutine waits for it before
            // going on to updateOldTax on the main thread.
            withContext(Dispatchers.IO) {
                // repeat(1) runs the block exactly once.
                repeat(1) {
                    postOrderPayload(
                        this@TablesFragment,
                        payloadJson
                    )
                }
            }
            // taxProcess changed the shared tax objects in place; reparsing the stored login data
            // replaces HomeActivity.loginData and restores taxe_b1 from the saved copy.
            updateOldTax()
            // Utils also receives the payload object.
            Utils.saveNewOrderApiPayload(
                requireContext(),
                oldOrderData
            )

            val userName = CertificationActivity._UserName

            val userNoGST = CertificationActivity._noGSTUser
            val userNoQST = CertificationActivity._noQSTUser
            // The transaction request gets a null request and the time "0".
            val trnx: TrasnsactionRequest? = null
            val app=appPreferences.getString("bearerTokens","")
            val currentTime="0"
            val usersRecipeId =  swipedItem.recipts.first().recipt_ID
            // Only orders not yet fully paid get a transaction request, made through a newly
            // constructed CertificationActivity. Any exception it throws is shown as a toast, and
            // the cancel still follows.
            if(!swipedItem.fully_Paid) {
                try {
                    CertificationActivity().TransactionRequestApi(
                        requireContext(),
                        userName,
                        userNoGST,
                        userNoQST,
                        trnx,
                        currentTime,
                        usersRecipeId,
                        app
                    )
                } catch (e: Exception) {
                    Utils.showToast(requireContext(), e.toString())
                }
            }
            // The cancel uses the dialog's amount and the swipe position captured when the dialog
            // opened.
            cancelOrderApi(swipedItem.kitchenOrderID.toString(),index,amount, oldOrderData)

        }
    }
    /**
     * Picks one status, in priority order: canceled, then on hold, then completed. For example an
     * order that is both canceled and completed gives "Canceled"; with no flag set it gives
     * "Processing".
     */
    fun findOrderStatus(orderItem: Data):String{
        return when {
            // Check if the order is canceled
            orderItem.kitchenOrder_Canceled -> "Canceled"
            // Check if the order is on hold
            orderItem.kitchenOrder_OnHold -> "Hold/Draft"
            // Check if the order is completed
            orderItem.kitchenOrder_isCompleted -> "Completed"
            // If neither hold, canceled, nor completed
            else -> "Processing"
        }
    }
    /**
     * Reloads the login data from preferences and takes the taxes of the selected business.
     * "SELECTEDBUSINESS" must hold a number: toInt() throws on an empty or non-numeric value, and
     * it is used as a list index, not an id, so it must lie within the businesses list.
     */
    private fun updateOldTax(){
        // Safely retrieve and parse integer values from SharedPreferences
        val selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()

        // Safely retrieve string values from SharedPreferences with default values (if any)
        val storedLoginData = appPreferences.getString("LoginData", "")
        // Gson builds new objects from the JSON, so the changes that taxProcess made to the old
        // ones are gone.
        HomeActivity.loginData = Gson().fromJson(storedLoginData, LoginResponce::class.java)

        HomeActivity.taxe_b1 = HomeActivity.loginData.data.businesses[selectedBusiness].taxes
    }
    /**
     * Rebuilds the cart of an order from the menu and saves it as JSON under "ORDER_DATA" and
     * "ComboDataOrder". Each order item or combo is looked up in its main category; a missing
     * category or menu entry is skipped. The menu's own objects get the order's quantities and
     * size choices, since copy() on a category is shallow and its items and ingredients are shared
     * with HomeActivity.mainCategory.
     */
    fun saveOrderToLocalStorage(orders: Data?) {
        // Both keys are reset to empty JSON arrays first, so a failure later on leaves an empty
        // cart rather than the previous order's.
        appPreferences.saveString("ORDER_DATA", "[]")
        appPreferences.saveString("ComboDataOrder", "[]")
        // Both working lists are cleared so only this order's entries are saved.
        orderArray.clear()
        comBoDataList.clear()
        // The copy only replaces null MevTax and Mev_acti values with "".
        val mainCategoryList = HomeActivity.mainCategory.map { category ->
            category.copy(
                mainCatagorie_MevTax = category.mainCatagorie_MevTax ?: "",
                mainCatagorie_Mev_acti = category.mainCatagorie_Mev_acti ?: ""
            )
        }
        Log.d("isProcessingBtn", "Value: $isProcessingBtn")

        // Only the first occurrence of an item id is used. For ids 5, 8, 5 the cart gets two
        // entries, and id 5 takes its quantity from the first line.
        val seenItemIds = mutableSetOf<Int>()
        orders?.items?.forEach { orderItem ->
            if (seenItemIds.add(orderItem.id)) {
                mainCategoryList.find { it.id == orderItem.mainCatagorie_id }?.let { mainCategory ->
                    val itemDataLocal: ITem? = if (!isProcessingBtn) {
                        // Without isProcessingBtn any matching menu item is taken; with it, only
                        // when the order item is checked.
                        mainCategory.iTems.find { it.id == orderItem.id } // Normal order processing
                    } else {
                        mainCategory.iTems.find { it.id == orderItem.id && orderItem.isChecked }
                    }

                    // All ingredient quantities are set to 0 first, then those named in the order
                    // get its quantities. Sizes: if the order has any, only the menu size with the
                    // id of the order's first size is kept, or none if no id matches, for example
                    // order size 12 against menu sizes 11, 12, 13 keeps 12; without order sizes
                    // every menu size is kept.
                    itemDataLocal?.let { item ->
                        // Reset ingredient quantities first
                        item.ingredients.forEach { ingredient -> ingredient.quintity = 0 }

                        // Update ingredients with matching IDs
                        orderItem.ingredients?.forEach { orderIngredient ->
                            item.ingredients.find { it.id == orderIngredient.id }?.let { localIngredient ->
                                localIngredient.quintity = orderIngredient.quintity
                            }
                        }

                        // Keep only the size selected in the order, if the order has sizes
                        val orderSizes = orderItem.sizes?.takeIf { it.isNotEmpty() }?.first()?.let { orderSize ->
                            item.sizes.find { it.id == orderSize.id }?.let { mutableListOf(it) } ?: mutableListOf()
                        } ?: item.sizes

                        // Name, price and other details come from the menu, with the menu price as
                        // the unit price too; quantity and isChecked come from the order, and
                        // lineNumber is -1.
                        orderArray.add(
                            ItemOrderData(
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
                                isSelected = false,
                                ITem_Mev_acti = item.iTem_Mev_acti,
                                ITem_MevTax = item.iTem_MevTax,
                                iTem_Promotion_Price = item.iTem_Promotion_Price,
                                item_note = item.item_note
                            )
                        )
                    }
                }
            }
        }

        // Save normal order data as JSON
        val normalJsonData = Gson().toJson(orderArray)
        // The plain items are saved before the combos are processed.
        appPreferences.saveString("ORDER_DATA", normalJsonData)
        Log.d("Debug111 Normal", "Saved orderArray: $normalJsonData")

        // Combos are not deduplicated. Each matched menu combo takes the order's quantity, and its
        // items are rebuilt from the order's items that match a menu item of the combo.
        orders?.compoItems?.forEach { compoItem ->
            mainCategoryList.find { it.id == compoItem.mainCatagorie_id }?.let { mainCategory ->
                val itemCompo: ITemsCompo? = if (!isProcessingBtn) {
                    mainCategory.iTemsCompo.find { it.id == compoItem.id } // Normal order processing
                } else {
                    mainCategory.iTemsCompo.find { it.id == compoItem.id && compoItem.isChecked }
                }

                // it is the menu combo from the category, so the quantity and item list written
                // here stay on that object.
                itemCompo?.let {
                    it.quintity = compoItem.quintity
                    Log.d("Debug111", "Processing ItemCompo: ${it.id}, Quantity: ${it.quintity}")
                    Log.d("Debug111", "Raw compoItem.items: ${compoItem.items?.joinToString { item -> "id=${item.id}, mainCatagorie_id=${item.mainCatagorie_id}, quantity=${item.quantity}, sizes=${item.sizes?.size ?: 0}" }}")

                    val itemList = mutableListOf<ITemX>()
                    // A combo with no items in the order is still saved, with an empty item list.
                    if (compoItem.items.isNullOrEmpty()) {
                        Log.d("Debug111", "No items in compoItem: ${compoItem.id}")
                        it.items = itemList
                        comBoDataList.add(it)
                        return@let
                    }

                    if (it.items == null) {
                        it.items = mutableListOf()
                    }

                    compoItem.items.forEach { item ->
                        Log.d("Debug111", "Processing item: ${item.id}, mainCatagorie_id: ${item.mainCatagorie_id}")
                        // An item matches only when both its id and its main category id agree;
                        // order items without a match are left out, with a log line.
                        it.iTems?.find { compoItemLocal ->
                            compoItemLocal.id == item.id && compoItemLocal.mainCatagorie_id == item.mainCatagorie_id
                        }?.let { matchedItem ->
                            Log.d("Debug111", "Input item quantity for ${item.id}: ${item.quintity}")
                            // A quantity of 0 or less becomes 1, for example 0 gives 1 and 3 stays
                            // 3.
                            matchedItem.quintity = item.quantity.takeIf { it > 0 } ?: 1
                            Log.d("Debug111", "MatchedItem: ${matchedItem.id}, Quantity: ${matchedItem.quintity}")

                            // Safely handle ingredients
                            if (item.ingredients.isNullOrEmpty() || matchedItem.ingredients.isNullOrEmpty()) {
                                Log.d("Debug111", "No ingredients to update for MatchedItem: ${matchedItem.id}")
                            } else {
                                // Only ingredients found in the menu item get the order's
                                // quantity; the others keep their current quantity.
                                item.ingredients.forEach { ingredient ->
                                    matchedItem.ingredients.find { it.id == ingredient.id }?.let { itung ->
                                        itung.quintity = ingredient.quintity
                                        Log.d("Debug111", "Ingredient: ${itung.id}, Quantity: ${itung.quintity}, Price: ${itung.iTemIngerdiant_Price}")
                                    }
                                }
                            }

                            // Handle sizes
                            Log.d("Debug111", "Input item sizes for ${item.id}: ${item.sizes?.size ?: 0}")
                            Log.d("Debug111", "Matched item sizes for ${matchedItem.id}: ${matchedItem.sizes?.size ?: 0}")
                            Log.d("Debug111", "Raw item sizes for ${item.id}: ${item.sizes?.joinToString { size -> "id=${size.id}, size_id=${size.size_id}" }}")

                            // If either side has no sizes the flags stay as they were.
                            if (item.sizes.isNullOrEmpty() || matchedItem.sizes.isNullOrEmpty()) {
                                Log.d("Debug111", "No sizes to update for MatchedItem: ${matchedItem.id}")
                            } else {
                                matchedItem.sizes.forEach { size ->
                                    val shouldSelect = item.sizes.any { orderSize -> orderSize.size_id == size.id }
                                    // Every menu size is re-marked: selected only if an order size
                                    // has a size_id equal to its id, so earlier selections are
                                    // cleared.
                                    size.sizeIsSelected = shouldSelect
                                    Log.d("Debug111", "Size: ${size.id}, Selected: ${size.sizeIsSelected}")
                                }
                            }

                            itemList.add(matchedItem)
                        } ?: Log.d("Debug111", "No match for item: ${item.id}, mainCatagorie_id: ${item.mainCatagorie_id}")
                    }
                    Log.d("Debug111", "ItemList size for ItemCompo ${it.id}: ${itemList.size}")
                    // The combo's item list is replaced by the matches only.
                    it.items = itemList
                    Log.d("Debug111", "After assignment, ItemCompo items: ${it.items?.size ?: 0}")
                    comBoDataList.add(it)
                    Log.d("Debug111", "Added ItemCompo: ${it.id}, Quantity: ${it.quintity}")
                }
            }
        }

        // Convert comBoDataList to JSON with pretty printing
        val gson = GsonBuilder().setPrettyPrinting().create()
        // Pretty printing only changes the stored text's layout, not its content.
        val jsonData = gson.toJson(comBoDataList)
        Log.d("Debug111", "JSON Output: $jsonData")
        appPreferences.saveString("ComboDataOrder", jsonData)

    }


}

/**
 * One page of the selected table's orders: page 1 replaces the list, later pages are appended.
 */
class AllTableOrdersCallback(
    private val fragment: TablesFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        // Runs on the main thread with the fragment as receiver, so the names below are the
        // fragment's fields.
        with(fragment) {
            // The request is done, so scroll paging may start again.
            isLoading = false
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // setData refills ordersList itself (the adapter's list), so it gets a new list.
                val shown = data.data.filter { it.hasStatus(orderStatus) }
                // Page 1 replaces the list; any later page is appended. Concatenation builds a new
                // list, since setData refills ordersList itself.
                orderListAdapter.setData(if (currentPage == 1) shown else ordersList + shown)
                // A page shorter than pageSize is the last one.
                hasMoreItems = data.data.size >= pageSize
                // ordersList is read after setData has refilled it, so the notice follows what is
                // shown.
                binding.tvNoOrder.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
            } else {
                handleErrorResponse(response)
            }
        }
    }

    /**
     * A failure leaves the list as it was.
     */
    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Scroll paging: the table's orders older than the last one shown are appended; an empty answer
 * ends the paging until the next resume.
 */
class OldThreeOrdersCallback(
    private val fragment: TablesFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Only an empty unfiltered answer ends the paging. A page whose orders all fail
                // the status filter adds nothing but keeps paging on.
                if (data.data.isEmpty()) {
                    hasMoreItems = false
                } else {
                    // New orders go after the current rows, filtered by the chosen status.
                    orderListAdapter.setData(ordersList + data.data.filter { it.hasStatus(orderStatus) })
                }
            } else {
                handleErrorResponse(response)
            }
        }
    }

    /**
     * A failure clears isLoading and leaves hasMoreItems as it was, so a later scroll tries again.
     */
    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Pull-to-refresh: the table's orders newer than the first one shown go on top, those already
 * listed are skipped.
 */
class NewThreeOrdersCallback(
    private val fragment: TablesFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            // Stops the refresh spinner on every reply; isLoading and hasMoreItems are left alone.
            binding.srLayout.isRefreshing = false
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Orders already listed are skipped by kitchenOrderID. For example with rows 9, 8
                // and an answer 11, 10, 9 the list becomes 11, 10, 9, 8.
                val newOrders = data.data.filter { order ->
                    order.hasStatus(orderStatus) && ordersList.none { it.kitchenOrderID == order.kitchenOrderID }
                }
                orderListAdapter.setData(newOrders + ordersList)
                binding.tvNoOrder.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
            } else {
                handleErrorResponse(response)
            }
        }
    }

    /**
     * On failure the spinner stops and the list stays as it was.
     */
    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            binding.srLayout.isRefreshing = false
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * The reservation date picked in the table-availability dialog: kept in
 * HomeActivity.selectedDateData, which the dialog's Done button requires, and shown in the dialog.
 */
class DatePickedCallback(private val binding: TableAvailableBinding) : (String) -> Unit {
    /**
     * Stores the date first, so the Done check sees it, then shows it in the dialog.
     */
    override fun invoke(date: String) {
        HomeActivity.selectedDateData = date
        binding.srDates.text = date
    }
}

/**
 * Writes the cancel payload's JSON to appPreferences under the fixed key "order", the slot the
 * order screens read back.
 */
internal fun postOrderPayload(fragment: TablesFragment, order: String) {
    // Each call overwrites the earlier payload, so only the latest one is kept.
    fragment.appPreferences.saveString("order", order)
}
