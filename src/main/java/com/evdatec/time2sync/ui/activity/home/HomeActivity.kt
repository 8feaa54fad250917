package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.msprintsdk.UsbDriver
import com.evdatec.time2sync.receiptNoteDialog.ReceiptNoteDialog
import com.evdatec.time2sync.ui.activity.auth.login.Businesse
import com.evdatec.time2sync.ui.activity.auth.login.Gateway
import com.evdatec.time2sync.ui.activity.auth.login.Languagez
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import com.evdatec.time2sync.ui.activity.auth.login.Printer
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.reva.trail.util.PermissionHelper
import kotlin.io.forEachLine
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.service.PosprinterService
import retrofit2.Response

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast throws ClassCastException if the bound service returns a binder of another
            // type.
            myBinder = service as IMyBinder
            Log.e("myBinder DeliveryFragment", "connect")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder DeliveryFragment", "disconnect")
        }
    }

    // Announces a new order and loads it, unless the delivery screen is already showing orders
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The announcement is skipped while the delivery screen is active; the flag matches
            // "True" case-insensitively.
            if (!isDeliveryFragmentActive
                && appPreferences.getString("New_order").equals("True", ignoreCase = true)
            ) {
                Utils.showToast(this@HomeActivity, "New Order Received")
                Utils.playNotificationSound(this@HomeActivity)
                // An empty string is passed on when no order id was stored.
                val newOrderId = appPreferences.getString("OrderID", "")
                getSingleOrdersData(newOrderId)
                Log.d("LogNoty==", "work1")
            }
        }
    }

    private val mUsbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == USB_PERMISSION_ACTION) {
                // The lock is on the receiver object itself, so only its own calls are serialized.
                synchronized(this) {
                    // The device is stored even when permission is denied; only a granted, valid
                    // printer triggers the status check.
                    usbDevice = intent.getParcelableExtra("device")
                    if (intent.getBooleanExtra("permission", false)) {
                        if (usbDevice?.let { isValidPrinterDevice(it) } == true) {
                            usbDeviceStatus()
                        }
                    }
                }
            }
        }
    }

    /**
     * These fields are shared by every HomeActivity instance and outlive any single one; the
     * lateinit ones throw if read before onCreate assigns them.
     */
    companion object {
        lateinit var languageDAO: LanguageDAO
        lateinit var loginData: LoginResponce
        lateinit var businessB1: Businesse
        lateinit var userData: UserData
        lateinit var mainCategory: List<MainCategory>
        lateinit var taxe_b1: List<Taxe>
        lateinit var languagez_: List<Languagez>
        lateinit var printer_: List<Printer>
        lateinit var gateway_: List<Gateway>

        var selectedMenuCatGiri=0
        private  var Emp_LoginData: EMPLoginResponse?=null
        lateinit var receiptNoteDialog: ReceiptNoteDialog

        private var permissionHelper: PermissionHelper? = null

        private var changeAmount: String = ""
        var kitchenIdEdit: Int=0
        var order_IDEdit: Int=0
        var order_NumberEdit: Int=0
        var recipt_IDEdit:Int=0
        var SelectedtableId:Int=0
        var KitchenOrderID:Int=0
        var isNewTableOrderJump = false
        var isOrderUnPaid=false

        var totalLastBillAmount = 0
        var previous_payment = 0
        private var spliteEnterdAmount="0.00"

        private var selectedStartTime = ""
        private var selectedEndTime = ""
        private var selectedDateData = ""

        private var customerId = "0"

        private var businessAddress=""
        private var currency=""
        private var jumpScreen=""
        private var Invoice_ID="0"
        private var MevLatestData_ID="0"
        private var Recipt_ID="0"
        var editOrder = ""
        private var tableArray: List<Int> = ArrayList()
        var tableNoData = "0"
        private var modeTrans = "OPE"
        private var envirn = "DEV"

        private var isAutoAcceptChecked = MutableLiveData<Boolean>()

        private val TAG = "HomeActivity"
        private const val NOTIFICATION_ACTION = "com.evdatec.time2sync.NOTIFICATION"
        private const val USB_PERMISSION_ACTION = "com.usb.sample.USB_PERMISSION"

        var isDeliveryFragmentActive = false
        private var isPhoneOrderActive = false

        private var isApiReloadFromOrderFragment=true
        private var isApiReloadFromDeliveryFragment=true

        private var homeHaveOrderPending=0
        private var taxExemption=false
    }

    lateinit var alertFaceDialog:AlertDialog

    private var myBinder: IMyBinder? = null
    var weChatealertDialog: android.app.AlertDialog? = null
    lateinit var orderStatusDialog: android.app.AlertDialog
    var selectedBusiness=0
    private var usbDevice: UsbDevice? = null
    private var usbDriver: UsbDriver? = null

    // Inject binding

    override fun getInjectViewBinding(): ActivityHome2Binding {
        return ActivityHome2Binding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Initialize preferences and static data
        appPreferences = AppPreferences.getInstance(this)
        // The stored business index must be numeric, or toInt() throws NumberFormatException; the
        // empty default throws too.
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()
        currency = appPreferences.getString("CurrencySELECT", "")
        // For a currency of "$", this gives "$ 0.00".
        changeAmount = "$currency 0.00"

        // The saved LoginData JSON has to be present before this screen opens; the business
        // lookups below dereference the parsed result.
        loginData = Gson().fromJson(appPreferences.getString("LoginData", ""), LoginResponce::class.java)

        try {
            // If parsing fails, userData stays uninitialized and any later read throws
            // UninitializedPropertyAccessException.
            userData = Gson().fromJson(appPreferences.getString("UserData", ""), UserData::class.java)
        } catch (e: Exception) {
        }

        // The index must be within loginData.data.businesses, or the lookups below throw
        // IndexOutOfBoundsException.
        businessB1 = loginData.data.businesses[selectedBusiness]
        mainCategory = loginData.data.businesses[selectedBusiness].mainCategories
        taxe_b1 = loginData.data.businesses[selectedBusiness].taxes
        languagez_ = loginData.data.businesses[selectedBusiness].languagez
        printer_ = loginData.data.businesses[selectedBusiness].printers
        gateway_ = loginData.data.businesses[selectedBusiness].gateways

        // postValue delivers on the main thread later, so observers see the value after this
        // method returns; any stored text other than "true" (case-insensitive) becomes false.
        isAutoAcceptChecked.postValue(appPreferences.getString("AutoAcceptChecked", "false").toBoolean())

        // Combine business address into a single string
        var address = ""
        // On any exception the address stays empty; a null part inside the concatenation would
        // appear as the text "null".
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


        // Set environment and training mode flags
        modeTrans = if (appPreferences.getString("TrainingMode", "false") == "false") "OPE" else "FOR"
        val environmentMode = appPreferences.getString("EnvironmentMode", "Dev")
        // Unknown or misspelled values fall back to "DEV"; only "Dev" is renamed, the other two
        // pass through unchanged.
        envirn = when (environmentMode) {
            "Dev" -> "DEV"
            "PROD" -> "PROD"
            "ESSAI" -> "ESSAI"
            else -> "DEV"
        }

        // Bind to PosprinterService
        val intent = Intent(this, PosprinterService::class.java)
        // The bind completes asynchronously, so myBinder stays null until onServiceConnected runs.
        bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)

        // Set or check base URL
        setOrCheckBaseUrl()

        // Initial UI update for employee data
       updateEmployeeUI2()

        // Observe LiveData
        setupObservers()

        // Setup broadcast receivers and initialize UI
        setupBroadcastReceiver()
        initializeUI()
        checkFirstLaunch()

        loadInitialData()

        // Initialize receipt note dialog
        receiptNoteDialog = ReceiptNoteDialog(this)

    }

    // Setup LiveData observers
    private fun setupObservers() {
        // Observing with this activity delivers states only while it is started and stops on
        // destroy.
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is HomeUiState.Loading -> DialogUtils.showProgress(this)
                is HomeUiState.Success -> handleSuccess(state)
                is HomeUiState.Error -> {
                    handleError(state.message)
                    DialogUtils.mDialog?.dismiss()
                }

                is HomeUiState.Error2 -> {
                    DialogUtils.dismissProgress()
                    // The == true check treats a null flag as false, and isInitialized avoids
                    // touching a dialog that was never created.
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

    private fun handleErrorResponse(message: Response<EMPLoginResponse>) {
        val errorMessage = StringBuilder()

        // Lines are joined without separators, so a multi-line JSON body is parsed as one string.
        message.errorBody()?.charStream()?.forEachLine { line ->
            errorMessage.append(line)
        }


        // Gson returns null for an empty body, so reading message throws, the catch runs, and with
        // no raw text the toast shows "Unknown error occurred".
        val errorMsg = try {
            val gson = Gson()
            val errorResponse = gson.fromJson(errorMessage.toString(), EMPLoginResponse::class.java)
            // The fixed passcode text is used only when the body parses but carries no message.
            errorResponse.message ?: "Error: Passcode A/C not found"
        } catch (e: Exception) {
            errorMessage.toString().takeIf { it.isNotEmpty() } ?: "Unknown error occurred"
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMsg")
    }

    private fun handleSuccess(state: HomeUiState.Success) {
        DialogUtils.dismissProgress()

        when (state) {
            is HomeUiState.Success.EmployeeLogin ->{
                updateEmployeeUI(state.response)
            }

            is HomeUiState.Success.OrdersFetched -> {
                // The full response is kept as JSON under "order_list" and replaces any earlier
                // list.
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
     * Navigation is set up before the selection is handled; with no argument, item 1 is used.
     */
    fun reLoadScreen(navitionId:Int=1){
        setupNavigation(navitionId)
        handleNavigationSelection(navitionId)
    }


}
