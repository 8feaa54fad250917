/*
 * Shows a business's delivery orders as a list, caches them as JSON in app preferences, filters
 * them by a picked date and time, and sends order receipts as bitmaps to a POS printer service.
 * Order data comes back through four Retrofit callbacks (a page, newer orders, older orders, one
 * notified order) into originalOrdersList. filterOrders copies the matching subset into
 * ordersList, which DeliveryAdapter shows, and each callback then writes originalOrdersList back
 * under "deliveryOrder_list", which getOrderFromLocalStorage reads on every resume. isLoading,
 * hasMoreItems and currentPage are shared between the scroll listener and the callbacks to steer
 * paging. onCreateView must set appPreferences and bind the printer service before onResume builds
 * the adapter, and the callbacks check view for null before touching the binding.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.delivery

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TimePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentDeliveryBinding
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.delivery.adpter.DeliveryAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.Throws
import kotlinx.coroutines.launch
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds two lists: originalOrdersList has every loaded or cached order, while ordersList has only
 * those passing the date/time filter. ordersList is the list handed to DeliveryAdapter, and every
 * path here refills it with clear and addAll instead of assigning a new list.
 */
class DeliveryFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding below throws outside that
     * span, so code that may run later checks view or uses _binding directly.
     */
    private var _binding: FragmentDeliveryBinding? = null
    lateinit var orderListAdapter: DeliveryAdapter
    private var progressDialog: Dialog? = null
    /**
     * Assigned only in onServiceConnected, which arrives asynchronously after bindService; the
     * print lambda checks isInitialized before using it.
     */
    private lateinit var myBinder: IMyBinder
    lateinit var appPreferences: AppPreferences
    /**
     * True while an older-orders request is in flight; the scroll listener starts no new request
     * while it is set, and the callbacks clear it.
     */
    var isLoading = false
    /**
     * Page number sent by getAllDeliveryOrdersData; page 1 makes AllOrdersCallback replace
     * originalOrdersList and makes prograssBarHideShow use pbLoading2 instead of pbLoading.
     */
    var currentPage = 1
    /**
     * Sent as the API page size; AllOrdersCallback treats a page of fewer than 20 orders as the
     * last, and scroll paging starts only once the list holds at least 20 items.
     */
    val pageSize = 20
    /**
     * Cleared when a page or an older-orders answer shows the end; set back to true on every
     * onResume.
     */
    var hasMoreItems = true
    var ordersList = mutableListOf<Data>()

    // Store selected date and time filters
    var selectedTime: String = "Select Time"
    /**
     * "Select Time" and "Select Date" are sentinels meaning no filter; any other value is compared
     * as text with the strings convertDateTimeToReqFormat produces.
     */
    var selectedDate: String = "Select Date"

    // Origninal Orders list for filtring purpose
    var originalOrdersList = mutableListOf<Data>()

    /**
     * Kept as the text "true" or "false", mirrored in the "startBusy" preference and read back in
     * onCreateView.
     */
    var startBusy: String = "false"
    /**
     * Receives the printer service binder requested in onCreateView and unbound in onDestroyView.
     */
    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        // Called when the connection with the service is established
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // From here printing goes straight to the printer; before it, receipts are saved as
            // unprinted bitmaps.
            myBinder = service as IMyBinder
            Log.e("myBinder DeliveryFragment", "connect")
        }

        // Called when the connection with the service disconnects unexpectedly
        override fun onServiceDisconnected(className: ComponentName) {
            Log.e("myBinder DeliveryFragment", "disconnect")
        }
    }
    internal val binding get() = _binding!!

    override fun onStart() {
        super.onStart()
        // The receiver is live only between onStart and onStop, and it takes the order details
        // from preferences, not from the broadcast's extras.
        val filter = IntentFilter("com.evdatec.time2sync.NOTIFICATION")
        requireContext().registerReceiver(notificationReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so each start registers once and each stop
        // unregisters once.
        requireContext().unregisterReceiver(notificationReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A fresh resume allows paging again, rebuilds the adapter on the current view and then
        // fills the list from the cache or the API.
        hasMoreItems = true
        initializeOrderList()
        getOrderFromLocalStorage()
    }

    /**
     * Reacts to the notification broadcast by reading "New_order", "OrderID" and
     * "order_iSThirdPartyTakeOurApp" from preferences; both flags compare with "True" ignoring
     * case.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newOrder = appPreferences.getString("New_order", "")
            val newOrderId = appPreferences.getString("OrderID", "")
            val order_OurApp = appPreferences.getString("order_iSThirdPartyTakeOurApp", "")
            Log.d("newOrder", "newOrder : $newOrder")
            // Fetch and announce the new order only when both flags are set
            if (newOrder.equals("True", ignoreCase = true) && order_OurApp.equals("True", ignoreCase = true)) {
                Utils.playNotificationSound(context)
                // The id is turned into an Int inside getSingleOrdersData; text that is not a
                // number is caught there and only stops the refresh spinner.
                getSingleOrdersData(newOrderId)
                Utils.showToast(this@DeliveryFragment.requireContext(), "New Order Added")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val printerService =
            Intent(this@DeliveryFragment.requireContext(), PosprinterService::class.java)
        // BIND_AUTO_CREATE starts the printer service if needed; the connection result comes later
        // through mSerConnection.
        this@DeliveryFragment.requireContext().bindService(
            printerService,
            mSerConnection,
            Context.BIND_AUTO_CREATE
        )
        // Must come before clickListner and initData, which read and write preferences, and before
        // onResume, the receiver and the callbacks use it.
        appPreferences = AppPreferences.getInstance(requireContext())
        startBusy = appPreferences.getString("startBusy", "false")
        clickListner()
        initData()
        // Stays true until onDestroyView sets it back to false.
        HomeActivity.isDeliveryFragmentActive = true
        return root
    }

    /**
     * Sets the busy button's background from the stored startBusy value, then wires the busy
     * toggle, pull-to-refresh and the date and time labels.
     */
    private fun clickListner() {
        if (startBusy == "true") {
            binding.bStartBusyBtn.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.button_good_color,
            )
        } else {
            binding.bStartBusyBtn.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.button_green,
            )
        }
        // Each tap flips startBusy, saves it under "startBusy" and swaps the button text and
        // background to match the new state.
        binding.bStartBusyBtn.setOnClickListener {
            if (startBusy == "true") {
                startBusy = "false"
                appPreferences.saveString("startBusy", "false")
                binding.bStartBusyBtn.text = "Start Busy Mode"
                binding.bStartBusyBtn.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.button_green,
                )
            } else {
                startBusy = "true"
                appPreferences.saveString("startBusy", "true")
                binding.bStartBusyBtn.text = "Stop Busy Mode"
                binding.bStartBusyBtn.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.button_good_color,
                )
            }
        }
        // Pull-to-refresh asks only for orders newer than the first one shown, not for a full
        // reload.
        binding.srLayout.setOnRefreshListener {
            getNew3OrdersData()
        }
        binding.tvDateText.setOnClickListener {
            // The pattern "MMMM d yyyy" matches the date pattern in convertDateTimeToReqFormat, so
            // a picked date equals the formatted order date as text; DatePickedListener stores it
            // and refilters.
            Utils.showDatePicker(
                requireContext(),
                true,
                "MMMM d yyyy",
                DatePickedListener(
                    this
                )
            )


        }
        binding.tvTimeText.setOnClickListener {
            showTimePickerDialog()
        }
    }

    /**
     * Fills the list from the cached JSON when it holds orders, otherwise requests page 1 from the
     * API. For example, a cache with 5 orders fills both lists, filters them and makes no request.
     * An empty cached data list, isNewOrder true or the HomeActivity reload flag each lead to the
     * API. The reload flag is cleared after use so only one resume reloads.
     */
    fun getOrderFromLocalStorage(isNewOrder: Boolean = false) {
        try {
            val deliveryOrderList = appPreferences.getString("deliveryOrder_list")
            // Reload from the API when nothing is cached, a new order arrived or a reload was requested
            val isReloadApiFromDelivery = HomeActivity.isApiReloadFromDeliveryFragment
            if (deliveryOrderList.isEmpty() || isNewOrder == true || isReloadApiFromDelivery == true) {
                currentPage = 1
                getAllDeliveryOrdersData()
                if (isReloadApiFromDelivery) {
                    HomeActivity.isApiReloadFromDeliveryFragment = false
                }
            } else {
                // Malformed JSON throws here and is only logged by the catch below, which leaves
                // the lists as they were.
                val mydata = Gson().fromJson(deliveryOrderList, OrdersListResponce::class.java)
                if (mydata.data.isNotEmpty()) {
                    ordersList.clear()
                    ordersList.addAll(mydata.data)
                    originalOrdersList.clear()
                    originalOrdersList.addAll(ordersList)
                    filterOrders()
                    // Resets paging so a later page request starts from the first page.
                    currentPage = 1
                } else {
                    currentPage = 1
                    getAllDeliveryOrdersData()
                }
            }
        } catch (e: Exception) {
            Log.d("Error in getOrderFromLocalStorage ", e.message.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing _binding makes view-dependent code after this point see no view, and late
        // Retrofit answers return early on view == null.
        _binding = null
        dismissProgressDialog()
        Utils.stopNotificationSound()
        // Pairs with bindService in onCreateView; each new view binds again.
        requireContext().unbindService(mSerConnection)
        HomeActivity.isDeliveryFragmentActive = false
        // Removes the auto-accept observer added in initData for this view.
        HomeActivity.isAutoAcceptChecked.removeObservers(viewLifecycleOwner)

    }

    /**
     * Builds a new DeliveryAdapter on ordersList with two lambdas: one stores an edited order back
     * into the list and the cache, the other prints or saves a receipt bitmap. It also attaches
     * the scroll listener that loads older orders.
     */
    private fun initializeOrderList() {
        orderListAdapter =
            DeliveryAdapter(
                requireContext(),
                ordersList,
                { pos, item ->
                    val deliveryOrderList = appPreferences.getString("deliveryOrder_list")
                    // The cached response is read again so its fields other than data are kept
                    // when the orders are written back.
                    val mydata = Gson().fromJson(deliveryOrderList, OrdersListResponce::class.java)
                    Log.d("position in DF === ", pos.toString())
                    // pos indexes ordersList as currently shown. Every order, shown or filtered
                    // out, is then written back as the cached data.
                    ordersList.set(pos, item)
                    mydata.data = originalOrdersList
                    val json = Gson().toJson(mydata)
                    appPreferences.saveString("deliveryOrder_list", json)
                },
                viewLifecycleOwner,
                appPreferences,
                HomeActivity.isAutoAcceptChecked,
                { bitmap, type, orderInfo ->
                    Log.d("Bitmap in DF == ", bitmap.toString())
                    // Prints only when MainActivity reports a connected printer and the service
                    // binder has arrived; otherwise the bitmap is stored with orderInfo for later
                    // printing.
                    if (MainActivity.isConnected && this::myBinder.isInitialized) {
                        printReceipt(bitmap, type, orderInfo)
                    } else {
                        Utils.savedUnPrintedBitmapToLocalStorage(
                            requireContext(),
                            bitmap,
                            orderInfo
                        )
                    }
                }
            )
        binding.rvOrderList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrderList.adapter = orderListAdapter
        binding.rvOrderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                //first check any call is not there
                if (!isLoading && hasMoreItems) {
                    // check if we scroll down then all items are visible, second check first visible item is greater then -1
                    // total item is at least one full page
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= pageSize) {
                        // isLoading is set inside getOld3OrdersData, which blocks repeat calls
                        // from later scroll events until a callback clears it.
                        getOld3OrdersData()
                    }
                }
            }
        })
    }

    /**
     * Moves to the next page and requests it with the small progress bar showing;
     * AllOrdersCallback appends that page because currentPage is no longer 1.
     */
    private fun loadMoreOrders() {
        binding.pbLoading.visibility = View.VISIBLE
        isLoading = true
        currentPage++
        getAllDeliveryOrdersData()
    }

    /**
     * Builds the dialog once and reuses it on later calls; onDestroyView dismisses it.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.custom_progress_bar)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setCancelable(true)
            }
        }
        progressDialog?.show()
    }

    /**
     * Rebuilds ordersList from originalOrdersList. Each order's kitchenOrder_Date is formatted and
     * compared with the selected date, and with the selected time when one is set. For example,
     * "2024-03-05T09:07:00.000" becomes "March 5 2024" and "09:07 AM" in an English locale. It
     * matches a selected "March 5 2024" with no time or with "09:07 AM", but not with "09:08 AM",
     * because times match to the minute.
     */
    fun filterOrders() {
        Log.d("FilterOrders", "Selected Date: $selectedDate, Selected Time: $selectedTime")
        Log.d("FilterOrders", "Original Orders Count: ${originalOrdersList.size}")

        // With no date selected every order is shown, even when a time has been picked.
        if (selectedDate == "Select Date") {
            ordersList.clear()
            ordersList.addAll(originalOrdersList)
        } else {
            val filteredOrders = originalOrdersList.filter { data ->
                val originalDate = data.kitchenOrder_Date

                if (originalDate.isNullOrEmpty()) {
                    Log.w("FilterOrders", "Order has null or empty kitchenOrder_Date: $data")
                    return@filter false
                }

                try {
                    // Convert the original date to the required format
                    val (formattedDate, formattedTime) = convertDateTimeToReqFormat(originalDate)

                    // Log the formatted date and time for debugging
                    Log.d("FilterOrders", "Order Date: $originalDate, Formatted Date: $formattedDate, Formatted Time: $formattedTime")

                    // Normalize spaces in both dates for comparison
                    val normalizedSelectedDate = selectedDate.trim()
                    val normalizedFormattedDate = formattedDate.trim()

                    // Use exact matching and handle the "Select Time" case
                    return@filter if (selectedTime == "Select Time") {
                        normalizedFormattedDate == normalizedSelectedDate
                    } else {
                        normalizedFormattedDate == normalizedSelectedDate && formattedTime == selectedTime
                    }
                } catch (e: Exception) {
                    Log.e("FilterOrders", "Error parsing date for order: $originalDate, Error: ${e.message}")
                    return@filter false
                }
            }

            Log.d("FilterOrders", "Filtered Orders Count: ${filteredOrders.size}")

            ordersList.clear()
            ordersList.addAll(filteredOrders)

            if (filteredOrders.isEmpty()) {
                // Only a date filter that matches nothing shows this toast; the unfiltered case
                // shows none.
                Utils.showToast(requireContext(), "No orders found for $selectedDate")
            }
        }
        // Runs on both paths, so any caller only needs to change originalOrdersList or the
        // selections and call this.
        orderListAdapter.notifyDataSetChanged()
    }
    @Throws(ParseException::class)
    fun convertDateTimeToReqFormat(inputDateTime: String): Pair<String, String> {
        try {
            // Define input and output formats
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            val date: Date? = inputFormat.parse(inputDateTime)

            if (date == null) {
                throw IllegalArgumentException("Invalid date format")
            }

            val dateFormat = SimpleDateFormat("MMMM d yyyy", Locale.getDefault()) // Date: "October 31 2024"
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())   // Time: "06:28 PM"

            val formattedDate = dateFormat.format(date)
            val formattedTime = timeFormat.format(date)

            return Pair(formattedDate, formattedTime)
        } catch (e: Exception) {
            Log.e("ConvertDateTime", "Error converting date: $inputDateTime, Error: ${e.message}")
            throw e
        }
    }
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Requests page currentPage with pageSize orders for HomeActivity.businessB1, sending the
     * stored "bearerTokens" value with the "Bearer " prefix. The answer arrives in
     * AllOrdersCallback. The catch here covers only building and queuing the call; network
     * failures go to onFailure.
     */
    private fun getAllDeliveryOrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (currentPage == 1)
                    // Only the first page shows a loading bar here; later pages rely on the bar
                    // the caller has already shown.
                    prograssBarHideShow(false)
                val loginToken = appPreferences.getString("bearerTokens", "")
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getAllOrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $loginToken",
                    currentPage,
                    true,
                    pageSize,
                )
                call.enqueue(AllOrdersCallback(this@DeliveryFragment))
            } catch (e: Exception) {
                prograssBarHideShow(true)
                isLoading = false
                Log.e("Error in API Call", e.message.toString())
                dismissProgressDialog()
            }
        }
    }

    /**
     * Opens a time picker set to now. The chosen hour is turned into 12-hour form to match the
     * "hh:mm a" output of convertDateTimeToReqFormat in a locale whose markers are AM and PM. For
     * example 0:05 becomes "12:05 AM", 12:30 becomes "12:30 PM" and 13:05 becomes "01:05 PM".
     */
    private fun showTimePickerDialog() {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)

        val timePickerDialog = TimePickerDialog(
            requireContext(),
            R.style.Theme_Dialog,
            { _: TimePicker, selectedHour: Int, selectedMinute: Int ->
                val formattedTime = String.format(
                    Locale.getDefault(),
                    "%02d:%02d %s",
                    if (selectedHour == 0) 12 else if (selectedHour > 12) selectedHour - 12 else selectedHour,
                    selectedMinute,
                    if (selectedHour >= 12) "PM" else "AM"
                )
                binding.tvTimeText.text = formattedTime
                selectedTime = formattedTime
                filterOrders()
            }, hour, minute, false
        )

        // The neutral button puts back the "Select Time" sentinel, so only the date filter, if
        // any, stays in effect.
        timePickerDialog.setButton(
            DialogInterface.BUTTON_NEUTRAL, "Clear Time"
        ) { _, _ ->
            binding.tvTimeText.text = "Select Time"
            selectedTime = "Select Time"
            filterOrders()
        }

        timePickerDialog.show()
    }

    /**
     * Links the auto-accept switch with the shared HomeActivity.isAutoAcceptChecked LiveData,
     * which the adapter also receives. A user change saves "AutoAcceptChecked" and posts the
     * value; the observer writes posted values back to the switch. The switch's listener runs only
     * when its checked state changes, so the echo does not post again.
     */
    private fun initData() {
        // The switch takes clicks only when the business has auto-accept for delivery enabled.
        binding.autoAccept.isClickable=HomeActivity.businessB1.business_AutoAcceptDelivery
        binding.autoAccept.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                try {
                    appPreferences.saveString("AutoAcceptChecked", "true")
                    HomeActivity.isAutoAcceptChecked.postValue(true)
                } catch (e: Exception) {
                    HomeActivity.isAutoAcceptChecked.postValue(false)
                }
            } else {
                try {
                    appPreferences.saveString("AutoAcceptChecked", "false")
                    HomeActivity.isAutoAcceptChecked.postValue(false)
                } catch (e: Exception) {
                    HomeActivity.isAutoAcceptChecked.postValue(true)
                }
            }
        }
        // Observe changes to autoAccept status
        HomeActivity.isAutoAcceptChecked.observe(viewLifecycleOwner) { isChecked ->
            _binding?.autoAccept?.isChecked = isChecked
        }

    }

    /**
     * Asks for up to 3 orders newer than the first order in ordersList, the filtered list, and
     * hands them to NewOrdersCallback. An empty list makes first() throw; the catch only stops the
     * refresh spinner.
     */
    private fun getNew3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val loginToken = appPreferences.getString("bearerTokens", "")
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getAllOrdersApi2(
                    HomeActivity.businessB1.id,
                    "Bearer $loginToken",
                    1,
                    3,
                    true,
                    ordersList.first().order_ID,
                )
                call.enqueue(NewOrdersCallback(this@DeliveryFragment))

            } catch (e: Exception) {
                binding.srLayout.isRefreshing = false
            }
        }
    }

    /**
     * Asks for up to 3 orders older than the last order in ordersList. If the list is empty,
     * last() throws, and the catch clears isLoading and hides the bars so paging can try again.
     */
    private fun getOld3OrdersData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                isLoading = true // stop multiple calls while scrolling down
                binding.pbLoading.visibility = View.VISIBLE
                val loginToken = appPreferences.getString("bearerTokens", "")
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getOld3OrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $loginToken",
                    1,
                    3,
                    true,
                    ordersList.last().order_ID
                )
                call.enqueue(OldOrdersCallback(this@DeliveryFragment))
            } catch (e: Exception) {
                prograssBarHideShow(true)
                isLoading = false
            }
        }
    }

    /**
     * Fetches the single order named by a notification and passes it to SingleOrderCallback; the
     * spinner is turned on before the try so that both the catch and the callback can turn it off.
     */
    private fun getSingleOrdersData(newOrderId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.srLayout.isRefreshing = true
            try {
                val loginToken = appPreferences.getString("bearerTokens", "")
                val apiService = APIclient.client.create(ApiService::class.java)
                val call = apiService.getSingleOrdersApi(
                    HomeActivity.businessB1.id,
                    newOrderId.toInt(),
                    false,
                    "Bearer $loginToken"
                )
                call.enqueue(SingleOrderCallback(this@DeliveryFragment))
            } catch (e: Exception) {
                binding.srLayout.isRefreshing = false
            }
        }
    }

    /**
     * Joins the error body's lines with no separators and shows the message field when the text
     * parses as OrdersListResponce, otherwise the raw text. The refresh and notification callbacks
     * use it; handleErrorResponse below does the same for the page and older-order callbacks.
     */
    fun handleErrorResponse2(response: Response<OrdersListResponce>) {
        val err = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { line ->
            err.append(line)
        }
        val errorMessage = try {
            // Try to parse the JSON error response
            val errorResponse = Gson().fromJson(err.toString(), OrdersListResponce::class.java)
            errorResponse.message
        } catch (e: Exception) {
            // Fall back to the raw error body
            err.toString()
        }
        Toast.makeText(requireContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")
    }

    fun handleErrorResponse(response: Response<OrdersListResponce>) {
        val err = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { line ->
            err.append(line)
        }
        val errorMessage = try {
            // Try to parse the JSON error response
            val errorResponse = Gson().fromJson(err.toString(), OrdersListResponce::class.java)
            errorResponse.message
        } catch (e: Exception) {
            // Fall back to the raw error body
            err.toString()
        }
        Toast.makeText(requireContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")
    }

    /**
     * status true hides both bars. status false shows pbLoading2 on page 1 and pbLoading on later
     * pages, so a first load and a page append look different.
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
     * Scales the receipt bitmap to width 700 and hands myBinder a callback plus a lambda that
     * builds the printer data. The lambda sends a printer reset, the bitmap in strips as raster
     * commands and a line feed. On failure the scaled bitmap is saved with orderInfo for later
     * printing. The callbacks move to the UI thread and show toasts only while the fragment is
     * still added.
     */
    fun printReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        Utils.showToast(requireContext(),"Checks Validation Completed")

        val compressBmp = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        val os = getString(R.string.send_success)
                        Utils.showToast(requireContext(), os)
                    }

                }

            }

            override fun OnFailed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        val os = getString(R.string.send_failed)
                        Utils.showToast(requireContext(), os)
                        Utils.savedUnPrintedBitmapToLocalStorage(
                            requireContext(),
                            compressBmp,
                            orderInfo
                        )
                    }
                }
            }

        }
        ) {
            val list = ArrayList<ByteArray>()
            try {
                list.add(DataForSendToPrinterPos80.initializePrinter())
                // The strip height depends on the paper type: "80MM" uses 150, any other type uses
                // 50.
                val height = if (type == "80MM") 150 else 50
                BitmapProcess.cutBitmap(height, compressBmp).forEach { bitmapChunk ->
                    list.add(
                        DataForSendToPrinterPos80.printRasterBmp(
                            0,
                            bitmapChunk,
                            BitmapToByteData.BmpType.Threshold,
                            BitmapToByteData.AlignType.Center,
                            220
                        )
                    )
                }
                list.add(DataForSendToPrinterPos80.printAndFeedLine());
                // printCut runs here, while this receipt's list is still being built and before it
                // is returned, and sends its own job through myBinder.
                printCut()
            } catch (e: Exception) {
                // Any exception while building the data turns the job into an empty list of
                // commands.
                return@WriteSendData emptyList<ByteArray>()
            }
            return@WriteSendData list
        }
    }

    /**
     * Sends a separate job of reset, line feed and paper cut when MainActivity reports a connected
     * printer; otherwise it only shows the connect_first message. The toasts along the way go
     * through the UI thread because this is also called from inside printReceipt's data lambda.
     */
    private fun printCut() {
        activity?.runOnUiThread {
            if (isAdded) {
                Utils.showToast(
                    requireContext(), "Start of printCut function"
                )
            }
        }
        if (MainActivity.isConnected) {
            activity?.runOnUiThread {
                if (isAdded) {
                    Utils.showToast(
                        requireContext(), "validation success of printCut function"
                    )
                }
            }
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    activity?.runOnUiThread {
                        if (isAdded) {
                            val os = getString(R.string.send_success)
                            Utils.showToast(requireContext(), os)
                        }
                    }

                }

                override fun OnFailed() {
                    activity?.runOnUiThread {
                        if (isAdded) {
                            val os = getString(R.string.send_failed)
                            Utils.showToast(requireContext(), os)
                        }
                    }

                }
            }
            ) {
                val list = ArrayList<ByteArray>()
                list.add(DataForSendToPrinterPos80.initializePrinter())
                list.add(DataForSendToPrinterPos80.printAndFeedLine())
                list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 0x66))
                return@WriteSendData list
            }
        } else activity?.runOnUiThread {
            if (isAdded) {
                val os = getString(R.string.connect_first)
                Utils.showToast(requireContext(), os)
                Utils.showToast(
                    requireContext(), "validation failed of printCut function"
                )
            }

        }
    }
}

