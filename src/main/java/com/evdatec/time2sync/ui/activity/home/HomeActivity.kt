/*
 * Runs the point-of-sale home screen. onCreate must come first: it fills the companion fields
 * (business, taxes, printers, currency, flags) from saved login JSON that fragments and helpers
 * read, binds PosprinterService, whose binder arrives later in myBinder, and registers the
 * receivers that onDestroy releases. Navigation swaps fragments, and HomeViewModel states drive
 * progress, toasts and the employee header. A new-order broadcast leads to getSingleOrdersData,
 * which auto-accepts or opens orderDeliveryDialog; each confirm path builds an OrderData, relabels
 * its taxes, saves it, starts the transaction call and prints or stores a receipt bitmap.
 */
package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.MevUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.CashPasscodeDialogBinding
import com.evdatec.time2sync.databinding.DeliveryOrderDialogBinding
import com.evdatec.time2sync.databinding.FaceLockDialogBinding
import com.evdatec.time2sync.databinding.OrderStatusDialogBinding
import com.evdatec.time2sync.databinding.SwitchBusinessBinding
import com.evdatec.time2sync.databinding.WeChatDialogBinding
import com.evdatec.time2sync.dialogs.PrintReceiptDialog
import com.evdatec.time2sync.dialogs.ReceiptNoteDialog
import com.evdatec.time2sync.msprintsdk.PrinterTestActivity
import com.evdatec.time2sync.msprintsdk.UsbDriver
import com.evdatec.time2sync.socketConnect.SocketConnect
import com.evdatec.time2sync.socketConnect.TalkToEachOther
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.PopupActivity1
import com.evdatec.time2sync.ui.activity.auth.login.Businesse
import com.evdatec.time2sync.ui.activity.auth.login.Gateway
import com.evdatec.time2sync.ui.activity.auth.login.Languagez
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Printer
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.delivery.DeliveryFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.BusinessAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CollectStripeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.WechatQRToClientModel
import com.evdatec.time2sync.ui.activity.home.fragment.orders.OrdersFragment
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.SendOrderToKitchenResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.profile.ProfileFragment
import com.evdatec.time2sync.ui.activity.home.fragment.tables.TablesFragment
import com.google.gson.Gson
import com.reva.trail.util.PermissionHelper
import java.io.File
import kotlin.io.forEachLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PermissionHelper.PermissionCallback so that a granted permission starts USB printer
 * setup through checkUsbPermissions; the other callbacks do nothing.
 */