/**
 * The date picked for the delivery list ("MMMM d yyyy"): shown on the date label and applied as
 * the list's filter.
 */
class DatePickedListener(private val fragment: DeliveryFragment) : (String) -> Unit {
    /**
     * Stores the date before filterOrders runs, because filterOrders reads selectedDate from the
     * fragment.
     */
    override fun invoke(date: String) {
        fragment.selectedDate = date
        fragment.binding.tvDateText.text = date
        fragment.filterOrders()
    }
}

/**
 * One page of delivery orders: page 1 replaces the list, later pages are appended. The whole list
 * is cached under "deliveryOrder_list".
 */
class AllOrdersCallback(
    private val fragment: DeliveryFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            // isLoading is cleared before the view check, so a late answer still lets paging run
            // on the next view.
            isLoading = false
            // The answer may come after the view is gone: nothing is left to show it in.
            if (view == null) return
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Page 1 replaces the stored orders, so a reload drops orders that are no longer
                // returned; later pages append.
                if (currentPage == 1) originalOrdersList.clear()
                originalOrdersList.addAll(data.data)
                filterOrders()
                // The cache keeps the response's other fields with data replaced by a copy of all
                // loaded orders, not just the filtered ones.
                appPreferences.saveString("deliveryOrder_list", Gson().toJson(data.copy(data = originalOrdersList.toList())))
                // A page shorter than pageSize is the last one.
                hasMoreItems = data.data.size >= pageSize
                // The empty label follows the filtered list, so a date filter that matches nothing
                // also shows it.
                binding.tvNoOrder.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                orderListAdapter.notifyDataSetChanged()
            } else {
                handleErrorResponse(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            if (view == null) return
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Pull-to-refresh: the delivery orders newer than the first one shown go on top, those already
 * listed are skipped; the cache follows.
 */
class NewOrdersCallback(
    private val fragment: DeliveryFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            if (view == null) return
            binding.srLayout.isRefreshing = false
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // Skips orders whose kitchenOrderID is already loaded. For example, an answer of A
                // and B where B is listed adds only A, at index 0; several new orders keep the
                // answer's order at the top.
                val newOrders = data.data.filter { order ->
                    originalOrdersList.none { it.kitchenOrderID == order.kitchenOrderID }
                }
                originalOrdersList.addAll(0, newOrders)
                filterOrders()
                appPreferences.saveString("deliveryOrder_list", Gson().toJson(data.copy(data = originalOrdersList.toList())))
                binding.tvNoOrder.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                orderListAdapter.notifyDataSetChanged()
            } else {
                handleErrorResponse2(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            if (view == null) return
            binding.srLayout.isRefreshing = false
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * Scroll paging: the delivery orders older than the last one shown are appended and cached; an
 * empty answer ends the paging until the next resume.
 */
class OldOrdersCallback(
    private val fragment: DeliveryFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            isLoading = false
            if (view == null) return
            prograssBarHideShow(true)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // An empty answer stops scroll paging until onResume sets hasMoreItems again.
                if (data.data.isEmpty()) {
                    hasMoreItems = false
                } else {
                    // Older orders are appended as received, without the kitchenOrderID check that
                    // the newer-order callbacks use.
                    originalOrdersList.addAll(data.data)
                    filterOrders()
                    appPreferences.saveString("deliveryOrder_list", Gson().toJson(data.copy(data = originalOrdersList.toList())))
                    orderListAdapter.notifyDataSetChanged()
                }
            } else {
                handleErrorResponse(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            isLoading = false
            if (view == null) return
            prograssBarHideShow(true)
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}

/**
 * The delivery order a new-order notification names goes on top of the list and of the cache.
 */
class SingleOrderCallback(
    private val fragment: DeliveryFragment
) : Callback<OrdersListResponce> {

    override fun onResponse(
        call: Call<OrdersListResponce>,
        response: Response<OrdersListResponce>
    ) {
        with(fragment) {
            if (view == null) return
            binding.srLayout.isRefreshing = false
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // The same kitchenOrderID check applies, so a repeated notification for a listed
                // order adds nothing but still rewrites the cache.
                val newOrders = data.data.filter { order ->
                    originalOrdersList.none { it.kitchenOrderID == order.kitchenOrderID }
                }
                originalOrdersList.addAll(0, newOrders)
                filterOrders()
                appPreferences.saveString("deliveryOrder_list", Gson().toJson(data.copy(data = originalOrdersList.toList())))
                binding.tvNoOrder.visibility = if (ordersList.isEmpty()) View.VISIBLE else View.GONE
                orderListAdapter.notifyDataSetChanged()
            } else {
                handleErrorResponse2(response)
            }
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        with(fragment) {
            if (view == null) return
            binding.srLayout.isRefreshing = false
            Utils.showToast(requireContext(), t.message.toString())
        }
    }
}