class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    /**
     * Process-wide state shared with fragments, dialogs and Utils helpers. The lateinit business
     * fields are set in onCreate from the saved login JSON, and reading any of them before a
     * HomeActivity has run onCreate throws UninitializedPropertyAccessException.
     */
    companion object {
        //GlobalInstance
        lateinit var loginData: LoginResponce
        /**
         * The business picked by the SELECTEDBUSINESS index; its flags decide the base URL,
         * whether employee login is required, whether business switching is allowed, and the
         * business fields in every order payload.
         */
        lateinit var businessB1: Businesse
        lateinit var mainCategory: List<MainCategory>
        lateinit var userData: UserData
        /**
         * While this is nonzero, loadFragment does nothing and handleBusinessSwitchClick refuses
         * to open the switch dialog, so the screen cannot change with an order in progress.
         */
        var homeHaveOrderPending: Int = 0
        var recipt_IDEdit: Int = 0
        var order_IDEdit: Int = 0
        var order_NumberEdit: Int = 0
        var kitchenIdEdit: Int = 0
        var selectedMenuCatGiri: Int = 0
        lateinit var languageDAO: LanguageDAO
        lateinit var languagez_: List<Languagez>
        lateinit var printer_: List<Printer>
        var previous_payment: Int = 0
        var totalLastBillAmount: Int = 0
        var isOrderUnPaid: Boolean = false
        /**
         * Text shown in the cash change field of orderStatusDialog when showChangeDetails is true;
         * onCreate resets it to the currency followed by " 0.00".
         */
        var changeAmount = ""
        var spliteEnterdAmount: String = "0.00"
        var customerId: String = "0"
        var businessAddress: String = ""
        /**
         * Symbol prefix for displayed amounts. handleButtonClick and the cash dialog's Done button
         * strip it from the cash field by plain text replacement before parsing, so any digit or
         * dot inside it would also be removed from the typed amount.
         */
        var currency: String = ""
        var jumpScreen: String = ""
        var KitchenOrderID: Int = 0
        var Invoice_ID: String = "0"
        var MevLatestData_ID: String = "0"
        var Recipt_ID: String = "0"
        var isNewTableOrderJump: Boolean = false
        /**
         * Set by updateEmployeeUI2 from the Emp_LoginData preference; handleProfileClick and the
         * cash dialog read it, and null means no employee is logged in.
         */
        var Emp_LoginData: EMPLoginResponse? = null
        var editOrder: String = ""
        var SelectedtableId: Int = 0
        var tableArray: MutableList<Int> = ArrayList()
        var tableNoData: String = "0"
        /**
         * The business tax table. generateOrderPayload copies entries from it, and the confirm
         * paths look up tax names and raw rates in it by id.
         */
        lateinit var taxe_b1: List<Taxe>
        lateinit var gateway_: List<Gateway>
        var isApiReloadFromOrderFragment: Boolean = true
        var isApiReloadFromDeliveryFragment: Boolean = true
        /**
         * Set by handleNavigationSelection: true only when navigation id 6 is picked, an id that
         * loads no fragment in this class.
         */
        var isPhoneOrderActive: Boolean = false
        /**
         * While true, notificationReceiver ignores new-order broadcasts entirely.
         */
        var isDeliveryFragmentActive: Boolean = false
        var selectedStartTime: String = ""
        var selectedEndTime: String = ""
        var selectedDateData: String = ""
        /**
         * Created at the end of onCreate; generateOrderPayload reads its note_text and
         * orderStatusDialog resets it after each order.
         */
        lateinit var receiptNoteDialog: ReceiptNoteDialog
        /**
         * Training flag copied into every payload as modTrans: onCreate sets "FOR" when the
         * TrainingMode preference is anything other than "false", else "OPE".
         */
        var modeTrans = "OPE"
        /**
         * Environment copied into every OrderData; onCreate maps EnvironmentMode "Dev" to "DEV",
         * keeps "PROD" and "ESSAI", and turns any other value into "DEV".
         */
        var envirn = "DEV"
        /**
         * Chooses between auto-accepting a pushed order and showing orderDeliveryDialog in
         * getSingleOrdersData. onCreate fills it with postValue, which sets the value on the main
         * thread later, so a read straight after onCreate can still see null, and the check there
         * treats null as manual mode.
         */
        var isAutoAcceptChecked = MutableLiveData<Boolean>()
        var taxExemption: Boolean = false
        /**
         * onRequestPermissionsResult forwards permission results to it; while it is null the
         * results go only to the superclass.
         */
        var permissionHelper: PermissionHelper? = null

        // The application context, for toasts and files where no activity is at hand
        lateinit var finalContext: Context
        /**
         * A getter, not a stored value: every read asks AppPreferences.getInstance with
         * finalContext, so finalContext must be set before the first read.
         */
        val appPreferences: AppPreferences get() = AppPreferences.getInstance(finalContext)
        // The four tip percentages offered on the customer display, saved by PosSettings
        var defaultTipsOptionPercentage: MutableList<String> = mutableListOf("15", "50", "75", "100")
        // The link to the paired customer displays, made once per process at its first use, and
        // the payloads sent over it
        val socketConnect: SocketConnect by lazy { SocketConnect(finalContext) }
        val talkToEachOther: TalkToEachOther by lazy { TalkToEachOther(finalContext) }
        // The paired displays, as "ip:port"
        val networkConnectedDevices = MutableLiveData<MutableList<String>>(mutableListOf())
        /**
         * Shared receipt delivery dialog; every onCreate replaces it with a new one bound to that
         * activity.
         */
        lateinit var printReceiptDialog: PrintReceiptDialog
        val printReceiptDialogResponse = MutableLiveData<Boolean>()
        var isPaperSelected = false
        var isEmailSelected = false
        var tipFromClient = 0.0
        val isClientRespondedForTips = MutableLiveData<Boolean>()
        var isNotificationInteraction = false
        var subCategory: List<SubCategory> = emptyList()
        // The order whose items are being refunded
        var ref_swipedItem: Data? = null

        // setEnvirn and setModeTrans are the JVM names of the property setters, so these two take
        // others.
        @JvmName("changeEnvirn")
        fun setEnvirn(value: String) { envirn = value }
        @JvmName("changeModeTrans")
        fun setModeTrans(value: String) { modeTrans = value }

        private val TAG = "HomeActivity"
        /**
         * Matches the action string that setupBroadcastReceiver filters on.
         */
        private const val NOTIFICATION_ACTION = "com.evdatec.time2sync.NOTIFICATION"
        /**
         * Action of the USB permission PendingIntent; checkUsbPermissions builds the same string
         * locally, and mUsbReceiver compares incoming intents against this constant.
         */
        private const val USB_PERMISSION_ACTION = "com.usb.sample.USB_PERMISSION"
    }


    /**
     * Lazy so the provider is created on first use, after the activity exists;
     * ViewModelProvider(this) returns the same instance across configuration changes of this
     * activity.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    /**
     * Receives the PosprinterService binder bound in onCreate. On connect it stores it in
     * myBinder; on disconnect it only logs, so myBinder keeps the old binder and
     * ::myBinder.isInitialized stays true, which is why the print paths also check
     * MainActivity.isConnected.
     */
    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
            Log.e("myBinder DeliveryFragment", "connect")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder DeliveryFragment", "disconnect")
        }
    }

    // Announces a new order and loads it, unless the delivery screen is already showing orders
    private val notificationReceiver = object : BroadcastReceiver() {
        // Needs both conditions: the delivery screen is not active, and the New_order preference
        // reads "True" in any letter case. The order id then comes from the OrderID preference.
        override fun onReceive(context: Context, intent: Intent) {
            if (!isDeliveryFragmentActive
                && appPreferences.getString("New_order").equals("True", ignoreCase = true)
            ) {
                Utils.showToast(this@HomeActivity, "New Order Received")
                Utils.playNotificationSound(this@HomeActivity)
                val newOrderId = appPreferences.getString("OrderID", "")
                getSingleOrdersData(newOrderId)
                Log.d("LogNoty==", "work1")
            }
        }
    }

    /**
     * Handles the USB permission reply. The filter also admits ACTION_USB_DEVICE_DETACHED, but
     * onReceive acts only on the permission action, so detach events are ignored here.
     */
    private val mUsbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == USB_PERMISSION_ACTION) {
                // Locks on the receiver object while usbDevice is replaced.
                synchronized(this) {
                    // The "device" and "permission" keys are the values of UsbManager.EXTRA_DEVICE
                    // and UsbManager.EXTRA_PERMISSION_GRANTED.
                    usbDevice = intent.getParcelableExtra("device")
                    if (intent.getBooleanExtra("permission", false)) {
                        // Only a granted device that matches one of the two known printer VID/PID
                        // pairs is opened, through usbDeviceStatus on a background thread.
                        if (usbDevice?.let { isValidPrinterDevice(it) } == true) {
                            usbDeviceStatus()
                        }
                    }
                }
            }
        }
    }


    /**
     * Set by faceLockDialog; the error paths check isInitialized before dismissing it, since it
     * may never have been created.
     */
    lateinit var alertFaceDialog:AlertDialog

    /**
     * Set by weChatDialog; a confirmed payment in getStripePaymentStatus dismisses it.
     */
    var weChatealertDialog: AlertDialog? = null
    /**
     * Created anew on each orderStatusDialog call, replacing the previous reference.
     */
    lateinit var orderStatusDialog: AlertDialog
    /**
     * Index into loginData.data.businesses, read from SELECTEDBUSINESS in onCreate.
     */
    var selectedBusiness=0
    /**
     * Printer found by findUsbDevice or delivered by mUsbReceiver; closed through usbDriver in
     * onDestroy.
     */
    private var usbDevice: UsbDevice? = null
    private var usbDriver: UsbDriver? = null
    /**
     * Guards against registering mUsbReceiver twice and against unregistering it when it was never
     * registered.
     */
    private var isUsbReceiverRegistered = false

    // Inject binding

    override fun getInjectViewBinding(): ActivityHome2Binding {
        // BaseActivity keeps this as binding; onCreate passes its root to setContentView.
        return ActivityHome2Binding.inflate(layoutInflater)
    }

    /**
     * Order matters here: the companion context and business fields are filled before
     * viewModel.initialize, the dialogs and the UI setup that read them, and receiptNoteDialog is
     * created last, so generateOrderPayload cannot run before onCreate ends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Initialize preferences and static data
        appPreferences = AppPreferences.getInstance(this)
        // The application context is stored so the companion does not hold this activity.
        finalContext = applicationContext
        // SELECTEDBUSINESS must hold a number; an empty or non-numeric value makes toInt throw and
        // stops onCreate.
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()
        currency = appPreferences.getString("CurrencySELECT", "")
        // For example, with currency "$" this gives "$ 0.00".
        changeAmount = "$currency 0.00"

        // The saved login JSON must be present; every business field below is read from it.
        loginData = Gson().fromJson(appPreferences.getString("LoginData", ""), LoginResponce::class.java)

        // A failure while reading UserData is swallowed; getStripePaymentStatus and
        // generateOrderPayload read userData.poS_ID later.
        try {
            userData = Gson().fromJson(appPreferences.getString("UserData", ""), UserData::class.java)
        } catch (e: Exception) {
        }

        // All six fields come from the same business entry; an index beyond the list size throws
        // here.
        businessB1 = loginData.data.businesses[selectedBusiness]
        mainCategory = loginData.data.businesses[selectedBusiness].mainCategories
        taxe_b1 = loginData.data.businesses[selectedBusiness].taxes
        languagez_ = loginData.data.businesses[selectedBusiness].languagez
        printer_ = loginData.data.businesses[selectedBusiness].printers
        gateway_ = loginData.data.businesses[selectedBusiness].gateways

        // The saved text "true" in any letter case becomes true; any other text becomes false.
        isAutoAcceptChecked.postValue(appPreferences.getString("AutoAcceptChecked", "false").toBoolean())

        // Combine business address into a single string
        var address = ""
        // Any exception while joining the parts leaves the address empty. The parts run room,
        // street number and street name, then city, then province and postal code, then country,
        // with commas between those groups.
        try {
            address = (businessB1.address.address_Room_Number + " "
                    + businessB1.address.address_Strees_number + " "
                    + businessB1.address.address_Street_name + ", "
                    + businessB1.address.address_City + ", "
                    + businessB1.address.address_Provance_state + " "
                    + businessB1.address.address_Postal_zipCode + ", "
                    + businessB1.address.address_Country + " ")
        } catch (e: Exception) {
        }
        businessAddress = address

        // Initialize viewModel
        viewModel.initialize(this)

        // languageDAO is passed in here and is not assigned in this class, so it must already be
        // set when onCreate reaches this line.
        printReceiptDialog = PrintReceiptDialog(this, languageDAO, appPreferences)


        // Set environment and training mode flags
        modeTrans = if (appPreferences.getString("TrainingMode", "false") == "false") "OPE" else "FOR"
        val environmentMode = appPreferences.getString("EnvironmentMode", "Dev")
        envirn = when (environmentMode) {
            "Dev" -> "DEV"
            "PROD" -> "PROD"
            "ESSAI" -> "ESSAI"
            else -> "DEV"
        }

        // Bind to PosprinterService
        val intent = Intent(this, PosprinterService::class.java)
        // The bind completes asynchronously, so myBinder stays unset until onServiceConnected runs.
        bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)

        // Set or check base URL
        setOrCheckBaseUrl()

        // Initial UI update for employee data
       updateEmployeeUI2()

        // Observe LiveData
        setupObservers()

        // Setup broadcast receivers and initialize UI
        setupBroadcastReceiver()
        // Runs after the receivers and observers exist, so a passcode dialog opened by
        // initializeUI already gets its login result through setupObservers.
        initializeUI()
        checkFirstLaunch()

        // Starts the first view-model loads and the printer status check once the UI is in place.
        loadInitialData()

        // Initialize receipt note dialog
        receiptNoteDialog = ReceiptNoteDialog(this)

    }

    // Setup LiveData observers
    private fun setupObservers() {
        // Loading shows the shared progress dialog; Error carries a text message, while Error2
        // carries a raw employee-login Response that handleErrorResponse parses.
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is HomeUiState.Loading -> DialogUtils.showProgress(this)
                is HomeUiState.Success -> handleSuccess(state)
                is HomeUiState.Error -> {
                    // handleError already dismisses the progress and the shared dialog; the
                    // dismiss here repeats that.
                    handleError(state.message)
                    DialogUtils.mDialog?.dismiss()
                }

                is HomeUiState.Error2 -> {
                    DialogUtils.dismissProgress()
                    // The passcode dialog is closed only for businesses that allow POS use without
                    // employee login; otherwise it stays open after a failed login.
                    if (::alertFaceDialog.isInitialized && businessB1.business_AllowUsingPOS_WithoutEmployeeLogin == true ){
                        alertFaceDialog.dismiss()
                    }
                    DialogUtils.mDialog?.dismiss()
                    handleErrorResponse(state.message)
                }
            }
        }
    }

    // Consolidate error handling logic
    private fun handleError(message: String) {
        DialogUtils.dismissProgress()
        DialogUtils.mDialog?.dismiss()

        if (::alertFaceDialog.isInitialized && businessB1.business_AllowUsingPOS_WithoutEmployeeLogin == true ){
            alertFaceDialog.dismiss()
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the toast text from the error body. A body {"message":"Wrong code"} shows "Wrong
     * code"; JSON without a message shows "Error: Passcode A/C not found"; an empty or absent body
     * makes Gson return null, the message access throws, and the catch shows "Unknown error
     * occurred"; non-JSON text is shown as it is.
     */
    private fun handleErrorResponse(message: Response<EMPLoginResponse>) {
        val errorMessage = StringBuilder()

        // forEachLine drops line breaks, so a multi-line body is joined into one line before
        // parsing.
        message.errorBody()?.charStream()?.forEachLine { line ->
            errorMessage.append(line)
        }


        val errorMsg = try {
            val gson = Gson()
            val errorResponse = gson.fromJson(errorMessage.toString(), EMPLoginResponse::class.java)
            errorResponse.message ?: "Error: Passcode A/C not found"
        } catch (e: Exception) {
            errorMessage.toString().takeIf { it.isNotEmpty() } ?: "Unknown error occurred"
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMsg")
    }

    /**
     * Every success first dismisses the progress. Fetched order lists are cached as JSON in
     * preferences under order_list and deliveryOrder_list, which switchBusinessDialog clears.
     */
    private fun handleSuccess(state: HomeUiState.Success) {
        DialogUtils.dismissProgress()

        when (state) {
            is HomeUiState.Success.EmployeeLogin ->{
                updateEmployeeUI(state.response)
            }

            is HomeUiState.Success.OrdersFetched -> {
                val orderData = Gson().toJson(state.response)
                appPreferences.saveString("order_list", orderData)
            }
            is HomeUiState.Success.DeliveryOrdersFetched -> {
                val deliveryOrderData = Gson().toJson(state.response)
                appPreferences.saveString("deliveryOrder_list", deliveryOrderData)
            }
            is HomeUiState.Success.LanguageLoaded -> {
            }


            is HomeUiState.Success.GernalRequestBody -> {
                val mDialog = DialogUtils.mDialog
                mDialog?.dismiss()
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Rebuilds the navigation list and then shows the chosen screen. setupNavigation always loads
     * HomeFragment, so reLoadScreen(2) first commits HomeFragment and then replaces it with
     * OrdersFragment; id 4 instead leaves HomeFragment up and opens its discount dialog.
     */
    fun reLoadScreen(navitionId:Int=1){
        setupNavigation(navitionId)
        handleNavigationSelection(navitionId)
    }

    /**
     * Set only in mSerConnection.onServiceConnected. The receipt paths check
     * ::myBinder.isInitialized together with MainActivity.isConnected before printing and
     * otherwise store the bitmap for later.
     */
    private lateinit var myBinder: IMyBinder


    /**
     * Asks the server whether the payment intent in data.data has completed. A body whose data is
     * the text "true" counts as paid: the WeChat dialog closes, a Success ticket is saved, the
     * order prints and CART_CLEAR is set. Any other body saves a Failed ticket and leaves the
     * dialog open for Retry. Error codes go to handleErrorResponse2, and a network failure only
     * shows a toast.
     */
    fun getStripePaymentStatus(
            data: NewOrderResponse,
            orderData: OrderData,
            disco: Double
    ) {
        // Kiosk id is 0 and the Stripe account id is empty; the POS id comes from userData, so
        // userData must have been loaded in onCreate.
        val getStripePaymentData = CollectStripeResponse(
                paymentIntentId = data.data ?: "",
                kisok_ID = 0,
                poS_ID = userData.poS_ID,
                gatewayCartID = orderData.gatewayCardID,
                business_ID = orderData.business_Id,
                stripeAccountId = "",
                transactionTotalAmount = orderData.order_TotalAmount
        )

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val jsonData = Gson().toJson(getStripePaymentData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A new service proxy is created from APIclient.getClient() for every poll.
        val call: Call<CollectStripeResponse> =
                APIclient.getClient().create(ApiService::class.java)
                        .getStripePaymentStatusApi("Bearer $bearerToken", requestBody)
        call.enqueue(object : Callback<CollectStripeResponse> {
            override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
            ) {
                when {
                    response.isSuccessful -> {
                        val collectStripeResponse = response.body()
                        // The whole response is kept as JSON and stored with the ticket, whether
                        // paid or not.
                        val collectStripeJson: String = Gson().toJson(collectStripeResponse)
                        if (collectStripeResponse?.data == "true") {
                            weChatealertDialog?.dismiss()
                            // The ticket save runs in a new main-thread coroutine, so printing
                            // below starts without waiting for it to finish.
                            kotlinx.coroutines.MainScope().launch {
                                Utils.savePrintTicketToDB(
                                        "Success",
                                        data,
                                        orderData,
                                        disco,
                                        collectStripeJson
                                )
                            }
                            // Prints with the current business printer list printer_ and the order
                            // response.
                            Utils.printNewOrder(this@HomeActivity, printer_, data)
                            appPreferences.saveBoolean("CART_CLEAR", true)


                        } else {
                            Log.e("LoginResponse", "Response error: $collectStripeResponse")
                            kotlinx.coroutines.MainScope().launch {
                                Utils.savePrintTicketToDB(
                                        "Failed",
                                        data,
                                        orderData,
                                        disco,
                                        collectStripeJson
                                )
                            }

                        }
                    }

                    // A 404 is handled exactly like every other error code.
                    response.code() == 404 -> {
                        handleErrorResponse2(response)
                    }

                    else -> {
                        handleErrorResponse2(response)
                    }
                }
            }

            override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                // t.message can be null; toString then shows the text "null".
                Utils.showToast(this@HomeActivity, t.message.toString())
            }
        })
    }

    /**
     * Shows the server's message from an error body and returns the parsed response as JSON. A
     * body that does not parse leaves the response null, so the toast is empty and the returned
     * JSON is the text "null".
     */
    private fun handleErrorResponse2(response: Response<CollectStripeResponse>): String {
        val responseBody = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { line ->
            responseBody.append(line)
        }
        var collectStripeResponse: CollectStripeResponse? = null
        try {
            collectStripeResponse =
                    Gson().fromJson(responseBody.toString(), CollectStripeResponse::class.java)
            Log.e("LoginResponse", "Response error cc: " + collectStripeResponse.message)


        } catch (e: Exception) {
            // Handle JSON parsing error
            collectStripeResponse = null
            responseBody.toString()
        }
        Utils.showToast(this, (collectStripeResponse?.message ?: "").toString())
        Log.e("LoginResponse", "Response error: $collectStripeResponse")
        return Gson().toJson(collectStripeResponse)
    }

    /**
     * Shows the WeChat QR code and the order total and lets the cashier poll or cancel. The QR
     * image is loaded from data.wechatImageURL, and a load failure shows a grey error icon. Every
     * Retry starts a new getStripePaymentStatus call with the same order data.
     */
    fun weChatDialog(
            data: NewOrderResponse,
            orderData: OrderData,
            disco: Double
    ) {
        val binding = WeChatDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
        builder.setView(binding.root)
        // The dialog is kept in weChatealertDialog so a confirmed payment can close it; opening
        // another replaces the reference.
        weChatealertDialog = builder.create()
        // A confirmed payment sets CART_CLEAR before this runs: the paid bill is emptied.
        weChatealertDialog?.setOnDismissListener {
            if (appPreferences.getBoolean("CART_CLEAR")) {
                appPreferences.saveBoolean("CART_CLEAR", false)
                (supportFragmentManager.findFragmentById(R.id.container) as? HomeFragment)?.emptyCart(false)
            }
        }


        // The order total is in cents, so it is divided by 100: for example 1250 becomes 12.5
        // before decimalFormeter formats it.
        val totalNonDecamicalValue =
                Utils.decimalFormeter(orderData.order_TotalAmount.toDouble() / 100)

        // currency is in the companion, so every HomeActivity shows the same prefix.
        binding.tvTotalAmount.text = "$currency$totalNonDecamicalValue"
        // Cancel only closes the dialog; CART_CLEAR stays unset unless a payment was confirmed, so
        // the cart is kept.
        binding.bCancel.setOnClickListener {
            weChatealertDialog?.dismiss()
        }
        binding.bRetry.setOnClickListener {
            getStripePaymentStatus(data, orderData, disco)
        }

        val errorDrawable = ContextCompat.getDrawable(
                this@HomeActivity,
                com.google.android.material.R.drawable.mtrl_ic_error
        )
        errorDrawable?.setTint(ContextCompat.getColor(this@HomeActivity, android.R.color.darker_gray))

        Glide.with(this)
                .asBitmap()
                .error(errorDrawable)
                .load(data.wechatImageURL.orEmpty())
                .into(binding.ivQrImg)
        weChatealertDialog?.show()
    }

    /**
     * Posts the WeChat QR image data and URL, with the business and POS ids, through
     * SendWechatToclientScreen. The reply is ignored; only network errors and exceptions while
     * building the request show a toast.
     */
    fun wechatToclientSendApi(data: NewOrderResponse) {
        try {
            val model = WechatQRToClientModel(
                    businessB1.id,
                    loginData.data.poS_ID,
                    data.wechatImageData,
                    data.wechatImageURL
            )
            val jsonData = Gson().toJson(model)
            val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val call: Call<SendOrderToKitchenResponse> =
                    APIclient.getClient().create(ApiService::class.java)
                            .SendWechatToclientScreen(
                                    requestBody,
                                    "Bearer ${
                                        appPreferences
                                                .getString("bearerTokens", "")
                                    }"
                            )
            call.enqueue(object : Callback<SendOrderToKitchenResponse> {
                override fun onResponse(
                        call: Call<SendOrderToKitchenResponse>,
                        response: Response<SendOrderToKitchenResponse>
                ) {
                }

                override fun onFailure(call: Call<SendOrderToKitchenResponse>, t: Throwable) {
                    Utils.showToast(this@HomeActivity, t.message.toString())
                }
            })
        } catch (e: Exception) {
            Utils.showToast(this@HomeActivity, e.message.toString())
        }
    }

    /**
     * Writes the receipt bitmap to receipt_bitmap.png in the cache directory, replacing any
     * earlier file, and clears PAYMENT_INTENT. It then prints from that file, or without a ready
     * printer keeps a copy scaled to 700 px width with orderInfo for later. The printer loop only
     * shows the names of active printers called MainPrinter or KioskPrinter.
     */
    private fun handleImage(bitmap: Bitmap?, orderInfo: String) {
        val width = bitmap?.width
        val height = bitmap?.height

        Log.d("bitmap == ", "$width $height")
        val printerLis = printer_.filter { it.printerActive }
        for (printer in printerLis) {
            when (printer.printerName) {
                "MainPrinter" -> {
                    Utils.showToast(this, printer.printerName)
                }

                "KioskPrinter" -> {
                    Utils.showToast(this, printer.printerName)
                }
            }
        }
        val imgFile = File(cacheDir, "receipt_bitmap.png")
        Log.d("imageFile == ", imgFile.toString())
        bitmap?.let { receiptBitmap ->
            if (imgFile.exists()) {
                imgFile.delete()
            }
            // PNG is lossless, so the quality value 100 has no effect on the output.
            imgFile.outputStream().use { outputStream ->
                receiptBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            appPreferences.saveString("PAYMENT_INTENT", "")

            Utils.showToast(this, "Before Print ")
            // Print only when the printer service binder has been set up
            if (MainActivity.isConnected && ::myBinder.isInitialized) {
                Log.d("Printer :== ", "Printer connected")
                printBitmap(imgFile.path, orderInfo)
            } else {
                Log.d("Printer :== ", "Printer not connected")
                // The PNG is decoded back from disk rather than reusing receiptBitmap.
                val savedBitmap = BitmapFactory.decodeFile(imgFile.path)
                if (savedBitmap == null) {
                    Utils.showToast(this, "Failed to load image from path")
                    return@let
                }
                val resizedBitmap = BitmapProcess.compressBmpByYourWidth(savedBitmap, 700)
                Utils.savedUnPrintedBitmapToLocalStorage(this, resizedBitmap, orderInfo)
                Utils.showToast(this, "Printer not connected!!, Order Saved for Future Printing")
            }
            Utils.showToast(this, "After Print ")
        } ?: run {
            Utils.showToast(this, "Failed to decode image.")
        }
    }

    /**
     * Prints a receipt PNG from disk. The paper type comes from the 80MM preference, default
     * "80MM"; the image is scaled to 800 px width and raster-printed in slices with width
     * parameter 520, and a failed send saves a copy with orderInfo for later. It needs myBinder
     * set; handleImage checks that before calling.
     */
    private fun printBitmap(imagePath: String, orderInfo: String) {
        val type = appPreferences.getString("80MM", "80MM")

        Utils.showToast(this, "Inside printBitmap function")


        // Returns early with a toast when the printer is not connected or the file cannot be
        // decoded.
        if (!MainActivity.isConnected) {
            Utils.showToast(this, getString(R.string.connect_first))
            return
        }

        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            Utils.showToast(this, "Failed to load image from path")
            return
        }

        Utils.showToast(this, "Checks Validation Completed")
        val resizedBitmap = BitmapProcess.compressBmpByYourWidth(bitmap, 800)
        // The lambda builds the byte commands the binder sends; an exception while building
        // returns an empty list.
        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_success))
            }

            override fun OnFailed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                Utils.savedUnPrintedBitmapToLocalStorage(
                        this@HomeActivity,
                        resizedBitmap,
                        orderInfo
                )
            }
        }) {
            try {
                val bytes: MutableList<ByteArray> = ArrayList()
                bytes.add(DataForSendToPrinterPos80.initializePrinter())
                // The receipt is sent in horizontal slices; slice height depends on the paper type
                val sliceHeight = if (type == "80MM") 150 else 50
                // With "80MM" slices are 150 rows tall; any other setting gives 50-row slices.
                val slices = BitmapProcess.cutBitmap(sliceHeight, resizedBitmap)
                for (i in 0 until slices.size) {
                    bytes.add(
                            DataForSendToPrinterPos80.printRasterBmp(
                                    0,
                                    slices[i],
                                    BitmapToByteData.BmpType.Threshold,
                                    BitmapToByteData.AlignType.Center,
                                    520
                            )
                    )
                }
                bytes.add(DataForSendToPrinterPos80.printAndFeedLine())
                // printCut2 is called while this list is being built and sends its cut through its
                // own WriteSendData call; the cut is not part of this list.
                printCut2()
                bytes
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Sends initialize, feed-line and cut commands as one job when MainActivity reports a
     * connection; otherwise it only shows two toasts. printBitmap calls it from its data builder.
     */
    fun printCut2() {
        if (MainActivity.isConnected) {
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_success))
                }

                override fun OnFailed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                }
            }) {
                val bytes: MutableList<ByteArray> = ArrayList()
                bytes.add(DataForSendToPrinterPos80.initializePrinter())
                bytes.add(DataForSendToPrinterPos80.printAndFeedLine())
                val mode = 0x42
                bytes.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(mode, 0x66))
                bytes
            }
        } else {
            Utils.showToast(this, getString(R.string.connect_first))
            Utils.showToast(this, "validation failed of printCut function")
        }
    }




    /**
     * Applies a successful employee login to the header. The certification user name joins first
     * name, last name and business id without spaces: "Ana", "Roy" and business 12 give
     * "AnaRoy12". Empty names or pictures leave the current header as it is.
     */
    private fun updateEmployeeUI(response: EMPLoginResponse) {
        DialogUtils.mDialog?.dismiss()
        if (response.IsLogin) {
            val firstName= response.data?.account_FName?:""
            val lastName= response.data?.account_LName?:""
            val userId= businessB1.id.toString()
           CertificationActivity._UserName =  (firstName+lastName+userId)
        }

        response.data?.account_FName?.let {
            if (it.isNotEmpty())binding.tvUserName.text = it
        }

        response.data?.account_Profile_Picture_File_Bytes?.let {
            if (it.isNotEmpty()) Utils.imageGlideLoader2(it, this, binding.ivProfileImg)
        }
    }


    /**
     * Restores the header from the Emp_LoginData preference saved by an earlier login. An empty
     * preference makes Gson return null, which sets the companion Emp_LoginData to null and shows
     * "Login" with the image loader given an empty value.
     */
    fun updateEmployeeUI2() {
       val json =  appPreferences.getString("Emp_LoginData", "")
        Emp_LoginData =   Gson().fromJson(json, EMPLoginResponse::class.java)
        val response = Emp_LoginData
        if (response != null) {
            response.data?.account_FName?.let {
                if (it.isNotEmpty()) binding.tvUserName.text = it
            }
            response.data?.account_Profile_Picture_File_Bytes?.let {
                if (it.isNotEmpty()) Utils.imageGlideLoader2(it, this, binding.ivProfileImg)
            }
        } else {
            binding.tvUserName.text = "Login"
            Utils.imageGlideLoader2("", this, binding.ivProfileImg)
        }
    }

    /**
     * Picks Utils.baseurl for later API calls: with internet, the online URL unless the business
     * API switch is off; without internet, the offline URL. It returns false and toasts when the
     * chosen URL is empty; onCreate does not use the result.
     */
    private fun setOrCheckBaseUrl(): Boolean {
        // Check internet connectivity and set Base URL
        if (Utils.isInternetAvailable(this)) {
            Log.d("setOrCheckBaseUrl", "Internet is available")
            if (businessB1.apI_Switch_OFF) {
                Log.d("setOrCheckBaseUrl", "API switch is OFF, using offline URL")
                Utils.baseurl = businessB1.apI_Offline_URL
            } else {
                Log.d("setOrCheckBaseUrl", "API switch is ON, using online URL")
                Utils.baseurl = businessB1.apI_Online_URL
            }
        } else {
            Log.d("setOrCheckBaseUrl", "Internet is NOT available, using offline URL")
            Utils.baseurl = businessB1.apI_Offline_URL
        }
        // If Base URL is still empty, return false
        if (Utils.baseurl.isEmpty()) {
            Log.d("setOrCheckBaseUrl", "No valid base URL available")
            Utils.showToast(this, "No Baseurl available: ${Utils.baseurl}")
            return false
        }

        Log.d("setOrCheckBaseUrl", "Valid base URL available")
        Utils.showToast(this, "Good Baseurl available: ${Utils.baseurl}")
        return true
    }


    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. onDestroy unregisters it
     * without a check, so it must be registered on every onCreate.
     */
    private fun setupBroadcastReceiver() {
        val filter = IntentFilter("com.evdatec.time2sync.NOTIFICATION")
        registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }


    /**
     * Opens PopupActivity1 once per install, using the HasOpenedPopup flag in its own AppPrefs
     * file rather than AppPreferences; the flag is saved before the popup starts.
     */
    fun checkFirstLaunch() {
        Log.d("LogChekker","checkFirstLaunch()")
        val sharedPref = this.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val hasOpenedPopup = sharedPref.getBoolean("HasOpenedPopup", false)
        if (!hasOpenedPopup) {
            sharedPref.edit().putBoolean("HasOpenedPopup", true).apply()
            startActivity(Intent(this, PopupActivity1::class.java))
        }
    }
    /**
     * Opens PopupActivity1 every time, ignoring HasOpenedPopup.
     */
    fun checkFirstLaunch2() {
        startActivity(Intent(this, PopupActivity1::class.java))
    }


    /**
     * A business that requires employee login starts the passcode path at once through
     * handleProfileClick, before navigation is built.
     */
    private fun initializeUI() {
        if(!businessB1.business_AllowUsingPOS_WithoutEmployeeLogin){
            handleProfileClick()
        }

        setupNavigation()
        setupClickListeners()
        updateBusinessUI()
    }
    /**
     * loadInitialData and fetchOrders report back through uiState, where handleSuccess caches the
     * fetched orders.
     */
    private fun loadInitialData() {
        viewModel.loadInitialData()
        viewModel.fetchOrders()
        checkPrinterStatus()
    }


    /**
     * Writes From_HomeActivity = "1" in Printer_Settings whenever Printer_Status is not
     * "Connected", including when it was never saved.
     */
    private fun checkPrinterStatus() {
        val printerStatus=    loadText("Printer_Status")
        if(printerStatus !="Connected"){
            saveText("From_HomeActivity","1")
        }
    }

    /**
     * Rebuilds the side navigation with navitionId preselected and taps routed to
     * handleNavigationSelection, then loads HomeFragment whatever navitionId is.
     */
    private fun setupNavigation(navitionId: Int=1) {
        val adapter = NavigationAdapter(
            viewModel.getNavigationItems(),
            onItemSelected = { id -> handleNavigationSelection(id) },
            defaultSelectedItemId = navitionId
        )

        binding.rvNavigationBtn.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }



        // Load default fragment
        loadFragment(HomeFragment(), false)
    }

    /**
     * Ids 1, 2, 3 and 5 replace the container fragment; 4 opens the discount dialog on the current
     * HomeFragment; any other id changes nothing but isPhoneOrderActive.
     */
    private fun handleNavigationSelection(selectedItemId: Int) {
        when (selectedItemId) {
            1 -> loadFragment(HomeFragment(), false)
            2 -> loadFragment(OrdersFragment(), false)
            3 -> loadFragment(TablesFragment(), false)
            4 -> callDiscountDialog()
            5 -> loadFragment(DeliveryFragment(), false)
        }
        isPhoneOrderActive = selectedItemId == 6
    }

    private fun setupClickListeners() {
        binding.llProfileLayout.setOnClickListener { handleProfileClick() }


        binding.llBusinessLayout.setOnClickListener { handleBusinessSwitchClick() }
    }

    /**
     * A logged-in employee opens ProfileFragment with the orange header; otherwise the view model
     * checks the business and is given faceLockDialog to call when it is available.
     */
    private fun handleProfileClick() {
        val response =Emp_LoginData
        if (response?.IsLogin == true) {
            loadFragment(ProfileFragment(), true)
        } else {
            viewModel.checkBusinessAvailability(onAvailable =  ::faceLockDialog )
        }
    }

    /**
     * Switching needs no pending order and a business that allows it; otherwise a toast refuses.
     */
    private fun handleBusinessSwitchClick() {
        if (homeHaveOrderPending == 0 && businessB1.business_AllowSwitchingBusiness) {
            switchBusinessDialog()
        } else {
            Utils.showToast(this, "Business Not Allow Switching Business")
        }
    }



    /**
     * Shows the logo and brand name of the current businessB1.
     */
    private fun updateBusinessUI() {
        Utils.imageGlideLoader2(businessB1.bLogo_File_Bytes, this, binding.ivBusinessImg)
        binding.tvBusinessName.text = businessB1.business_BrandName
    }

    /**
     * Replaces the container fragment only while homeHaveOrderPending is 0; otherwise the call is
     * ignored, header colors included. state true colors the profile border and name orange, false
     * resets them to white and black.
     */
    private fun loadFragment(fragment: Fragment, state: Boolean) {
        if (homeHaveOrderPending == 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()

            if (state) {
                binding.ivProfileImg.borderColor =
                    ContextCompat.getColor(this@HomeActivity, R.color.orange)
                binding.tvUserName.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.orange))
            } else {
                binding.ivProfileImg.borderColor =
                    ContextCompat.getColor(this@HomeActivity, R.color.white)
                binding.tvUserName.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.black))
            }
        }
    }




    /**
     * Shows the six-digit passcode dialog. Focus is requested twice, the second time 100 ms later
     * on the main looper. Each text change that leaves exactly six characters while online calls
     * performEmployeeLogin; the outcome returns through uiState to updateEmployeeUI or the error
     * handlers.
     */
    private fun faceLockDialog() {
        val dialogBinding = FaceLockDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
        builder.setView(dialogBinding.root)

        alertFaceDialog = builder.create()
        dialogBinding.tvFLabel.text = viewModel.getTranslation("L_16") ?: "Passcode / Face ID"

        dialogBinding.pinview.requestFocus()

        // Request focus again after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            dialogBinding.pinview.requestFocus()
        }, 100)


        dialogBinding.pinview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    if (editable.length == 6 && Utils .isInternetAvailable(this@HomeActivity)) {
                        // Typing a seventh character does not log in again, but deleting back to
                        // six does. Without internet, six digits do nothing and no message is
                        // shown.
                        viewModel.performEmployeeLogin(editable.toString(),FaceLockLoginCallback(this@HomeActivity))
                    }
                }
            }
        })
        alertFaceDialog.show()
    }

    /**
     * Displays a switch-business dialog and handles RecyclerView setup, switch action,
     * and dialog dismissal behavior.*/

    private fun switchBusinessDialog() {
        val dialogBinding = SwitchBusinessBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
            .setView(dialogBinding.root)
            .create()

        // The token is read once when the dialog opens and reused for the MEV call.
        val bearerTokens = appPreferences.getString("bearerTokens", "")
        dialogBinding.switchText.text = viewModel.getTranslation("L_52") ?: "Switch"

        var mevUtils = MevUtils(this)

        // Index picked in the adapter; -1 until the user selects a business
        var selectedBusinessIndex = -1
        dialogBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@HomeActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            // The adapter starts with SELECTEDBUSINESS highlighted and reports taps back as an
            // index into loginData.data.businesses.
            adapter = BusinessAdapter(
                loginData.data.businesses,
                appPreferences.getString("SELECTEDBUSINESS", "0")?.toInt() ?: 0,
                { index -> selectedBusinessIndex = index }
            )
        }

        dialogBinding.llSwitchButton.setOnClickListener {
            // Tapping Switch before choosing a business does nothing and leaves the dialog open.
            if (selectedBusinessIndex != -1) {
                // The view model switch runs first; the MEV steps below read the chosen business
                // straight from loginData.
                viewModel.switchBusiness(selectedBusinessIndex)

                var businessSelect =
                    loginData.data.businesses[selectedBusinessIndex]

                if (businessSelect.quebec_Mev_IsOn) {

                    // MEV data is saved and fetched only for a business that has MEV on and an
                    // entry for this POS. Otherwise the switch goes ahead without it.
                    businessSelect.quebecMevSRM.firstOrNull { it.poS_ID == loginData.data.poS_ID }?.let { mevData ->
                        val jsonMevData =
                            Gson().toJson(mevData)

                        // The chosen POS's MEV entry is saved under the business id, and then
                        // fresh MEV data is requested for the same business and POS.
                        val jsonMevMapData = mevUtils.convertToMapData(jsonMevData)
                        Log.d("jsonMevMapData in pick business is == ", jsonMevMapData.toString())
                        mevUtils.saveMevDataToPrefs(
                            this,
                            businessSelect.id.toString(),
                            jsonMevMapData
                        )

                        Log.d(
                            "MEV_API_CALL", "Calling API with parameters:\n" + "businessId = " + businessSelect.id
                                .toString() + "\n" + "posId = " + mevData.poS_ID
                                .toString() + "\n" + "token = " + bearerTokens
                        )

                        // A second MevUtils instance makes the API call; mevUtils above only
                        // converted and saved the map.
                        MevUtils(this).callGetMevDataFromAPI_CertificationActivity(
                            businessSelect.id.toString(),
                            mevData.poS_ID.toString(),
                            bearerTokens!!
                        )
                    }

                }

                // The cached order lists belong to the old business, so they are cleared before
                // HomeFragment reloads.
                appPreferences.saveString("order_list", "")
                appPreferences.saveString("deliveryOrder_list", "")
                updateBusinessUI()
                loadFragment(HomeFragment(), state = false)
                alertDialog.dismiss()
            }
        }

        alertDialog.show()

    }



    /**
     * Displays a cash register passcode dialog and handles numeric keypad input,
     * cash entry validation, and integration with the cash register API.*/

    internal fun cashRegisterPassCodeDialog() {
        // Builds and shows the cash register amount dialog 500 ms after the call, on the main
        // looper.
        val ctx: Context = this

        Handler(Looper.getMainLooper()).postDelayed({
            // Captured by the keypad listeners: the first key replaces the field text, and every
            // later key appends to it.
            var isFirstInput = true

            // Initialize the dialog. It is not kept in DialogUtils.mDialog: the progress shown
            // while the amount is sent would close it there before the answer comes.
            Dialog(ctx, R.style.CustomDialogStyle6).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)

                val binding = CashPasscodeDialogBinding.inflate(layoutInflater)

                binding.closeBtn.setOnClickListener { dismiss() }


                val etCash: EditText = binding.etCash

                binding.apply {
                    mbDoneBtn.setOnClickListener {
                        // The amount is the field text without the currency symbol. Done only
                        // calls the API when that remainder parses to a value above zero; for
                        // example, a remainder of "12.5" sends 12.5.
                        val cashAmount =
                            etCash.text.toString().replace(currency, "").trim().toDoubleOrNull() ?: 0.0
                        if (cashAmount > 0.0) {
                            // The employee id is 0 when no employee is logged in; the lambda
                            // passed last closes this dialog when the view model invokes it.
                            viewModel.cashRegisterApi(
                                loginData.data.poS_ID,
                                Emp_LoginData?.data?.id ?: 0,
                                cashAmount,
                                { dismiss() }
                            )

                        } else {
                            Utils.showToast(this@HomeActivity, "Please enter cash amount")
                        }
                    }

                    // Setup button click listeners for keypad
                    btn1.text = languageDAO.getStaticSecondTranslation("L_1") ?: "1"
                    // Each key's label is also the text it types, so a translation for L_1 to L_10
                    // changes the characters entered as well as the label.
                    btn2.text = languageDAO.getStaticSecondTranslation("L_2") ?: "2"
                    btn3.text = languageDAO.getStaticSecondTranslation("L_3") ?: "3"
                    btn4.text = languageDAO.getStaticSecondTranslation("L_4") ?: "4"
                    btn5.text = languageDAO.getStaticSecondTranslation("L_5") ?: "5"
                    btn6.text = languageDAO.getStaticSecondTranslation("L_6") ?: "6"
                    btn7.text = languageDAO.getStaticSecondTranslation("L_7") ?: "7"
                    btn8.text = languageDAO.getStaticSecondTranslation("L_8") ?: "8"
                    btn9.text = languageDAO.getStaticSecondTranslation("L_9") ?: "9"
                    btn0.text = languageDAO.getStaticSecondTranslation("L_10") ?: "0"

                    val buttons = listOf(
                        btn1, btn2, btn3, btn4, btn5,
                        btn6, btn7, btn8, btn9, btn0, btnDot
                    )

                    // The dot key keeps its layout label; handleButtonClick caps the decimals at
                    // two.
                    buttons.forEach { button ->
                        button.setOnClickListener {
                            handleButtonClick(
                                button,
                                etCash,
                                isFirstInput,
                                { isFirstInput = false }
                            )
                        }
                    }

                    // Backspace removes the last character of the whole field text, currency
                    // symbol included.
                    backIcon.setOnClickListener {
                        if (etCash.text.isNotEmpty()) {
                            etCash.text = etCash.text.toString().substring(0, etCash.text.toString().length - 1)
                                .let { Editable.Factory.getInstance().newEditable(it) }
                        }
                    }

                    // The content view is set after all listeners are wired; then the window is
                    // made transparent and shown.
                    setContentView(binding.root)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
            }
        }, 500)
    }


    /**
     * Starts the transaction request through a new CertificationActivity object, passing this
     * activity as context and the user name and tax numbers from CertificationActivity's shared
     * fields, and returns its Boolean.
     */
    fun callTransactionApi(_OrderNumber: String, _ReciptID: Int, token: String) : Boolean {

        return CertificationActivity().TransactionRequestApi(
            this,
            CertificationActivity._UserName,
            CertificationActivity._noGSTUser,
            CertificationActivity._noQSTUser,
            null,
            _OrderNumber,
            _ReciptID,
            token

        )
    }

    /**
     * Builds the OrderData for a fetched order; modImpr is "ANN" from accept and auto-accept and
     * "RPR" from decline. Most fields are fixed values; amounts come from dataResponse through
     * Utils.convertToBigDesimalToCents, business fields from businessB1, and the flags from
     * modeTrans and envirn.
     */
    fun generateOrderPayload(dataResponse: Data, modImpr: String): OrderData {
        // Copies each business tax so filling in this order's amounts does not change taxe_b1;
        // copy() is shallow, so nested objects are still shared.
        val updatedTaxes = taxe_b1.map { it.copy() }.toMutableList()

        val taxes = ArrayList<Taxe>()
        // Only taxes present on the order and in the business table are kept, in the order's
        // sequence, each with tax_Amount set to the order's amount as text. For example, order tax
        // id 3 with amount 1.5 becomes the copy of business tax 3 with tax_Amount "1.5"; an order
        // tax id missing from taxe_b1 is dropped.
        dataResponse.taxes.forEach { originalTax ->
            val updatedTax = updatedTaxes.find { it.id == originalTax.id }
            updatedTax?.let {
                it.tax_Amount = originalTax.tax_Amount.toString()
                taxes.add(it)
            }
        }

        // When no entry has business_ID businessB1.id, mev is null and the MavData below is filled with 0
        // and empty strings, so mevCollection always holds exactly one entry.
        val mev = loginData.data.mevLatestDatas.find { it.business_ID == businessB1.id }
        val mevCollection = ArrayList<MavData>()

        mevCollection.add(
            MavData(
                mev?.id ?: 0,
                mev?.latest_Draft_TransactionNumber ?: "",
                mev?.latest_Draft_OrderNumber ?: "",
                mev?.latest_OrderNumber ?: "",
                mev?.latest_MevOrderNumber_psiNoTrans ?: "",
                mev?.mevQrcode_Device_ID_IDAPPRL ?: "",
                mev?.mevQrcode_datetime_psiDatTrans ?: "",
                mev?.mevQrcode_bytes ?: "",
                mev?.signa_Preced ?: "",
                mev?.apiurl ?: "",
                mev?.business_ID ?: 0,

                )
        )

        // The customer name, email and phone are filled from the logged-in employee, not from the
        // order.
        val empLoginInfo = Utils.getEmployeeLoginData(this@HomeActivity)
        // ed is first and last name with a space between; it stays " " when no employee is logged
        // in.
        val ed = (empLoginInfo?.data?.account_FName ?: "") + " " + (empLoginInfo?.data?.account_LName ?: "")
        val em = empLoginInfo?.data?.account_Email ?: ""
        val p = empLoginInfo?.data?.account_PhoneNumber



        // Username joins first name, space, last name and the employee id with no separator, for
        // example "Ana Roy7"; with no employee the id part is the text "null". order_note reads
        // receiptNoteDialog, which onCreate sets last.
        val orderData = OrderData(
            CommerceElectronique = "O",
            internetOff = false,
            discount = Utils.convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            Tips = dataResponse.tips_Amount,
            paid = Utils.convertToBigDesimalToCents(dataResponse.total_Amount.toDouble()),
            unPaid = 0,
            customer_FullName = ed,
            customer_Email = em,
            customer_PhoneNumber = p ?: "",
            reservation_Date = dataResponse.reserved_Date ?: "",
            requestPayment = true,
            discount_Amount = Utils.convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            sendOrderToKitchen = true,
            requested_Amount = Utils.convertToBigDesimalToCents(dataResponse.total_Amount.toDouble()),
            isSplitted = false,
            splitted_Amount = 0,
            addedBy_PersonID = 0,
            Username = (empLoginInfo?.data?.account_FName ?: "") + " " + (empLoginInfo?.data?.account_LName ?: "") + empLoginInfo?.data?.id,
            business_Active = true,
            business_CardPayments = true,
            business_Cash = true,
            business_HaveKitchenScreen = true,
            business_Have_WaitingList = true,
            business_Id = businessB1.id ?: 0,
            modPai = "ARG",
            discount_ID = "",
            draft_ORDER = false,
            gateway_ID = -1,

            iTemsAndCompo = listOf(
                ITemsAndCompo(
                    dataResponse.items.toMutableList(),
                    dataResponse.compoItems.toMutableList()
                )
            ),
            isDineIn = dataResponse.kitchenOrder_IsDineIn,
            isTakeOut = dataResponse.kitchenOrder_IsTakeOut,
            isTaxed = true,
            kiosk_ID = 0,
            currency = currency,
            customer_ID = 0,
            receipt_Note = "",
            previous_payment = dataResponse.previous_payment,
            order_TotalAmount = Utils.convertToBigDesimalToCents(dataResponse.total_Amount.toDouble()),
            order_TotalAmount_BeforeTax = Utils.convertToBigDesimalToCents(dataResponse.subTotal_Amount.toDouble()),
            order_iSThirdPartyTakeOurApp = false,
            poS_ID = userData.poS_ID,

            software_ID = 5,
            table_ID = dataResponse.table_id,
            taxes = taxes,

            was_Offline = false,

            recipt_Devliverd_Mode = "",
            draft_Order_number = dataResponse.order_ID.toString(),
            draft_Order_number_datetime = "",
            draft_Order_Transaction_datetime = "",
            draft_Order_Transaction_Number = "",
            mevQrcode_bytes = mev?.mevQrcode_bytes ?: "",
            mevQrcode_datetime_psiDatTrans = "",
            mevQrcode_Device_ID_IDAPPRL = "",
            latest_MevOrderNumber_psiNoTrans = "",
            mev_Abrvt = businessB1.abrvt ?: "",
            acti = businessB1.acti ?: "",
            apprlInit = "SEV",
            envirn = envirn,
            formImpr = "PAP",
            modif = "VAL",
            modImpr = modImpr,
            modTrans = modeTrans,
            relaCommer = "B2C",
            typAdr = "EXP",
            typDoc = "RUT",
            typServ = "CMP",
            typTrans = "RFER",
            ts = "A",
            cm = "Unique",
            nbClint = "1",
            noTabl = "0",
            customerAddress = emptyList(),
            businessAddress = businessB1.address,
            Bussiness_LegalName = businessB1.business_LegalName?:"",
            Bussiness_BrandName = businessB1.business_BrandName?:"",
            mevLatestDatas = mevCollection,
            order_note = receiptNoteDialog.note_text
        )
        return orderData
    }

    /**
     * Builds a bold 50 by 50 px badge for a serial number or quantity, with the quantity_bg
     * background and centered text.
     */
    private fun createQuantityText(activity: HomeActivity, quantity: String): TextView {
        return TextView(activity.binding.root.context).apply {
            text = quantity
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )

            val params = LinearLayout.LayoutParams(50, 50)
            params.setMargins(8, 2, 8, 0)
            layoutParams = params
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setBackgroundResource(R.drawable.quantity_bg)
            setPadding(4, 4, 4, 4)
            gravity = android.view.Gravity.CENTER
        }
    }

    /**
     * Returns a full-width row with the name in black and the price in green3 after it. The price
     * always has a literal "$" in front, whatever currency holds; for example "4.5" shows "$4.5".
     */
    private fun createItemTextPair(
        activity: HomeActivity,
        name: String,
        price: String,
        indent: Int = 0
    ): LinearLayout {
        val horizontalLayout = LinearLayout(activity.binding.root.context).apply {
            orientation = LinearLayout.HORIZONTAL
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 2, 0, 0)
            layoutParams = params
        }

        // Create item name TextView
        val nameTextView = TextView(activity.binding.root.context).apply {
            text = name
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 20, 0)
            layoutParams = params
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        // Create item price TextView
        val priceTextView = TextView(activity.binding.root.context).apply {
            text = "$$price"
            textSize = 12f
            setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    R.color.green3
                )
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 8, 0)
            layoutParams = params
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        horizontalLayout.addView(nameTextView)
        horizontalLayout.addView(priceTextView)

        return horizontalLayout
    }

    /**
     * Like createItemTextPair but with a quantity badge in front, smaller 10 sp text, and indent
     * used as left margin in px; orderDeliveryDialog passes 200 for item ingredients and 220 for
     * the ingredients of combo items.
     */
    private fun createIngredientTextPair(
        activity: HomeActivity,
        quantity: String,
        name: String,
        price: String,
        indent: Int
    ): LinearLayout {
        val horizontalLayout = LinearLayout(activity.binding.root.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(indent, 0, 0, 4)
            }
        }

        val quantityTextView = TextView(activity.binding.root.context).apply {
            text = quantity
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, android.R.color.black))
            layoutParams = LinearLayout.LayoutParams(
                50,
                50
            ).apply {
                setMargins(8, 0, 8, 0)
            }
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(R.drawable.quantity_bg)
            setPadding(4, 4, 4, 4)
            gravity = Gravity.CENTER
        }

        val nameTextView = TextView(activity.binding.root.context).apply {
            text = name
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, android.R.color.black))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(8, 0, 20, 0)
            }
            gravity = Gravity.CENTER_VERTICAL
        }

        val priceTextView = TextView(activity.binding.root.context).apply {
            text = "$$price"
            textSize = 10f
            setTextColor(ContextCompat.getColor(activity.binding.root.context, R.color.green3))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 8, 0)
            }
            gravity = Gravity.CENTER_VERTICAL
        }

        horizontalLayout.addView(quantityTextView)
        horizontalLayout.addView(nameTextView)
        horizontalLayout.addView(priceTextView)

        return horizontalLayout
    }

    /**
     * An empty full-width view of the given height in px, used as a gap before ingredient or
     * nested rows.
     */
    private fun createVerticalSpacer(activity: HomeActivity, height: Int): View {
        return android.view.View(activity.binding.root.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

    /**
     * Formats a tax rate with 2, 3 or 4 decimals, by how many decimals remain after trailing zeros
     * are dropped. "5.000" gives "5.00", "9.975" gives "9.975", "13.97500" gives "13.975" and
     * "0.12345" gives "0.1235"; text that is not a number gives "0.0000".
     */
    private fun formatPercentageSmart(rawValue: String): String {
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"
        val decimalPart = rawValue.trim().split(".").getOrNull(1)?.trimEnd('0').orEmpty()
        return when (decimalPart.length) {
            0, 1, 2 -> String.format("%.2f", value) // 2 decimal places
            3 -> String.format("%.3f", value)       // 3 decimal places
            else -> String.format("%.4f", value)    // 4 decimal places
        }
    }

    /**
     * Displays delivery order details in a dialog and sets up accept/decline actions.
     *
     * @param data The delivery order data containing details like customer name, order ID, and items.
     */
    private fun orderDeliveryDialog(data: Data) {
        val dialogBinding = DeliveryOrderDialogBinding.inflate(LayoutInflater.from(this))
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomDialogStyle6).apply {
            setView(dialogBinding.root)
        }
        // The dialog is not kept in a field; the accept and decline handlers and the confirm
        // callbacks receive it as a parameter.
        val orderDeliveryDialog = dialogBuilder.create()
        val activity = this

        // Accept button listener: Trigger API call to accept delivery order
        dialogBinding.btnAccept.setOnClickListener {
            // This LiveData already holds false, so onDeliveryConfirmedAnn first receives false once
            // the activity is started, then the API result. Each tap creates a new LiveData and a
            // new observer.
            val statusUpdate = MutableLiveData<Boolean>(false)
            Utils.callAcceptOrderApi(
                activity,
                data.kitchenOrderID,
                data.order_ID,
                statusUpdate
            )

            // The observer is tied to this activity's lifecycle; onDeliveryConfirmedAnn ignores
            // false, so the initial value does nothing.
            statusUpdate.observe(activity, Observer { isSuccess ->
                onDeliveryConfirmedAnn(orderDeliveryDialog, activity, data, isSuccess)
            })
        }
        dialogBinding.btnDecline.setOnClickListener {
            val statusUpdate = MutableLiveData<Boolean>(false)
            // The decline payload is built before the cancel API runs and is sent with it;
            // onDeliveryConfirmedRpr builds another one with the same "RPR" mode once the cancel
            // succeeds.
            val orderPayload = generateOrderPayload(data,"RPR")

            Utils.cancelDeliveryOrderApi(
                activity,
                data,
                orderPayload,
                statusUpdate
            )

            // As with accept, onDeliveryConfirmedRpr first receives the initial false, then the API
            // result.
            statusUpdate.observe(activity, Observer { isSuccess ->
                onDeliveryConfirmedRpr(orderDeliveryDialog, activity, data, isSuccess)
            })

            // Stop the notification sound
            Utils.stopNotificationSound()
        }

        // Dismissing the dialog in any way, including after a successful accept, stops the
        // notification sound.
        orderDeliveryDialog.setOnDismissListener {
            Utils.stopNotificationSound()
        }

        orderDeliveryDialog.setOnCancelListener {
            Utils.stopNotificationSound()
        }

        // Load the kitchen order icon into the dialog image
        Utils.imageGlideLoader(
            data.kitchenOrder_icon_image_file_bytes,
            binding.root.context,
            dialogBinding.image
        )

        // Set customer name
        dialogBinding.tvCustomerName.text = data.cusomterName ?: "N/A"

        // Set delivery partner name
        dialogBinding.tvDeliveryPartner.text = data.thirdParty_Delivery_Name?.toString() ?: "N/A"

        // Set driver name
        dialogBinding.driverName.text =
            "Driver Name: " + (data.thirdParty_Delivery_Name?.toString() ?: "N/A")

        // Set order ID
        dialogBinding.tvOrderId.text = "#" + (data.thirstParty_OrderNumber ?: "N/A")

        // Dynamically add order item details to the dialog
        data.items?.forEachIndexed { index, itemDetail ->
            // Add a top-level item with its serial number and price
            val itemLayout = LinearLayout(binding.root.context)
            // Each top-level item row is indented 140 px and numbered from 1 by its position in
            // the list, not by its quantity.
            itemLayout.orientation = LinearLayout.HORIZONTAL
            itemLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(140, 4, 8, 4)
            }

            // Add the serial number
            val quantity = createQuantityText(activity, "${index + 1}")
            itemLayout.addView(quantity)

            // Add the item name and price
            val nameAndPrice = createItemTextPair(
                activity,
                "${itemDetail.iTem_Name ?: "N/A"} ${itemDetail.sizes?.firstOrNull()?.size_Name ?: ""}",
                itemDetail.iTem_Price.toString() ?: "0"
            )
            itemLayout.addView(nameAndPrice)

            dialogBinding.tvContainer.addView(itemLayout)

            // Add vertical space for items with ingredients
            if (!itemDetail.ingredients.isNullOrEmpty()) {
                // The 8 px gap is added only when the item has ingredients.
                val itemSpace = createVerticalSpacer(activity, 8)
                dialogBinding.tvContainer.addView(itemSpace)
            }

            // Add ingredient details dynamically with indentation
            itemDetail.ingredients?.forEach { ingredient ->
                val ingredientLayout = createIngredientTextPair(
                    activity,
                    "${ingredient.quintity}",
                    ingredient.iTemIngerdiant_Name ?: "N/A",
                    ingredient.iTemIngerdiant_Price.toString() ?: "0",
                    indent = 200
                )
                dialogBinding.tvContainer.addView(ingredientLayout)
            }
        }

        // Dynamically add order composite item details to the dialog
        data.compoItems?.forEach { compoItem ->
            // Add a compound item with its quantity and price
            val compoItemLayout = LinearLayout(binding.root.context)
            // Combo rows use the same 140 px indent but a 12 px top margin, and their badge shows
            // the combo quantity.
            compoItemLayout.orientation = LinearLayout.HORIZONTAL
            compoItemLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(140, 12, 8, 4)
            }

            // Add the quantity
            val quantity = createQuantityText(activity, "${compoItem.quintity}")
            compoItemLayout.addView(quantity)

            // Add the compound item name and price
            val nameAndPrice = createItemTextPair(
                activity,
                compoItem.iTemCompo_Name ?: "N/A",
                compoItem.iTemCompo_Price.toString() ?: "0"
            )
            compoItemLayout.addView(nameAndPrice)

            dialogBinding.tvContainer.addView(compoItemLayout)

            // Add vertical space for nested items dynamically
            if (!compoItem.iTems.isNullOrEmpty()) {
                // A 1 px gap before a combo's nested items; each combo numbers its nested items
                // from 1 again.
                val nestedSpace = createVerticalSpacer(activity, 1)
                dialogBinding.tvContainer.addView(nestedSpace)
            }

            // Add nested items with their names, prices, and indentation
            compoItem.iTems?.forEachIndexed { nestedIndex, nestedItem ->
                val nestedItemLayout = LinearLayout(binding.root.context)
                nestedItemLayout.orientation = LinearLayout.HORIZONTAL
                nestedItemLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(140, 4, 8, 4)
                }

                // Add the serial number
                val serialNumber = createQuantityText(activity, "${nestedIndex + 1}")
                nestedItemLayout.addView(serialNumber)

                // Add the nested item name and price
                val nestedItemNameAndPrice = createItemTextPair(
                    activity,
                    nestedItem.iTem_Name ?: "N/A",
                    nestedItem.iTem_Price.toString() ?: "0",
                    indent = 30
                )
                nestedItemLayout.addView(nestedItemNameAndPrice)

                dialogBinding.tvContainer.addView(nestedItemLayout)

                // Add vertical space for nested ingredients
                if (!nestedItem.ingredients.isNullOrEmpty()) {
                    // Nested ingredient rows sit at 220 px, deeper than the 200 px of top-level
                    // item ingredients.
                    val nestedSpace = createVerticalSpacer(activity, 8)
                    dialogBinding.tvContainer.addView(nestedSpace)
                }

                // Add ingredient details for nested items with indentation
                nestedItem.ingredients?.forEach { ingredient ->
                    val nestedIngredientLayout = createIngredientTextPair(
                        activity,
                        "${ingredient.quintity}",
                        ingredient.iTemIngerdiant_Name ?: "N/A",
                        ingredient.iTemIngerdiant_Price.toString() ?: "0",
                        indent = 220
                    )
                    dialogBinding.tvContainer.addView(nestedIngredientLayout)
                }
            }
        }

        // Show dialog
        orderDeliveryDialog.show()
    }


    /**
     *
     * Delivery Operation
     */

    // Builds the tax lines, saves the order payload, starts the transaction call and prints the receipt
    private fun onDeliveryConfirmedAnn(
        orderDeliveryDialog: AlertDialog,
        activity: HomeActivity,
        data: Data,
        isSuccess: Boolean
    ) {
        // False values, including the initial one from the LiveData, are ignored; only a
        // successful accept closes the dialog and continues.
        if (isSuccess) {
            orderDeliveryDialog.dismiss()
            Utils.stopNotificationSound()
            var orderPayload = generateOrderPayload(data, "ANN")
            Log.d("fdsfdsfdsfdsf1", orderPayload.taxes.toString())
            Log.d("fdsfdsOrderPayload", orderPayload.toString())
            // Only active taxes are relabeled. A percentage tax becomes "name : rate%", so "TaxA"
            // with rate "5.000" shows "TaxA : 5.00%"; fixed and other types show name, space,
            // currency and the rate with two decimals, as in "Levy $1.50". Percentage and fixed
            // taxes keep the order amount in tax_AmountCal; other types get "0.0".
            orderPayload.taxes?.let { taxes ->
                taxes.filter { it.tax_Active }.forEach { its ->
                    val taxAmountRaw =
                        taxe_b1.find { it.id == its.id }?.tax_Amount ?: ""

                    when (its.tax_Type.lowercase()) {
                        "percentage", "%" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = formatPercentageSmart(taxAmountRaw)
                            its.tax_naming =
                                "${taxe_b1.find { it.id == its.id }?.tax_name ?: ""} : $fmtedValue%"
                        }

                        "fixed" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }

                        else -> {
                            its.tax_AmountCal = "0.0"
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }
                    }
                }
            }
            Log.d("fdsfdsfdsfdsf2", orderPayload.taxes.toString())
            // Save the order payload
            Utils.saveNewOrderApiPayload(activity, orderPayload)
            // Uses the first receipt; an order with no receipts makes first() throw
            // NoSuchElementException here.
            callTransactionApi(
                data.kitchenOrder_OrderNumber,
                data.recipts.first().recipt_ID,
                activity.bearerTokens
            )
            // The receipt lists the order's items and combos, the relabeled taxes and the first
            // receipt's discount, tips, transaction id, date and payment name, with that receipt's
            // total passed through convertToBigDesimalToCents; promotion, table number and
            // pay-later are fixed at zero.
            val items = data.items.toMutableList()
            val comboItems = data.compoItems.toMutableList()
            val subTotalAmount = data.subTotal_Amount
            val taxApply = orderPayload.taxes
            val discountAmount = data.recipts?.first()?.discountAmount ?: "0.00"
            val orderTotalAmount = data.total_Amount
            val kitchenOrderNumber = data.kitchenOrder_OrderNumber
            val kitchenOrderId = "${data.order_ID}"
            val businessTransactionId =
                data.recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                    ?: ""
            val receiptDate = data.recipts?.first()?.receipt_Date ?: ""
            val nameOfPayment = data.recipts?.first()?.mev_modPai ?: ""
            val promotionAmount = 0
            val tipsAmount = data.recipts?.first()?.tips_Amount ?: 0.0
            val tableNo = 0.0
            val takeOut = Utils.convertToBigDesimalToCents(data.recipts.first().receipt_TotalAmount)
            val payLaterAmount = 0.0
            // The "Take out" or "Dine in" label is printed only for third-party take-out app
            // orders; other orders get an empty label.
            val dineInTaleOut = if (data.kitchenOrder_IsThirdPartyTakeOutApp) {
                if (data.kitchenOrder_IsTakeOut) "Take out" else "Dine in"
            } else ""
            val orderNotes = data.order_note

            val bitmap = Utils.generateReceipt(
                activity,
                items,
                comboItems,
                subTotalAmount,
                taxApply,
                discountAmount,
                orderTotalAmount,
                kitchenOrderNumber,
                kitchenOrderId,
                businessTransactionId,
                receiptDate,
                nameOfPayment,
                promotionAmount,
                tipsAmount,
                tableNo,
                takeOut,
                payLaterAmount,
                dineInTaleOut,
                order_note = orderNotes
            )

            // A null bitmap from generateReceipt skips both printing and saving.
            bitmap?.let {
                var type = activity.appPreferences.getString("80MM", "80MM")
                // For example "#A12 - " followed by the receipt time as Utils.convertTimestamp
                // formats it; the same text tags a stored unprinted receipt.
                val orderInfo =
                    "#${data.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(data.recipts?.first()?.receipt_Date)}"

                // Prints only with a connected printer and a bound service; otherwise the receipt
                // is stored with orderInfo for later printing.
                if (MainActivity.isConnected && ::myBinder.isInitialized) {
                    printReceipt(it, type, orderInfo)
                } else {
                    Utils.savedUnPrintedBitmapToLocalStorage(activity, it, orderInfo)
                }
            }
        }
    }

    /**
     * Runs after a successful decline and repeats the relabeling, payload save, transaction call
     * and receipt of onDeliveryConfirmedAnn, with modImpr "RPR"; its receipt has no dine-in or
     * take-out label.
     */
    private fun onDeliveryConfirmedRpr(
        orderDeliveryDialog: AlertDialog,
        activity: HomeActivity,
        data: Data,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            orderDeliveryDialog.dismiss()
            Utils.stopNotificationSound()
            var orderPayload = generateOrderPayload(data, "RPR")
            orderPayload.taxes?.let { taxes ->
                taxes.filter { it.tax_Active }.forEach { its ->
                    val taxAmountRaw =
                        taxe_b1.find { it.id == its.id }?.tax_Amount ?: ""

                    when (its.tax_Type.lowercase()) {
                        "percentage", "%" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = formatPercentageSmart(taxAmountRaw)
                            its.tax_naming =
                                "${taxe_b1.find { it.id == its.id }?.tax_name ?: ""} : $fmtedValue%"
                        }

                        "fixed" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }

                        else -> {
                            its.tax_AmountCal = "0.0"
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }
                    }

                }
            }
            // Save the order payload
            Utils.saveNewOrderApiPayload(activity, orderPayload)
            callTransactionApi(
                data.kitchenOrder_OrderNumber,
                data.recipts.first().recipt_ID,
                activity.bearerTokens
            )

            val items = data.items.toMutableList()
            val comboItems = data.compoItems.toMutableList()
            val subTotalAmount = data.subTotal_Amount
            val taxApply = orderPayload.taxes
            val discountAmount = data.recipts?.first()?.discountAmount ?: "0.00"
            val orderTotalAmount = data.total_Amount
            val kitchenOrderNumber = data.kitchenOrder_OrderNumber
            val kitchenOrderId = "${data.order_ID}"
            val businessTransactionId =
                data.recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                    ?: ""
            val receiptDate = data.recipts?.first()?.receipt_Date ?: ""
            val nameOfPayment = data.recipts?.first()?.mev_modPai ?: ""
            val promotionAmount = 0
            val tipsAmount = data.recipts.first().tips_Amount
            val tableNo = 0.0
            val takeOut =
                Utils.convertToBigDesimalToCents(data.recipts.first().receipt_TotalAmount)
            val payLaterAmount = 0.0
            val orderNotes = data.order_note

            val bitmap = Utils.generateReceipt(
                activity,
                items,
                comboItems,
                subTotalAmount,
                taxApply,
                discountAmount,
                orderTotalAmount,
                kitchenOrderNumber,
                kitchenOrderId,
                businessTransactionId,
                receiptDate,
                nameOfPayment,
                promotionAmount,
                tipsAmount,
                tableNo,
                takeOut,
                payLaterAmount,
                order_note = orderNotes
            )
            bitmap?.let {
                var type = appPreferences.getString("80MM", "80MM")
                val orderInfo =
                    "#${data.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(data.recipts?.first()?.receipt_Date)}"
                if (MainActivity.isConnected && ::myBinder.isInitialized) {
                    printReceipt(it, type, orderInfo)
                } else {
                    Utils.savedUnPrintedBitmapToLocalStorage(activity, it, orderInfo)
                }
            }
        }
    }


    /**
     * Sends a receipt bitmap to the bound printer. It is scaled to 700 px width, cut into 150-row
     * chunks for "80MM" or 50-row chunks otherwise, and each chunk is raster-printed centered with
     * width parameter 220; a failed send saves the scaled copy with orderInfo. Callers in this
     * class check MainActivity.isConnected and ::myBinder.isInitialized first.
     */
    fun printReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        Utils.showToast(this, "Checks Validation Completed")
        val bitmap =
            BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)
        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_success))
            }

            override fun OnFailed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                Utils.savedUnPrintedBitmapToLocalStorage(
                    this@HomeActivity, bitmap, orderInfo
                )
            }
        }) {
            try {
                // Prepare printing data list
                val list = mutableListOf<ByteArray>()

                // Initialize printer
                val initialize = DataForSendToPrinterPos80.initializePrinter()
                list.add(initialize)

                // Calculate chunk height based on type
                val chunkHeight = if (type == "80MM") 150 else 50

                // Process and print bitmap in chunks
                BitmapProcess.cutBitmap(chunkHeight, bitmap).let { bitmapList ->
                    for (bmp in bitmapList) {
                        val printBitmapData = DataForSendToPrinterPos80.printRasterBmp(
                            0, bmp, BitmapToByteData.BmpType.Threshold,
                            BitmapToByteData.AlignType.Center, 220
                        )
                        list.add(printBitmapData)
                    }
                }

                // Print and feed a line after bitmap printing
                val printAndFeedLine = DataForSendToPrinterPos80.printAndFeedLine()
                list.add(printAndFeedLine)

                // Call print cut
                printCut()

                // printCut runs while this list is built and sends its cut as a separate job.
                return@WriteSendData list

            } catch (e: Exception) {
                // An exception while building sends an empty job rather than a partial receipt.
                return@WriteSendData emptyList<ByteArray>()
            }
        }
    }

    /**
     * Sends the same commands as printCut2, with extra progress toasts.
     */
    private fun printCut() {
        Utils.showToast(this, "Start of printCut function")
        if (MainActivity.isConnected) {
            Utils.showToast(
                this, "validation success of printCut function"
            )
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_success))
                }

                override fun OnFailed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                }
            }) {

                // Prepare printing data list
                val list = mutableListOf<ByteArray>()

                // Initialize printer
                val initialize = DataForSendToPrinterPos80.initializePrinter()
                list.add(initialize)

                val printAndFeedLines = DataForSendToPrinterPos80.printAndFeedLine()
                list.add(printAndFeedLines)

                val selectCutPagerData = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 0x66)
                list.add(selectCutPagerData)

                return@WriteSendData list
            }

        } else {
            Utils.showToast(this, getString(R.string.connect_first))
            Utils.showToast(
                this, "validation failed of printCut function")
        }
    }

    /**
     * Loads the pushed order by id for the current business and handles only the first order in
     * the reply. With auto-accept on, it accepts the order and then builds, saves and prints in
     * the same steps as onDeliveryConfirmedAnn; otherwise it opens orderDeliveryDialog. A false
     * status or null data shows the server message, a network failure its error text, and an
     * unsuccessful HTTP code nothing.
     */
    private fun getSingleOrdersData(newOrderId: String) {
        Log.d("LogNoty==", "work2")
        val apiInterface = APIclient.getClient().create(ApiService::class.java)
        // The same token is passed on to the transaction call in the auto-accept path.
        val tokens = appPreferences.getString("bearerTokens", "")

        // newOrderId.toInt() throws NumberFormatException for an empty or non-numeric id, before
        // any request is made.
        apiInterface.getSingleOrdersApi(
            businessB1.id, newOrderId.toInt(), authHeader = "Bearer $tokens"
        ).enqueue(object : Callback<OrdersListResponce> {
            override fun onResponse(
                call: Call<OrdersListResponce>, response: Response<OrdersListResponce>
            ) {
                Log.d("LogNoty==", "work3")
                val dataResponse = response.body()
                if (response.isSuccessful && dataResponse != null) {
                    if (dataResponse.status) {
                        Log.d("LogNoty==", "work4")
                        // data must also be non-empty, since first() below throws on an empty
                        // list.
                        if (dataResponse.data != null) {
                            // Auto-accept mode
                            if (isAutoAcceptChecked.value == true) {
                                Log.d("LogNoty==", "work5")
                                // Starts false, which the observer ignores; only a later true runs
                                // the accept steps.
                                val isApiCalled: MutableLiveData<Boolean> = MutableLiveData(false)
                                Utils.callAcceptOrderApi(
                                    this@HomeActivity,
                                    dataResponse.data.first().kitchenOrderID,
                                    dataResponse.data.first().order_ID,
                                    isApiCalled
                                )
                                // Observe the state of the API call
                                isApiCalled.observe(
                                    this@HomeActivity,
                                    Observer { isSuccess ->
                                        if (isSuccess) {
                                            // Auto-accept opens no delivery dialog, so only the
                                            // sound needs stopping here.
                                            Utils.stopNotificationSound()

                                            var orderPayload =
                                                generateOrderPayload(dataResponse.data.first(), "ANN")

                                            Log.d(
                                                "fdsfdsfdsfdsf1", orderPayload.taxes.toString()
                                            )
                                            Log.d(
                                                "fdsfdsOrderPayload", orderPayload.toString()
                                            )


                                            // Filter only active taxes for processing
                                            orderPayload.taxes?.filter { it.tax_Active }?.forEach { its ->
                                                // Get tax details once to avoid multiple collection filters
                                                val currentTaxInfo =
                                                    taxe_b1.firstOrNull { taxe -> taxe.id == its.id }
                                                val taxAmount = currentTaxInfo?.tax_Amount ?: ""

                                                when (its.tax_Type.lowercase()) {
                                                    "percentage", "%" -> {
                                                        // Percentage tax: set tax_AmountCal to original Tax amount, format with % sign
                                                        its.tax_AmountCal = its.tax_Amount
                                                        val formattedPercentage =
                                                            Utils.formatPercentageSmart(taxAmount)

                                                        val taxName =
                                                            currentTaxInfo?.tax_name ?: ""
                                                        its.tax_naming =
                                                            "$taxName : $formattedPercentage%"
                                                    }

                                                    "fixed" -> {
                                                        // Fixed tax: set tax_AmountCal to original Tax amount, no transformations
                                                        its.tax_AmountCal = its.tax_Amount
                                                        val formattedFixed =
                                                            String.format("%.2f", taxAmount.toDoubleOrNull() ?: 0.0)
                                                        its.tax_naming =
                                                            "${its.tax_name.trim()} $currency$formattedFixed"
                                                    }

                                                    else -> {
                                                        // Other tax types: set amount cal to 0
                                                        its.tax_AmountCal = "0.0"
                                                        val formattedFallback =
                                                            String.format("%.2f", taxAmount.toDoubleOrNull() ?: 0.0)
                                                        its.tax_naming =
                                                            "${its.tax_name.trim()} $currency$formattedFallback"
                                                    }
                                                }
                                            }



                                            Log.d(
                                                "fdsfdsfdsfdsf2", orderPayload.taxes.toString()
                                            )


                                            // Save the updated payload once
                                            Utils.saveNewOrderApiPayload(
                                                this@HomeActivity, orderPayload
                                            )

                                            // Call Transaction API after the payload is saved
                                            callTransactionApi(
                                                dataResponse.data.first().kitchenOrder_OrderNumber,
                                                dataResponse.data.first().recipts.first().recipt_ID,
                                                tokens ?: ""
                                                // Ensure tokens are passed properly
                                            )
                                            // This receipt call passes requested amount 0, change
                                            // 0.0, the first receipt's total as paid and 0.0
                                            // unpaid, instead of the positional values the dialog
                                            // paths pass.
                                            val orderInfo =
                                                Utils.generateReceipt(
                                                    this@HomeActivity,
                                                    dataResponse.data.first().items.toMutableList(),
                                                    dataResponse.data.first().compoItems.toMutableList(),
                                                    dataResponse.data.first().subTotal_Amount,
                                                    orderPayload.taxes,
                                                    dataResponse.data.first().recipts?.first()?.discountAmount
                                                        ?: "0.00",
                                                    dataResponse.data.first().total_Amount,
                                                    dataResponse.data.first().kitchenOrder_OrderNumber,
                                                    dataResponse.data.first().order_ID.toString(),
                                                    dataResponse.data.first().recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                                                        ?: "",
                                                    dataResponse.data.first().recipts?.first()?.receipt_Date
                                                        ?: "",
                                                    dataResponse.data.first().recipts?.first()?.mev_modPai
                                                        ?: "",
                                                    requestedAmount = 0,
                                                    tip = dataResponse.data.first().recipts.first().tips_Amount,
                                                    change = 0.0,
                                                    paid = Utils.convertToBigDesimalToCents(
                                                        dataResponse.data.first().recipts.first().receipt_TotalAmount
                                                    ),
                                                    unPaid = 0.0,
                                                    order_note = dataResponse.data.first().order_note
                                                )
                                            // Unlike the dialog paths, a missing receipt date
                                            // throws here through !!.
                                            val orderDetails =
                                                "#${dataResponse.data.first().kitchenOrder_OrderNumber} - ${
                                                    Utils.convertTimestamp(
                                                        dataResponse.data.first().recipts?.first()?.receipt_Date!!
                                                    )
                                                }"
                                            if (orderInfo != null) {
                                                val printerSize =
                                                    appPreferences.getString("80MM", "80MM")
                                                // The binder check names this activity explicitly
                                                // because the code runs inside the observer object.
                                                if (MainActivity.isConnected && this@HomeActivity::myBinder.isInitialized) {
                                                    printReceipt(
                                                        orderInfo!!, printerSize!!, orderDetails
                                                    )
                                                } else {
                                                    Utils.savedUnPrintedBitmapToLocalStorage(
                                                        this@HomeActivity, orderInfo, orderDetails
                                                    )
                                                }
                                            }
                                        }
                                    })
                            } else {
                                // Manual mode: show delivery dialog
                                Log.d("LogNoty==", "work6")
                                orderDeliveryDialog(dataResponse.data.first())
                            }
                        } else {
                            Log.d("LogNoty==", "work7")
                            Utils.showToast(this@HomeActivity, dataResponse.message)
                        }
                    } else {
                        Log.d("LogNoty==", "work7")
                        Utils.showToast(this@HomeActivity, dataResponse.message)
                    }

                }

            }

            override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
                Log.d("LogNoty==", "work8")
                Utils.showToast(this@HomeActivity, t.message.toString())
            }

        })

    }



    /**
     * Adds one keypad character to the cash field and keeps at most two decimals; the currency
     * prefix is stripped before editing and put back after. With "$", "$12.3" plus "4" gives
     * "$12.34", then "5" keeps "$12.34"; "1.2" plus "." splits into "1", "2", "" and stays "$1.2".
     * The first key replaces the text, so "7" gives "$7".
     */
    private fun handleButtonClick(
        button: Button,
        editText: EditText,
        isFirstInput: Boolean,
        onInput: () -> Unit
    ) {
        // Remove currency symbol and get the raw input value
        val currentText = editText.text.toString().replace(currency, "").trim()
        // Get the text from the button
        val buttonText = button.text.toString()

        // If it's the first input, replace existing text, otherwise append
        val newText = if (isFirstInput) buttonText else currentText + buttonText

        // Handle decimal logic: allow only 2 decimal places
        val parts = newText.split(".")
        val formattedText = if (parts.size > 1) {
            val decimalPart = parts[1].let {
                if (it.length > 2) it.substring(0, 2) else it // Allow only 2 decimal places
            }
            "${parts[0]}.$decimalPart"
        } else {
            newText // No decimal point yet
        }

        // Set the new formatted text with the currency symbol
        editText.text = Editable.Factory().newEditable(currency + formattedText)
        onInput()
    }

    /**
     * Works only while HomeFragment is in the container; on any other screen, navigation id 4 does
     * nothing. The dialog is opened with fixed arguments.
     */
    private fun callDiscountDialog() {
        // Open the discount dialog on the current HomeFragment
        val currentHomeFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentHomeFragment is HomeFragment) {
            currentHomeFragment.discountDialog(
                "",
                0.0,
                false
            )
        }
    }


    /**
     * Creates the USB driver, gives it a broadcast PendingIntent for the permission reply and
     * registers mUsbReceiver once. From Android 12 the PendingIntent is mutable, which the system
     * needs to add the device and permission extras.
     */
    private fun checkUsbPermissions() {
        val manager = getSystemService(USB_SERVICE) as UsbManager
        usbDriver = UsbDriver(manager, this)

        val usbAction = "com.usb.sample.USB_PERMISSION"

        val permissionIntent = PendingIntent.getBroadcast(
            this, 0, Intent(usbAction).setPackage(packageName),
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                    PendingIntent.FLAG_MUTABLE
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        usbDriver?.setPermissionIntent(permissionIntent)

        val filter = IntentFilter().apply {
            addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(usbAction)
        }

        if (!isUsbReceiverRegistered) {
            // From Android 13 the receiver is registered as not exported; older versions get flag
            // 0.
            registerReceiver(
                mUsbReceiver, filter,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) RECEIVER_NOT_EXPORTED else 0
            )
            isUsbReceiverRegistered = true
        }

    }

    // Perform USB operations on a background thread
    private fun usbDeviceStatus() {
        // Runs on Dispatchers.IO in a scope not tied to the activity lifecycle. With a known
        // device it opens it only when usbAttached and openUsbDevice both succeed; with no device
        // it only searches, so opening needs another call. Exceptions are logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                usbDevice?.let { device ->
                    if (usbDriver?.usbAttached(device) == true && usbDriver?.openUsbDevice(device) == true) {
                        Log.i("HomeActivity", "USB device opened successfully")
                    }
                } ?: findUsbDevice()
            } catch (e: Exception) {
                Log.e("HomeActivity", "USB device error: ${e.message}")
            }
        }
    }

    // Find the first connected printer device
    private fun findUsbDevice() {
        // Stores the first attached device that matches a printer VID/PID pair; with none,
        // usbDevice keeps its value.
        val usbManager = getSystemService(USB_SERVICE) as UsbManager
        usbManager.deviceList.values.firstOrNull {
            isValidPrinterDevice(it)
        }?.let { usbDevice = it }
    }

    // Check if a device matches specified parameters
    private fun isValidPrinterDevice(device: UsbDevice): Boolean {
        // Matches either the pair mInt_VID and mInt_PID or the pair mInt_SpecVID and mInt_SpecPID
        // from PrinterTestActivity.
        return (device.vendorId == PrinterTestActivity.mInt_VID &&
                device.productId == PrinterTestActivity.mInt_PID) ||
                (device.vendorId == PrinterTestActivity.mInt_SpecVID &&
                        device.productId == PrinterTestActivity.mInt_SpecPID)
    }

    /**
     * Any granted request, whatever its code, sets up USB printing.
     */
    override fun onPermissionGranted(requestCode: Int) {
        checkUsbPermissions()
    }

    override fun onPermissionDenied(requestCode: Int) {
        // Permissions were denied by user
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {
        // Some individual permissions granted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pass the results to the PermissionHelper
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Releases what onCreate and checkUsbPermissions set up: the shared dialog, both receivers,
     * the printer service binding and the open USB device; myBinder itself is not cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogUtils.mDialog?.dismiss()
        // Registered on every onCreate, so it is always unregistered here.
        unregisterReceiver(notificationReceiver)
        if (isUsbReceiverRegistered) {
            unregisterReceiver(mUsbReceiver)
            isUsbReceiverRegistered = false
        }
        unbindService(mSerConnection)
        usbDevice?.let {
            usbDriver?.closeUsbDevice(it)
        }
    }


    /**
     * Printer_Settings is opened with mode 0, the value of MODE_PRIVATE; a missing key gives an
     * empty string.
     */
    private fun loadText(key: String): String? {
        return getSharedPreferences("Printer_Settings", 0).getString(key, "")
    }

    /**
     * apply() writes to disk in the background, but loadText sees the new value at once.
     */
    private fun saveText(key: String, value: String) {
        getSharedPreferences("Printer_Settings", 0).edit().putString(key, value).apply()
    }


    /**
     * Shows the order result dialog after taking any stored errors out of Utils storage and
     * showing them when present. Code 1 shows the done image with L_40 and, if showChangeDetails,
     * the changeAmount field; code 2 the cart image and any other code the phone image, both with
     * L_39. Each call creates a new dialog and resets the receipt note dialog.
     */
    fun orderStatusDialog(statusCode: Int, showChangeDetails: Boolean = false) {
         val msg = Utils.retrieveAndClearStoredErrors(this)
        val dialogBinding = OrderStatusDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle3)
        builder.setView(dialogBinding.root)
        orderStatusDialog = builder.create()
        orderStatusDialog.show()
        if(!msg.isNullOrEmpty()){
            dialogBinding.tvErrorMsg.visibility = View.VISIBLE
            dialogBinding.tvErrorMsg.text = msg
        }

        when (statusCode) {
            1 -> { // Done
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.order_done_img)
                )
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_40")
                        ?: "Order Completed!"

                if (showChangeDetails) {
                    dialogBinding.tvCashChangeText.visibility = View.VISIBLE
                    dialogBinding.tvCashChangeInputField.text =
                        Editable.Factory().newEditable(changeAmount)
                    dialogBinding.tvCashChangeInputField.visibility = View.VISIBLE
                }
            }

            2 -> { // Cart
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.cart_img)
                )
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_39")
                        ?: "Order Completed!"
            }

            else -> { // Phone (Default case)
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.phone_img)
                )
                dialogBinding.tvOrderStatus.text =
                    languageDAO.getStaticTextTranslation("L_39")
                        ?: "Order Completed!"
            }
        }
        receiptNoteDialog.resetNote()
    }

    /**
     * With a logged-in employee, _UserName becomes first name, space, last name, business id and
     * employee id, e.g. "Ana Roy127" for business 12 and employee 7; without one it keeps its
     * previous value. If the preference file for that name has no userName, addUserApi runs
     * through a new CertificationActivity object.
     */
    internal fun initializeView() {
        // Get the UserName from Session if empty then Add new MSR Account
        val empData = getEmployeeLoginData()
        if (empData?.IsLogin == true) {
            CertificationActivity._UserName = (empData.data?.account_FName ?: "") + " " +
                    (empData.data?.account_LName ?: "") + businessB1.id.toString() + empData.data?.id.toString()
        }
        // The file name contains the user name, so each certification user has its own preference
        // file.
        val sharedPref =
            getSharedPreferences("Employeeinfo_ID" + CertificationActivity._UserName, MODE_PRIVATE)
        val Get_EmployeeName = sharedPref.getString("userName", "")
        if (Get_EmployeeName.isNullOrEmpty())
            CertificationActivity().addUserApi(
                this,
                CertificationActivity._UserName,
                CertificationActivity._noGSTUser,
                CertificationActivity._noQSTUser
            )

        getSharedPreferences("BussinessSession", MODE_PRIVATE)
    }

    /**
     * Returns null when Emp_LoginData is empty, since Gson returns null for empty input.
     */
    private fun getEmployeeLoginData(): EMPLoginResponse? {
        val empLoginDataJson = appPreferences.getString("Emp_LoginData", "")
        return Gson().fromJson(empLoginDataJson, EMPLoginResponse::class.java)
    }

}
