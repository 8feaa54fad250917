package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.AmountValidator
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.NetworkMonitor
import com.evdatec.time2sync.comman.PrinterQueueModel
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.BottomSheetDialogBinding
import com.evdatec.time2sync.databinding.CardDialogBinding
import com.evdatec.time2sync.databinding.CashPayPasscodeDialogBinding
import com.evdatec.time2sync.databinding.ComboOrderViewDialogBinding
import com.evdatec.time2sync.databinding.CustomSaleDialogBinding
import com.evdatec.time2sync.databinding.DiscountDialogBinding
import com.evdatec.time2sync.databinding.ExitEditOrderDialogBinding
import com.evdatec.time2sync.databinding.FaildPaymentDialogBinding
import com.evdatec.time2sync.databinding.FragmentHomeBinding
import com.evdatec.time2sync.databinding.NewReservationDialogBinding
import com.evdatec.time2sync.databinding.OutOfStockDialogBinding
import com.evdatec.time2sync.databinding.PayNowDialogBinding
import com.evdatec.time2sync.databinding.SelectCardTypeBinding
import com.evdatec.time2sync.databinding.TableListDialogBinding
import com.evdatec.time2sync.databinding.TakeOutDineInPhoneOrderBinding
import com.evdatec.time2sync.databinding.TransferToKitchenBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.msprintsdk.UsbDriver
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.SettingActivity
import com.evdatec.time2sync.ui.USBScanner
import com.evdatec.time2sync.ui.activity.auth.login.Businesse
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Size
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.SubCategory
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.businessB1
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.languageDAO
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.spliteEnterdAmount
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.BillAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.CardSelectAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.ComboListAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.IngredieantAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuAdapter2
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuSubItemsAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderBills
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderType
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderTypeAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.SelectDialogTableAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.SizeAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CheckPointsResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CollectStripeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CustomerListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CustomerListResponceItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.DiscountApiResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.DiscountApiResponceItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.GetBarCodeModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemX2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemId
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OfflineOrderDataClass
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendNotificationModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SizeX
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem
import com.evdatec.time2sync.ui.activity.home.fragment.home.processPointOrderData as processPointOrderAction
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.SendOrderToKitchenResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.ReservationResponse
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper
import com.evdatec.time2sync.ui.activity.home.swipeview.SwipeItemTouchHelper2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Home screen fragment: the menu, the bill and the payments. It holds the order, loyalty-point
 * and split-payment state, binds the printer service, and toggles a USB device from its buttons.
 */
@Suppress("DEPRECATION", "NAME_SHADOWING", "UNCHECKED_CAST")
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    // Declare the binding property nullable
    private var _binding: FragmentHomeBinding? = null

    /**
     * Throws a NullPointerException whenever _binding is null, so read it only while the view
     * binding is set.
     */
    internal val binding: FragmentHomeBinding
        get() = _binding!!
    /**
     * Stops a second item dialog from opening; trackingItemCompo resets it to false.
     */
    private var bottomDialogShow = false
    var orderNormalJso = ""
    lateinit var usbManager: UsbManager
    /**
     * The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson can
     * build ItemOrderData objects rather than untyped maps.
     */
    val typeNormal: Type = object : TypeToken<MutableList<ItemOrderData>>() {}.type
    val typeCombo: Type = object : TypeToken<MutableList<ITemsCompo>>() {}.type
    internal lateinit var billAdapter: BillAdapter
    lateinit var appPreferences: AppPreferences
    lateinit var adapter2: ComboListAdapter
    lateinit var dialogBinding: ComboOrderViewDialogBinding
    lateinit var dialogBindingForCard: CardDialogBinding
    lateinit var dialogBindingBotton: BottomSheetDialogBinding
    lateinit var payNowDialogBinding: PayNowDialogBinding
    var demoComBoDataList: MutableList<ITemsCompo> = mutableListOf()
    var currency = ""
    var cardTypes: List<CardType> = emptyList()
    var cardTypeModPai = ""
    lateinit var normalItemData: ITem

    lateinit var comBoData: ITemsCompo
    lateinit var adapterGD: MenuSubItemsAdapter
    lateinit var bitmap: Bitmap

    var comBoDataJson = ""
    var finalTotal = "0.0"
    var totalAmountOnly = "0.0"

    // Separate dialogs for card and cash
    lateinit var alertCardDialog: AlertDialog
    /**
     * Only assigned when a dialog is opened; see the isInitialized guards before each dismiss.
     */
    var alertCashDialog: AlertDialog? = null
    lateinit var payNowAlertDialog: AlertDialog
    var discountCodetxt = ""

    /**
     * Rows stay in first-tap order; a simple item (no sizes, no ingredients) has at most one row
     * per id.
     */
    internal var orderArray: MutableList<ItemOrderData> = mutableListOf()
    internal var orderArrayCopy: MutableList<ItemOrderData> = mutableListOf()
    internal var comBoDataList: MutableList<ITemsCompo> = mutableListOf()

    var selectedTable = 0
    private var selectedBusiness = 0
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    private var mIsWrite = false
    private var isHex = false
    private var currentDialog: AlertDialog? = null
    private var readingThread: Thread? = null
    private var isLoading = false
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread and may touch views,
     * as the press-feedback runnables do.
     */
    private val handler = Handler(Looper.getMainLooper())
    lateinit var userData: UserData
    /**
     * Stays "0" until a non-stopping successful response sets it.
     */
    var order_Number = "0"
    private lateinit var myBinder: IMyBinder

    var data: MutableList<ITemX> = mutableListOf()

    private var menuAdapter2: MenuAdapter2? = null

    var finalTotal2 = "0.00"
    private val TAG = "android_hid_Activity"
    private var mIsRunning = false
    private var amount = 0.0
    var taxTotal = 0.0
    var discountAmount = 0.0
    var discountAmountCopy = 0.0
    var gatewayCardID = 0
    private var customerBalance = 0
    internal var earnPoint = 0
    private var mUsbInterface: UsbInterface? = null
    private var mUsbEndpointIn: UsbEndpoint? = null
    private var mUsbEndpointOut: UsbEndpoint? = null
    private var mUsbReceiver: USBReceiver? = null
    /**
     * Balance charged by the plain cash button when isSplitPayment is set.
     */
    private var splitRemaingBalance = 0.0
    private var mformat = "gbk"
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private var mPid = 33287
    private var mVid = 4619
    internal var isSplitPayment = false
    private var open_close_btn: Button? = null
    private var tv: TextView? = null
    lateinit var newOrderResponse: NewOrderResponse
    var phoneOrder = false
    internal var relaCommers = "B2C"
    /**
     * Both the hold and the checkout buttons use this one flag, so releasing either one stops every
     * press-feedback runnable.
     */
    private var isHolding = false
    /**
     * Set once a split part has been processed. Needed-amount maths and cancel clean-up branch on
     * it.
     */
    var amountSpliteProcessed = false
    var dineIn = false
    var takeOut = false
    /**
     * Starts as true, so the try-again button is clickable until something sets this to false.
     * It is set before any response arrives, since onResponse posts to it on success.
     */
    private var isTryAgainBtnClickable = MutableLiveData<Boolean>(true)
    private var addDeduct = false
    private var redeemPoint = 0
    var discountParcent = false
    var discountCodeHave = false
    var discountCodeNegetive = 0.0
    // The employee logged in now: a passcode login or a logout while this screen shows counts.
    internal val empLoginInfo: EMPLoginResponse? get() = HomeActivity.Emp_LoginData
    // Flag to allow adding points after payment
    internal var allowAddPoint = false
    private var paymentTextWatcher: TextWatcher? = null

    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast throws a ClassCastException if the bound service returns a binder that is
            // not an IMyBinder.
            myBinder = service as IMyBinder
            Log.e("myBinder HomeFragment", "connect")
            // The binder comes after onResume, whose push of the waiting receipts needs it.
            if (isResumed) pushUnPrintedOrdersForPrint()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder HomeFragment", "disconnect")
        }
    }

    /**
     * Uses the same TypeToken pattern as typeNormal, keeping the list element type for Gson: the
     * order copies saved under "normal_ordercopy" and "combo_ordercopy".
     */
    private val type: Type = object : TypeToken<List<ItemOrderData>>() {}.type
    private val type2: Type = object : TypeToken<List<ITemsCompo>>() {}.type
    private var orderNumber = "0"
    private val _paymentStatus = MutableLiveData<Pair<Boolean, String>>()

    /**
     * This is a nested class, not an inner one, so it cannot reach the fragment's fields. The
     * device it receives is stored in the companion object instead.
     */
    private class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Log the received device's vendor and product IDs
            usbDevice2 = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            // When the intent carries no device, both IDs are logged as 0 rather than failing.
            val vendorId = usbDevice2?.vendorId ?: 0
            val productId = usbDevice2?.productId ?: 0

            Log.d("USBReceiverTesting", "Received vendorId=$vendorId, productId=$productId")
        }
    }

    companion object {
        /**
         * Companion state is shared by every HomeFragment instance and outlives any single
         * fragment or view. It is not reset when a new fragment is created.
         */
        private var usbDevice2: UsbDevice? = null
        private var isCancelDialogActive = false

        // Turns on the search box's test codes (MenuPrintTrick); off in the app.
        private const val MAINTENANCE = false
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        val serviceIntent = Intent(requireContext(), PosprinterService::class.java)
        // BIND_AUTO_CREATE starts PosprinterService if it is not running and keeps it alive while
        // this binding lasts.
        requireContext().bindService(serviceIntent, mSerConnection, Context.BIND_AUTO_CREATE)

        appPreferences = AppPreferences.getInstance(requireContext())
        // The stored value must be an integer string, because toInt throws NumberFormatException
        // on anything else and creating the view fails.
        selectedBusiness =
            appPreferences.getString("SELECTEDBUSINESS", "").toInt()

        val json: String? = appPreferences.getString("UserData", "")
        // If parsing throws, the error is only logged and userData stays unassigned. Any later
        // read of it then throws UninitializedPropertyAccessException.
        try {
            userData = Gson().fromJson(json, UserData::class.java)
        } catch (e: Exception) {
            Log.d("Problem", "15  " + e)
        }
        // first() throws NoSuchElementException when languagez_ is empty. The catch then writes
        // "$" and "CAD" to both currency keys, so the two keys are always set together.
        try {
            appPreferences.saveString(
                "CurrencySELECT",
                HomeActivity.languagez_.first().languge_Currancy_Prefex
            )
            appPreferences.saveString(
                "CurrencyCode",
                HomeActivity.languagez_.first().languge_Currancy
            )
        } catch (e: Exception) {
            appPreferences.saveString(
                "CurrencySELECT",
                "$"
            )
            appPreferences.saveString(
                "CurrencyCode",
                "CAD"
            )
        }
        // This read comes after the saves above, so currency holds whichever prefix was just
        // written.
        currency = appPreferences.getString("CurrencySELECT", "")
        // A press outside the focused EditText clears its focus and hides the keyboard. The press
        // position in raw coordinates is checked against the field's global visible rectangle.
        root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v: View? = requireActivity().currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        v.clearFocus()
                        val imm: InputMethodManager =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so other handlers still receive it.
            false
        }
        // The name is built only for a logged-in employee, and a missing first or last name
        // becomes an empty string. For example, first name "Ann", no last name, business 7 and
        // employee 12 give "Ann  7 12", with two spaces.
        if (empLoginInfo != null && empLoginInfo!!.IsLogin == true) {
            CertificationActivity._UserName =
                (empLoginInfo!!.data?.account_FName ?: "") + " " + (empLoginInfo!!.data?.account_LName ?: "") +
                        " " + HomeActivity.businessB1.id + " " + empLoginInfo!!.data?.id
        }
        binding.searchView.etSearchBox.imeOptions = EditorInfo.IME_ACTION_DONE
        // This goes with IME_ACTION_DONE so the keyboard offers a Done key for plain text.
        binding.searchView.etSearchBox.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Only the Done action is consumed here, by hiding the keyboard. Other actions return
        // false and keep their default handling.
        binding.searchView.etSearchBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm: InputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.searchView.etSearchBox.windowToken, 0)
                true
            } else false
        }

        initData()
        binding.tv.movementMethod = ScrollingMovementMethod.getInstance() //make ScrollView
        open_close_btn = binding.openClose
        binding.openClose.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
        binding.btnSet.setOnClickListener(this)

        initUsb()
        addScrollView()
        Log.d("myContext6", requireContext().toString())

        dialogBindingForCard =
            CardDialogBinding.inflate(LayoutInflater.from(requireContext()))
        // The observer's lifecycle owner is the activity, not this fragment's view, so it stays
        // registered as long as the activity lives.
        NetworkMonitor.isInternetAvailable().observe(requireActivity()) { connected ->
            if (connected) {
                CoroutineScope(Dispatchers.Main).launch {
                    pushOrdersAfterNetworkOn()
                }
            } else {
                Log.d("NetworkMonitor ", "NetworkMonitor Off")
            }

        }
        return root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.open_close -> {
                // mIsRunning is set before the open attempt. If openDevice returns false, it is
                // cleared again and the settings screen opens.
                if (!mIsRunning) {
                    mIsRunning = true
                    if (!openDevice(mPid, mVid)) { //open device
                        mIsRunning = false
                        val mIntent = Intent(requireContext(), SettingActivity::class.java)
                        startActivity(mIntent) //start setting av if open fails
                    }
                    open_close_btn!!.text = if (mIsRunning) "Close Device" else "Open Device"
                } else {
                    mIsRunning = false
                    closeTheDevice()
                    // The connection is closed and its interface released only when a connection
                    // exists.
                    if (mUsbDeviceConnection != null) {
                        mUsbDeviceConnection!!.close()                      //close connection
                        mUsbDeviceConnection!!.releaseInterface(
                            mUsbInterface
                        ) //release interface
                    }
                    open_close_btn!!.text = "Open Device"
                }
            }
            // Sending only sets mIsWrite, and only while the device is marked running. No data is
            // written in this method.
            R.id.btn_send -> if (mIsRunning) {
                mIsWrite = true
            } else { //not open terminal
                Utils.showToast(requireContext(), "Please open the device first!")
            }
            R.id.btn_set -> {
                val mIntent = Intent(requireContext(), SettingActivity::class.java)
                startActivity(mIntent)
            }
        }
    }

    /**
     * Each label takes its translation by key and falls back to the fixed English text, or the
     * order_note string resource, when no translation is found.
     */
    fun setLanguage() {
        binding.searchView.etSearchBox.hint = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_64"
        ) ?: "Search category or items"
        binding.tvCurrentOrder.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_66"
        ) ?: "Current Order"
        binding.tvTable.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_69"
        ) ?: "Table"
        binding.bDineIn.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_67"
        ) ?: "Dine In"
        binding.bTakeOut.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_68"
        ) ?: "Take Out"
        binding.tvCheckOutTxt.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_56"
        ) ?: "Check"
        binding.tvCancelBtn.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_81"
        ) ?: "Cancel"
        binding.receiptNote.text = HomeActivity.languageDAO.getStaticTextTranslation(
            "L_157"
        ) ?: requireContext().getString(R.string.order_note)
    }

    // The dine-in and take-out choice, the cart, the search box used to add items by code, and the
    // hold and checkout buttons.
    private var allItem=ArrayList<ItemModel>()

    private fun initData() {
        // This reposts itself every 500 ms while isHolding is true, so the pressed look stays on
        // during a long press. It stops once the flag is cleared and its callbacks are removed.
        var runnableForHoldOrderBtn1 = object : Runnable {
            override fun run() {
                if (isHolding) {
                    // Highlight the button while it is pressed
                    binding.llCancelLayout.setBackgroundResource(R.drawable.button_shap15)
                    binding.closeIcon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.white))
                    binding.tvCancelBtn.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))

                    handler.postDelayed(this, 500) // Call again after 500ms
                }
            }
        }
        var runnableForCheckoutBtn1 = object : Runnable {
            override fun run() {
                if (isHolding) {
                    // Highlight the button while it is pressed
                    binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_shap15)
                    handler.postDelayed(this, 500) // Call again after 500ms
                }
            }
        }

        // With IME_ACTION_DONE, the keyboard shows a Done key, which the listener below handles.
        binding.searchView.etSearchBox.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.searchView.etSearchBox.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Handle the IME action (when the user presses 'Done')
        binding.searchView.etSearchBox.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Hide the keyboard manually
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    binding.searchView.etSearchBox.windowToken,
                    0
                )
                // Returning true consumes the Done action, so the editor does not run its default
                // handling.
                return@setOnEditorActionListener true
            }
            false
        }

        // Both mode buttons start out neutral. Dine-in is only selected up front when the screen
        // is opened from tables.
        binding.bTakeOut.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )
        binding.bDineIn.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )

        binding.bDineIn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bTakeOut.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bDineIn.setOnClickListener {

            ActiveDineInBtn()
        }

        binding.bTakeOut.setOnClickListener {
            ActiveTakeOutBtn()
        }

        //Hold order button
        binding.llCancelLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForHoldOrderBtn1)
                }

                MotionEvent.ACTION_UP -> {

                    isHolding = false
                    // Removing the pending repost ends the highlight loop at once, rather than
                    // after one more 500 ms tick.
                    handler.removeCallbacks(runnableForHoldOrderBtn1)
                    // An empty cart has a total of 0, so releasing the button does nothing.
                    if (totalAmountOnly.toDouble() > 0) {
                        if (!isCancelDialogActive) {
                                // An order opened for editing goes through exitEditOrderDialog
                                // instead of being held again.
                                if (HomeActivity.editOrder == "OrdersFragment" || HomeActivity.jumpScreen == "TablesFragment") {
                                    exitEditOrderDialog()
                                } else {
                                    holdOrderApi(false, true, true)
                                }

                        }
                    }
                }
            }
            // Returning true consumes every touch event, so no click listener on this view will
            // fire.
            true
        }

        if (HomeActivity.jumpScreen == "TablesFragment") {
            ActiveDineInBtn()

        }

        //Checkout button
        binding.llCheckOutBtn.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {

                    isHolding = true
                    handler.post(runnableForCheckoutBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCheckoutBtn1)

                    // This restores the normal background that the highlight loop replaced.
                    binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_shap14)

                    // The currency prefix of the shown total is removed and the rest must parse as
                    // a double, for example "$12.50" gives 12.50. Phone orders are always forced
                    // to take-out here.
                    if (HomeActivity.isPhoneOrderActive) {
                        ActiveTakeOutBtn()
                        newReservationDialog(
                            true, true,
                            binding.tvFinalTotal.text.toString().removePrefix(currency).toDouble()
                        )

                    } else if (HomeActivity.jumpScreen == "TablesFragment") {
                        if (HomeActivity.isNewTableOrderJump) {
                            ActiveDineInBtn()
                            selectedTable = HomeActivity.SelectedtableId
                            if (takeOut) {
                                payNowDialog()
                            } else if (dineIn) {
                                if (BaseActivity.isInternetActive()) {
                                    tableApi()
                                } else {
                                    Utils.showToast(requireContext(), "Please check internet connection")
                                }
                            }
                        } else {
                            newReservationDialog()
                        }
                    } else if (HomeActivity.jumpScreen == "") {
                        if (takeOut) {
                            phoneOrder = false
                            payNowDialog()

                        } else if (dineIn) {
                            phoneOrder = false
                            if (BaseActivity.isInternetActive()) {
                                tableApi()
                            } else {
                                Utils.showToast(requireContext(), "Please check internet connection")
                            }

                        } else {
                            checkOutDialog()
                        }
                    }
                }
            }

            true
        }

        //Custom Sale button
        binding.bCustomSale.setOnClickListener {
            // selectedMenuCatGiri must be a valid index into mainCategory, or this throws.
            customSaleDialog(
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_Name,
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_icon_file_bytes,
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].id,
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_MevTax ?: "",
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_Mev_acti ?: ""
            )
        }

        binding.receiptNote.setOnClickListener {
            HomeActivity.receiptNoteDialog.showDialog(true,null) { }
        }

        binding.bTaxExemption.setOnClickListener {

            // The background is picked from the flag value before it is flipped.
            binding.bTaxExemption.setBackgroundResource(if (HomeActivity.taxExemption) R.drawable.button_green else R.drawable.button_good_color)
            HomeActivity.taxExemption = !HomeActivity.taxExemption
            showData()

        }
        var debounceJob: Job? = null
        // Focus alone does not open the keyboard. It only appears when the box is tapped (see the
        // touch listener).
        binding.searchView.etSearchBox.showSoftInputOnFocus = false
        binding.searchView.etSearchBox.requestFocus()
        binding.searchView.etSearchBox.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchView.etSearchBox, InputMethodManager.SHOW_IMPLICIT)
            }
            // Returning false lets the EditText still handle the tap, for example to place the
            // cursor.
            false // return false to allow default behavior
        }

        binding.idFABHome.setOnClickListener {
            // Setting this text goes through the same text watcher as typed input.
            val editable: Editable = Editable.Factory().newEditable("316=IsON")
            binding.searchView.etSearchBox.text = editable
        }

        binding.searchView.etSearchBox.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Cancel previous job if still waiting
                    debounceJob?.cancel()

                    // Start new debounce job
                    debounceJob = lifecycleScope.launch {
                        delay(500)

                        try {
                            var resultScan = s.toString()

                            // Text shorter than 5 characters is ignored. Otherwise the first four
                            // characters are dropped, so "ABCD1234" is matched as "1234".
                            if (resultScan.length >= 5) {
                                // A scan (or text typed) reaches the scanner's cases; text set in one piece is a scan.
                                handleScannerInput(resultScan, count > 1)
                                resultScan = resultScan.substring(4)

                                if (resultScan.contains("MenuPrintTrick")) {

                                } else {
                                    // An item matches on either its mitemboutonTouch value as text
                                    // or its mitemboutonEnblOrder value.
                                    val filteredItems = allItem.filter { item ->
                                        item.mitemboutonTouch.toString() == resultScan ||
                                                item.mitemboutonEnblOrder == resultScan
                                    }

                                    // Only the first match is used when several items share the
                                    // code.
                                    if (filteredItems.isNotEmpty()) {

                                        var categoryId =
                                            filteredItems[0].categories_id ?: ""

                                        // An empty or non-numeric categories_id throws here. The
                                        // catch below swallows it, so nothing is added.
                                        val newCategoryId = categoryId?.toInt() ?: 0

                                        val findCategoryWithPosition =
                                            HomeActivity.subCategory.indexOfFirst {
                                                it.subCatagorie_id == newCategoryId
                                            }

                                        // The item is added only if its category is present in
                                        // HomeActivity.subCategory.
                                        if (findCategoryWithPosition >= 0) {
                                            val newItem = filteredItems[0]

                                            if (MAINTENANCE) {
                                                // for testing
                                                if (newItem.mitemboutonEnblOrder == "MenuPrintTrick") {
                                                    showToast("MenuPrintTrick $newItem")
                                                    // Clearing the box fires the watcher again with
                                                    // empty text, which the length check ignores.
                                                    binding.searchView.etSearchBox.text =
                                                        Editable.Factory().newEditable("")
                                                    menuPrintTrickFun()
                                                    // This leaves only the coroutine, so the item is not
                                                    // also added to the cart.
                                                    return@launch // return from coroutine instead of function
                                                }
                                            }

                                            addToCartAsDataClass(newItem)

                                        } else {
                                            showToast("Item not found")
                                        }
                                    }
                                }

                            }
                        } catch (e: Exception) {
                        }
                    }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Focus was requested above, so the keyboard is hidden again until the user taps the box.
        Utils.hideKeyboard(requireContext(), binding.searchView.etSearchBox)

        setBill()
        showData()
    }

    /**
     * takeOut and dineIn are kept mutually exclusive. Each mode setter sets one and clears the
     * other.
     */
    // The MenuPrintTrick test code: prints the receipts still waiting in local storage.
    private fun menuPrintTrickFun() {
        pushUnPrintedOrdersForPrint()
    }

    // Adds the item found by its code to the cart as a tap on it would, the menu item being the
    // one whose id is the button number.
    private fun addToCartAsDataClass(itemModel: ItemModel) {
        for (mainCategory in HomeActivity.businessB1.mainCategories) {
            val item = mainCategory.iTems.find { it.id == itemModel.mitemboutonTouch }
            if (item != null) {
                trackingItem(item, 0)
                return
            }
        }
    }

    fun ActiveTakeOutBtn() {
        takeOut = true
        dineIn = false
        binding.bTakeOut.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap3
        )
        binding.bDineIn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bTakeOut.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.white
            )
        )
        binding.bDineIn.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )
    }

    fun ActiveDineInBtn() {
        takeOut = false
        dineIn = true
        binding.bTakeOut.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bDineIn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap3
        )
        binding.bTakeOut.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )
        binding.bDineIn.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.white
            )
        )
    }

    /**
     * This clears both modes, so checkout with no jump screen falls back to checkOutDialog.
     */
    fun InActiveBtn() {
        takeOut = false
        dineIn = false
        binding.bTakeOut.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bDineIn.background = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.button_shap22
        )
        binding.bTakeOut.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )
        binding.bDineIn.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.black
            )
        )
    }

    /**
     * This is true only when at least one order item and at least one combo item are both checked.
     */
    private fun doSplitApiToCall(): Boolean {
        showToast("doSplitApiToCall function called ")
        if(orderArray.firstOrNull { it.isChecked }!=null){
            if(comBoDataList.firstOrNull { it.isChecked }!=null){
                return  true
            }
            return false
        }
        return false
    }

    /**
     * Works on copies of HomeActivity.taxe_b1, so setting fields here does not change the shared
     * list. Null text fields become "", a "%" type becomes "percentage", and tax_Amount takes the
     * tax_AmountCal value.
     */
    fun taxProcess(): List<Taxe> {

        val updatedTaxes = HomeActivity.taxe_b1.map { tax ->
            tax.copy(
                tax_naming = tax.tax_naming ?: "",
                tax_AmountCal = tax.tax_AmountCal ?: "",
                tax_AmountCopy = tax.tax_AmountCopy ?: "",
                tax_Reference = tax.tax_Reference ?: ""
            )
        }.toMutableList()

// Second loop: iterate over updatedTaxes to apply your logic
        for (tax in updatedTaxes) {
            if (tax.tax_Type == "%") {
                tax.tax_Type = "percentage"
            }

            // Ensure tax_Amount is not null before use
            tax.tax_Amount = tax.tax_AmountCal ?: ""
        }

        return updatedTaxes

    }

    fun getCurrencyCode(): String {
        // This returns "" when no currency code has been saved.
        return appPreferences.getString("CurrencyCode", "")
    }

    fun editOrderSetData(gatewayidc: String) {
        // Runs on the main thread and hops to IO only for serialization and the send. The
        // coroutine is not tied to the fragment's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            val gson = Gson()
            val jsonData: String? = withContext(Dispatchers.IO) {
                gson.toJson(orderArray)
            }
            // The raw item list is saved before the total check, so even a rejected empty order
            // overwrites the stored ORDER_DATA.
            appPreferences.saveString("ORDER_DATA", jsonData!!)
            // The snapshot is taken before validation, so it is refreshed even when the method
            // returns early.
            orderArrayCopy = orderArray.map { it.copy() }.toMutableList()
            // Written as a negated comparison, this rejects zero, negative and NaN totals. A
            // non-numeric finalTotal throws here instead.
            if (!(finalTotal.toDouble() > 0.0)) {
                showToast("Please Add Item")
                return@launch
            }
            val list: MutableList<Any> = ArrayList()
            val orderCombo2 = processComboData()
            processNormalData()
            val currencyCode = getCurrencyCode()
            val taxes = taxProcess()
            // If no gateway matches the chosen payment method, the order is sent with gateway ID
            // 0.
            val gatewayId = HomeActivity.gateway_.filter { it.gateway_PaymentMethod == gatewayidc }.firstOrNull()?.id ?: 0
            // This is "Cash" whether or not a Cash gateway exists, so net below always resolves to
            // "ARG".
            val cashGatewayId = HomeActivity.gateway_.filter { it.gateway_PaymentMethod == "Cash" }.firstOrNull()?.gateway_PaymentMethod ?: "Cash"
            Log.d("sdf2", HomeActivity.isOrderUnPaid.toString())
            // If no latest-data entry matches the business, the MEV fields fall back to empty
            // strings and 0. The list still always holds exactly one entry.
            val mev = HomeActivity.loginData.data.mevLatestDatas.filter { it.business_ID == HomeActivity.businessB1.id }.firstOrNull()
            val mevList: MutableList<MavData> = ArrayList()
            mevList.add(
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
                    mev?.business_ID ?: 0
                )
            )
            // amounts are sent in cents
            val totalAmountCents = BigDecimal(totalAmountOnly).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            // Converts to cents with half-up rounding: "12.345" becomes 1234.5, which rounds to
            // 1235. Totals beyond Int range do not fit toInt().
            val centsFullAmount = BigDecimal(finalTotal).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            val roundToNearestFiveCents = Utils.roundToNearestFiveCents(finalTotal.toDouble())
            // The request amount comes from the five-cent-rounded total rather than the exact one.
            val centsRequestAmount = BigDecimal(roundToNearestFiveCents).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            // Gives "First Last businessId accountId" for a logged-in employee, otherwise
            // "businessId RestoHive".
            val employeeID = if (empLoginInfo?.IsLogin == true) (empLoginInfo?.data?.account_FName ?: "") + " " + (empLoginInfo?.data?.account_LName ?: "") + " " + HomeActivity.businessB1.id + " " + (empLoginInfo?.data?.id ?: "") else HomeActivity.businessB1.id.toString() + " " + "RestoHive"
            Log.d("sdf", HomeActivity.isOrderUnPaid.toString())
            val orderIdEdit = HomeActivity.order_IDEdit
            // Must read isOrderUnPaid before it is cleared after sending. An unpaid order sends
            // its full amount. Otherwise only the cents added since the last bill are sent: a
            // total of 25.00 with 2000 already billed gives 500.
            val lastBillAmount = if (HomeActivity.isOrderUnPaid) centsFullAmount else (Math.round(finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount)
            val kitchenIdEdit = HomeActivity.kitchenIdEdit
            // A negative discount-code value takes precedence over the stored discount amount.
            val discountCents = Utils.convertToBigDesimalToCents(if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy)
            // Card payments request the exact cent amount, and every other method requests the
            // rounded one.
            val requestedAmount = if ("Card" == gatewayidc) centsFullAmount else centsRequestAmount
            val orderDescription = if (dineIn) "Dine-in Table #" + selectedTable else "Take out"
            val isTakeOut = takeOut
            val isDineIn = dineIn
            val discountCode = discountCodetxt
            val posId = userData.poS_ID
            val businessId = HomeActivity.businessB1.id
            val table = selectedTable
            val items = listOf(ITemsAndCompo(orderArray, orderCombo2))
            val mevBytes = mev?.mevQrcode_bytes ?: ""
            // requireContext() throws if the fragment has detached while the coroutine was
            // running.
            val androidId = Utils.getAndroidId(requireContext())
            val abrvt = HomeActivity.businessB1.abrvt ?: ""
            val acti = HomeActivity.businessB1.acti ?: ""
            val envirn = HomeActivity.envirn
            val net = if (cashGatewayId == "Cash") "ARG" else ""
            val modeTrans = HomeActivity.modeTrans
            val commerceRelation = relaCommers
            val address = HomeActivity.businessB1.address
            val legalName = HomeActivity.businessB1.business_LegalName ?: ""
            val brandName = HomeActivity.businessB1.business_BrandName ?: ""
            val globalDiscounts = Utils.convertToBigDesimalToCents(discountAmountCopy)
            val noteText = HomeActivity.receiptNoteDialog.note_text
            val data = OrderData(
                unpaidAmount = lastBillAmount,
                OrderID = orderIdEdit,
                CommerceElectronique = "N",
                internetOff = false,
                discount = globalDiscounts,
                Tips = 0,
                paid = centsRequestAmount,
                unPaid = 0,
                isCustomSale = false,
                kitchenID = kitchenIdEdit,
                requestPayment = false,
                discount_Amount = discountCents,
                sendOrderToKitchen = true,
                requested_Amount = requestedAmount,
                isSplitted = false,
                splitted_Amount = 0,
                addedBy_PersonID = 0,
                Username = employeeID,
                business_Active = true,
                business_CardPayments = true,
                business_Cash = true,
                business_HaveKitchenScreen = true,
                business_Have_WaitingList = true,
                business_Id = businessId,
                currency = currencyCode,
                customer_ID = 0,
                discount_ID = discountCode,
                draft_ORDER = false,
                gateway_ID = gatewayId,
                iTemsAndCompo = items,
                isDineIn = isDineIn,
                isTakeOut = isTakeOut,
                isTaxed = true,
                kiosk_ID = 0,
                modPai = net,
                previous_payment = 0,
                order_TotalAmount = centsFullAmount,
                order_TotalAmount_BeforeTax = totalAmountCents,
                order_iSThirdPartyTakeOurApp = false,
                poS_ID = posId,
                receipt_Note = orderDescription,
                software_ID = 5,
                table_ID = table,
                taxes = taxes,
                was_Offline = false,
                recipt_Devliverd_Mode = "",
                draft_Order_number = "",
                draft_Order_number_datetime = "",
                draft_Order_Transaction_datetime = "",
                draft_Order_Transaction_Number = "",
                mevQrcode_bytes = mevBytes,
                mevQrcode_datetime_psiDatTrans = "",
                mevQrcode_Device_ID_IDAPPRL = androidId,
                latest_MevOrderNumber_psiNoTrans = "",
                mev_Abrvt = abrvt,
                acti = acti,
                apprlInit = "SEV",
                envirn = envirn,
                formImpr = "PAP",
                modif = "VAL",
                modImpr = "FAC",
                modTrans = modeTrans,
                relaCommer = commerceRelation,
                typAdr = "EXP",
                typDoc = "RUT",
                typServ = "CMP",
                typTrans = "RFER",
                ts = "A",
                cm = "Unique",
                nbClint = "1",
                noTabl = "0",
                customerAddress = emptyList(),
                businessAddress = address,
                Bussiness_LegalName = legalName,
                Bussiness_BrandName = brandName,
                mevLatestDatas = mevList,
                order_note = noteText,
            )
            // Card-specific fields are attached only when a card mode is set. Otherwise they keep
            // their defaults.
            if (cardTypeModPai.isNotEmpty()) {
                data.modPai = cardTypeModPai
                data.gatewayCardID = gatewayCardID
            }
            val order = gson.toJson(data)

            withContext(Dispatchers.IO) {
                saveOrderToPreferences(
                    this@HomeFragment,
                    order,
                )
            }

            // Cleared only after the order is saved, so the next edit bills only the difference.
            HomeActivity.isOrderUnPaid = false
            updateOldTax()
            edidrderApi(1)
        }
    }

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
        // Runs on the main dispatcher, so processPointOrderAction can touch views. It is the
        // processPointOrderData extension, imported under this name because this member of the
        // same name would win over it.
        GlobalScope.launch(Dispatchers.Main) {
            processPointOrderAction(customerId)
        }
    }

    internal fun newOrderByPayPoints(customerId: String) {
        val normalOrderCopyLocal = appPreferences.getString("normal_ordercopy", "")
        var normalOrderCopy = Gson().fromJson<List<ItemOrderData>>(
            normalOrderCopyLocal, type
        )
        if (normalOrderCopy == null) {
            normalOrderCopy = ArrayList()
        }

        val comboOdercopyLocal = appPreferences.getString("combo_ordercopy", "")
        var comboOder =
            Gson().fromJson<List<ITemsCompo>>(comboOdercopyLocal, type2)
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
        orderData.PaymentType = paymentMethod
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
        // The success dialog reads the order settled from NEW_ORDER_PAYLOAD.
        Utils.saveNewOrderApiPayload(requireContext(), orderData)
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
            HomeFragmentAddRemovePointApi1(
                notShowSuccess,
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
            allItem = ArrayList(HomeActivity.mainCategory.flatMap { category -> category.iTems.map { ItemModel(it.id, null, category.id.toString()) } })
            HomeActivity.subCategory = HomeActivity.mainCategory.map { SubCategory(it.id) }
            val isFirstLoad = Ref.BooleanRef()
            isFirstLoad.element = true
            // selectedMenuCatGiri must be a valid index into mainCategory.
            binding.tvChooseItems.text = HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_Name
            binding.rvMenu.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.rvMenu.adapter = MenuAdapter2(
                HomeActivity.mainCategory,
                HomeActivity.selectedMenuCatGiri,
                isFirstLoad.element,
                HomeFragmentAddMenu1(isFirstLoad, this)
            )

        } catch (ec: Exception) {
        }
    }

    fun addScrollView() {
        menuAdapter2 = MenuAdapter2(
            HomeActivity.mainCategory,
            HomeActivity.selectedMenuCatGiri,
            false,
            HomeFragmentAddScrollView1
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

    fun selectItemBottomDailog(
        itemData: ITem,
        selectedItemPosition: Int,
    ) {
        normalItemData = itemData
        bottomDialogShow = true
        val sizePrice = Ref.DoubleRef()
        val sizeName = Ref.ObjectRef<String>()
        sizeName.element = ""
        // Each opening starts from a quantity of 1, whatever was chosen before.
        itemData.quintity = 1
        dialogBindingBotton = BottomSheetDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle5)
        // Set custom layout to the dialog

        dialogBuilder.setView(dialogBindingBotton.root)

        // Create and configure the dialog
        val alertDialog = dialogBuilder.create()

        dialogBindingBotton.tvSize.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_71") ?: "Size"

        dialogBindingBotton.tvIngredients.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_72") ?: "Ingredients"

        Utils.imageGlideLoader(itemData.iTem_icon_file_bytes, binding.root.context, dialogBindingBotton.ivItemImg)
        dialogBindingBotton.tvFoodName.text = itemData.iTem_Name
        dialogBindingBotton.tvFoodCal.text = "Cal ${itemData.iTem_Colories}"
        dialogBindingBotton.tvFoodPrice.text = "$currency${Utils.decimalFormeter(itemData.iTem_Price)}"

        dialogBindingBotton.qty.tvQty.text = "1"
        dialogBindingBotton.qty.ivAddBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
        if (dialogBindingBotton.qty.tvQty.text.toString().toInt() > 1) {
            dialogBindingBotton.qty.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12)
        } else {
            dialogBindingBotton.qty.ivDeleteBtn.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13)
        }

        if (itemData.sizes.isEmpty()) {
            dialogBindingBotton.clSize.visibility = View.GONE
        }
        dialogBindingBotton.rvSizes.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A selected size sets the size price and name; updateForNormalItem then shows the item
        // price with it.
        val adapter3: SizeAdapter = SizeAdapter(itemData.sizes, SizeSelectedListener(sizePrice, sizeName, this))

        dialogBindingBotton.rvSizes.adapter = adapter3

        // itemIngri is itemData.ingredients itself, so the price and flag changes below act on it.
        val itemIngri = itemData.ingredients
        if (itemIngri.size < 1) {
            dialogBindingBotton.clIngredients.visibility = View.GONE
        }

        // Order matters: the original price is first kept in Price2, then restored into Price. A
        // price left at 0.0 by an earlier swipe is not copied, so Price2 keeps the last real
        // price.
        for (i in itemIngri.indices) {
            itemIngri[i].iTemIngerdiant_Price2 = if (itemIngri[i].iTemIngerdiant_Price > 0.0) itemIngri[i].iTemIngerdiant_Price else itemIngri[i].iTemIngerdiant_Price2
        }
        for (i in itemIngri.indices) {
            itemIngri[i].forceToZero = false
        }
        // Undoes any zeroing left from a previous opening of this dialog, so every ingredient
        // starts at its stored price.
        for (i in itemIngri.indices) {
            itemIngri[i].iTemIngerdiant_Price = itemIngri[i].iTemIngerdiant_Price2
        }

        val addItemAdapter = IngredieantAdapter(itemIngri, currency)
        dialogBindingBotton.rvItemAdd.layoutManager = LinearLayoutManager(binding.root.context)
        dialogBindingBotton.rvItemAdd.adapter = addItemAdapter
        addItemAdapter.ClickListener(this)
        // Price2 holds the real price, so a second swipe on the same ingredient brings it back.
        val swipeHelper = SwipeItemTouchHelper2(binding.root.context) { position, _ ->
            // Swiping an ingredient toggles whether its price is forced to zero
            val ingredient = itemIngri[position]
            ingredient.forceToZero = !ingredient.forceToZero
            ingredient.iTemIngerdiant_Price = if (ingredient.forceToZero) 0.0 else ingredient.iTemIngerdiant_Price2
            addItemAdapter.notifyItemChanged(position)
            updateForNormalItem()
        }
        swipeHelper.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
        val itemTouchHelper = ItemTouchHelper(swipeHelper)
        itemTouchHelper.attachToRecyclerView(dialogBindingBotton.rvItemAdd)

        dialogBindingBotton.cbAddBtn.setOnClickListener {

            // Adding needs a size chosen through the size callback with a non-zero price. Without
            // this, selectedSize.first() below would throw on an empty list.
            if (sizePrice.element != 0.0 && sizeName.element.isNotEmpty()) {

                // Only ingredients with a positive quantity go into the order.
                val selectedIngredients = itemData.ingredients.filter {
                    it.quintity > 0
                }

                val selectedSize = itemData.sizes.filter {
                    it.sizeIsSelected
                }

                val orderId = generateIdWithCurrentTime()
                orderArray.add(
                    ItemOrderData(
                        is_CustomSale = false,
                        id = itemData.id,
                        quantity = itemData.quintity,
                        mainCatagorie_id = itemData.mainCatagorie_id,
                        iTem_PointsToEarn = itemData.iTem_PointsToEarn,
                        iTem_PointsToRedeem = itemData.iTem_PointsToRedeem,
                        iTem_Colories = itemData.iTem_Colories,
                        iTem_LimitStock = itemData.iTem_LimitStock,
                        iTem_Stock_quentity = itemData.iTem_Stock_ququantity,
                        iTem_TaxiT = itemData.iTem_TaxiT,
                        iTem_Name = itemData.iTem_Name,
                        iTem_icon_file_name = itemData.iTem_icon_file_name,
                        iTem_icon_file_bytes = itemData.iTem_icon_file_bytes,
                        iTem_Price = itemData.iTem_Price,
                        iTem_UnitPrice = itemData.iTem_Price,
                        iTem_Allow_ChooseIngerdiants = itemData.iTem_Allow_ChooseIngerdiants,
                        ingredients = selectedIngredients.toMutableList(),
                        sizes = selectedSize.toMutableList(),
                        lineNumber = orderId,
                        ITem_Mev_acti = itemData.iTem_Mev_acti,
                        ITem_MevTax = itemData.iTem_MevTax,
                        iTem_Promotion_Price = itemData.iTem_Promotion_Price,
                        item_note = itemData.item_note
                    )
                )

                val ingredientIds: MutableList<String> = selectedIngredients.map { it.id.toString() }.toMutableList()
                val itemList = mutableListOf<ItemId>()
                itemList.add(ItemId(id = itemData.id, mainCategoryId = itemData.mainCatagorie_id, qty = itemData.qty))
                // Drops the first character of the shown price and parses the rest, so this relies
                // on the currency prefix being one character and the formatted number parsing as a
                // Double; "$12.50" gives 12.5.
                val amount = dialogBindingBotton.tvFoodPrice.text.subSequence(1, dialogBindingBotton.tvFoodPrice.text.length).toString().toDouble()
                val data = SendNotificationModel(
                    amount = amount,
                    business_ID = HomeActivity.businessB1.id,
                    checkoutCompleted = false,
                    comboId = 0,
                    customSaleTitle = "",
                    ingredientIdList = ingredientIds,
                    customSale_Price = "",
                    discount = 0,
                    isCombo = false,
                    isCustomSale = false,
                    itemIdList = itemList,
                    lineNumber = orderId,
                    mainCategoryId = 0,
                    remove = false,
                    poS_ID = userData.poS_ID,
                    qty = itemData.quintity,
                    sizeId = selectedSize.first().id,
                )

                val jsonData = Gson().toJson(data)
                // The notification payload is sent as a UTF-8 JSON body.
                val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                sendOrderToClientApi(requestBody)

                // The whole order list is serialized again, so the saved ORDER_DATA always matches
                // orderArray after this add.
                val normalJsonData = Gson().toJson(orderArray)
                appPreferences.saveString("ORDER_DATA", normalJsonData)
                showData()
                billUpdate()
                adapterGD.updateItemQtyById(itemData.id, itemData.quintity, "normal")
                alertDialog.dismiss()
            } else {
                Utils.showToast(requireContext(), "Please select one of the above options to continue!")
            }

        }

        dialogBindingBotton.qty.ivAddBtn.setOnClickListener {
            if (itemData.iTem_LimitStock) {
                // With limited stock, quantity stops at iTem_Stock_ququantity. Extra taps leave
                // the text and the count unchanged.
                if (itemData.quintity.toString().toDouble() < itemData.iTem_Stock_ququantity.toString().toDouble()) {
                    dialogBindingBotton.qty.tvQty.text = "${itemData.quintity + 1}"
                    itemData.quintity += 1
                }
            } else {
                dialogBindingBotton.qty.tvQty.text = "${itemData.quintity + 1}"
                itemData.quintity += 1
            }
            if (dialogBindingBotton.qty.tvQty.text.toString().toInt() > 1) {
                dialogBindingBotton.qty.ivDeleteBtn.setBackgroundDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap12))
            } else {
                dialogBindingBotton.qty.ivDeleteBtn.setBackgroundDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap13))
            }
            updateForNormalItem()
        }

        dialogBindingBotton.qty.ivDeleteBtn.setOnClickListener {
            // Quantity never goes below 1.
            if (itemData.quintity > 1) {
                dialogBindingBotton.qty.tvQty.text = "${itemData.quintity - 1}"
                itemData.quintity -= 1
            }
            updateForNormalItem()
        }

        dialogBindingBotton.cbCancelBtn.setOnClickListener {
            // Cancel sets the grid count back to 0 or 1, depending on whether the item already had
            // a quantity.
            if (itemData.qty == 0) {
                adapterGD.updateItemQty(selectedItemPosition, 0)
            }else{
                adapterGD.updateItemQty(selectedItemPosition, 1)
            }

            alertDialog.dismiss()
        }

        // Runs after both add and cancel. Sizes and ingredient counts are kept on the shared
        // itemData, so they are cleared here so the next dialog starts empty.
        alertDialog.setOnDismissListener {
            bottomDialogShow = false
            sizePrice.element = 0.0
            sizeName.element = ""
            itemData.ingredients.forEach {
                it.quintity = 0
            }
            itemData.sizes.forEach {
                it.sizeIsSelected = false
            }
            dialogBindingBotton.rvSizes.adapter?.notifyDataSetChanged()
            dialogBindingBotton.rvItemAdd.adapter?.notifyDataSetChanged()

        }
        alertDialog.setContentView(dialogBindingBotton.root)
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    fun generateIdWithCurrentTime(): Int {
        // Get the current time
        val localTime = LocalTime.now()

        // Generate ID based on current time (hour + minute + millisecond)
        val id = "" + localTime.hour + localTime.minute + localTime.nano / 1_000_000 // Milliseconds of the current second
        return id.toInt()
    }

    // Turns item and combo taps into order rows, keeps them in orderArray and mirrors that list to
    // preferences under "ORDER_DATA".
    /**
     * Taps pass three gates in order: the item must be active, then in stock (quantity above
     * zero), then have no sizes or ingredients to be added at once. Items with options go to the
     * bottom dialog instead.
     */
    override fun trackingItem(iTem: ITem, selectedItemPosition: Int) {
        Utils.showToast(requireContext(), "${iTem.id}")
        if (iTem.iTem_Active) {
            if (iTem.iTem_Stock_ququantity > 0) {
                if (iTem.sizes.isEmpty() && iTem.ingredients.isEmpty()) {
                    // Rows are matched by id alone, so repeat taps on a simple item raise one
                    // row's quantity rather than adding rows.
                    val existingItemIndex = orderArray.indexOfFirst { it.id == iTem.id }
                    if (existingItemIndex != -1) {
                        // The row is replaced by a copy with quantity plus one, e.g. 2 becomes 3.
                        orderArray[existingItemIndex] =
                            orderArray[existingItemIndex].copy(quantity = orderArray[existingItemIndex].quantity + 1)
                        val items: MutableList<ItemId> = mutableListOf()
                        items.add(ItemId(iTem.id, iTem.mainCatagorie_id, iTem.qty))
                        // The request uses iTem.qty, not the row's quantity: price 2.5 with qty 2
                        // gives amount 5.0.
                        val total = iTem.iTem_Price * iTem.qty

                        val sendNotificationModel = SendNotificationModel(
                            amount = total,
                            business_ID = HomeActivity.businessB1.id,
                            checkoutCompleted = false,
                            comboId = 0,
                            customSaleTitle = "",
                            customSale_Price = "",
                            discount = 0,
                            ingredientIdList = mutableListOf(),
                            isCombo = false,
                            isCustomSale = false,
                            itemIdList = items,
                            lineNumber = 0,
                            mainCategoryId = 0,
                            remove = false,
                            poS_ID = userData.poS_ID,
                            qty = 0,
                            sizeId = 0
                        )

                        val requestBody = Gson().toJson(sendNotificationModel)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        sendOrderToClientApi(requestBody)
                    } else {
                        // This one value is the lineNumber of both the row and the request.
                        val time = generateIdWithCurrentTime()
                        val iTemOrderData = ItemOrderData(
                            is_CustomSale = false,
                            id = iTem.id,
                            quantity = 1,
                            mainCatagorie_id = iTem.mainCatagorie_id,
                            iTem_PointsToEarn = iTem.iTem_PointsToEarn,
                            iTem_PointsToRedeem = iTem.iTem_PointsToRedeem,
                            iTem_Colories = iTem.iTem_Colories,
                            iTem_LimitStock = iTem.iTem_LimitStock,
                            iTem_Stock_quentity = iTem.iTem_Stock_ququantity,
                            iTem_TaxiT = iTem.iTem_TaxiT,
                            iTem_Name = iTem.iTem_Name,
                            iTem_icon_file_name = "",
                            iTem_icon_file_bytes = iTem.iTem_icon_file_bytes,
                            iTem_Price = iTem.iTem_Price,
                            iTem_UnitPrice = iTem.iTem_Price,
                            iTem_Allow_ChooseIngerdiants = iTem.iTem_Allow_ChooseIngerdiants,
                            ingredients = mutableListOf(),
                            sizes = mutableListOf(),
                            lineNumber = time,
                            ITem_Mev_acti = iTem.iTem_Mev_acti,
                            ITem_MevTax = iTem.iTem_MevTax,
                            iTem_Promotion_Price = iTem.iTem_Promotion_Price,
                            item_note = iTem.item_note
                        )

                        orderArray.add(iTemOrderData)
                        val items: MutableList<ItemId> = mutableListOf()
                        items.add(ItemId(iTem.id, iTem.mainCatagorie_id, iTem.qty))
                        val total = iTem.iTem_Price * iTem.qty

                        val sendNotificationModel = SendNotificationModel(
                            amount = total,
                            business_ID = HomeActivity.businessB1.id,
                            checkoutCompleted = false,
                            comboId = 0,
                            customSaleTitle = "",
                            customSale_Price = "",
                            discount = 0,
                            ingredientIdList = mutableListOf(),
                            isCombo = false,
                            isCustomSale = false,
                            itemIdList = items,
                            lineNumber = time,
                            mainCategoryId = 0,
                            remove = false,
                            poS_ID = userData.poS_ID,
                            qty = 0,
                            sizeId = 0
                        )

                        val requestBody = Gson().toJson(sendNotificationModel)
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        sendOrderToClientApi(requestBody)

                    }

                    // Runs after either branch, so the stored "ORDER_DATA" always matches
                    // orderArray before the bill and list redraw.
                    var normalJsonData = Gson().toJson(orderArray)
                    appPreferences.saveString("ORDER_DATA", normalJsonData)

                    billUpdate()
                    showData()
                } else {
                    if (!bottomDialogShow) {
                        selectItemBottomDailog(iTem, selectedItemPosition)
                    }

                }
            } else {
                outOfStockDialog()
            }
        } else {
            Utils.showToast(requireContext(), "Item not Active")
        }

    }

    /**
     * The order and the tapped combo are saved before the stock check, so "ComboData" is
     * overwritten even when the combo is out of stock. Both are written before comboDialog() runs.
     */
    override fun trackingItemCompo(iTemsCompo: ITemsCompo) {
        bottomDialogShow = false
        if (iTemsCompo.iTemCompo_Active) {
            var normalJsonData = Gson().toJson(orderArray)
            var jsonDataAll = Gson().toJson(iTemsCompo)
            appPreferences.saveString("ORDER_DATA", normalJsonData)
            appPreferences.saveString("ComboData", jsonDataAll)
            if (iTemsCompo.iTemCompo_Stock_ququantity > 0) {
                comboDialog()
            } else {
                outOfStockDialog()
            }
        } else {
            Utils.showToast(requireContext(), "This item not active")
        }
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

    /**
     * Looks the scanned code up on the server and adds the matching combo or item to the order.
     * Missing ids fall back to 0. A main category, combo or item that cannot be found adds
     * nothing.
     */
    private fun GetBarcode(N: String) {
        try {

            var service = APIclient.client.create(ApiService::class.java)
            service.GetBarcode(
                N,
                HomeActivity.businessB1.id,
                "Bearer " + appPreferences.getString("bearerTokens", "")
            )
                .enqueue(object : Callback<GetBarCodeModel> {
                    override fun onResponse(
                        call: Call<GetBarCodeModel>,
                        response: Response<GetBarCodeModel>
                    ) {
                        // Any exception while matching the response is swallowed, so a malformed
                        // body leaves the order unchanged without a message.
                        try {

                            var mainCategory: MainCategory? = null

                            for (item2 in HomeActivity.businessB1.mainCategories) {
                                if (item2.id == (response.body()?.data?.main_Catagory_ID ?: 0)) {
                                    mainCategory = item2
                                    break
                                }
                            }

                            // A non-zero combo id takes priority. The plain item id is only
                            // checked when the combo id is absent or 0.
                            if ((response.body()?.data?.iTemCompo_ID ?: 0) != 0) {
                                var combo: ITemsCompo? = null
                                for (item2 in mainCategory?.iTemsCompo ?: listOf()) {
                                    if (item2.id == (response.body()?.data?.iTemCompo_ID ?: 0)) {
                                        combo = item2
                                        break
                                    }
                                }
                                combo?.let { trackingItemCompo(it) }
                            } else {

                        var item: ITem? = null
                        for (item2 in mainCategory?.iTems ?: listOf()) {
                            if (item2.id == (response.body()?.data?.iTem_ID ?: 0)) {
                                item = item2
                                break
                            }
                        }
                        item?.let { trackingItem(it, 0) }
                    }

                } catch (e: Exception) {
                }
                    }

                    // Only transport failures reach this point. A non-2xx response goes through
                    // onResponse with a null body and matches nothing.
                    override fun onFailure(call: Call<GetBarCodeModel>, t: Throwable) {
                        showToast(t.message)
                    }
                })
        } catch (e: java.lang.Exception) {
            showToast(e.message)
        }
    }

    override fun notFoundData(value: String) {
        binding.tvNotFound.text = value
    }

    override fun onResume() {
        super.onResume()
        // The scanner's settings, as SettingActivity left them.
        updateSetting()

        // The current order is rebuilt from the two stored JSON strings. If parsing throws, the
        // lists keep what they held before.
        orderNormalJso = appPreferences.getString("ORDER_DATA","")
        comBoDataJson = appPreferences.getString("ComboDataOrder","")
        try {
            orderArray = Gson().fromJson(orderNormalJso, typeNormal)
        }catch (_:Exception){}
        try {
            comBoDataList = Gson().fromJson(comBoDataJson, typeCombo)?: ArrayList()
        }catch (_:Exception){}

        // Step 1: Iterate through mainCategory and its menuItems
        HomeActivity.mainCategory.forEach { mainCategory ->
            mainCategory.iTems.forEach { lMenuItem ->
                // Step 2: Filter currentOrders for items with matching id
                val matchingOrders = orderArray.filter { it.id == lMenuItem.id }

                // Step 3: Calculate the total quantity and update menuItem
                val totalQuantity = matchingOrders.sumOf { it.quantity }

                // One item can appear in several order lines, for example with different sizes, so
                // quantities are summed per id. Items with no matching line are reset, which
                // clears selections left over from an earlier order.
                if (totalQuantity > 0) {
                    lMenuItem.qty = totalQuantity // Update quantity
                    lMenuItem.isSelected = true
                } else {
                    lMenuItem.qty = 0 // Reset quantity if no matching orders
                    lMenuItem.isSelected = false
                }

            }
        }

        var itemCombArray = mutableSetOf<String>()

        // Step 2: Create a map to sum quantities for matching IDs
        val itemQtyMap = mutableMapOf<Int, Int>()
        comBoDataList.forEach { orderItem ->
            Log.d("iTemsCompo in Home Frag= " , orderItem.quintity.toString())
            // Combo quantities are also summed per id. For example, two stored entries of combo 5
            // with quintity 1 and 2 give 3.
            itemQtyMap[orderItem.id] = (itemQtyMap[orderItem.id] ?: 0) + orderItem.quintity
        }

        // Step 3: Iterate through mainCategory.menuItems and update qty and isSelected
        HomeActivity.mainCategory.forEach { mainCategory ->
            mainCategory.iTemsCompo.forEach { lMenuItem ->
                if (itemQtyMap.containsKey(lMenuItem.id)) {
                    lMenuItem.quintity = itemQtyMap[lMenuItem.id] ?: 0
                    lMenuItem.isSelected = true
                    itemCombArray.add(lMenuItem.id.toString())
                } else {
                    lMenuItem.quintity = 0
                    lMenuItem.isSelected = false
                }
            }
        }
        addMenu()
        // An out-of-range selectedMenuCatGiri throws and is swallowed, so the item grid is simply
        // not redrawn.
        try {
            addMenuItems(
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].iTems.toMutableList(),
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].iTemsCompo.toMutableList()
            )
        } catch (_: Exception) {
        }

        setLanguage()

        checkPermissions()
        // Hide the keyboard.
        Utils.hideKeyboard(requireContext(), binding.searchView.etSearchBox)
        closeKeyboard()
        pushUnPrintedOrdersForPrint()

        // An order number of 0 means a new order.
        binding.tvEditOrderNumber.text =
            "#" + (if (HomeActivity.order_NumberEdit != 0) HomeActivity.order_NumberEdit.toString() else "New Order")
        // A table id is shown only when the screen was opened from TablesFragment.
        binding.tvTableId.text =
            "#" + (if (HomeActivity.SelectedtableId != 0 && HomeActivity.jumpScreen == "TablesFragment") HomeActivity.SelectedtableId.toString() else "N/A")
        if (HomeActivity.editOrder == "OrdersFragment") {
            if (dineIn) {
                ActiveDineInBtn()
            } else {
                ActiveTakeOutBtn()
            }
        }
        Log.d("Screen == ", HomeActivity.editOrder+ "   , "+HomeActivity.jumpScreen )
        // Tax exemption is switched off and disabled when editing an existing order or serving a
        // table.
        if(HomeActivity.editOrder == "OrdersFragment" || HomeActivity.jumpScreen == "TablesFragment" ) {
            binding?.bTaxExemption?.isEnabled =false
            binding.bTaxExemption.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_green)
            HomeActivity.taxExemption  = false
        }
    }
    fun pushUnPrintedOrdersForPrint(){
        // Receipts are only pushed while connected. An empty store does nothing.
        if (!MainActivity.isConnected)return
        var unPrinted = Utils.getUnPrintedDataFromLocalStorage(requireContext())
        Log.d("unPrinted in home frag === ", unPrinted.size.toString())
        if(unPrinted.isEmpty()) return
        showToast("UnPrinted receipts size :" + unPrinted.size + " ")
        nextScreen(unPrinted)
    }
    override fun onDestroyView() {
        super.onDestroyView()

        HomeActivity.taxExemption  = false
        DialogUtils.mDialog?.dismiss()

                // The binding is cleared last because the steps above still run with the view
                // present.
                requireContext().unregisterReceiver(mUsbReceiver)
                closeTheDevice()
        if(usbDevice2 != null)USBScanner(requireContext(),usbManager, usbDevice2!!).stopReading()
        _binding = null
    }

    /**
     * Despite the name, this returns the discount as a percentage of the order total.
     * discountAmountCopy is set as a side effect.
     */
    fun calculateSubTotal(): Double {
        var comboTotal = 0.0
        var comboItemTotal = 0.0
        var comboIngredientTotal = 0.0
        var orderTotal = 0.0
        var ingredientTotal_Normal = 0.0

        // Calculate combo total
        comBoDataList.forEach { combo ->
            val comboPrice = combo.quintity * Utils.getEffectivePrice(combo.iTemCompo_Price, combo.iTemCompo_Promotion_Price)
            comboTotal += comboPrice

            var itemTotal = 0.0
            var ingredientTotal = 0.0
            // The size price is added to the item price before the item quantity is applied. Only
            // the first selected size counts.
            combo.iTems.forEach { item ->
                val selectedSize = item.sizes.firstOrNull { it.sizeIsSelected }
                val itemTotalPrice = (Utils.getEffectivePrice(item.iTem_Price, item.iTem_Promotion_Price) + (selectedSize?.let { Utils.getEffectivePrice(it.size_Price, it.size_Promotion_Price) } ?: 0.0)) * item.quintity
                itemTotal += itemTotalPrice

                val ingredientTotalPrice =
                    item.ingredients.sumOf {
                        // The ingredient price is multiplied by both the ingredient quantity and
                        // its item's quantity. forceToZero is passed so the price can be forced to
                        // 0.
                        Utils.getEffectivePrice(it.iTemIngerdiant_Price, it.iTemIngerdiant_Promotion_Price, it.forceToZero) * it.quintity * item.quintity
                    }
                    ingredientTotal += ingredientTotalPrice

            }

            // Item and ingredient totals are per single combo, so they are scaled by the combo
            // quantity. Example: a combo at 8 with quintity 2 gives 16, and one item at 3 plus
            // size 1 adds (3+1)×1×2 = 8.
            comboItemTotal += combo.quintity * itemTotal
            comboIngredientTotal += combo.quintity * ingredientTotal
        }

        // Calculate normal order total

        orderArray.forEach { itemOrderData ->
            val selectedSize = itemOrderData.sizes.firstOrNull { it.sizeIsSelected }
            var sizePrice = 0.0
            if (selectedSize != null) {
             sizePrice =
                        Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price)
                }

            val itemsTotal = (Utils.getEffectivePrice(itemOrderData.iTem_Price, itemOrderData.iTem_Promotion_Price) + sizePrice) * itemOrderData.quantity
            orderTotal += itemsTotal
            // Calculate ingredient total for normal order
             val ingredientTotal =
                        itemOrderData.ingredients.sumOf {

                            val itemsTotal = Utils.getEffectivePrice(it.iTemIngerdiant_Price, it.iTemIngerdiant_Promotion_Price, it.forceToZero)
                            it.quintity *
                                    itemsTotal * itemOrderData.quantity
                        }

            ingredientTotal_Normal += ingredientTotal
        }

        val allNormal = orderTotal + ingredientTotal_Normal
        Log.d("Log Total sum1",allNormal.toString() + "  ="+orderTotal.toString() +"  +" +ingredientTotal_Normal.toString())
        val allCombo = comboTotal + comboItemTotal + comboIngredientTotal
        Log.d("Log Total sum2",allCombo.toString() + "  ="+comboTotal.toString() +"  +" +comboItemTotal.toString() +"  + "+ comboIngredientTotal.toString())

        val total = allNormal+ allCombo
        // A percent discount is taken from the total, a flat one is used as is. Example: 10% of 50
        // gives 5.
        discountAmountCopy =if(discountParcent) discountAmount*total / 100 else discountAmount
        Log.d("Disco==1_1" , discountParcent.toString())
        Log.d("Disco==1_2" , discountAmount.toString())
        Log.d("Disco==1" , discountAmountCopy.toString())
        Log.d("Log Total sum2_1",total.toString())

        // A discount larger than the total is dropped to 0 rather than making the total negative.
        if(total-discountAmountCopy >=0){
            Log.d("Disco==2" , discountAmountCopy.toString())
        }else{
            Log.d("Disco==3" , discountAmountCopy.toString())
            discountAmountCopy = 0.0
        }
        Log.d("Disco==4" , discountCodeNegetive.toString())
        Log.d("Disco==5" , discountAmountCopy.toString())
        // The result is converted to a percentage. A flat 10 on a total of 50 gives 20.0. A
        // percent above 100, or a flat amount above the total, gives 0.0. A total of 0 with a flat
        // amount of 0 divides 0 by 0.
        val discountCode =
            if(discountParcent)if( discountAmount <= 100)  discountAmount else 0.0 else if(discountAmount <= total)  discountAmount/(total) *100 else 0.0

                Log.d("Disco==5_1" , discountAmountCopy.toString())
        Log.d("Disco==5_2" , discountAmount.toString())
        Log.d("Disco==5_3" , total.toString())
        Log.d("Disco==6" , discountCode.toString())
        return discountCode
    }

    /**
     * Recomputes points, subtotal, discount, taxes and final total from orderArray and
     * comBoDataList, then rebuilds the tax rows. It runs start to finish on every call, so it can
     * be called again after any change.
     */
    fun showData() {
        // Reset the calculated values of the active taxes
        HomeActivity.taxe_b1
            .filter { it.tax_Active }
            .forEach { tax ->
                tax.apply {
                    // Runs before any per-line tax call, so tax_AmountCopy values from an earlier
                    // run cannot carry into the totals read in the display loop.
                    this.tax_naming = ""
                    this.tax_AmountCal = ""
                    this.tax_AmountCopy = "0.00"
                }
            }

        // This local shadows the discountAmount property. The property is reached below only
        // through this@HomeFragment.
        val discountAmount = calculateSubTotal()
        Log.d("Log==Sum1", discountAmount.toString())

        var totalComboSize = 0.0
        var totalComboITems = 0.0
        var totalComboIngrediant = 0.0

        var totalNormalIngrediant1 = 0.0
        var totalNormalITems = 0.0

        var earnPoint1 = 0
        var earnPoint2 = 0
        var redeamPoint1 = 0
        var redeamPoint2 = 0

        // Copies of the business taxes with empty fields defaulted
        val comboITems = HomeActivity.businessB1.taxes.map { tax ->
            tax.copy(
                tax_naming = tax.tax_naming ?: "",
                tax_AmountCal = tax.tax_AmountCal ?: "",
                tax_AmountCopy = "0.00",
                tax_Reference = tax.tax_Reference ?: ""
            )
        }

        // Combo processing
        comBoDataList.forEach { comboItem ->
            totalComboSize += comboItem.quintity * Utils.getEffectivePrice(comboItem.iTemCompo_Price, comboItem.iTemCompo_Promotion_Price)
            // The same base price times quantity that was just added to totalComboSize, passed on
            // for tax.
            val listOfTaxCalculation: Double = comboItem.quintity * Utils.getEffectivePrice(comboItem.iTemCompo_Price, comboItem.iTemCompo_Promotion_Price)
            Utils.calculateTaxesForItem(comboItem.iTemCompo_MevTax, listOfTaxCalculation, discountAmount)

            earnPoint2 += comboItem.iTemCompo_PointsToEarn
            redeamPoint2 += comboItem.iTemCompo_PointsToRedeem

            val comboItemData  = comboItem.iTems
            var comboItemPrice  = 0.0
            var comboItemIngrediantPrice  = 0.0

            for (comboITem in comboItemData) {
                // Points calculation
                earnPoint2 += comboITem.iTem_PointsToEarn
                redeamPoint2 += comboITem.iTem_PointsToRedeem

                // Size calculation
                val selectedSize = comboITem.sizes.find { size -> size.sizeIsSelected }
                val size_Promotion_Price: Double? = if (selectedSize != null) Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price) else null
                val MEVTAX:String = selectedSize?.size_MEVTax
                    ?:""
                if(selectedSize != null) {
                    // Taxed at full multiplicity, inner quantity times combo quantity. For
                    // example, a size of 2.00 with inner qty 2 and combo qty 3 taxes 12.00. The
                    // price side reaches the same 12.00 via the next line (4.00) and the multiply
                    // at 126.
                    Utils.calculateTaxesForItem(MEVTAX, (size_Promotion_Price ?: 0.0)*comboITem.quintity*comboItem.quintity, discountAmount)
                }
                // With no size selected the size part is 0, so only the item price counts.
                comboItemPrice += ( (size_Promotion_Price ?: 0.0) + (Utils.getEffectivePrice(comboITem.iTem_Price, comboITem.iTem_Promotion_Price)) ) * comboITem.quintity

                //Item calaulation
                Utils.calculateTaxesForItem(comboITem.iTem_MevTax, Utils.getEffectivePrice(comboITem.iTem_Price, comboITem.iTem_Promotion_Price)*comboITem.quintity*comboItem.quintity, discountAmount )

                //Ingrediant calculation
                var comboItemIngrediant = 0.0
                for (comboItemIngrediant1 in comboITem.ingredients) {
                    comboItemIngrediant += Utils.getEffectivePrice(comboItemIngrediant1.iTemIngerdiant_Price, comboItemIngrediant1.iTemIngerdiant_Promotion_Price, comboItemIngrediant1.forceToZero) * comboItemIngrediant1.quintity
                }
                comboItemIngrediantPrice+=comboItemIngrediant
                // Ingrediant Tax calaulation
                for(selectedIngrediant in comboITem.ingredients){
                    // Only ingredients with a positive quantity are sent for tax.
                    if (selectedIngrediant.quintity > 0) {
                        val totalPrice = Utils.getEffectivePrice(selectedIngrediant.iTemIngerdiant_Price, selectedIngrediant.iTemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)*selectedIngrediant.quintity*(comboItem.quintity)
                        Utils.calculateTaxesForItem(selectedIngrediant.iTemIngerdiant_MevTax, totalPrice, discountAmount)
                    }
                }

            }
            // The inner sums are per single combo. The outer quantity is applied once, here.
            totalComboITems+= (comboItemPrice*comboItem.quintity)
            totalComboIngrediant+=(comboItemIngrediantPrice*comboItem.quintity)
        }

        // Normal items processing
        orderArray.forEach { normalItem ->
            earnPoint1 += normalItem.iTem_PointsToEarn
            redeamPoint1 += normalItem.iTem_PointsToRedeem

            // Normal Size calculation
            val selectedSize = normalItem.sizes.find { size -> size.sizeIsSelected }
            val selectedSizePrice: Double = if (selectedSize != null) Utils.getEffectivePrice(selectedSize.size_Price, selectedSize.size_Promotion_Price) else 0.0
            val MEVTAX:String = selectedSize?.size_MEVTax
                ?:""
            if(selectedSize != null ) {
                Utils.calculateTaxesForItem(MEVTAX, selectedSizePrice*normalItem.quantity, discountAmount)
            }
            totalNormalITems += (selectedSizePrice + (Utils.getEffectivePrice(normalItem.iTem_Price, normalItem.iTem_Promotion_Price))) * normalItem.quantity

            //Item calaulation
            Utils.calculateTaxesForItem(normalItem.ITem_MevTax, Utils.getEffectivePrice(normalItem.iTem_Price, normalItem.iTem_Promotion_Price)*normalItem.quantity, discountAmount)

            // Ingrediant tax and price calculation
            var selectediingratiantsPrice = 0.0
            for (selectedIngrediant in normalItem.ingredients) {
                // For normal items an ingredient is taxed only when ITemIngerdiant_TaxiT is set.
                // Its price still goes into the subtotal at 157 either way.
                val ingredientPrice = if (selectedIngrediant.iTemIngerdiant_TaxiT) {
                    Utils.getEffectivePrice(selectedIngrediant.iTemIngerdiant_Price, selectedIngrediant.iTemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)
                } else {
                    0.0
                }
                Utils.calculateTaxesForItem(selectedIngrediant.iTemIngerdiant_MevTax, ingredientPrice * selectedIngrediant.quintity * normalItem.quantity, discountAmount)
                // This already includes normalItem.quantity, so 159 adds it without a further
                // multiply.
                selectediingratiantsPrice += Utils.getEffectivePrice(selectedIngrediant.iTemIngerdiant_Price, selectedIngrediant.iTemIngerdiant_Promotion_Price, selectedIngrediant.forceToZero)*selectedIngrediant.quintity*normalItem.quantity
            }
            totalNormalIngrediant1 += selectediingratiantsPrice
        }

        // Points are added once per line and per combo child, not multiplied by any quantity.
        earnPoint = earnPoint1 + earnPoint2
        redeemPoint = redeamPoint1 + redeamPoint2
        // The combined earn points are stored as text under the key "earnPoint2".
        appPreferences.saveString("earnPoint2", earnPoint.toString())
        Log.d("Points -==1","$earnPoint  = $earnPoint1   + $earnPoint2")
        Log.d("Points -==2","$earnPoint  = $redeamPoint1   + $redeamPoint2")
        val total1 = totalNormalITems + totalNormalIngrediant1
        Log.d("Log Total sum1","$total1  =$totalNormalITems  +$totalNormalIngrediant1")
        val total2 = totalComboSize + totalComboITems + totalComboIngrediant
        Log.d("Log Total sum2","$total2  =$totalComboSize  +$totalComboITems  + $totalComboIngrediant")

        val subTotal = total1 + total2
        // Nothing ordered, so no discount applies
        if( subTotal == 0.0) {
            discountAmountCopy = 0.0
            this@HomeFragment.discountAmount = 0.0
        }
        Log.d("Log Total sum3","$subTotal  =$total1  +  $total2")

        Log.d("Disco==11","${ this@HomeFragment.discountAmount}")
        discountAmountCopy = this@HomeFragment.discountAmount
        if(discountParcent) {
            // In percent mode discountAmount is a rate. For example, 10 on a 45.00 subtotal gives
            // 4.50.
            discountAmountCopy = ((this@HomeFragment.discountAmount * subTotal) / 100)
        }

        var netTotal = subTotal
        if( discountCodeHave &&  !discountParcent)
        {
            // A fixed code larger than the subtotal is capped. For example, with subtotal 8.00 and
            // code 10.00, discountCodeNegetive becomes -2.00, the discount becomes 8.00 and the
            // net total 0.00.
            if(( subTotal - (discountAmountCopy)) < 0.00) {
                discountCodeNegetive = subTotal - (discountAmountCopy)
                discountAmountCopy = subTotal
            }else{
                discountCodeNegetive = 0.0
            }
        }
        Log.d("Disco==12","$discountAmountCopy")
        Log.d("Disco==13","$discountCodeNegetive")

        Log.d("Log Total sum2_1","$netTotal")
        // If the discount still exceeds the subtotal, it is shown as 0 and netTotal stays at the
        // subtotal.
        if((subTotal - (discountAmountCopy))  >= 0.0 ) {
            netTotal = (subTotal - (discountAmountCopy))
        }else{
            discountAmountCopy = 0.0
        }
        Log.d("Disco==14","$discountCodeNegetive")
        Log.d("Disco==15","$discountAmountCopy")

        // Values are truncated to two decimals, not rounded.
        binding.tvDiscount.text = "$currency${Utils.truncateToTwoDecimals(discountAmountCopy)}"

        Log.d("Log Total sum2_2","$subTotal")
        binding.tvTotalAmount.text = "$currency${Utils.truncateToTwoDecimals(subTotal)}" // Total of Item + ingrediant + combo
        Log.d("Log Total sum2_3", Utils.truncateToTwoDecimals(subTotal))

        // Calculate and display taxes
        binding.taxContainer.removeAllViews()
        taxTotal = 0.0
        val activeTaxes = HomeActivity.taxe_b1.filter { it.tax_Active }

        for (tax in activeTaxes ) {
                // A null configured rate is shown as 0.00 in the label.
                val RawAmount = tax.tax_Amount ?:  "0.00"
                Log.d("Log tax $$1", RawAmount)
                val taxAmount = when (tax.tax_Type.lowercase()) {
                    "percentage", "%" -> {
                        Log.d("tax.tax_AmountCopy === ", tax.tax_AmountCopy+" "+tax.tax_AmountCopy.toDouble())
                        val cR1  = Utils.customRound(tax.tax_AmountCopy.toDouble())
                        Log.d("cR1 == ",cR1)
                        tax.tax_AmountCal =  cR1
                        // The total adds the same rounded figure shown in the row, so the rows sum
                        // to tvTotalTex.
                        taxTotal += Utils.customRound(tax.tax_AmountCopy.toDouble()).toDouble()
                        tax.tax_AmountCal
                    }
                    "fixed" -> {
                        val rawFixed = tax.tax_AmountCopy.toDoubleOrNull() ?: 0.0
                        tax.tax_AmountCal = Utils.truncateToTwoDecimals(rawFixed)
                        taxTotal += Utils.truncateToTwoDecimals(rawFixed).toDouble()
                        tax.tax_AmountCal
                    }
                    else -> {
                        // Tax types other than percentage or fixed add nothing.
                        tax.tax_AmountCal = Utils.truncateToTwoDecimals(0.0)
                        taxTotal += Utils.truncateToTwoDecimals(0.0).toDouble()
                        "0.00"
                    }
                }.toString()
            // The label shows the configured rate (RawAmount), while the right column shows the
            // calculated amount.
            val Value = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> {
                    val rawFormatted = formatPercentageSmart(RawAmount )
                    tax.tax_naming = "${tax.tax_name.trim()} : $rawFormatted%"
                    "${tax.tax_name.trim()} : $rawFormatted%"
                }
                "fixed" -> {
                    val rawFixed = RawAmount.toDoubleOrNull() ?: 0.0
                    val rawFormatted = "%.2f".format(rawFixed)
                    tax.tax_naming = "${tax.tax_name.trim()} $currency${rawFormatted}"
                    "${tax.tax_name.trim()} $currency$rawFormatted"
                }
                else -> {
                    tax.tax_naming = tax.tax_name.trim()
                    tax.tax_name.trim()
                }
            }
            Log.d("Tax Debug", "Tax Name: ${tax.tax_name}, Type: ${tax.tax_Type}, Raw: $RawAmount, Calculated: $taxAmount")
                // Create a horizontal LinearLayout
                val rowLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.END
                }

                // TextView for Text (aligned left)
                val textView = TextView(context).apply {
                    text = Value
                    textSize = 14f
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.evdatec.time2sync.R.color.gray10
                        )
                    )
                    // Zero width with weight 1 lets the label take the free space, which pushes
                    // the amount to the end.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    gravity = Gravity.START
                    typeface = ResourcesCompat.getFont(context, com.evdatec.time2sync.R.font.arial_regular)
                    val padding = Utils.dpToPx(4, context)
                    setPadding(padding, padding, padding, padding)
                }

                // TextView for Amount (aligned right)
                val amountView = TextView(context).apply {
                    text = "$currency$taxAmount"
                    textSize = 14f
                    gravity = Gravity.END
                    setTextColor(ContextCompat.getColor(requireContext(), com.evdatec.time2sync.R.color.orange))
                    typeface = ResourcesCompat.getFont(context, com.evdatec.time2sync.R.font.arial_bold)
                    val padding = Utils.dpToPx(4, context)
                    setPadding(padding, padding, padding, padding)
                }

                // Add views to the row layout
                rowLayout.addView(textView)
                rowLayout.addView(amountView)
                // Add the row layout to the parent layout
                binding.taxContainer.addView(rowLayout)
            }

        binding.tvTotalTex.text = "$currency${Utils.truncateToTwoDecimals(taxTotal)}"  // Total Tax
        // For example, a net total of 40.50 plus taxTotal of 5.27 gives 45.77. Taxes are added
        // after the discount is taken from the subtotal.
        finalTotal = Utils.truncateToTwoDecimals((taxTotal + netTotal))
        totalAmountOnly = Utils.truncateToTwoDecimals(netTotal)
        Log.d("Log Total sum2_5", totalAmountOnly)
        binding.tvTotalTextxt.text = "Tax"
        binding.tvFinalTotal.text = "$currency$finalTotal"
        Log.d("Log Total sum2_6", finalTotal)
        // A fully discounted order (net total 0) is flagged as not pending.
        HomeActivity.homeHaveOrderPending = if(netTotal  > 0.0) {
            1
        }else {
            0
        }
    }

    /**
     * Only digits after the dot count, minus trailing zeros: "12.5000" gives "12.50", "1.2340"
     * gives "1.234" and "0.12345" rounds to "0.1235". Text that is not a number gives "0.0000".
     */
    fun formatPercentageSmart(rawValue: String): String {
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"

        val trimmed = rawValue.trim().toString()
        val parts = trimmed.split(".")
        val decimal = parts.getOrNull(1)?.trimEnd('0') ?: ""

        return when (decimal.length) {
            0, 1, 2 -> "%.2f".format(value)   // 2 to 0 decimal → 2 places
            3 -> "%.3f".format(value)   // 3 decimal places
            else -> "%.4f".format(value)   // 4+ decimal places (but cleaned zeros)
        }
    }

    fun setBill() {
        orderNormalJso = appPreferences.getString("ORDER_DATA", "")

        comBoDataJson = appPreferences.getString("ComboDataOrder", "")
        // An absent preference reads as "", which Gson parses to null, so each list falls back to
        // empty.
        orderArray = Gson().fromJson(orderNormalJso, typeNormal) ?: mutableListOf()
        comBoDataList = Gson().fromJson(comBoDataJson, typeCombo) ?: mutableListOf()
        // Checkout and cancel are disabled only when neither list has an entry.
        if (orderArray.size < 1 && comBoDataList.size < 1) {
            binding.tvNoOrder.visibility = View.VISIBLE
            binding.llCheckOutBtn.isEnabled = false
            binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_shap15)
            binding.llCancelLayout.isEnabled = false
            binding.llCancelLayout.setBackgroundResource(R.drawable.button_shap15)
        } else {
            binding.tvNoOrder.visibility = View.GONE
            binding.llCheckOutBtn.isEnabled = true
            binding.llCheckOutBtn.setBackgroundResource(R.drawable.button_green)
            binding.llCancelLayout.isEnabled = true
            binding.llCancelLayout.setBackgroundResource(R.drawable.button_staberry)
            binding.tvCancelBtn.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.red
                )
            )
            binding.closeIcon.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.red
                )
            )
        }

        // Normal items always come before combos, so adapter positions follow that order.
        val orderBill: MutableList<OrderBills> = mutableListOf()
        orderArray.forEach {
            orderBill.add(OrderBills.ItemOrderData2(it))
        }
        comBoDataList.forEach {
            orderBill.add(OrderBills.ItemCompo2(it))
        }
        // Check if billAdapter is initialized
        if (!::billAdapter.isInitialized) {
            // If building the adapter throws, for example because the selected category index is
            // out of range, a toast is shown and the adapter stays uninitialized, so the next call
            // tries again.
            try {
            billAdapter = BillAdapter(
                orderBill,
                this,
                HomeActivity.mainCategory[HomeActivity.selectedMenuCatGiri].mainCatagorie_icon_file_bytes
            )
            binding.rvOrderData.layoutManager = LinearLayoutManager(requireContext())
            binding.rvOrderData.adapter = billAdapter
           }catch (_:Exception){
                Utils.showToast(requireContext(), "Manu List Not Found")
           }
        } else {
            // If initialized, just update data
            billAdapter.setData(orderBill)
        }

        binding.rvOrderData.scrollToPosition(orderBill.size - 1)
        val touchCallback = SwipeItemTouchHelper(requireContext(), HomeFragmentSetBillSwipeHelper(orderBill, this))
        // Rows swipe only to the left.
        touchCallback.setDefaultSwipeDirs(ItemTouchHelper.LEFT)
        val itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvOrderData)

    }

    /**
     * Only the item id, the two flags, the business id and the POS id carry values here. Every
     * other field is zero, empty or a fixed flag.
     */
    fun removeItemUpdateClientScreen(id:Int, isCustomSale:Boolean=false,isCombo:Boolean=false,){

            val sendNotificationModel = SendNotificationModel(
                0.0,
                HomeActivity.businessB1.id,
                false,
                0,
                "",
                "",
                0,
                mutableListOf(),
                isCombo,
                isCustomSale,
                mutableListOf(),
                id,
                0,
                true,
                userData.poS_ID,
                0,
                0
            )

            val json = Gson().toJson(sendNotificationModel)
            val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        sendOrderToClientApi(requestBody)

    }
    override fun update(adapterPosition: Int) {
        // Cleared first, so the loop below always holds exactly one entry, the combo being edited.
        demoComBoDataList.clear()

        val selectedData = data.filter { it.isSelected } as MutableList<ITemX>
        comBoData.iTems = selectedData
        // Throws if the quantity text is not a whole number.
        comBoData.quintity = dialogBinding.qty.tvQty.text.toString().toInt()

        demoComBoDataList.add(comBoData)

        var comOrderTotal = 0.0
        var comItemOrderTotal = 0.0
        var comIngredientTotal = 0.0
        var comItemOrderTotalCal = 0
        var comIngredientTotalCal = 0
        var comOrderTotalCal = 0

        // With combo quantity 2, combo price 5, one item at 3 with quantity 1 and one ingredient
        // at 0.5 with quantity 1, the total is 10 + 3*2 + 0.5*2 = 17.
        for (i in 0 until demoComBoDataList.size) {
            // Combo-level price and calories
            comOrderTotal += demoComBoDataList[i].quintity * Utils.getEffectivePrice(
                demoComBoDataList[i].iTemCompo_Price,
                demoComBoDataList[i].iTemCompo_Price
            )
            // The same price is passed as both arguments, so the combo-level price never takes a
            // promotion.
            comOrderTotalCal += demoComBoDataList[i].quintity * demoComBoDataList[i].iTemCompo_Colories

            for (j in 0 until demoComBoDataList[i].iTems.size) {

                // Determine selected size price and calories, if any
                var sizePrice = 0.0
                var sizeCal = 0
                if(demoComBoDataList[i].iTems[j].sizes.isNotEmpty()) {
                    // Only the first selected size counts. With no size selected, the size adds
                    // nothing.
                    sizePrice = demoComBoDataList[i].iTems[j].sizes.find { it.sizeIsSelected }?.let { size ->
                        Utils.getEffectivePrice(size.size_Price, size.size_Promotion_Price)
                    } ?: 0.0

                    sizeCal = demoComBoDataList[i].iTems[j].sizes.find { it.sizeIsSelected }?.size_Colories ?: 0
                }
                // Inside item (item price + size + quantity)
                comItemOrderTotal += (Utils.getEffectivePrice(
                    demoComBoDataList[i].iTems[j].iTem_Price,
                    demoComBoDataList[i].iTems[j].iTem_Promotion_Price
                ) + sizePrice) * demoComBoDataList[i].iTems[j].quintity

                comItemOrderTotalCal += (demoComBoDataList[i].iTems[j].iTem_Colories + sizeCal) *
                        demoComBoDataList[i].iTems[j].quintity

                for (v in 0 until demoComBoDataList[i].iTems[j].ingredients.size) {
                    val ingredient = demoComBoDataList[i].iTems[j].ingredients[v]

                    // The combo quantity is already applied here, so ingredient totals are not
                    // scaled again after the loop.
                    val totalIngredientQty = ingredient.quintity * demoComBoDataList[i].quintity

                    // Ingredient price calculation
                    comIngredientTotal +=
                        Utils.getEffectivePrice(
                            ingredient.iTemIngerdiant_Price,
                            ingredient.iTemIngerdiant_Promotion_Price,
                            ingredient.forceToZero
                        ) * totalIngredientQty

                    // Ingredient calorie calculation
                    comIngredientTotalCal += ingredient.iTemIngerdiant_Colories * totalIngredientQty
                }

            }
            // Multiply combo item total by quantity
            comItemOrderTotal *= demoComBoDataList[i].quintity
            // Item totals get the combo quantity only after all items are summed. With one entry
            // this scales each item once.
            comItemOrderTotalCal *= demoComBoDataList[i].quintity

        }

        val totalPrice = comOrderTotal + comIngredientTotal + comItemOrderTotal
        // The computed total is stored on the combo itself as well as shown.
        demoComBoDataList.first().iTemCompo_Price2 = totalPrice
        dialogBinding.tvFoodPrice.text = currency + Utils.decimalFormeter(totalPrice)

        // Set Calories
        val totalCalories = comItemOrderTotalCal + comIngredientTotalCal + comOrderTotalCal
        dialogBinding.tvFoodCal.text = "$totalCalories Cal"

        if (adapterPosition != -1) {
            // Posted so the scroll runs after the list has laid out. A position of -1 skips
            // scrolling.
            dialogBinding.rvSelectedItem.post {
                dialogBinding.rvSelectedItem.smoothScrollToPosition(adapterPosition)
            }
        }
    }

    override fun updateForNormalItem() {
        var orderTotal = 0.0
        var orderTotalCal = 0.0

        var ingredientTotal = 0.0
        var ingredientTotalCal = 0.0

        // Calculate size price
        val itemSelectedSize = normalItemData.sizes.filter { it.sizeIsSelected }
        // With no selected size, only the item price and calories are used.
        if (itemSelectedSize.isEmpty()) {
            var size = 0
            orderTotal += normalItemData.quintity * (size + Utils.getEffectivePrice(
                normalItemData.iTem_Price,
                normalItemData.iTem_Promotion_Price
            ))
            orderTotalCal += (normalItemData.quintity *( normalItemData.iTem_Colories + size)).toDouble()
        } else {
            orderTotal += normalItemData.quintity * (Utils.getEffectivePrice(
                normalItemData.iTem_Price,
                normalItemData.iTem_Promotion_Price
            ) + (itemSelectedSize.firstOrNull()?.let {
                Utils.getEffectivePrice(it.size_Price,it.size_Promotion_Price)
            }?:0.0))

            // Only the first selected size adds calories.
            orderTotalCal += (normalItemData.quintity * (normalItemData.iTem_Colories +  itemSelectedSize.first().size_Colories)).toDouble()
        }

        // calculate ingredient price
        for (j in normalItemData.ingredients.indices) {
            // Ingredient price and calories scale with each ingredient's own quantity, not with
            // the item quantity.
            ingredientTotal += Utils.getEffectivePrice(
                normalItemData.ingredients[j].iTemIngerdiant_Price,
                normalItemData.ingredients[j].iTemIngerdiant_Promotion_Price,
                normalItemData.ingredients[j].forceToZero
            ) * normalItemData.ingredients[j].quintity
            // Totals are Doubles, so calories show with a decimal, such as "250.0 Cal".
            ingredientTotalCal += (normalItemData.ingredients[j].iTemIngerdiant_Colories * normalItemData.ingredients[j].quintity).toDouble()
        }

        // set price with qty
        dialogBindingBotton.tvFoodPrice.text =
            currency + Utils.decimalFormeter(orderTotal + ingredientTotal)

        // set cal with qty
        dialogBindingBotton.tvFoodCal.text = "${ orderTotalCal + ingredientTotalCal} Cal"
    }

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
                CheckOutOrderTypeSelector(takeOuttxt,this, binding, alertDialog,dineIntxt)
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

    fun payNowDialog() {
        // Per-dialog state is reset so amounts and the order number from an earlier dialog do not
        // carry over.
        finalTotal2 = "0.00"
        spliteEnterdAmount = "0.00"
        var bitmap: Bitmap? = null
        val isPrinted = Ref.BooleanRef()
        orderNumber = "0"
        val dialogBuilder: AlertDialog.Builder

        // A fresh binding per call. All listeners below belong to this dialog instance only.
        payNowDialogBinding = PayNowDialogBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)//Pay Dialog Design
        dialogBuilder.setView(payNowDialogBinding.root)

        payNowAlertDialog = dialogBuilder.create()

        val isSplitted = Ref.BooleanRef()

        // Repaints the button every 500 ms while isHolding stays true. ACTION_UP clears the flag
        // and removes the pending callback, which stops the loop.
        val runnableForCashBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bCash.setBackgroundResource(R.drawable.button_shap3)
                        payNowDialogBinding.bCash.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )

                        handler.postDelayed(
                            this,
                            500
                        )
                    }
                }
            }

        val runnableForCardBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bCard.setBackgroundResource(R.drawable.button_shap18)
                        payNowDialogBinding.bCard.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )

                        handler.postDelayed(
                            this,
                            500
                        )
                    }
                }
            }

        payNowDialogBinding.apply {
            // Server translations are used when present, with the English text as fallback.
            tvSplitePaymentLabe2.text =
                languageDAO.getStaticTextTranslation("L_131") ?: "Type of payment ?"
            bCash.text = languageDAO.getStaticTextTranslation("L_50") ?: "Cash"
            bCard.text = languageDAO.getStaticTextTranslation("L_49") ?: "Card"
            bRePayRequest.text =
                languageDAO.getStaticTextTranslation("L_48") ?: "Request Payment "

            // INVISIBLE rather than GONE keeps the layout spacing when a payment option is turned
            // off for the business.
            llSplitCard.visibility = if (HomeActivity.businessB1.business_AllowSplittingPayment) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            bCash.visibility =
                if (HomeActivity.businessB1.business_Cash) View.VISIBLE else View.INVISIBLE

            bCard.visibility =
                if (HomeActivity.businessB1.business_CardPayments) View.VISIBLE else View.INVISIBLE

        }

        // finalTotal2 is the rounded total shown to the user. Split checks and remainders are
        // computed from it, not from finalTotal.
        finalTotal2 =
            Utils.addLastZero(Utils.roundToNearestFiveCents((finalTotal.toDouble())))

        payNowDialogBinding.tvBillTotal.text = currency + finalTotal2

        // Returning true consumes the whole gesture, so the payment action runs on ACTION_UP
        // rather than through a click listener.
        payNowDialogBinding.bCash.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCashBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false

                    handler.removeCallbacks(runnableForCashBtn1)

                    // A pending split sends the remaining balance straight to edidrderApi and
                    // clears the flag. A normal cash payment goes through the passcode dialog
                    // first.
                    if (isSplitPayment) {
                        edidrderApi(1, true, splitRemaingBalance)
                        isSplitPayment = false
                        payNowAlertDialog.dismiss()
                    } else {
                        cashPasscodeDialog()
                        payNowAlertDialog.dismiss()
                    }
                }
            }
            true
        }

        val runnableForHoldOrderBtn1: Runnable =
            object : Runnable {
                override fun run() {
                    if (isHolding) {
                        payNowDialogBinding.bHold.setBackgroundResource(R.drawable.button_shap18)
                        payNowDialogBinding.bHold.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.orange
                            )
                        )
                        handler.postDelayed(this, 500)
                    }
                }
            }

        payNowDialogBinding.bHold.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForHoldOrderBtn1)
                    payNowDialogBinding.bHold.setBackgroundResource(R.drawable.boader_radios6)

                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForHoldOrderBtn1)
                    // Offline, the order is held directly through holdOrderApi. Online, the
                    // kitchen transfer dialog handles it.
                    if (!BaseActivity.isInternetActive()) {
                        holdOrderApi(false, false)
                    } else {
                        transferTokitchenDialoge()
                    }
                    payNowAlertDialog.dismiss()
                }
            }
            true
        }

        payNowDialogBinding.llSplitCard.setOnClickListener {
            // Run in lifecycleScope, so the split flow is cancelled with the fragment's lifecycle.
            lifecycleScope.launch {
                payNowDialogSplitToggle(isSplitted)
            }
        }
        var orderInfo = ""

        payNowDialogBinding.bCard.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCardBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCardBtn1)

                    val checkInternetAvailable = checkInternetAvailable(requireContext())

                    // Card payment needs a connection. Offline, the pay dialog stays open and only
                    // a toast is shown.
                    if (checkInternetAvailable) {
                        payNowAlertDialog.dismiss()
                        cardTypes =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.cardTypes
                                ?: emptyList()
                        val gatwayName =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }

                        // The first gateway whose payment method is "Card" decides the flow. With
                        // no such gateway, cardTypes is empty and the selection dialog is shown.
                        if (gatwayName?.modPai == null) {
                            selectCardTypeDialog(
                                requireContext(),
                                cardTypes
                            )
                        } else if (gatwayName.modPai != null) {
                            // first() throws on an empty list, so a gateway with modPai must list
                            // at least one card type.
                            cardTypeModPai = cardTypes.first().modPai
                            gatewayCardID = cardTypes.first().id
                            cardDialog()
                        } else {
                            cardDialog()
                        }
                    } else {
                        Utils.showToast(
                            requireContext(), "Please check your internet connection"
                        )
                    }

                }
            }
            true
        }

        payNowDialogBinding.bCashSplit.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCashBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    isHolding = false
                    handler.removeCallbacks(runnableForCashBtn1)

                    // formattedInput stays empty if either amount fails to parse, which leaves the
                    // field blank.
                    var formattedInput = ""
                    try {
                        formattedInput = currency + Utils.addLastZero(
                            AmountValidator.validateOrAdjustAmount(
                                finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                            ).toDouble()
                        )
                    } catch (e: NumberFormatException) {
                    }

                    // The entered part is passed through AmountValidator against the rounded total
                    // before it is charged.
                    spliteEnterdAmount = AmountValidator.validateOrAdjustAmount(
                        finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                    )

                    payNowDialogBinding.etPayment.setText(formattedInput)
                    // changeAmount holds the field text including the currency prefix.
                    HomeActivity.changeAmount =
                        payNowDialogBinding.etPayment.text.toString()

                    val gateway = HomeActivity.gateway_.firstOrNull {
                        it.gateway_PaymentMethod == "Cash"
                    }
                    val gatewayId = gateway?.id ?: 0

                    // After a split part has been processed, this charge is the rest of the bill.
                    // For example, 50.00 - 20.00 = 30.0. Otherwise it is the part just entered.
                    val needtoPayAmount = if (amountSpliteProcessed) {
                        (finalTotal2.toFloat() - spliteEnterdAmount.toFloat())
                    } else {
                        spliteEnterdAmount.toFloat()
                    }

                    Log.d(
                        "Testing2",
                        "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}"
                    )
                    
                    // A zero split amount (none entered, or refused by the field) blocks the
                    // payment call and only shows a toast.
                    if (spliteEnterdAmount.toDouble() > 0) {
                        payNowDialogProcessApiOrderData(
                            gatewayId, "Cash", needtoPayAmount
                        )
                    } else {
                        Utils.showToast(
                            requireContext(), "Please enter Split amount"
                        )
                    }
                }
            }
            true
        }
        payNowDialogBinding.bCardSplit.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHolding = true
                    handler.post(runnableForCardBtn1)
                }

                MotionEvent.ACTION_UP -> {
                    val checkInternetAvailable = checkInternetAvailable(requireContext())
                    if (checkInternetAvailable) {
                        var formattedInput = ""
                        try {
                            formattedInput = currency + Utils.addLastZero(
                                AmountValidator.validateOrAdjustAmount(
                                    finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                                ).toDouble()
                            )
                        } catch (e: NumberFormatException) {
                        }

                        // Once a split part is processed, the entered amount and the field are
                        // left untouched so the earlier part is not re-adjusted.
                        if (!amountSpliteProcessed) {
                            spliteEnterdAmount = AmountValidator.validateOrAdjustAmount(
                                finalTotal2.toDouble(), spliteEnterdAmount.toDouble()
                            )

                            payNowDialogBinding.etPayment.setText(formattedInput)
                            HomeActivity.changeAmount =
                                payNowDialogBinding.etPayment.text.toString()
                        }

                        val gateway = HomeActivity.gateway_.firstOrNull {
                            it.gateway_PaymentMethod == "Card"
                        }
                        val gatewayId = gateway?.id ?: 0
                        isHolding = false
                        handler.removeCallbacks(runnableForCardBtn1)
                        cardTypes =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.cardTypes
                                ?: emptyList()
                        val gatwayName =
                            HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }
                        // With no modPai on the card gateway, the user picks a card type for this
                        // split part. Otherwise the gateway's first card type is used directly.
                        if (gatwayName?.modPai == null) {
                            var needtoPayAmount = 0.0f

                            if (spliteEnterdAmount.toDouble() > 0) {
                                if (amountSpliteProcessed) {
                                        Log.d("Appledss","first ")

                                        needtoPayAmount = spliteEnterdAmount.toFloat()
                                    } else {
                                        Log.d("Appledss","first2 ")

                                    needtoPayAmount = spliteEnterdAmount.toFloat()
                                    }
                                Log.d(
                                    "Testing3",
                                    "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}" + "spliteEnterdAmount : ${spliteEnterdAmount}"

                                )
                                payNowDialogSelectCardTypeDialog2(
                                    requireContext(),
                                    cardTypes,
                                    gatewayId, "Card", needtoPayAmount
                                )
                            } else {
                                Utils.showToast(
                                    requireContext(), "Please enter Split amount"
                                )
                            }

                        } else if (gatwayName.modPai != null) {
                            // first() throws on an empty list, so this branch needs the card
                            // gateway to carry at least one card type.
                            cardTypeModPai = cardTypes.first().modPai
                            gatewayCardID = cardTypes.first().id
                            var needtoPayAmount = 0.0f
                            if (spliteEnterdAmount.toDouble() > 0) {
                                 // Same rule as the cash split: the remainder once a part is
                                 // processed, otherwise the entered part.
                                 needtoPayAmount = if (amountSpliteProcessed) {
                                    (finalTotal2.toFloat() - spliteEnterdAmount.toFloat())
                                } else {
                                    spliteEnterdAmount.toFloat()
                                }
                                Log.d(
                                    "Testing4",
                                    "needtoPayAmount : ${needtoPayAmount}  ,amountSpliteProcessed : ${amountSpliteProcessed}   ,finalTotal2.toFloat()  : ${finalTotal2}"

                                )
                                payNowDialogCardDialog2(
                                    cardTypes,
                                    gatewayId, "Card", needtoPayAmount
                                )
                            } else {
                                Utils.showToast(
                                    requireContext(), "Please enter Split amount"
                                )
                            }
                        }
                    } else {
                        isHolding = false
                        Utils.showToast(
                            requireContext(), "Please check your internet connection"
                        )
                    }
                }
            }
            true
        }

        // Cap for one split part, taken once from the rounded total when the dialog opens. For
        // example, a total of 20.00 gives 18.0. Later changes to finalTotal2 do not move it.
        val bill90ParcentAmount = (finalTotal2.toFloat() * 90) / 100
        paymentTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    // The watcher detaches itself before it rewrites the field, because setText
                    // would otherwise call afterTextChanged again and loop. Every exit path below
                    // must re-attach it.
                    payNowDialogBinding.etPayment.removeTextChangedListener(this)

                    var input = s.toString().replace(currency, "").trim()
                    // Leading zeros are stripped from typed input, so "007" becomes "7". A lone
                    // "0" is kept because of the length check.
                    if (input.startsWith("0") && input.length > 1) {
                        input = input.trimStart('0')
                    }

                    val parts = input.split(".")
                    // Extra decimals are cut off, not rounded. For example, "12.345" becomes
                    // "12.34".
                    if (parts.size > 1 && parts[1].length > 2) {
                        input = parts[0] + "." + parts[1].substring(0, 2)
                    }

                    var formattedInput = ""
                    try {
                        formattedInput = currency + input
                    } catch (e: NumberFormatException) {
                    }

                    val data: Float = if (input.length > 0) {
                        try {
                            input.toFloat()

                        } catch (e: NumberFormatException) {
                            Log.d("Problem", "16  " + e)
                            0.0f

                        }
                    } else "0.00".toFloat()

                    // Parts above 90% of the bill and parts of exactly zero are rejected. The
                    // field is cleared, and spliteEnterdAmount keeps its previous value.
                    if (data > bill90ParcentAmount || data == "0.00".toFloat()) {
                        payNowDialogBinding.etPayment.setText(Editable.Factory().newEditable(""))
                        Utils.showToast(
                            requireContext(),
                            "You can enter maximum 90% amount"
                        )

                        payNowDialogBinding.etPayment.setSelection(payNowDialogBinding.etPayment.text.length)
                        payNowDialogBinding.etPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)
                        return
                    }
                    // Only input that passes the cap reaches spliteEnterdAmount. The field is then
                    // rewritten with the currency prefix, and that text is mirrored into
                    // HomeActivity.changeAmount.
                    spliteEnterdAmount = input
                    payNowDialogBinding.etPayment.setText(formattedInput)
                    HomeActivity.changeAmount =
                        payNowDialogBinding.etPayment.text.toString()
                    payNowDialogBinding.etPayment.setSelection(payNowDialogBinding.etPayment.text.length)

                    payNowDialogBinding.etPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)
                }
            }

        }
        val getEnteredPayment = payNowDialogBinding.etPayment
        // Attached once here. The watcher re-attaches itself after each edit it makes.
        getEnteredPayment.addTextChangedListener(this@HomeFragment.paymentTextWatcher)

        payNowDialogBinding.ivDismissButton.setOnClickListener {
            payNowAlertDialog.dismiss()
        }
        // Cancel fires on back or an outside touch, not on dismiss() calls. With a split already
        // processed, cancelling resets the entered part and empties the cart.
        payNowAlertDialog.setOnCancelListener {
            if (amountSpliteProcessed){
                spliteEnterdAmount = "0.00"
                emptyCart(true)
            }
        }

        // Runs after every dismissal, including the ones made by the payment buttons. It receives
        // the locals as they stand at that moment.
        payNowAlertDialog.setOnDismissListener {
            onPayNowDialogDismissed(
                bitmap,
                isPrinted,
                orderInfo,
                it
            )
        }

        payNowAlertDialog.show()
    }

    // Drives the pay-now flow: card selection, the card payment dialog, cancellation and split-order
    // submission.
    private fun payNowDialogProcessApiOrderData(gatewayId: Int, gatwayName: String, amountNeedToPay: Float) {
        Log.d("Testing processApi", amountNeedToPay.toString())
        // GlobalScope work is tied to no lifecycle; the coroutine outlives this fragment.
        GlobalScope.launch(Dispatchers.Main) {
            processApiOrderData(
                amountNeedToPay = amountNeedToPay,
                gatewayId = gatewayId,
                gatwayName = gatwayName
            )
        }
    }

    fun payNowDialogCardDialog2(
        cardTypes: List<CardType>,
        gatewayId: Int, methodName: String, amountNeedToPay: Float
    ) {
        dialogBindingForCard = CardDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val alertCardBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        alertCardBuilder.setView(dialogBindingForCard.root)
        alertCardDialog = alertCardBuilder.create()
        // The dialog closes only through its buttons, never by back press or outside touch.
        alertCardDialog.setCancelable(false)
        alertCardDialog.setCanceledOnTouchOutside(false)

        // Each label falls back to the given English text when no translation exists.
        dialogBindingForCard.mbProcessPayBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_47") ?: "Procession..."
        dialogBindingForCard.tvSubTotal.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_46") ?: "SUBTOTAL"
        dialogBindingForCard.tvTax.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_45") ?: "TAX"
        dialogBindingForCard.tvDiscount.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_44") ?: "DISCOUNT"
        dialogBindingForCard.tvFinalTotal.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_43") ?: "TOTAL"
        dialogBindingForCard.mbCancelBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_42") ?: "Cancel"
        dialogBindingForCard.mbSplitAmountBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_41") ?: "Split Amount"

        // Amounts here carry the currency as a prefix; the split balance appends it instead.
        dialogBindingForCard.etAmount.text =
            Editable.Factory().newEditable(currency + totalAmountOnly)
        dialogBindingForCard.tvTotalTex.text =
            Editable.Factory().newEditable(currency + Utils.truncateToTwoDecimals(taxTotal))
        // This replaces the L_43 label set above, so tvFinalTotal ends up showing the amount.
        dialogBindingForCard.tvFinalTotal.text =
            Editable.Factory().newEditable(currency + finalTotal)
        dialogBindingForCard.etDiscountShow.text =
            Editable.Factory().newEditable(currency + Utils.truncateToTwoDecimals(discountAmountCopy))

        dialogBindingForCard.mbCancelBtn.setOnClickListener {
            // Only the business and POS ids are real here; the other ids and lists are zero or
            // empty, and "cancelOrder" marks the notification's purpose.
            val sendNotificationModel = SendNotificationModel(
                amount = 0.0,
                business_ID = HomeActivity.businessB1.id,
                checkoutCompleted = true,
                comboId = 0,
                customSaleTitle = "cancelOrder",
                customSale_Price = "",
                discount = 0,
                ingredientIdList = mutableListOf(),
                isCombo = false,
                isCustomSale = false,
                itemIdList = mutableListOf(),  // Empty mutable list
                lineNumber = -1,
                mainCategoryId = 0,
                remove = false,
                poS_ID = userData.poS_ID,
                qty = 0,
                sizeId = 0
            )

            val requestBody =
                Gson().toJson(sendNotificationModel).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            sendOrderToClientApi(requestBody)

            val newOrderPayload = appPreferences.getString("NEW_ORDER_PAYLOAD", "")
            val newOrderPayload2 = Gson().fromJson(newOrderPayload, OrderData::class.java)
            // Gson returns null for an empty string, so this throws if NEW_ORDER_PAYLOAD was never
            // stored. The cancel notification above has already been sent by then.
            Utils.cancelOrderApi(requireContext(), newOrderPayload2!!)
            alertCardDialog.dismiss()

        }

        dialogBindingForCard.mbProcessPayBtn.setOnClickListener {

        }
        showTaxOnUI()
        // Processing starts before the dialog is shown. It runs on the main thread in GlobalScope,
        // so it is not cancelled with the fragment.
        payNowDialogProcessApiOrderData(gatewayId, methodName, amountNeedToPay)
        alertCardDialog.show()
    }

    private fun payNowDialogSelectCardTypeDialog2(
        context: Context,
        cardTypes: List<CardType>,
        gatewayId: Int, gatwayName: String, amountNeedToPay: Float
    ) {
        val selectCardDialog = Dialog(context, R.style.CustomDialogStyle5)
        selectCardDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val binding = SelectCardTypeBinding.inflate(LayoutInflater.from(context), null, false)
            setContentView(binding.root)

            // The callback gets selectCardDialog so a card choice can close it.
            val cardAdapter = CardSelectAdapter(
                cardList = cardTypes,
                onImageClick = SelectCardTypeListener(
                    amountNeedToPay,
                    this@HomeFragment,
                    cardTypes,
                    gatewayId,
                    gatwayName,
                    selectCardDialog
                )
            )

            binding.apply {
                rvCardData.adapter = cardAdapter
                // Card types are laid out three per row.
                rvCardData.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)

                ivClose.setOnClickListener { selectCardDialog.dismiss() }
            }

            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            selectCardDialog.show()

        }
    }

    /**
     * Called when the pay-now dialog is dismissed; clears split state and prints the receipt image
     * once.
     */
    private fun onPayNowDialogDismissed(
        bitmap: Bitmap?,
        isPrinted: Ref.BooleanRef,
        orderInfo: String,
        it: DialogInterface
    ) {
        // Resets split state so the next pay-now dialog starts from zero. The text is cleared
        // while paymentTextWatcher is still attached, so the watcher sees the empty value before
        // it is removed.
        amountSpliteProcessed = false
        HomeActivity.spliteEnterdAmount = "0.00"
        payNowDialogBinding.etPayment.text = Editable.Factory().newEditable("")
        payNowDialogBinding.etPayment.setSelection(0)
        payNowDialogBinding.etPayment.removeTextChangedListener(paymentTextWatcher)

        // handleImage runs at most once per isPrinted reference, even if dismissal fires again,
        // and only when a bitmap exists.
        if (bitmap != null) {
            if (!isPrinted.element) {
                isPrinted.element = true
                handleImage(bitmap, orderInfo)
                Log.d("isPrinted==", "true out")
            }

        }
    }

    /**
     * Submits the stored order as a split payment, then records the result, awards points and
     * builds the receipt.
     */
    fun newOrderApi2() {
        val dataJson = appPreferences.getString("order")
        val data = Gson().fromJson(dataJson, OrderData::class.java)
        // The order is always sent as "MIX". The payment type becomes empty when no gateway
        // matches gateway_ID.
        data.modPai = "MIX"
        val gatewayName =
            HomeActivity.gateway_.find { it.id == data.gateway_ID }?.gateway_PaymentMethod
        data.PaymentType = gatewayName ?: ""

        Log.d("taxExemption2 === ", HomeActivity.taxExemption.toString())
        // Tax exemption is recorded only as the receipt note.
        if (HomeActivity.taxExemption) {
            data.receipt_Note = "Tax Exemption"
        }
        val bearerToken = appPreferences.getString("bearerTokens", "")
        val requestBody =
            Gson().toJson(data).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        APIclient.client.create(ApiService::class.java)
            .getNewOrder(requestBody, "Bearer ${bearerToken}")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val body = response.body()
                    // Proceed with a non-null body or handle the error if it is null
                    if (response.isSuccessful && body != null) {
                        // Success needs both a 2xx response and status true. Otherwise the error
                        // body is parsed for its message and the card dialog is dismissed.
                        if (body?.status == true) {
                            HomeActivity.Invoice_ID = body?.invoice_ID.toString()
                            HomeActivity.Recipt_ID = body?.reciptID.toString()
                            // Once the split order is accepted, the split button and payment field
                            // are locked. onPayNowDialogDismissed clears this flag again.
                            amountSpliteProcessed = true
                            payNowDialogBinding.llSplitCard.isEnabled = false
                            payNowDialogBinding.etPayment.isEnabled = false
                            payNowDialogBinding.etPayment.isFocusable = false
                            // The field shows the balance still due after the split. For example,
                            // finalTotal2 "50.00" and spliteEnterdAmount "20.00" pass 30.0 to
                            // addLastZero. Either string that is not a number makes toDouble throw
                            // NumberFormatException.
                            payNowDialogBinding.etPayment.text =
                                Editable.Factory()
                                    .newEditable(
                                        Utils.addLastZero(
                                            finalTotal2.toDouble() -
                                                    HomeActivity.spliteEnterdAmount.toDouble()
                                        )
                                            .plus(currency)
                                    )
                            // The response and order number are stored before the card dialog
                            // closes. Points are requested before the receipt is generated.
                            saveNewOrderApiResponse(body)

                            // Set the necessary values in the success callback
                            order_Number = body.order_Number
                            newOrderResponse = body
                            orderNumber = body.order_Number
                            closeCardDialog()
                            Log.d(
                                "Point Given == ",
                                "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                            )
                            // Loyalty points are added only when points are allowed, a customer is
                            // set (not empty and not "0"), and the payment type is not "Hold". The
                            // payment type here is the gateway name set above, so a gateway whose
                            // payment method is "Hold" never earns points.
                            if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0"
                                && data.PaymentType != "Hold"
                            ) {
                                Log.d("Point Given == ", "work2")
                                addRemovePointApi(
                                    body.order_Number,
                                    true,
                                    earnPoint,
                                    HomeActivity.customerId,
                                    body,
                                    data,
                                    false
                                )
                            }
                            generatReceipt(body, data, true)

                        } else {
                            // Handle the case where body?.status is false
                            val responseAfterValidation =
                                Gson().fromJson(
                                    handleErrorResponse(response),
                                    NewOrderResponse::class.java
                                )

                            showToast(responseAfterValidation.message)
                            alertCardDialog.dismiss()
                        }

                    } else {
                        // Handle the error response and show a toast
                        val responseAfterValidation =
                            Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )

                        showToast(responseAfterValidation.message)
                        alertCardDialog.dismiss()
                    }
                }

                // A network failure dismisses the dialog without saving any order state, and
                // amountSpliteProcessed keeps its value.
                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast(t.message)
                    alertCardDialog.dismiss()
                    showToast("Error: ${t.message}")
                }

                fun handleApiError(
                    message: String,
                    status: Int,
                    intentId: String,
                    gatewayId_added: String,
                    gatewayId: Int,
                    msg: String = "",
                    orderData: OrderData,
                    isBusyPOS: Boolean = false,
                    body: NewOrderResponse?
                ) {
                    // A busy POS gets no toast, but the card dialog still closes and the result
                    // dialog still opens.
                    if (!isBusyPOS) showToast(message)
                    closeCardDialog()
                    faildSucessPayDialog2(
                        requireContext(),
                        status,
                        intentId,
                        gatewayId_added,
                        gatewayId,
                        msg,
                        orderData,
                        isBusyPOS,
                        body
                    )

                }
            })

    }

    /**
     * First leg of a split payment: submits the stored "order" as a "MIX" payment and, on success,
     * leaves the remaining balance in the locked payment field for afterSplitting.
     */
    fun counterPayOrder2() {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()

        val dataJson = appPreferences.getString("order")
        val dataJson_ = Gson().fromJson(dataJson, OrderData::class.java)
        val paymentType = HomeActivity.gateway_.find {
            it.id == dataJson_.gateway_ID
        }
        // Stays empty when gateway_ID matches no entry in HomeActivity.gateway_.
        dataJson_.PaymentType = paymentType?.gateway_PaymentMethod ?: ""
        if (HomeActivity.taxExemption) {
            dataJson_.receipt_Note = "Tax Exemption"
        }
        dataJson_.modPai = "MIX"

        val bearerTokens = appPreferences.getString("bearerTokens", "")
        val data = Gson().toJson(dataJson_).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        APIclient.client.create(ApiService::class.java)
            .getNewOrder(data, "Bearer $bearerTokens")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        if (data.status) {
                            saveNewOrderApiResponse(data)

                            // Marks the first leg as done; afterSplitting clears this flag again
                            // once the second leg succeeds.
                            amountSpliteProcessed = true

                            payNowDialogBinding.llSplitCard.isEnabled = false
                            payNowDialogBinding.etPayment.isEnabled = false
                            payNowDialogBinding.etPayment.isFocusable = false

                            // Shows the balance still owed, e.g. finalTotal2 20.00 minus an
                            // entered split of 12.50 leaves 7.5, formatted by Utils.addLastZero
                            // and followed by the currency.
                            payNowDialogBinding.etPayment.setText(
                                Editable.Factory().newEditable(
                                    Utils.addLastZero(
                                        finalTotal2.toDouble() - HomeActivity.spliteEnterdAmount.toDouble()
                                    ) + currency
                                )
                            )

                            DialogUtils.mDialog?.dismiss()

                            appPreferences.saveString(
                                "NewOrderResponse", Gson().toJson(data)
                            )

                            // afterSplitting parses these with toInt, so they must hold numeric
                            // IDs before the second leg is sent.
                            HomeActivity.Invoice_ID = data.invoice_ID.toString()
                            HomeActivity.Recipt_ID = data.reciptID.toString()
                            orderNumber = data.order_Number

                            Log.d(
                                "Point Given == ",
                                "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                            )
                            // Points are only added for a real customer (ID neither "" nor "0")
                            // and never for a "Hold" payment.
                            if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0" && dataJson_.PaymentType != "Hold") {
                                Log.d("Point Given == ", "work2")
                                addRemovePointApi(
                                    data.order_Number, true, earnPoint, HomeActivity.customerId, data, dataJson_, false
                                )
                            }

                            generatReceipt(data, dataJson_, true)
                        } else {
                            showToast(data.message)
                            DialogUtils.mDialog?.dismiss()
                        }
                    } else {
                        handleErrorResponse(response)
                        DialogUtils.mDialog?.dismiss()
                    }
                }

                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast("Error: ${t.message}")
                }
            })
    }

    /**
     * Second leg of a split payment: resends the stored order flagged as split, with the first
     * leg's invoice and receipt IDs and the entered amount in cents.
     */
    fun afterSplitting(PaymentType: String) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()

        val dataJson = appPreferences.getString("order")
        val dataJson_ = Gson().fromJson(dataJson, OrderData::class.java)
        dataJson_.modPai = "MIX"
        dataJson_.unpaidAmount = 0
        dataJson_.PaymentType = PaymentType
        dataJson_.isSplitted = true
        // Converts the entered amount to cents, e.g. "12.50" becomes 1250.
        dataJson_.splitted_Amount = Math.round(HomeActivity.spliteEnterdAmount.toDouble() * 100).toInt()

        // Throws NumberFormatException unless counterPayOrder2 stored numeric IDs first.
        dataJson_.Invoice_ID = HomeActivity.Invoice_ID.toInt()
        dataJson_.Recipt_ID = HomeActivity.Recipt_ID.toInt()

        // Round-trips cents to units and back with HALF_UP, so paid equals splitted_Amount, e.g.
        // 1234 gives 12.34 and then 1234.
        val centsSpliteEnterdAmount = BigDecimal(dataJson_.splitted_Amount / 100.0)
            .multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP).toInt()

        dataJson_.paid = centsSpliteEnterdAmount

        Log.d("s===", dataJson_.splitted_Amount.toString() + " " + dataJson_.paid.toString())

        val paymentType_ = HomeActivity.gateway_.find {
            it.id == dataJson_.gateway_ID
        }
        // Falls back to "Stripe" when gateway_ID matches no configured gateway.
        val gateway = paymentType_?.gatewayName ?: "Stripe"

        val bearerTokens = appPreferences.getString("bearerTokens", "")
        val data = Gson().toJson(dataJson_).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        APIclient.client.create(ApiService::class.java)
            .getAfterSplitterOrder(data, "Bearer $bearerTokens")
            .enqueue(object : Callback<NewOrderResponse> {
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        if (data.status) {
                            appPreferences.saveString(
                                "NewOrderResponse", Gson().toJson(data)
                            )
                            amountSpliteProcessed = false

                            // Clears the split amount so the next order does not start as a split.
                            HomeActivity.spliteEnterdAmount = "0.00"

                            payNowDialogBinding.etPayment.setText(Editable.Factory().newEditable(""))
                            payNowDialogBinding.etPayment.setSelection(0) // Set cursor at start
                            // The watcher is detached only after the field is cleared, so clearing
                            // the text still reaches it.
                            payNowDialogBinding.etPayment.removeTextChangedListener(paymentTextWatcher)

                            DialogUtils.dismissProgress()

                            // Keeps the order number returned by the first leg on the receipt.
                            data.order_Number = orderNumber
                            generatReceipt(data, dataJson_, true)
                            // The card dialog is lateinit and may never have been created, so it
                            // is dismissed only once initialized.
                            if (this@HomeFragment::alertCardDialog.isInitialized) {
                                alertCardDialog.dismiss()
                            }
                            payNowAlertDialog.dismiss()
                            emptyCart(true)
                            (activity as HomeActivity).orderStatusDialog(1)
                        } else {
                            // The message and busy flag shown in the failure dialog come from
                            // handleErrorResponse's result, parsed as a NewOrderResponse.
                            val response1 = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )

                            Log.d("AfterSplitter Api", "Work1 : " + response1.message)

                            handleApiError(
                                data.message.orEmpty(),
                                1,
                                data.data.orEmpty(),
                                gateway,
                                dataJson_.gateway_ID,
                                response1.message.orEmpty(),
                                dataJson_,
                                response1.isPOSBusy,
                                response.body()
                            )
                        }
                    } else {

                        val response2 = Gson().fromJson(
                            handleErrorResponse(response),
                            NewOrderResponse::class.java
                        )
                        Log.d("AfterSplitter Api", "Work2 : " + response2.message)

                        handleApiError(
                            data?.message.orEmpty(),
                            1,
                            if (data != null) data.data.orEmpty() else "",
                            gateway,
                            dataJson_.gateway_ID,
                            response2.message.orEmpty(),
                            dataJson_,
                            response2.isPOSBusy,
                            response.body()
                        )
                    }
                    // Runs after every onResponse branch, so the progress dialog closes on success
                    // and on error alike.
                    DialogUtils.mDialog?.dismiss()
                }

                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    showToast("Error: ${t.message}")
                    Log.d("AfterSplitter Api", "Work6 : " + t.message)
                }

                // Closes the card dialog and opens the failed-payment dialog with the gateway and
                // order details.
                fun handleApiError(
                    message: String,
                    status: Int,
                    intentId: String,
                    gatewayId_added: String,
                    gatewayId: Int,
                    msg: String = "",
                    orderData: OrderData,
                    isBusyPOS: Boolean = false,
                    body: NewOrderResponse?
                ) {
                    // No toast while the POS is busy, but the failure dialog is still shown.
                    if (!isBusyPOS) {
                        showToast(message)
                    }

                    closeCardDialog()

                    Log.d("AfterSplitter Api", "Work3")
                    faildSucessPayDialog2(
                        requireContext(),
                        status,
                        intentId,
                        gatewayId_added,
                        gatewayId,
                        msg,
                        orderData,
                        isBusyPOS,
                        body
                    )
                }
            })
    }

    fun faildSucessPayDialog2(
        context: Context,
        status: Int,
        intentId: String,
        gatewayId_added: String,
        gatewayId: Int,
        msg2: String,
        orderData: OrderData,
        isBusyPOS: Boolean,
        body: NewOrderResponse?,
    ) {
        Log.d("AfterSplitter Api", "Work4")
        // The result is kept in msg and used twice: in tvStatus on failure, and in tvErrorMsg on
        // either path.
        val msg = Utils.retrieveAndClearStoredErrors(requireContext())
        DialogUtils.dismissProgress()
        val dialogBinding = FaildPaymentDialogBinding.inflate(LayoutInflater.from(requireContext()))
        // Create the dialog builder
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle6)
        // Set the view for the dialog
        dialogBuilder.setView(dialogBinding.root)
        // Create the dialog instance
        val alertDialog = dialogBuilder.create()
        // This must happen before show(), while the window has no content.
        alertDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The failure dialog cannot be dismissed by back or outside touch, so the user must pick
        // Try Again or Cancel.
        if (status == 1) {
            alertDialog?.setCancelable(false)
            alertDialog?.setCanceledOnTouchOutside(false)
        }
        Log.d("AfterSplitter Api", "Work11")
        val getGateWay = HomeActivity.gateway_.find { it.id == gatewayId }
        // If no gateway matches gatewayId, an empty URL is passed to selectApi.
        val getURL = getGateWay?.gateway_API_URL_RetryPayment ?: ""

        if (status == 1) {

            dialogBinding.clFaildLayout.visibility = View.VISIBLE
            dialogBinding.clSuccessLayout.visibility = View.GONE
            Log.d("AfterSplitter Api", "Work12")
            dialogBinding.mbTryAgain.setOnClickListener {
                // A non-empty intentId means a gateway payment already exists, so Try Again
                // rechecks or re-collects that payment. An empty one re-sends the order instead.
                if (intentId.isNotEmpty()) {
                    // This is an exact, case-sensitive match. Every other gateway name goes
                    // through CommonApi.
                    if (gatewayId_added == "Stripe") {
                        collectStripePayment(intentId)
                    } else {
                        val bearerToken = appPreferences.getString("bearerTokens", "")
                        val callAPi = CommonApi(context = context).apply {
                            selectApi(intentId, gatewayId, bearerToken, getURL, orderData)
                        }
                        // The observer is tied to this fragment's lifecycle. A null result counts
                        // as failure and leaves the error text empty.
                        callAPi.paymentStatus.observe(this, Observer { result ->
                            Log.d("AfterSplitter Api", "Work3")
                            if (result != null && result.first) {
                                alertDialog?.dismiss()
                            } else {
                                dialogBinding.tvErrorMsg.visibility = View.VISIBLE
                                dialogBinding.tvErrorMsg.text = result?.second
                            }
                        })
                    }
                } else {
                    // When isBusyPOS is false, Try Again only logs.
                    if (isBusyPOS) {
                        Log.d("AfterSplitter Api", "Work5")
                        isTryAgainBtnClickable.postValue(false)
                        // postValue delivers on the main thread later, so this observer still
                        // receives false and disables Try Again.
                        isTryAgainBtnClickable.observe(requireActivity()) { value ->
                            dialogBinding.mbTryAgain.isClickable = value
                            // Log the actual value of mbTryAgain.isClickable
                            Log.d(
                                "AfterSplitter Api",
                                "mbTryAgain.isClickable value: ${dialogBinding.mbTryAgain.isClickable}"
                            )
                            Log.d("AfterSplitter Api", "MainActivity isTruePayment 2: $value")
                        }
                        // Only the exact string "Cash" takes the counter path. Any other
                        // paymentType is treated as card.
                        if (orderData.PaymentType == "Cash") {
                            // After a split, the retry goes through afterSplitting rather than
                            // creating a new order.
                            if (amountSpliteProcessed) {
                                afterSplitting("Cash")
                                Log.d(
                                    "AfterSplitter Api",
                                    "afterSplitting1 $amountSpliteProcessed"
                                )
                            } else {
                                counterPayOrder2()
                                Log.d("AfterSplitter Api", "counterPayOrder")
                            }
                        } else {
                            if (amountSpliteProcessed) {
                                afterSplitting("Card")
                                Log.d(
                                    "AfterSplitter Api",
                                    "afterSplitting 2  $amountSpliteProcessed"
                                )
                            } else {
                                newOrderApi2()
                                Log.d("AfterSplitter Api", "newOrderApi2  $amountSpliteProcessed")
                            }
                        }
                    } else {
                        Log.d("AfterSplitter Api", "Work17")
                    }
                }
            }
            dialogBinding.mbCancelBtn.setOnClickListener {
                alertDialog?.dismiss()  // dismiss the dialog here
                Utils.cancelOrderApi(requireContext(), orderData)
                orderData.receipt_Note = "Canceled"
                // The order matters: unpaidAmount must be copied from paid before paid is zeroed.
                // With paid 12, unpaidAmount becomes 1200 and paid becomes 0.
                orderData.unpaidAmount = orderData.paid * 100
                orderData.paid = 0
                generatReceipt(body, orderData)
            }
            // A stored error takes precedence over msg2. If both are empty, tvStatus stays hidden.
            if (msg.isNotEmpty()) {
                dialogBinding.tvStatus.visibility = View.VISIBLE
                dialogBinding.tvStatus.text = msg
            } else if (msg2.isNotEmpty()) {
                dialogBinding.tvStatus.visibility = View.VISIBLE
                dialogBinding.tvStatus.text = msg2
            }

        } else {

            dialogBinding.clSuccessLayout.visibility = View.VISIBLE
            dialogBinding.clFaildLayout.visibility = View.GONE
            Log.d("AfterSplitter Api", "Work13")
            // Dismissing the success dialog reloads the home screen. The cart is emptied before
            // the dialog is shown.
            alertDialog?.setOnDismissListener {
                (activity as HomeActivity).reLoadScreen()
            }
            emptyCart(true)
        }

        if (msg.isNullOrEmpty().not()) {
            Log.d("AfterSplitter Api", "Work14")
            dialogBinding.tvErrorMsg.visibility = View.VISIBLE
            dialogBinding.tvErrorMsg.text = msg

        }
        Log.d("DialogDebug", "Context: $context")
        Log.d("DialogDebug", "Context: ${requireContext()}")

        // Activity Validity: A Dialog needs an Activity context to connect to the WindowManager.
        Log.d("DialogDebug", "Activity: ${context as? Activity}")
        Log.d(
            "DialogDebug",
            "IsFinishing: ${if (context is Activity) context.isFinishing else null}"
        )
        Log.d("AfterSplitter Api", "Work15")

        // The transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        alertDialog?.show()
    }

    /**
     * Returns true only when the active network uses Wi-Fi, cellular or Ethernet. No network, or
     * missing capabilities, returns false. This reflects the transport, not whether a server is
     * reachable.
     */
    private fun checkInternetAvailable(context: Context): Boolean {
        // Get the connectivity manager
        val conniManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Get the active network
        val network = conniManager.activeNetwork ?: return false

        // Get the network capabilities for the current network
        val capabilities = conniManager.getNetworkCapabilities(network) ?: return false

        // Check for WiFi, mobile data, or Ethernet
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                true
            }

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                true
            }

            else -> false
        }
    }

    /**
     * Yes holds and sends the order to the kitchen. No calls holdOrderApi(false, false). Exit
     * closes the dialog without calling it.
     */
    fun transferTokitchenDialoge() {
        val dialogBinding = TransferToKitchenBinding.inflate(LayoutInflater.from(requireContext()))
        // Create the dialog builder
        val dialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        // Set the view for the dialog
        dialogBuilder.setView(dialogBinding.root)
        // Create the dialog instance
        val alertDialog = dialogBuilder.create()
        // Set the button texts using LanguageDAO
        dialogBinding.transferTitle.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_31")
                ?: "Do you want to Hold and Send to Kitchen ?"
        // If a translation is missing (null), the English text after ?: is used.
        dialogBinding.yesButton.text = HomeActivity.languageDAO.getStaticTextTranslation("L_32") ?: "Yes"
        dialogBinding.noButton.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_133") ?: "No, complete only"
        // Set click listeners for the dialog buttons
        dialogBinding.exitBtn.setOnClickListener {
            alertDialog.dismiss()  // dismiss the dialog here
        }
        // Set click listener for the "Yes" button
        dialogBinding.yesButton.setOnClickListener {
            // The call is made before dismiss, so the request starts even though the dialog closes
            // at once.
            holdOrderApi(true, false) // Call holdOrderApi function
            alertDialog.dismiss()  // Dismiss the dialog
        }

        // Set click listener for the "No" button
        dialogBinding.noButton.setOnClickListener {
            holdOrderApi(false, false) // Call holdOrderApi function
            alertDialog.dismiss()  // Dismiss the dialog
        }
        alertDialog.show()
    }

    fun cashPasscodeDialog() {
        val dialogBinding =
            CashPayPasscodeDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(
            requireContext(),
            R.style.CustomDialogStyle2
        )
        dialogBuilder.setView(dialogBinding.root)
        // Assigned before any listener that dismisses it can fire, since all of them refer to
        // alertCashDialog.
        alertCashDialog = dialogBuilder.create()

        // Reset on every open, so the submit calls below never send a change amount left over from
        // an earlier payment.
        HomeActivity.changeAmount = "0.00"
        // The dialog works on the total rounded to the nearest five cents, not on finalTotal
        // itself. For example, 18.37 becomes 18.35, and 18.38 becomes 18.40. This rounded value is
        // what appears as the bill total.
        val finalTotalCopy = Utils.roundToNearestFiveCents(finalTotal.toDouble())
        var isFirstInput = true

        // Flash each button while it is held down
        val runnableForHoldOrderBtn = object : Runnable {
            // Reposts itself every 500 ms until isHolding is cleared on ACTION_UP. Both buttons
            // share isHolding, so releasing either one stops both loops.
            override fun run() {
                if (isHolding) {
                    dialogBinding.mbHoldOrderBtn.setBackgroundResource(R.drawable.boader_radios_back8)
                    dialogBinding.mbHoldOrderBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange
                        )
                    )
                    // Schedule the next flash
                    handler.postDelayed(this, 500L)
                }
            }
        }

        val runnableForCashBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    dialogBinding.mbPayNowBtn.setBackgroundResource(R.drawable.boader_radios_back5)
                    dialogBinding.mbPayNowBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange
                        )
                    )
                    // Schedule the next flash
                    handler.postDelayed(this, 500L)
                }
            }
        }

        dialogBinding.apply {
            tvBillTotal.text =
                HomeActivity.languageDAO.getStaticTextTranslation("L_34") ?: "Bill Total :"
            tvPayment.text = HomeActivity.languageDAO.getStaticTextTranslation("L_35") ?: "Payment :"
            tvChange.text = HomeActivity.languageDAO.getStaticTextTranslation("L_36") ?: "Change :"
            mbPayNowBtn.text = HomeActivity.languageDAO.getStaticTextTranslation("L_37") ?: "Pay Now"
            mbHoldOrderBtn.text =
                HomeActivity.languageDAO.getStaticTextTranslation("L_38") ?: "Hold Order"

        }

        // Payment is prefilled with the bill total, so pressing Pay Now straight away counts as an
        // exact payment with zero change.
        dialogBinding.etBillTotal.setText(Editable.Factory.getInstance().newEditable(currency + "${Utils.addLastZero(finalTotalCopy)}"))
        dialogBinding.etPayment.setText(Editable.Factory.getInstance().newEditable(currency + "${Utils.addLastZero(finalTotalCopy)}"))

        // Watch the payment input
        dialogBinding.etPayment.addTextChangedListener(
            HomeFragmentCashPasscodeDialog1(
                dialogBinding,
                this,
                finalTotalCopy
            )
        )

        // Captured by the editor listener below. The first valid Done press shows the change and
        // sets this flag. A later Done press submits without recalculating.
        var isPaymentProcessed =
            false  // Set once an entered payment has been accepted

        dialogBinding.etPayment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val totalBillRaw =
                    dialogBinding.etBillTotal.text.toString()  // Fetch bill total from etBillTotal
                val enteredValueRaw =
                    dialogBinding.etPayment.text.toString()  // Fetch the entered payment

                if (enteredValueRaw.isNotEmpty() && enteredValueRaw.startsWith(currency) && totalBillRaw.startsWith(
                        currency
                    )
                ) {
                    // Remove currency symbol and parse values
                    val enteredValue = enteredValueRaw.removePrefix(currency).toDoubleOrNull()
                        ?: 0.0  // Entered payment without currency
                    val totalBill = totalBillRaw.removePrefix(currency).toDoubleOrNull()
                        ?: 0.0  // Bill total from etBillTotal without currency

                    // Use the entered value, or default to the bill total if 0.0 is entered
                    val finalPayment =
                        if (enteredValue == 0.0) totalBill else enteredValue

                    // Once the payment has been accepted, pressing done again submits it
                    if (isPaymentProcessed) {
                        // A div of 0.0 submits the whole bill, using the change amount already
                        // held in HomeActivity.changeAmount.
                        setAndCallApi(split = true, div = 0.0, change = HomeActivity.changeAmount)
                        return@setOnEditorActionListener true
                    }

                    // Calculate the change
                    val change = finalPayment - totalBill
                    // Both values are rounded to two decimals before comparing. For example,
                    // paying 20.00 on a bill of 18.35 gives a change of 1.65, so this takes the
                    // "greater" branch.
                    val changeFormatted = String.format("%.2f", change)
                    val enteredAmount = String.format("%.2f", finalPayment)

                    if (enteredAmount.toDouble() == totalBill) {
                        dialogBinding.etChange.setText(
                            Editable.Factory.getInstance().newEditable(currency + changeFormatted)
                        )
                        Utils.showToast(requireContext(), "Proceed to pay")
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios6
                            )
                        isPaymentProcessed =
                            true  // Set flag to true after the first valid payment

                    } else if (enteredAmount.toDouble() > totalBill) {
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios6
                            )
                        dialogBinding.etChange.setText(
                            Editable.Factory.getInstance().newEditable(currency + changeFormatted)
                        )
                        Utils.showToast(requireContext(), "Proceed to pay with change.")
                        isPaymentProcessed = true

                    } else {
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios_back4
                            )
                        Utils.showToast(requireContext(), "Please enter a valid amount")
                    }
                } else {
                    Utils.showToast(requireContext(), "Please enter a payment amount!")
                }
                true
            } else {
                false
            }
        }

        dialogBinding.apply {
            // The hold action runs on release, not on click. Returning true consumes every touch
            // event, so no click listener on this button ever fires.
            mbHoldOrderBtn.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isHolding = true
                        handler.post(runnableForHoldOrderBtn)
                    }

                    MotionEvent.ACTION_UP -> {
                        isHolding = false
                        handler.removeCallbacks(runnableForHoldOrderBtn)
                        alertCashDialog?.dismiss()
                        transferTokitchenDialoge()
                    }
                }
                true
            }
        }

        // Pay Now is wired only when there is something to charge or a discount applies. Otherwise
        // it keeps no touch handler and only the toast is shown.
        if (finalTotalCopy > 0.00 || discountAmountCopy > 0.0) {
            dialogBinding.apply {
                mbPayNowBtn.isEnabled = true
                mbPayNowBtn.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            isHolding = true
                            handler.post(runnableForCashBtn)  // Start flashing when pressed
                        }

                        MotionEvent.ACTION_UP -> {
                            isHolding = false
                            handler.removeCallbacks(runnableForCashBtn)
                            val totalBillRaw =
                                dialogBinding.etBillTotal.text.toString()  // Fetch bill total from etBillTotal
                            val enteredValueRaw =
                                dialogBinding.etPayment.text.toString()  // Fetch the entered payment
                            // A positive discount lets the payment through even when the payment
                            // field lacks the currency prefix.
                            if ((enteredValueRaw.isNotEmpty() && enteredValueRaw.startsWith(
                                    currency
                                ) && totalBillRaw.startsWith(currency)) || (discountAmountCopy > 0.0)
                            ) {
                                // Remove currency symbol and parse values
                                val enteredValue =
                                    enteredValueRaw.removePrefix(currency).toDoubleOrNull()
                                        ?: 0.0  // Entered payment without currency
                                val totalBill =
                                    totalBillRaw.removePrefix(currency).toDoubleOrNull()
                                        ?: 0.0  // Bill total from etBillTotal without currency
                                // Use the entered value, or default to the bill total if 0.0 is entered
                                val finalPayment =
                                    if (enteredValue == 0.0) totalBill else enteredValue
                                // Calculate the change (negative for a partial payment)
                                val change = finalPayment - totalBill

                                // A zero or unparsable entry is rejected unless the discount is at
                                // least finalTotal. Note that this compares against the unrounded
                                // finalTotal, not finalTotalCopy.
                                if (enteredValue <= 0.0 && discountAmountCopy < finalTotal.toDouble()) {
                                    Utils.showToast(
                                        requireContext(),
                                        "Please enter valid value !"
                                    )
                                    return@setOnTouchListener false
                                }
                                Log.d("dskfgdsngjon", "enteredValue1")
                                // Negative change, meaning a partial payment, is accepted only
                                // when editing from OrdersFragment. Every other flow must cover
                                // the full bill.
                                if (HomeActivity.editOrder != "OrdersFragment") {
                                    if (change < 0.0) {
                                        // Invalid case: Change should not be negative for non-"OrdersFragment" cases
                                        Utils.showToast(
                                            requireContext(),
                                            "Please enter valid value !"
                                        )
                                        return@setOnTouchListener false
                                    }
                                }
                                Log.d("dskfgdsngjon", "enteredValue2")
                                val changeFormatted = String.format("%.2f", change)
                                val enteredAmount = String.format("%.2f", finalPayment)

                                // Disabled before submitting so repeated taps cannot send the
                                // payment twice. It is not re-enabled anywhere in this method.
                                mbPayNowBtn.isEnabled = false

                                // Exact and over-payment take the same route. OrdersFragment edits
                                // go through editOrderSetData, and everything else calls
                                // setAndCallApi with a divided amount of 0.0.
                                if (enteredAmount.toDouble() == totalBill) {
                                    dialogBinding.etChange.setText(
                                        Editable.Factory.getInstance()
                                            .newEditable(currency + changeFormatted)
                                    )
                                    Utils.showToast(requireContext(), "Proceed to pay")
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios6
                                        )

                                    if (HomeActivity.editOrder == "OrdersFragment") {
                                        editOrderSetData("Cash")
                                    } else {
                                        setAndCallApi(
                                            true,
                                            0.0,
                                            HomeActivity.changeAmount
                                        )  // Send change amount
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue3")
                                } else if (enteredAmount.toDouble() > totalBill) {
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios6
                                        )
                                    dialogBinding.etChange.setText(
                                        Editable.Factory.getInstance()
                                            .newEditable(currency + changeFormatted)
                                    )
                                    Utils.showToast(
                                        requireContext(),
                                        "Proceed to pay with change."
                                    )
                                    if (HomeActivity.editOrder == "OrdersFragment") {
                                        editOrderSetData("Cash")
                                    } else {
                                        setAndCallApi(
                                            true,
                                            0.0,
                                            HomeActivity.changeAmount
                                        )  // Send change amount
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue4")
                                } else {
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios_back4
                                        )

                                    // A partial payment reaches this branch only in the
                                    // OrdersFragment edit flow, because the negative-change check
                                    // above rejects it everywhere else. The amount is re-read from
                                    // the field and parsed without a fallback.
                                    val enteredPayment =
                                        dialogBinding.etPayment.text.toString()
                                            .removePrefix(currency).toDouble()
                                    // Handle split payment or manual amount right after input
                                    if (isSplitPayment) {
                                        val fullAmount = dialogBinding.etBillTotal.text.toString()
                                            .removePrefix(currency).toDouble()

                                        splitRemaingBalance = fullAmount - enteredPayment
                                        edidrderApi(1, true, enteredPayment)
                                        isSplitPayment = false
                                    } else {
                                        if (HomeActivity.jumpScreen == "") {
                                            isSplitPayment = true
                                            setAndCallApi(
                                                true, enteredPayment, HomeActivity.changeAmount
                                            )

                                            // Dismissal happens only if isSplitPayment is still
                                            // true after setAndCallApi returns.
                                            if (isSplitPayment) {
                                                alertCashDialog?.dismiss()
                                                payNowDialog()
                                            }
                                        } else {
                                            Utils.showToast(
                                                requireContext(),
                                                "Please enter a valid amount"
                                            )
                                        }
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue5")
                                }
                            } else {
                                Utils.showToast(requireContext(), "Please enter a payment amount!")
                            }
                        }
                    }
                    // Every event is consumed, and any action other than DOWN and UP is ignored.
                    true
                }
            }
        } else {
            Utils.showToast(requireContext(), "Please Add Item")
        }

        dialogBinding.apply {
            btn1.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_1") ?: "1"
            btn2.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_2") ?: "2"
            btn3.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_3") ?: "3"
            btn4.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_4") ?: "4"
            btn5.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_5") ?: "5"
            btn6.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_6") ?: "6"
            btn7.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_7") ?: "7"
            btn8.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_8") ?: "8"
            btn9.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_9") ?: "9"
            btn0.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_10") ?: "0"
        }

        val amountVal = dialogBinding.etPayment

        // Removes one character at a time. Repeated presses eventually remove the currency prefix
        // too, after which Done and Pay Now report a missing amount.
        dialogBinding.backIcon.setOnClickListener {
            if (amountVal.text.isNotEmpty()) {
                amountVal.setText(
                    Editable.Factory.getInstance()
                        .newEditable(amountVal.text.toString().substring(0, amountVal.text.length - 1))
                )
            }
        }

        val buttons = listOf(
            dialogBinding.btn1,
            dialogBinding.btn2,
            dialogBinding.btn3,
            dialogBinding.btn4,
            dialogBinding.btn5,
            dialogBinding.btn6,
            dialogBinding.btn7,
            dialogBinding.btn8,
            dialogBinding.btn9,
            dialogBinding.btn0,
            dialogBinding.btnDot,
        )

        // isFirstInput is read each time a key is clicked. The callback clears it after the first
        // key, so every later key passes false.
        buttons.forEach { button ->
            button.setOnClickListener { view ->
                handleButtonClick(view as Button, amountVal, isFirstInput) {
                    isFirstInput = false
                }
            }
        }

        dialogBinding.closeBtn.setOnClickListener {
            alertCashDialog?.dismiss()
        }

        alertCashDialog!!.show()
    }

    // Handles keypad input into a price field and prepares the combo and normal order
    // items (line totals, cleared icons, tax exemption) from the current data.
    /**
     * Builds the order payload for every combo in comBoDataList. It also mutates the source combos
     * and their ingredients in place, so the source list is changed by this call, not just read.
     */
    fun processComboData(): MutableList<ITemsCompo2> {
        val orderCombo2: MutableList<ITemsCompo2> = arrayListOf()
        for (i in 0 until comBoDataList.size) {
            val iTemX2: MutableList<ITemX2> = arrayListOf()
            // Restores the combo price from iTemCompo_Price2, so later reads of iTemCompo_Price
            // start from that value on every call.
            comBoDataList[i].iTemCompo_Price = comBoDataList[i].iTemCompo_Price2
            for (j in 0 until comBoDataList[i].iTems.size) {
                // Throws ClassCastException if a combo entry is not an ITemX.
                val ingredients = comBoDataList[i].iTems[j].ingredients
                // Only ingredients with a quantity are sent with the item
                val filteredIngredients: MutableList<Ingredient> = ingredients.filter { it.quintity != 0 }.toMutableList()
                // filter returns a new list holding the same Ingredient objects, so these writes
                // also change the ingredients inside comBoDataList.
                for (u in 0 until filteredIngredients.size) {
                    filteredIngredients[u].iTemIngerdiant_icon_file_name = ""
                    filteredIngredients[u].iTemIngerdiant_icon_file_bytes = ""
                    // UnitPrice comes from iTemIngerdiant_Price2, not from the Price field that is
                    // multiplied just below.
                    filteredIngredients[u].iTemIngerdiant_UnitPrice = filteredIngredients[u].iTemIngerdiant_Price2
                    if (HomeActivity.taxExemption){
                        filteredIngredients[u].iTemIngerdiant_MevTax = "NON"
                    }
                    // Turns the unit price into a line total in place, e.g. 2.5 at quantity 3
                    // becomes 7.5.
                    filteredIngredients[u].iTemIngerdiant_Price = filteredIngredients[u].iTemIngerdiant_Price * filteredIngredients[u].quintity
                }
                // Only selected sizes are copied; with none selected the item is sent with an
                // empty size list.
                val sizes: MutableList<SizeX> = arrayListOf()

                for (t in 0 until comBoDataList[i].iTems[j].sizes.size) {
                    if (comBoDataList[i].iTems[j].sizes[t].sizeIsSelected) {
                        sizes.add(
                            SizeX(
                                comBoDataList[i].iTems[j].sizes[t].iTem_ID,
                                0,
                                comBoDataList[i].iTems[j].sizes[t].iTem_ID,
                                comBoDataList[i].iTems[j].sizes[t].id,
                                0,
                                comBoDataList[i].iTems[j].sizes[t].size_Colories,
                                false,
                                "",
                                "",
                                comBoDataList[i].iTems[j].sizes[t].size_Name,
                                comBoDataList[i].iTems[j].sizes[t].size_Price,
                                comBoDataList[i].iTems[j].sizes[t].size_Price,
                                if (HomeActivity.taxExemption) {
                                    "NON"
                                } else {
                                    comBoDataList[i].iTems[j].sizes[t].size_MEVTax
                                },
                                comBoDataList[i].iTems[j].sizes[t].Size_Mev_acti,
                                comBoDataList[i].iTems[j].sizes[t].sizeIsSelected,
                                comBoDataList[i].iTems[j].sizes[t].size_Promotion_Price,
                            )
                        )
                    }
                }
                // iTem_Price and iTem_Promotion_Price are line totals (4.0 at quantity 2 gives
                // 8.0), while iTem_UnitPrice keeps the unit price. A null iTem_Mev_acti is sent as
                // "".
                iTemX2.add(
                    ITemX2(
                        iTem_Allow_ChooseIngerdiants = comBoDataList[i].iTems[j].iTem_Allow_ChooseIngerdiants,
                        iTem_Colories = comBoDataList[i].iTems[j].iTem_Colories,
                        iTem_Name = comBoDataList[i].iTems[j].iTem_Name,
                        iTem_MevTax = if (HomeActivity.taxExemption) {
                            "NON"
                        } else { comBoDataList[i].iTems[j].iTem_MevTax },
                        iTem_Mev_acti = if (comBoDataList[i].iTems[j].iTem_Mev_acti == null) {
                            ""
                        } else {
                            comBoDataList[i].iTems[j].iTem_Mev_acti!!
                        },
                        iTem_PointsToEarn = comBoDataList[i].iTems[j].iTem_PointsToEarn,
                        iTem_PointsToRedeem = comBoDataList[i].iTems[j].iTem_PointsToRedeem,
                        iTem_Price = comBoDataList[i].iTems[j].iTem_Price * comBoDataList[i].iTems[j].quintity,
                        iTem_Promotion_Price = comBoDataList[i].iTems[j].iTem_Promotion_Price * comBoDataList[i].iTems[j].quintity,
                        iTem_TaxiT = comBoDataList[i].iTems[j].iTem_TaxiT,
                        iTem_icon_file_bytes = "",
                        iTem_icon_file_name = "",
                        id = comBoDataList[i].iTems[j].id,
                        ingredients = filteredIngredients,
                        mainCatagorie_id = comBoDataList[i].iTems[j].mainCatagorie_id,
                        quintity = comBoDataList[i].iTems[j].quintity,
                        iTem_UnitPrice = comBoDataList[i].iTems[j].iTem_Price,
                        sizes = sizes,
                        item_note = (comBoDataList[i].compo_note)
                    )
                )
            }

            // Unlike the items inside it, the combo price is not multiplied by quintity, and
            // UnitPrice equals Price. The combo note is sent in the compo_note field.
            orderCombo2.add(
                ITemsCompo2(
                    iTemCompo_Colories = comBoDataList[i].iTemCompo_Colories,
                    iTemCompo_Name = comBoDataList[i].iTemCompo_Name,
                    iTemCompo_PointsToEarn = comBoDataList[i].iTemCompo_PointsToEarn,
                    iTemCompo_PointsToRedeem = comBoDataList[i].iTemCompo_PointsToRedeem,
                    iTemCompo_Price = comBoDataList[i].iTemCompo_Price,
                    iTemCompo_UnitPrice = comBoDataList[i].iTemCompo_Price,
                    iTemCompo_Promotion_Price = comBoDataList[i].iTemCompo_Promotion_Price,
                    iTemCompo_TaxiT = comBoDataList[i].iTemCompo_TaxiT,
                    iTemCompo_icon_file_bytes = "",
                    iTemCompo_icon_file_name = "",
                    id = comBoDataList[i].id,
                    mainCatagorie_id = comBoDataList[i].mainCatagorie_id,
                    quintity = comBoDataList[i].quintity,
                    sizes = emptyList(),
                    iTemCompo_MevTax = if (HomeActivity.taxExemption) {
                        "NON"
                    } else {
                        comBoDataList[i].iTemCompo_MevTax
                    },
                    iTemCompo_Mev_acti = comBoDataList[i].iTemCompo_Mev_acti,
                    compo_note = comBoDataList[i].compo_note,
                    items = iTemX2
                )
            )
        }
        return orderCombo2
    }

    /**
     * Rewrites every entry of orderArray in place with line totals and cleared icon data. Nothing
     * is returned.
     */
    fun processNormalData() {
        for (i in 0 until orderArray.size) {
            orderArray[i].iTem_Name = orderArray[i].iTem_Name
            orderArray[i].iTem_icon_file_bytes = ""
            orderArray[i].iTem_icon_file_name = ""
            // Overwrites the unit price with price times quantity. This method does not keep the
            // unit price anywhere.
            orderArray[i].iTem_Price = orderArray[i].iTem_Price * orderArray[i].quantity
            orderArray[i].item_note = orderArray[i].item_note
            if (HomeActivity.taxExemption){
                orderArray[i].ITem_MevTax = "NON"
            }
            // UnitPrice must be copied before Price is multiplied, or it would hold the line
            // total. Promotion price is scaled by the same quantity.
            for (v in 0 until orderArray[i].ingredients.size) {
                orderArray[i].ingredients[v].iTemIngerdiant_Name = orderArray[i].ingredients[v].iTemIngerdiant_Name
                if (HomeActivity.taxExemption){
                    orderArray[i].ingredients[v].iTemIngerdiant_MevTax = "NON"
                }
                orderArray[i].ingredients[v].iTemIngerdiant_icon_file_bytes = ""
                orderArray[i].ingredients[v].iTemIngerdiant_icon_file_name = ""

                orderArray[i].ingredients[v].iTemIngerdiant_UnitPrice = orderArray[i].ingredients[v].iTemIngerdiant_Price
                orderArray[i].ingredients[v].iTemIngerdiant_Price =
                    orderArray[i].ingredients[v].iTemIngerdiant_Price * orderArray[i].ingredients[v].quintity

                orderArray[i].ingredients[v].iTemIngerdiant_Promotion_Price =
                    orderArray[i].ingredients[v].iTemIngerdiant_Promotion_Price * orderArray[i].ingredients[v].quintity
            }

            // Sizes keep their unit price and are not multiplied by quantity; size_UnitPrice only
            // mirrors size_Price.
            for (v in 0 until orderArray[i].sizes.size) {
                orderArray[i].sizes[v].size_UnitPrice = orderArray[i].sizes[v].size_Price
                orderArray[i].sizes[v].size_Name = orderArray[i].sizes[v].size_Name
                if (HomeActivity.taxExemption){
                    orderArray[i].sizes[v].size_MEVTax = "NON"
                }
            }
        }
    }

    /**
     * Applies one keypad press to a currency-prefixed amount field, then calls onInput after the
     * field is updated.
     */
    private fun handleButtonClick(
        button: Button,
        editText: EditText,
        isFirstInput: Boolean,
        onInput: () -> Unit
    ) {
        // Removes the currency prefix so the digits can be edited; it is added back when the text
        // is set.
        var currentText = editText.text.toString().replace(currency, "", false).trim()
        val buttonText = button.text.toString()
        // On the first input, the pressed key replaces the existing amount instead of being
        // appended.
        currentText =
            if (isFirstInput) {
                buttonText
            } else {
                currentText + buttonText
            }
        // Splits on every dot, so "1.2.3" keeps only the first two parts and becomes "1.2".
        val parts = currentText.split(".")
        if (parts.size > 1) {
            val decimalPlaces = parts[1].length
            // Truncates rather than rounds, e.g. "12.345" becomes "12.34".
            val decimalPart = if (decimalPlaces > 2) {
                // Trim the decimal part to two places if it exceeds two digits
                parts[1].substring(0, 2)
            } else {
                parts[1]
            }
            // A trailing dot survives, e.g. "5." stays "5.", because its decimal part is empty.
            currentText = parts[0] + "." + decimalPart
        }
        editText.setText(
            Editable.Factory().newEditable(
                "${currency}$currentText"
            )
        )
        // Runs after the text is set, so the callback reads the updated amount.
        onInput.invoke()
    }

    /**
     * Saves the cart, then either queues the built order offline or submits it online. Runs on
     * GlobalScope, so it can outlive the fragment, and the later requireContext() calls throw
     * IllegalStateException if the fragment is detached by then.
     */
    private fun setAndCallApi(split: Boolean, div: Double, change: String) {
        Log.d("log changeAmount2", change.toString())
        GlobalScope.launch(Dispatchers.Main)
        { // launches coroutine in main thread
            val order = withContext(Dispatchers.IO)
            {
                Gson().toJson(orderArray)
            }
            appPreferences.saveString("ORDER_DATA", order!!)
            // The ORDER_DATA save and this snapshot happen before the total check, so both happen
            // even when the order is rejected with "Please Add Item".
            orderArrayCopy = orderArray.map { it.copy() }.toMutableList()
            // An order whose total is zero still goes through when a discount is set.
            if (finalTotal.toDouble() > 0 || discountAmountCopy > 0) {
                val orderCombo: MutableList<ITemsCompo2> = mutableListOf()
                val orderCombo2: List<ITemsCompo2> = processComboData()

                processNormalData()
                val currencyCode: String = getCurrencyCode()
                val taxeList: List<Taxe> = taxProcess()

                val gateway_payment_method = HomeActivity.gateway_.find { "Cash" == it.gateway_PaymentMethod }
                // Falls back to id 0 when no gateway has the payment method "Cash".
                val payment_Method_Id = gateway_payment_method?.id ?: 0

                // The MEV record is matched by its business_ID against the selected business id
                val mevLatestData =
                    HomeActivity.loginData.data.mevLatestDatas.find { it.business_ID == HomeActivity.businessB1.id }
                val mevDatalist = mutableListOf<MavData>()

                mevDatalist.add(
                    MavData(
                        id = mevLatestData?.id ?: 0,
                        latest_Draft_TransactionNumber = mevLatestData?.latest_Draft_TransactionNumber
                            ?: "",
                        latest_Draft_OrderNumber = mevLatestData?.latest_Draft_OrderNumber ?: "",
                        latest_OrderNumber = mevLatestData?.latest_OrderNumber ?: "",
                        latest_MevOrderNumber_psiNoTrans = mevLatestData?.latest_MevOrderNumber_psiNoTrans
                            ?: "",
                        mevQrcode_Device_ID_IDAPPRL = mevLatestData?.mevQrcode_Device_ID_IDAPPRL
                            ?: "",
                        mevQrcode_datetime_psiDatTrans = mevLatestData?.mevQrcode_datetime_psiDatTrans
                            ?: "",
                        mevQrcode_bytes = mevLatestData?.mevQrcode_bytes ?: "",
                        signa_Preced = mevLatestData?.signa_Preced ?: "",
                        apiurl = mevLatestData?.apiurl ?: "",
                        business_ID = mevLatestData?.business_ID ?: 0
                    )
                )
                // Converts to whole cents with HALF_UP, e.g. "12.345" gives 1234.5 and then 1235.
                // Amounts must stay within Int cents, about 21 million units.
                val tempSubtotal = totalAmountOnly.toBigDecimal()
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                val tempGrandTotal = finalTotal.toBigDecimal()
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // BigDecimal(Double) takes the exact binary value of div, e.g. 0.125 gives 12.5
                // and then 13.
                val tempdivAmount = BigDecimal(div)
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // requested_Amount and paid use this five-cent rounded total, while
                // order_TotalAmount keeps the unrounded finalTotal.
                val totalFiveRound = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                val tempTipAmount = BigDecimal(totalFiveRound)
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                // The first character of change is always dropped, so it must carry a
                // one-character prefix. For example, "$2.50" gives 2.5 and 250 cents. An empty
                // string throws here.
                val tempTipChange = BigDecimal(change.substring(1).toDouble())
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                    .toInt()

                // Gives "First Last businessId employeeId" for a logged-in employee. A missing
                // name leaves its trailing space in place. Otherwise it gives "businessId
                // RestoHive".
                val user = if (empLoginInfo?.IsLogin == true) {
                    "${empLoginInfo?.data?.account_FName ?: ""} " +
                            "${empLoginInfo?.data?.account_LName ?: ""} " +
                            "${HomeActivity.businessB1.id} " +
                            "${empLoginInfo?.data?.id ?: ""}"
                } else {
                    "${HomeActivity.businessB1.id} RestoHive"
                }

                // A negative discountCodeNegetive takes priority over discountAmountCopy. The
                // discount field below always uses discountAmountCopy.
                val discountCents = Utils.convertToBigDesimalToCents(
                    if (discountCodeNegetive < 0) discountCodeNegetive else discountAmountCopy
                )

                val orderData = OrderData(
                    CommerceElectronique = "N",
                    internetOff = false,
                    change = tempTipChange,
                    changeCopy = change.substring(1).toDouble(),
                    discount = Utils.convertToBigDesimalToCents(discountAmountCopy),
                    Tips = 0,
                    paid = tempTipAmount,
                    unPaid = 0,
                    requestPayment = false,
                    discount_Amount = discountCents,
                    sendOrderToKitchen = false,
                    requested_Amount = tempTipAmount,
                    isSplitted = isSplitPayment,
                    splitted_Amount = tempdivAmount,
                    addedBy_PersonID = 0,
                    Username = user,
                    business_Active = true,
                    business_CardPayments = true,
                    business_Cash = true,
                    business_HaveKitchenScreen = true,
                    business_Have_WaitingList = true,
                    business_Id = HomeActivity.businessB1.id,
                    currency = currencyCode,
                    customer_ID = HomeActivity.customerId.toInt(),
                    discount_ID = discountCodetxt,
                    draft_ORDER = false,
                    gateway_ID = payment_Method_Id,
                    iTemsAndCompo = listOf(ITemsAndCompo(orderArray, orderCombo2)),
                    isDineIn = dineIn,
                    isTakeOut = takeOut,
                    isTaxed = true,
                    kiosk_ID = 0,
                    modPai = "ARG",
                    previous_payment = 0,
                    order_TotalAmount = tempGrandTotal,
                    order_TotalAmount_BeforeTax = tempSubtotal,
                    order_iSThirdPartyTakeOurApp = false,
                    poS_ID = userData.poS_ID,
                    receipt_Note = if (dineIn) "Dine-in Table #$selectedTable" else "Take out",
                    software_ID = 5,
                    table_ID = selectedTable,
                    taxes = taxeList,
                    was_Offline = false,
                    recipt_Devliverd_Mode = "",
                    draft_Order_number = "",
                    draft_Order_number_datetime = "",
                    draft_Order_Transaction_datetime = "",
                    draft_Order_Transaction_Number = "",
                    mevQrcode_bytes = mevLatestData?.mevQrcode_bytes ?: "",
                    mevQrcode_datetime_psiDatTrans = "",
                    mevQrcode_Device_ID_IDAPPRL = Utils.getAndroidId(requireContext()),
                    latest_MevOrderNumber_psiNoTrans = "",
                    mev_Abrvt = HomeActivity.businessB1.abrvt ?: "",
                    acti = HomeActivity.businessB1.acti ?: "",
                    apprlInit = "SEV",
                    envirn = HomeActivity.envirn,
                    formImpr = "PAP",
                    modif = "VAL",
                    modImpr = "FAC",
                    modTrans = HomeActivity.modeTrans,
                    relaCommer = relaCommers,
                    typAdr = "EXP",
                    typDoc = "RUT",
                    typServ = "CMP",
                    typTrans = "RFER",
                    ts = "A",
                    cm = "Unique",
                    nbClint = "1",
                    noTabl = "0",
                    customerAddress = emptyList(),
                    businessAddress = HomeActivity.businessB1.address,
                    Bussiness_LegalName = HomeActivity.businessB1.business_LegalName ?: "",
                    Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",
                    mevLatestDatas = mevDatalist,
                    order_note = HomeActivity.receiptNoteDialog.note_text
                )
                // "order" is written before the connectivity check, so the order is stored on
                // both the offline and the online path; counterPayNewOrder reads it there.
                val orderData2 = Gson().toJson(orderData)
                withContext(Dispatchers.IO)
                {
                    appPreferences.saveString("order", orderData2)
                }
                // Taxes are reloaded only after orderData has been built, so this order keeps the
                // taxes it was priced with.
                updateOldTax()
                // Offline path: the order is flagged, queued locally, the dialogs are closed and
                // the cart is emptied, with no network call.
                if (!BaseActivity.isInternetActive()) {
                    orderData.internetOff = true
                    Utils.addOfflineOrder(requireContext(), orderData)
                    DialogUtils.mDialog?.dismiss()
                    // alertCashDialog may never have been assigned on this path.
                    // It is dismissed only when it was.
                    if (alertCashDialog != null) {
                        alertCashDialog!!.dismiss()
                    }
                    emptyCart(true)
                    Log.d("Offline Orders === ", "if cond hit")
                    showToast("Order pushed to offline")

                } else {
                    Log.d("Online Orders === ", "else cond hit")
                    counterPayNewOrder(1, earnPoint)
                }
            } else {
                Utils.showToast(requireContext(), "Please Add Item")
            }
        }
    }

    /**
     * Restores loginData from the stored "LoginData" JSON and replaces the in-memory instance.
     * SELECTEDBUSINESS must hold an integer string: the empty default throws
     * NumberFormatException. The value must also be a valid index into businesses.
     */
    internal fun updateOldTax() {
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()
        val signUpData = appPreferences.getString("LoginData", "")
        HomeActivity.loginData = Gson().fromJson(signUpData, LoginResponce::class.java)
        HomeActivity.taxe_b1 = HomeActivity.loginData.data.businesses[selectedBusiness].taxes
    }

    // Builds the hold order from the cart, stores it, and then cancels it, requests a
    // transaction or pays it at the counter depending on the flags.
    private fun holdOrderApi(sendToKitchen: Boolean, clearCardOnly: Boolean, zeroGateway: Boolean = false, cancelOrder: Boolean = false) {
             val bearerTokens = appPreferences.getString("bearerTokens", "")
        // The coroutine runs in GlobalScope, so it is not cancelled with the fragment. Each
        // requireContext() below throws IllegalStateException if the fragment is detached by the
        // time it runs.
        GlobalScope.launch(Dispatchers.Main) {
            val jsonData = withContext(Dispatchers.IO) {
                Gson().toJson(orderArray)
            }
            // The cart is saved and snapshotted before the total check, so this also happens when
            // the total is zero.
            appPreferences.saveString("ORDER_DATA", jsonData!!)
            // Each item is copied with copy(), so the snapshot keeps the cart after emptyCart()
            // clears orderArray.
            orderArrayCopy = orderArray.map { it.copy() }.toMutableList()

            if (finalTotal.toDouble() > 0) {
                val taxArray = mutableListOf<Taxe>()
                val orderCombo2 = processComboData()
                processNormalData()

                val currncy = getCurrencyCode()
                val taxes = taxProcess()
                // If no gateway has the method "Hold", the id is 0, the same value that
                // zeroGateway sends.
                val gateway = HomeActivity.gateway_.find { it.gateway_PaymentMethod == "Hold" }
                val gatewayId = gateway?.id ?: 0

                // build MavData list
                val mevData = HomeActivity.loginData.data.mevLatestDatas.find { it.business_ID == HomeActivity.businessB1.id }
                val mavList = mutableListOf<MavData>()
                mavList.add(
                    MavData(
                        mevData?.id ?: 0,
                        mevData?.latest_Draft_TransactionNumber ?: "",
                        mevData?.latest_Draft_OrderNumber ?: "",
                        mevData?.latest_OrderNumber ?: "",
                        mevData?.latest_MevOrderNumber_psiNoTrans ?: "",
                        mevData?.mevQrcode_Device_ID_IDAPPRL ?: "",
                        mevData?.mevQrcode_datetime_psiDatTrans ?: "",
                        mevData?.mevQrcode_bytes ?: "",
                        mevData?.signa_Preced ?: "",
                        mevData?.apiurl ?: "",
                        mevData?.business_ID ?: 0
                    )
                )

                // totals & rounding
                val totalCent =
                    totalAmountOnly.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // This discount is never the negative code discount. That one is only used for
                // discount_Amount below.
                val bigdiscount_ontotalconvertCent =
                    Utils.convertToBigDesimalToCents(discountAmountCopy)
                val finalAmount = finalTotal.toDouble()
                // For example, "12.345" times 100 is 1234.5, and HALF_UP gives 1235 cents. The
                // unpaidAmount and order_TotalAmount fields both take this value.
                val finalTotalCent =
                    finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // rounded to the nearest five cents
                val roundTotalToNearest5Cent = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                val finalRoudinggbigint =
                    BigDecimal(roundTotalToNearest5Cent).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                        .toInt()

                // place_by: use logged employee when present else business fallback
                val placedBy =
                    if (empLoginInfo?.IsLogin == true)
                        "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
                    else
                        "${HomeActivity.businessB1.id} RestoHive"

                // A negative discount code takes precedence over discountAmountCopy.
                val bigdiscount_ontotal_allsendToCash =
                    Utils.convertToBigDesimalToCents(if (discountCodeNegetive < 0.0) discountCodeNegetive else discountAmountCopy)

                val order_type_fornImade = if (dineIn)
                    "Dine-in Table #$selectedTable"  // "Dine-in Table #4" or "Dine-in Table #100"
                else
                    "Take out"

                // Create order data object
                val orderData = OrderData(
                    unpaidAmount = finalTotalCent,

                    CommerceElectronique = "N",
                    internetOff = false,
                    discount = bigdiscount_ontotalconvertCent,
                    Tips = 0,
                    paid = 0,
                    unPaid = Utils.convertToBigDesimalToCents(finalAmount),
                    requestPayment = false,
                    discount_Amount = bigdiscount_ontotal_allsendToCash,
                    sendOrderToKitchen = sendToKitchen,
                    requested_Amount = 0,
                    isSplitted = false,
                    splitted_Amount = 0,

                    addedBy_PersonID = 0,
                    Username = placedBy,
                    business_Active = true,
                    business_CardPayments = true,
                    business_Cash = true,
                    business_HaveKitchenScreen = true,
                    business_Have_WaitingList = true,
                    business_Id = HomeActivity.businessB1.id,
                    currency = currncy,
                    customer_ID = HomeActivity.customerId.toInt(),
                    discount_ID = discountCodetxt,
                    draft_ORDER = true,
                    gateway_ID = if (zeroGateway) 0 else gatewayId,
                    iTemsAndCompo = listOf(
                        ITemsAndCompo(orderArray, orderCombo2)
                    ),
                    isDineIn = dineIn,
                    isTakeOut = takeOut,
                    isTaxed = true,
                    kiosk_ID = 0,
                    modPai = "SOB",
                    previous_payment = 0,
                    order_TotalAmount = finalTotalCent,
                    order_TotalAmount_BeforeTax = totalCent,
                    order_iSThirdPartyTakeOurApp = false,
                    poS_ID = userData.poS_ID,
                    receipt_Note = order_type_fornImade,
                    software_ID = 5,
                    table_ID = selectedTable,
                    taxes = taxes,
                    was_Offline = false,
                    recipt_Devliverd_Mode = "",
                    draft_Order_number = "",
                    draft_Order_number_datetime = "",
                    draft_Order_Transaction_datetime = "",
                    draft_Order_Transaction_Number = "",
                    mevQrcode_bytes = mevData?.mevQrcode_bytes ?: "",
                    mevQrcode_datetime_psiDatTrans = "",
                    mevQrcode_Device_ID_IDAPPRL = Utils.getAndroidId(requireContext()),
                    latest_MevOrderNumber_psiNoTrans = "",
                    mev_Abrvt = HomeActivity.businessB1.abrvt?:"",
                    acti = HomeActivity.businessB1.acti?:"",
                    apprlInit = "SEV",
                    envirn = HomeActivity.envirn,
                    formImpr = "PAP",
                    modif = "VAL",
                    modImpr = "FAC",
                    modTrans = HomeActivity.modeTrans,
                    relaCommer = relaCommers,
                    typAdr = "EXP",
                    typDoc = "RUT",
                    typServ = "CMP",
                    typTrans = "RFER",
                    ts = "A",
                    cm = "Unique",
                    nbClint = "1",
                    noTabl = "0",
                    customerAddress = emptyList(),
                    businessAddress = HomeActivity.businessB1.address,
                    Bussiness_LegalName = HomeActivity.businessB1.business_LegalName?:"",
                    Bussiness_BrandName = HomeActivity.businessB1.business_BrandName?:"",
                    mevLatestDatas = mavList,
                    order_note = HomeActivity.receiptNoteDialog.note_text
                )

                val gson = Gson()
                val order = gson.toJson(orderData)
                // The request runs on IO and is awaited, so the payload is saved only after it
                // returns. If it throws, nothing below runs.
                withContext(Dispatchers.IO) {
                    saveOrderString(order)
                }
                Utils.saveNewOrderApiPayload(requireContext(), orderData)
                // cancelOrder is checked before zeroGateway, so a cancel never requests a
                // transaction or pays at the counter. As below, only an order being edited is
                // stored to cancel: with order id 0, cancelOrderApi would cancel the last order made.
                if (cancelOrder) {
                    if (HomeActivity.editOrder.length > 0) Utils.cancelOrderApi(requireContext(), orderData , HomeActivity.order_IDEdit, HomeActivity.recipt_IDEdit, HomeActivity.order_NumberEdit)
                    updateOldTax()
                    emptyCart(true)
                    return@launch
                } else {
                    if (zeroGateway ) {

                        // A non-empty editOrder means an order is being edited. In that case the
                        // old order is cancelled instead of requesting a transaction.
                        if (HomeActivity.editOrder.length>0)
                        {
                            Utils.cancelOrderApi(requireContext(), orderData, HomeActivity.order_IDEdit, HomeActivity.recipt_IDEdit,HomeActivity.order_NumberEdit)

                        }else{
                            val userName :String=CertificationActivity._UserName
                            val _noGSTUser:String= CertificationActivity._noGSTUser
                            val _noQSTUser:String= CertificationActivity._noQSTUser

                            val postRequest:TrasnsactionRequest?=null

                            // A failed transaction request is only logged and shown as a toast.
                            // The cart is still emptied below.
                            try {

                                CertificationActivity().TransactionRequestApi(
                                    requireContext(),
                                    userName,
                                    _noGSTUser,
                                    _noQSTUser,
                                    postRequest,
                                    "0",
                                    0,
                                    bearerTokens

                                )
                            } catch (e: Exception) {
                                Log.d("Problem", "1  " + e)
                                Utils.showToast(requireContext(),e.toString())
                            }
                        }
                    } else {

                        // When offline, only a toast is shown, but the cart is still emptied after
                        // this block.
                        if (BaseActivity.isInternetActive()) {

                            // 3 is passed when the order also goes to the kitchen, otherwise 2.
                            counterPayNewOrder(if (sendToKitchen) 3 else 2, earnPoint)
                        } else {
                            Utils.showToast(requireContext(), "Please check internet connection")
                        }
                    }
                    updateOldTax()
                    emptyCart(true)
                    return@launch
                }

            } else {
                Utils.showToast(requireContext(), "Please Add Item")
            }
        }
    }

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        // The file name is fixed, so each call overwrites the previous receipt image. The quality
        // value is ignored for lossless PNG.
        val file = File(context.cacheDir, "receipt_bitmap.png")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.absolutePath
    }
    private fun counterPayNewOrder(statusCode: Int, earnPoint: Int) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val dataJson: String? = appPreferences.getString("order")
        // The "order" preference must hold a serialized OrderData. Gson returns null for null
        // input, and the next lookup would then fail.
        val orderData = Gson().fromJson(dataJson, OrderData::class.java)
        // If no gateway matches gateway_ID, the payment method falls back to "" and the name below
        // falls back to "Stripe".
        val gatewayId: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""
        val gatewayId_added: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gatewayName ?: "Stripe"
        // The receipt note is overwritten only when tax exemption is on; otherwise it keeps its
        // stored value.
        if (HomeActivity.taxExemption){
            orderData.receipt_Note = "Tax Exemption"
        }

        orderData.PaymentType = gatewayId

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)
        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> = apiService.getNewOrder(requestBody, "Bearer $bearerToken")
        call.enqueue(CounterPayNewOrderCallback(orderData, this@HomeFragment, earnPoint, bearerToken, statusCode, gatewayId_added))
    }

    fun pushOrdersForPrint() {
        // Retrieve the JSON string for offline orders
        val json: String = appPreferences.getString("OfflineOrders", "[]") ?: "[]"

        // Deserialize JSON to a list of OfflineOrderDataClass
        val gson = Gson()
        val type = object : TypeToken<ArrayList<OfflineOrderDataClass>>() {}.type
        // If the stored JSON fails to parse, an empty list is used, and the save at the end then
        // overwrites "OfflineOrders" with "[]".
        val orders: ArrayList<OfflineOrderDataClass> = try {
            // Gson returns null for empty input, so an empty list is used instead. The cast works
            // because mutableListOf returns an ArrayList on the JVM.
            gson.fromJson(json, type) ?: mutableListOf<OfflineOrderDataClass>() as ArrayList
        } catch (e: Exception) {
            // Log the error
            Log.d("Problem", "3  $e")
            Log.e("addOfflineOrder", "Deserialization failed: ${e.message}")
            mutableListOf<OfflineOrderDataClass>() as ArrayList // Return empty list on failure
        }

        Log.d("Offline === ", orders.toString())

        // Go through the orders that have not been printed yet
        orders.forEach {
            // Send each unprinted order and mark it as printed
            if (it.isPrinted == false) {
                // Both datetime fields get the same local timestamp, taken when the order is sent
                // rather than when it was created.
                val currentDateTime = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val time = currentDateTime.format(formatter)
                it.OrderData.draft_Order_number_datetime = time
                it.OrderData.draft_Order_Transaction_datetime = time
                it.OrderData.draft_Order_number = it.orderNumber
                it.OrderData.draft_Order_Transaction_Number = it.orderTransactionId

                newOrderApiForOfflineOrders(it.OrderData)
                // The order is marked printed as soon as its request is queued, before any
                // response arrives, so a later failure does not return it to the unprinted set.
                it.isPrinted = true

            }
        }

        // After processing, get only the last two orders
        val lastTwoOrders = if (orders.size > 2) {
            orders.subList(orders.size - 2, orders.size) // Get last two
        } else {
            orders // If there are two or fewer, keep all
        }

        // Convert the last two orders to a JSON string
        val ordersJsonData = Gson().toJson(lastTwoOrders)

        // Save the updated JSON string back to SharedPreferences
        appPreferences.saveString("OfflineOrders", ordersJsonData)
    }

    // Runs on the IO dispatcher when an offline order could not be sent: the stored response is
    // cleared again, so no reply of another order stands for this one.
    private fun newOrderApiOnFailure(fragment: HomeFragment) {
        fragment.appPreferences.saveString("NewOrderResponse", "")
    }

    private fun newOrderApiForOfflineOrders(orderData: OrderData) {
        // The stored response is cleared first, so a value from an earlier order is not left in
        // place while this request is pending.
        appPreferences.saveString("NewOrderResponse", "")
        val gatewayId_added: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gatewayName ?: "Stripe"
        val gatewayId: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""
        orderData.PaymentType = gatewayId

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)
        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> =
            apiService.getNewOrder(requestBody, "Bearer $bearerToken")

        call.enqueue(object : Callback<NewOrderResponse> {
            override fun onResponse(
                call: Call<NewOrderResponse>,
                response: Response<NewOrderResponse>
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.status) {
                        order_Number = data.order_Number
                        newOrderResponse = data
                        saveNewOrderApiResponse(data)

                        // The status strings are matched exactly as written and are
                        // case-sensitive.
                        when (data.payment_Status) {
                            "Succussfully Paid", "Success" -> closeCardDialog()
                            "Pending" -> {
                                (activity as HomeActivity).getStripePaymentStatus(
                                    data,
                                    orderData,
                                    orderData.discount_Amount / 100.0
                                )
                                closeCardDialog()
                            }

                            else -> {
                                handleApiError(
                                    data.message,
                                    1,
                                    data.data ?: "",
                                    gatewayId_added,
                                    response.body()
                                )
                                closeCardDialog()
                            }
                        }
                    } else {
                        handleApiError(
                            data.message,
                            1,
                            data.data ?: "",
                            gatewayId_added,
                            response.body()
                        )
                    }
                } else {
                    handleApiError(
                        data?.message.orEmpty(),
                        1,
                        data?.data.orEmpty(),
                        gatewayId_added,
                        response.body()
                    )
                    handleErrorResponse(response)
                }
            }

            // Every shown caller passes 1 as the status.
            fun handleApiError(
                message: String,
                status: Int,
                intentId: String,
                gatewayId_added: String,
                body: NewOrderResponse?
            ) {
                showToast(message)
                closeCardDialog()
                faildSucessPayDialog(
                    requireContext(),
                    status,
                    intentId,
                    gatewayId_added,
                    orderData.gateway_ID,
                    orderData = orderData,
                    body = body,
                )
            }

            // newOrderApiOnFailure runs on the IO dispatcher, while the toast and dialog close run
            // on the Retrofit callback thread.
            override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                CoroutineScope(Dispatchers.IO).launch {
                    newOrderApiOnFailure(this@HomeFragment)
                }
                showToast("Error: ${t.message}")
                closeCardDialog() // API call failed
            }
        })
    }

    private fun edidrderApi(
        statusCode: Int,
        isSpliteAmount: Boolean = false,
        splitAmount: Double = 0.0
    ) {
        // BigDecimal takes the exact binary value of the double, and HALF_UP to scale 0 then gives
        // whole cents. For example, 19.99 becomes 1999 and 10.5 becomes 1050.
        val centsSplitAmount: Int = BigDecimal(splitAmount)
            .multiply(BigDecimal(100)) // Multiply by 100 for cents
            .setScale(0, RoundingMode.HALF_UP)
            .toInt()

        val dataJson: String? = appPreferences.getString("order")
        val orderData = Gson().fromJson(dataJson, OrderData::class.java)
        orderData.previous_payment = HomeActivity.previous_payment
        if (isSpliteAmount) {
            orderData.splitted_Amount = centsSplitAmount
            orderData.isSplitted = true
        }
        val gatewayId =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""

        orderData.kitchenID = HomeActivity.kitchenIdEdit
        // Unpaid amount is set in cents
        orderData.unpaidAmount =
            Math.round(finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount
        orderData.Invoice_ID = HomeActivity.Invoice_ID.toInt()
        orderData.MevLatestData_ID = HomeActivity.MevLatestData_ID.toInt()
        orderData.OrderID = HomeActivity.order_IDEdit
        orderData.Recipt_ID = HomeActivity.Recipt_ID.toInt()
        orderData.PaymentType = gatewayId
        orderData.customer_ID = HomeActivity.customerId.toInt()

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)

        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> =
            apiService.UpdateOrder(requestBody, "Bearer $bearerToken")
        call.enqueue(
            EditOrderCallback(
                orderData,
                this@HomeFragment,
                bearerToken,
                statusCode
            )
        )
        // This is reset right after the request is queued, before the callback runs.
        splitRemaingBalance = 0.0

    }

    fun writeApiResponseToDocuments(apiResponse: String, fileName: String) {
        // Check if external storage is available for writing
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // Write failures are only printed, and the caller is not told.
            try {
                // Get the Documents directory
                val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs() // Create directory if it doesn't exist
                }

                // Create the file with the specified name
                val file = File(documentsDir, "$fileName.txt")

                // Write the API response to the file
                FileOutputStream(file).use { outputStream ->
                    outputStream.write(apiResponse.toByteArray())
                }

                println("File written successfully to: ${file.absolutePath}")
            } catch (e: Exception) {
                e.printStackTrace() // Handle any exceptions during file writing
            }
        } else {
            println("External storage is not available or writable.")
        }
    }

   fun sendOrderToClientApi(requestBody :RequestBody){
        // Only exceptions thrown while building or queueing the call are caught here. Network
        // errors reach SendOrderCallback.
        try{
            Log.d("fun called", "fun called")
            val bearerToken = appPreferences.getString("bearerTokens", "")
            val authHeader = "Bearer $bearerToken"

            val apiService = APIclient.client.create(ApiService::class.java)
            val call: Call<SendOrderToKitchenResponse> =
                apiService.sendOrderToClientScreen(requestBody, authHeader)
            call.enqueue(
                SendOrderCallback()
            )
        }catch (e:Exception){
            Log.d("Error in sending data to client screen",e.message.toString())
        }
    }

    fun nextScreen(unPrintedBitmapData: List<PrinterQueueModel>) {
        runBlocking {
            try {
                // Both checks are needed: myBinder is lateinit, and reading it before assignment
                // throws UninitializedPropertyAccessException.
                if (MainActivity.isConnected && ::myBinder.isInitialized) {

                    // Any stored value other than "80MM" selects the shorter 50-row strips below.
                    val type = appPreferences.getString("80MM", "80MM")

                    // The strip count is unknown until decoding, so a queued item is only printed
                    // when its string decodes to a Bitmap.
                    unPrintedBitmapData.forEach { bitmapData ->
                        // Decode the stored string back to a Bitmap
                        val bitmapFromPath = Utils.decodeBitmapFromString(bitmapData.bitmap)

                        bitmapFromPath?.let { bitmap ->
                            showToast("Printing ... ")
                            printPendingReceipt(bitmap, type, bitmapData.orderInfo)
                        }
                    }

                    showToast("Printing Finished")
                    // Clear the stored queue as an empty list
                    appPreferences.saveString("UN_PRINTED_BITMAP", "[]")

                    Utils.resetPrinterQueue(requireContext())

                    showToast("Printing Queue Reset")

                } else {
                    Utils.showToast(requireContext(), "Printer is not connected!!")
                }
            } catch (e: Exception) {
                Log.d("Problem", "4  " + e)
                showToast("Error in receipt printing :- " + e.message)
            }
        }
    }

    fun printPendingReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        // requireContext() throws once the fragment is detached, so the work stops early instead.
        if (!isAdded) return

        Utils.showToast(requireContext(), "Checks Validation Completed")

        // Queued receipts are scaled to 700 px wide; printBitmap scales fresh receipts to 800 px.
        val compressedBitmap = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_success))
                    }
                }
            }

            override fun OnFailed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_failed))
                        // The compressed bitmap is re-queued only while the fragment is still
                        // added, because requireContext() is needed for storage.
                        Utils.savedUnPrintedBitmapToLocalStorage(
                            requireContext(),
                            compressedBitmap,
                            orderInfo
                        )
                    }

                }
            }
        }) {
            try {

                val data = ArrayList<ByteArray>()

                var selectCommand1 = DataForSendToPrinterPos80.initializePrinter()
                data.add(selectCommand1)

                // The strip height passed to cutBitmap depends on paper type: 150 rows for 80MM,
                // otherwise 50.
                val channelHeightBit = if (type == "80MM") 150 else 50
                val bitmapList = BitmapProcess.cutBitmap(channelHeightBit, compressedBitmap)

                // Each strip becomes its own centred, thresholded raster command, sent in
                // top-to-bottom order.
                bitmapList.indices.forEach { i ->
                    val command = DataForSendToPrinterPos80.printRasterBmp(
                        0,
                        bitmapList[i],
                        BitmapToByteData.BmpType.Threshold,
                        BitmapToByteData.AlignType.Center,
                        220
                    )

                    data.add(command)
                }

                selectCommand1 = DataForSendToPrinterPos80.printAndFeedLine()
                data.add(selectCommand1)

                // The job ends by feeding a line and then cutting the paper, in that order.
                selectCommand1 = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 102)
                data.add(selectCommand1)

                return@WriteSendData data

            } catch (e: Exception) {
                Log.d("Problem", "5  " + e)
                // On any error while building commands, an empty list is returned, so nothing is
                // sent to the printer.
                return@WriteSendData emptyList()
            }
        }
    }

    private fun handleImage(bitmap: Bitmap?, orderInfo: String) {

        val width = bitmap?.width
        val height = bitmap?.height

        Log.d("bitmap == ", "$width $height")

        val printerData = HomeActivity.printer_

        printerData.forEach {
            if (it.printerActive) {

                when (it.printerName) {
                    "MainPrinter",
                    "KioskPrinter" ->

                        Utils.showToast(requireContext(), it.printerName)

                    else -> {
                        it.printerName
                    }
                }
            }
        }

        val cacheDir = requireContext().cacheDir
        // The file name is fixed, so each receipt overwrites the previous one and only the latest
        // is kept in the cache.
        val imageFile = File(cacheDir, "receipt_bitmap.png")
        Log.d("imageFile == ", imageFile.toString())

        if (bitmap != null) {

            // Save Bitmap to a File
            if (imageFile.exists()) {
                imageFile.delete()
            }
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // PAYMENT_INTENT is cleared before the connection check, so it is reset whether the
            // receipt prints or is queued.
            appPreferences.saveString("PAYMENT_INTENT", "")

            Utils.showToast(requireContext(), "Before Print ")

            if (MainActivity.isConnected && ::myBinder.isInitialized) {

                Log.d("Printer :== ", "Printer connected")

                val imagePath = imageFile.path
                printBitmap(imagePath, orderInfo)

            } else {

                Log.d("Printer :== ", "Printer not connected")

                // When offline, the PNG just written is read back and scaled to 700 px, the same
                // width printPendingReceipt uses for queued receipts.
                val bitmapFromPath = BitmapFactory.decodeFile(imageFile.path)

                if (bitmapFromPath == null) {
                    Utils.showToast(requireContext(), "Failed to load image from path")
                    return
                }

                val compressedBitmap =
                    BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

                Utils.savedUnPrintedBitmapToLocalStorage(
                    requireContext(),
                    compressedBitmap,
                    orderInfo
                )

                Utils.showToast(
                    requireContext(),
                    "Printer not connected!!, Order Saved for Future Printing"
                )
            }

            Utils.showToast(requireContext(), "After Print ")

        } else {
            Utils.showToast(requireContext(), "Failed to decode image.")
        }
    }

    private fun printBitmap(imagePath: String, orderInfo: String) {
        if (!isAdded) return
        // The paper type is read before the connection check so the strip height matches the
        // stored setting.
        val type = appPreferences.getString("80MM", "80MM")
        Utils.showToast(requireContext(), "Inside printBitmap function")

        if (!MainActivity.isConnected) {
            Utils.showToast(requireContext(), getString(R.string.connect_first))
            return
        }

        // A missing or unreadable file returns null here, and the method stops after a toast.
        val bitmapFromPath = BitmapFactory.decodeFile(imagePath)
        if (bitmapFromPath == null) {
            Utils.showToast(requireContext(), "Failed to load image from path")
            return
        }

        Utils.showToast(requireContext(), "Checks Validation Completed")

        val compressedBitmap = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 800)

        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_success))
                    }
                }
            }

            override fun OnFailed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_failed))
                    }
                    Utils.savedUnPrintedBitmapToLocalStorage(
                        requireContext(),
                        compressedBitmap,
                        orderInfo
                    )
                }
            }
        }) {
            try {

                val data = ArrayList<ByteArray>()

                var selectCommand1 = DataForSendToPrinterPos80.initializePrinter()
                data.add(selectCommand1)

                // The strip height rule is the same as in printPendingReceipt: 150 rows for 80MM,
                // otherwise 50.
                val channelHeightBit = if (type == "80MM") 150 else 50
                val bitmapList = BitmapProcess.cutBitmap(channelHeightBit, compressedBitmap)

                bitmapList.indices.forEach { i ->
                    val command = DataForSendToPrinterPos80.printRasterBmp(
                        0,
                        bitmapList[i],
                        BitmapToByteData.BmpType.Threshold,
                        BitmapToByteData.AlignType.Center,
                        520
                    )
                    data.add(command)
                }

                selectCommand1 = DataForSendToPrinterPos80.printAndFeedLine()
                data.add(selectCommand1)

                printCut()

                return@WriteSendData data

            } catch (e: Exception) {
                Log.d("Problem", "6  " + e)
                // An empty list is returned on error, so nothing is sent to the printer.
                return@WriteSendData emptyList()
            }
        }
    }

    // Prints a cut, reports errors and shows tax rows.
    private fun printCut() {

        activity?.runOnUiThread {
            // Toasts go through runOnUiThread because printer callbacks may run off the main
            // thread, and isAdded is checked first because requireContext() throws once the
            // fragment is detached.
            if (isAdded) {  // Check if fragment is added
                Utils.showToast(requireContext(), "Start of printCut function")
            }
        }

        if (MainActivity.isConnected) {
            activity?.runOnUiThread {
                if (isAdded) {  // Check if fragment is added
                    Utils.showToast(requireContext(), "validation success of printCut function")
                }
            }
            myBinder.WriteSendData(object : TaskCallback {

                override fun OnSucceed() {
                    activity?.runOnUiThread {
                        if (isAdded) {  // Check if fragment is added
                            Utils.showToast(
                                requireContext(),
                                getString(R.string.send_success)
                            )
                        }
                    }
                }

                override fun OnFailed() {
                    activity?.runOnUiThread {
                        if (isAdded) {  // Check if fragment is added
                            Utils.showToast(requireContext(), getString(R.string.send_failed))
                        }
                    }
                }
            }, {
                // Order matters: initialize first, then feed a line, and the cut command goes
                // last.
                val list: ArrayList<ByteArray> = ArrayList<ByteArray>()
                val data1 = DataForSendToPrinterPos80.initializePrinter()
                val data2 = DataForSendToPrinterPos80.printAndFeedLine()
                val data3 = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 102)
                // Add each byte array to the list
                list.add(data1)
                list.add(data2)
                list.add(data3)
                // Commands sent to the printer
                list
            })

        } else {
            activity?.runOnUiThread {
                if (isAdded) {  // Check if fragment is added
                    Utils.showToast(requireContext(), getString(R.string.connect_first))
                    Utils.showToast(requireContext(), "validation failed of printCut function")
                }
            }
        }

    }

    internal fun handleErrorResponse(response: Response<NewOrderResponse>): String {
        val errorResponse = StringBuilder()
        // forEachLine joins the error body without its line breaks, which JSON parsing tolerates.
        response.errorBody()?.charStream()?.forEachLine { line ->
            errorResponse.append(line)
        }
        // Any parse failure, including a null result from an empty body, leaves loginResponse
        // null.
        val loginResponse: NewOrderResponse? = try {
            val parsed = Gson().fromJson(errorResponse.toString(), NewOrderResponse::class.java)
            Log.e("LoginResponse", "Response error cc: " + parsed.isPOSBusy)
            parsed
        } catch (e: Exception) {
            Log.d("Problem", "7  " + e)
            errorResponse.toString()
            null
        }

        // With no parsed message the toast text is empty.
        Utils.showToast(requireContext(), loginResponse?.message ?: "")
        Log.e("LoginResponse", "Response error: $loginResponse")
        // Gson writes a null loginResponse as the text "null", so callers get a string either way.
        val jsonString = Gson().toJson(loginResponse)

        return jsonString
    }

    internal fun showToast(message: String?) {
        if (requireContext() != null) {
            Utils.showToast(requireContext(), message ?: "")
        }
    }

    fun languageShortCut(key: String, msg: String): String {
        // Falls back to msg when no translation exists for key.
        return HomeActivity.languageDAO.getStaticTextTranslation(key) ?: msg
    }

    fun showTaxOnUI() {
        // Only active taxes get a row, and this method appends rows without removing earlier ones.
        HomeActivity.taxe_b1.filter { it.tax_Active }.forEach { tax ->
            val amount = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> tax.tax_AmountCal
                "fixed" -> tax.tax_AmountCal
                else -> "0.0"
            }

            // Every tax type yields tax_naming, so the label is the same for known and unknown
            // types.
            val taxName = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> tax.tax_naming
                "fixed" -> tax.tax_naming
                else -> tax.tax_naming
            }

            // Create a row layout
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.END
            }

            // Label TextView
            val taxLabel = TextView(context).apply {
                text = taxName
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.gray10))
                // Zero width with weight 1 makes the label take the leftover space, pushing the
                // amount to the row's end.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                gravity = Gravity.START
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context)
                )
            }

            // Amount TextView
            val taxAmount = TextView(context).apply {
                // This amount is the per-tax string, which hides the Double field; for example,
                // with currency "$" and tax_AmountCal "5.00" it shows "$5.00", and an unknown tax
                // type shows "$0.0".
                text = "$currency$amount"
                textSize = 14f
                gravity = Gravity.END
                setTextColor(ContextCompat.getColor(context!!, R.color.green2))
                typeface = ResourcesCompat.getFont(context, R.font.arial_regular)
                setPadding(
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context),
                    Utils.dpToPx(4, context), Utils.dpToPx(4, context)
                )
            }

            row.addView(taxLabel)
            row.addView(taxAmount)
            dialogBindingForCard.taxContainer.addView(row)
        }
    }

    fun cardDialog() {
        dialogBindingForCard = CardDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        dialogBuilder.setView(dialogBindingForCard.root)

        alertCardDialog = dialogBuilder.create()
        // The dialog ignores back presses and outside touches. It only closes through the Cancel
        // button's dismiss.
        alertCardDialog.setCancelable(false)
        alertCardDialog.setCanceledOnTouchOutside(false)

        dialogBindingForCard.mbProcessPayBtn.text = languageShortCut("L_47","Procession...")
        dialogBindingForCard.tvSubTotal.text = languageShortCut("L_46","SUBTOTAL")
        dialogBindingForCard.tvTax.text = languageShortCut("L_45","TAX")
        dialogBindingForCard.tvDiscount.text = languageShortCut("L_44","DISCOUNT")
        dialogBindingForCard.tvFinalTotal.text = languageShortCut("L_43","TOTAL")
        dialogBindingForCard.mbCancelBtn.text = languageShortCut("L_42","Cancel")

        dialogBindingForCard.mbSplitAmountBtn.text = languageShortCut("L_41","Split Amount")

        dialogBindingForCard.etAmount.text = Editable.Factory()
            .newEditable("$currency$totalAmountOnly")

        // Tax and discount are truncated to two decimals, not rounded, and shown with the currency
        // prefix.
        dialogBindingForCard.tvTotalTex.text = Editable.Factory()
            .newEditable("$currency${Utils.truncateToTwoDecimals(taxTotal)}")
        dialogBindingForCard.tvFinalTotal.text = Editable.Factory()
            .newEditable("$currency$finalTotal")

        dialogBindingForCard.etDiscountShow.text = Editable.Factory()
            .newEditable("$currency${Utils.truncateToTwoDecimals(discountAmountCopy)}")

        dialogBindingForCard.mbCancelBtn.setOnClickListener {
                val arrayList = mutableListOf<String>()
                val itemIdList = mutableListOf<ItemId>()
                // Clients are notified of the cancel before the stored order itself is cancelled.
                val notificationModel = SendNotificationModel(
                    0.0,
                    HomeActivity.businessB1.id,
                    true,
                    0,
                    "cancelOrder",
                    "",
                    0,
                    arrayList,
                    false,
                    false,
                    itemIdList,
                    -1,
                    0, false,

                    userData.poS_ID, 0, 0

                )
                val body = Gson().toJson(notificationModel).toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
                sendOrderToClientApi(body)

                //cancel new Order.
                val newOrderPayload = appPreferences.getString("NEW_ORDER_PAYLOAD", "")
                val payload = Gson().fromJson(
                    newOrderPayload,
                    OrderData::class.java
                )
                // A new order payload must already be saved. Gson returns null for an empty
                // string, and the !! then throws.
                Utils.cancelOrderApi(requireContext(), payload!!)

                alertCardDialog.dismiss()
        }

        dialogBindingForCard.mbProcessPayBtn.setOnClickListener {
        }
        showTaxOnUI()
        // Orders opened from OrdersFragment are refilled via editOrderSetData. No new order is
        // built or sent.
        if(HomeActivity.editOrder == "OrdersFragment"){
            editOrderSetData("Card")
        }else{
            // Dispatchers.Main queues this block, so the order is built after cardDialog returns
            // and after the dialog has been shown.
            GlobalScope.launch(Dispatchers.Main) {
                // Each item is copied, so orderArrayCopy does not share item objects with
                // orderArray. Any nested objects inside an item are still shared.
                orderArrayCopy = orderArray.map { it.copy() }.toMutableList()
                // Gson serialization runs on the IO dispatcher. The result is saved back on the
                // main thread.
                val orderArrayJson = withContext(Dispatchers.IO) {
                    Gson().toJson(orderArray)
                }
                appPreferences.saveString("ORDER_DATA", orderArrayJson!!)
                // The order is built when the total is positive, or when the discount is larger
                // than the total. A zero total with a 5.0 discount still goes through; a zero
                // total with no discount shows the toast instead.
                if ((finalTotal.toDouble() > 0.0 || discountAmountCopy > finalTotal.toDouble())) {
                    val myResturentOrder = mutableListOf<Any>()
                    val orderCombo2 = processComboData()
                    processNormalData()
                    val currencyCode = getCurrencyCode()
                    val taxArr = taxProcess()
                    // If no gateway has the "Card" payment method, the gateway ID is 0.
                    val gatewayid = HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.id ?: 0
                    // Looks up the MAV record for the current business. When there is none, every
                    // field is sent empty, and the business ID falls back to selectedBusiness.
                    val mav =  (HomeActivity.loginData?.data?.mevLatestDatas).orEmpty().firstOrNull { it.business_ID == HomeActivity.businessB1.id }

                    val mevList = arrayListOf<MavData>()
                    mevList.add(
                        MavData(
                            mav?.id ?: 0,
                            mav?.latest_Draft_TransactionNumber ?: "",
                            mav?.latest_Draft_OrderNumber ?: "",
                            mav?.latest_OrderNumber ?: "",
                            mav?.latest_MevOrderNumber_psiNoTrans ?: "",
                            mav?.mevQrcode_Device_ID_IDAPPRL ?: "",
                            mav?.mevQrcode_datetime_psiDatTrans ?: "",
                            mav?.mevQrcode_bytes ?: "",
                            mav?.signa_Preced ?: "",
                            mav?.apiurl ?: "",
                            mav?.business_ID ?: selectedBusiness
                        )
                    )
                    // Converts the cart amount to whole cents, rounding half up: "12.345" becomes
                    // 1235. A non-numeric string throws NumberFormatException.
                    val discountFormatIntCartAmount =
                        totalAmountOnly.toBigDecimal()
                            .multiply(BigDecimal(100))
                            .setScale(0, RoundingMode.HALF_UP)
                            .toInt()

                    // Converts the final total to cents the same way: "12.34" becomes 1234. This
                    // value is sent as both the total and the given amount.
                    val finalTotal2 = finalTotal.toBigDecimal().multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
                    val formatToTwo1 = Utils.roundToNearestFiveCents(finalTotal.toDouble())
                    val paiAmount = BigDecimal(formatToTwo1).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()

                    //Name With ID Create TO Emply
                    val getComaId =
                        if (empLoginInfo?.IsLogin == true) "${empLoginInfo?.data?.account_FName ?: ""} ${empLoginInfo?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${empLoginInfo?.data?.id ?: ""}"
                        else "${HomeActivity.businessB1.id} " +
                                "DemoPos"

                    val orderData = OrderData(
                        0,
                        0,
                        0,
                        0,
                        "",
                        "N",
                        false,
                        0,
                        0.0,
                        Utils.convertToBigDesimalToCents(discountAmountCopy),
                        0,
                        finalTotal2,
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0,
                        false,
                        0,
                        false,
                        Utils.convertToBigDesimalToCents(if(discountCodeNegetive  < 0.0) discountCodeNegetive else discountAmountCopy),
                        false,
                        finalTotal2,
                        false,
                        0,
                        0,
                        getComaId,
                        true,
                        true,
                        true,
                        true,
                        true,
                        business_Id = HomeActivity.businessB1.id,
                        currencyCode,
                        0,
                        discountCodetxt,
                        draft_ORDER = false,
                        gatewayid,
                        listOf(ITemsAndCompo(orderArray, orderCombo2)),
                        dineIn,
                        takeOut,
                        true,
                        0,
                        "",
                        gatewayCardID = 0,
                        previous_payment = 0,
                        order_TotalAmount =  finalTotal2,
                        order_TotalAmount_BeforeTax =  discountFormatIntCartAmount,
                        order_iSThirdPartyTakeOurApp = false,
                        poS_ID = userData.poS_ID,
                        receipt_Note = if(dineIn) "Dine-in Table #${selectedTable}" else "Take out",
                        software_ID = 5,
                        table_ID = selectedTable,
                        taxArr,
                        was_Offline = false,
                        recipt_Devliverd_Mode = "",
                        draft_Order_number = "",
                        draft_Order_number_datetime = "",
                        draft_Order_Transaction_datetime = "",
                        draft_Order_Transaction_Number = "",
                        mevQrcode_bytes = mav?.mevQrcode_bytes  ?: "",
                        mevQrcode_datetime_psiDatTrans = "",
                        mevQrcode_Device_ID_IDAPPRL = Utils.getAndroidId(requireContext()),
                        latest_MevOrderNumber_psiNoTrans = "",
                        mev_Abrvt = HomeActivity.businessB1.abrvt ?: "",
                        acti = HomeActivity.businessB1.acti ?: "",
                        apprlInit = "SEV",
                        envirn = HomeActivity.envirn,
                        formImpr = "PAP",
                        modif = "VAL",
                        modImpr = "FAC",
                        modTrans = HomeActivity.modeTrans,
                        relaCommer = relaCommers,
                        typAdr = "EXP",
                        typDoc = "RUT",
                        typServ = "CMP",
                        typTrans = "RFER",
                        ts = "A",
                        cm = "Unique",
                        nbClint = "1",
                        noTabl = "0",

                        customerAddress = emptyList(),
                        businessAddress = HomeActivity.businessB1.address,
                        Bussiness_LegalName = HomeActivity.businessB1.business_LegalName ?: "",
                        Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",
                        mevLatestDatas = mevList,
                        order_note = HomeActivity.receiptNoteDialog.note_text,

                    )
                    // A selected card type replaces the default "FAC" payment mode and sets the
                    // gateway card ID. With no card type, the defaults stay.
                    if(cardTypeModPai.isNotEmpty()){
                        orderData.modPai = cardTypeModPai
                        orderData.gatewayCardID = gatewayCardID
                    }
                    val json = Gson().toJson(orderData)
                    saveCardOrder(this@HomeFragment, json)
                    // withContext suspends until the send returns. newOrderApi and updateOldTax
                    // only run after it.
                    withContext(Dispatchers.IO) {
                        sendOrderToClientApi(
                            json.toRequestBody(
                                "application/json; charset=utf-8".toMediaTypeOrNull()
                            )
                        )

                    }
                    newOrderApi(false)
                    updateOldTax()
                    Log.d("myContext8", requireContext().toString())

                }else{
                    Utils.showToast(requireContext(),"Please Add Item")
                }
            }
        }
        alertCardDialog.show()
    }

    fun paymentRequest(
        invoiceId: Int,
        orderId: Int,
        reciptID: Int,
        phoneNo: String,
        email: String,
        uName: String,
        amount: Int,
        reservedDate: String,
        isPaymentCheckBoxChecked: Boolean,
        isKitchenCheckBoxChecked: Boolean
    ) {
        try {
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            val token = appPreferences.getString("bearerTokens", "")
            // Picks the first gateway whose payment method is "Card"; if none matches, 0 is sent
            // as the gateway id.
            val gatewayId =
                HomeActivity.gateway_.firstOrNull { it.gateway_PaymentMethod == "Card" }?.id ?: 0
            val json: String? = appPreferences.getString("UserData", "")
            val gson = Gson()
            // The POS id sent below comes from the user data stored in preferences, so it is
            // re-read on every payment request.
            userData = gson.fromJson(json, UserData::class.java)
            val apiService = APIclient.getClient().create(ApiService::class.java)
            // The two literal 1 values and the two after reciptID are fixed for every request from
            // this screen.
            val paymentRequest = apiService.paymentRequest(
                1,
                amount,
                userData.poS_ID,
                HomeActivity.businessB1.id,
                gatewayId,
                invoiceId,
                orderId,
                reciptID,
                1,
                1,
                phoneNo,
                email,
                uName,
                reservedDate,
                isPaymentCheckBoxChecked,
                isKitchenCheckBoxChecked,
                "Bearer $token"
            )
            paymentRequest.enqueue(object : Callback<ReservationResponse> {
                override fun onResponse(
                    call: Call<ReservationResponse>,
                    response: Response<ReservationResponse>
                ) {
                    // isLoading is reset on success, on failure and in the catch block, so no path
                    // leaves it set.
                    isLoading = false
                    DialogUtils.mDialog?.dismiss()
                    // Retrofit gives a null body for non-2xx responses, so the message then shows
                    // as "null".
                    val data = response.body()
                    Utils.showToast(
                        requireContext(),
                        "Payement Api : ${data?.message}"
                    )
                    Log.d("Payement Api : ${data?.message}", "")
                    if (!response.isSuccessful || data == null) {
                        Utils.showToast(
                            requireContext(),
                            "Payement Api : ${data?.message}"
                        )
                    }
                }

                override fun onFailure(call: Call<ReservationResponse>, t: Throwable) {
                    isLoading = false
                    DialogUtils.mDialog?.dismiss()
                    Utils.showToast(
                        requireContext(),
                        t.message.toString()
                    )
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown before enqueue reach here. The progress dialog is dismissed
            // so it does not stay on screen.
            isLoading = false
            Log.d("Problem", "8  $e")
            Log.e("Error in API Call", e.message.toString())
            DialogUtils.mDialog?.dismiss()
        }
    }

    fun generatReceipt(
        data: NewOrderResponse?,
        orderData: OrderData,
        isAfterSplitter: Boolean = false,
        isReservation: Boolean = false
    ) {
        Log.d("orderData === recept ", orderData.receipt_Note)
        // The card dialog is closed and the response saved before the receipt is drawn.
        closeCardDialog()
        saveNewOrderApiResponse(data)

        // Totals are divided by 100 before printing. Only the first iTemsAndCompo entry is
        // printed, and first() throws on an empty list. unpaidAmount is passed both divided and
        // undivided.
        val bitmap = Utils.generateReceipt(
            requireContext(),
            orderData.iTemsAndCompo.first().iTems,
            orderData.iTemsAndCompo.first().iTemsCompo.toMutableList(),
            (orderData.order_TotalAmount_BeforeTax / 100.0).toString(),
            orderData.taxes,
            Utils.truncateToTwoDecimals(orderData.discount_Amount / 100.0),
            (orderData.order_TotalAmount / 100.0).toString(),
            data?.order_Number.toString() ?: "",
            data?.order_ID.toString() ?: "",
            data?.trasnsactionID.toString() ?: "",
            data?.trasnsaction_DateTime.toString() ?: "",
            orderData.PaymentType,
            orderData.requested_Amount, data?.tips ?: 0.0,
            orderData.changeCopy, orderData.paid, orderData.unpaidAmount / 100.0,
            orderData.receipt_Note,
            isAfterSplitter,
            orderData.unpaidAmount, orderData.splitted_Amount, isReservation,
            orderData.order_note
        )
        Log.d(
            "Order info === ",
            (data?.order_Number ?: "") + " " + (data?.trasnsaction_DateTime ?: "")
        )
        // handleImage runs only when a receipt bitmap was produced.
        if (bitmap != null) {

            // The result reads "#<order number> - <converted time>", with an empty number when
            // data is null.
            var orderInfo =
                "#" + (data?.order_Number
                    ?: "") + " - " + Utils.convertTimestamp(
                    data?.trasnsaction_DateTime
                        ?: ""
                )

            handleImage(bitmap, orderInfo)
        }
    }

    /**
     * Creates and sends a new order to the API.
     * Processes the API response and updates UI accordingly.
     *
     * @param stopNextFlow If true, shows the progress dialog and finishes right after saving the
     * order and generating the receipt
     */
    fun newOrderApi(stopNextFlow: Boolean) {

        // Backup discount and points values in local variables
        val disco = discountAmountCopy
        // The callback runs later, so earnPoint is copied now. The points request then uses the
        // value from when the order was sent, even if the field changes meanwhile.
        val earnPointCopy = earnPoint
        val allowAddPointCopy = allowAddPoint

        Log.d(
            "Point Given ==1 ",
            "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
        )

        // Clear the saved new order response
        appPreferences.saveString("NewOrderResponse", "")

        // Show progress dialog when stopping next flow
        if (stopNextFlow) {
            DialogUtils.mDialog?.show()
        }

        // Get current order data from preferences
        val data = appPreferences.getString("order")
        // Precondition: "order" must hold OrderData JSON. Gson returns null for empty input, and
        // the first property access below would then throw.
        val orderData = Gson().fromJson(data, OrderData::class.java)

        // Add tax exemption note if applicable
        Log.d("taxExemption === ", HomeActivity.taxExemption.toString())
        if (HomeActivity.taxExemption) {
            orderData.receipt_Note = "Tax Exemption"
        }

        // Find gateway name for selected gateway ID
        val gatewayId_added =
            HomeActivity.gateway_.firstOrNull { it.id == orderData.gateway_ID }?.gatewayName
                ?: "Stripe"

        // Set payment type from gateway
        orderData.PaymentType =
            HomeActivity.gateway_.firstOrNull { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""

        // Override payment type if phone order is active
        if (HomeActivity.isPhoneOrderActive) {
            // Set after the gateway lookup so a phone order always overrides the gateway's payment
            // method.
            orderData.PaymentType = "Phone Order"
        }

        val bearerToken =
            appPreferences.getString("bearerTokens", "")

        // Convert order data to JSON request body
        val requestBody = Gson().toJson(orderData)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Make API call to save new order
        val apiService = APIclient.getClient().create(ApiService::class.java)
        // The callbacks below run after the fragment may have been detached. requireContext()
        // throws IllegalStateException in that case.
        apiService.getNewOrder(requestBody, "Bearer $bearerToken")
            .enqueue(object : Callback<NewOrderResponse> {

                /**
                 * Handles API response, updates UI, and manages payment flow.
                 */
                override fun onResponse(
                    call: Call<NewOrderResponse>,
                    response: Response<NewOrderResponse>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        // Re-enabled only when an HTTP-successful response has a body; the error
                        // and network-failure paths leave it unchanged.
                        isTryAgainBtnClickable.postValue(true)
                        if (data.status) {
                            // Save modPai if not stopping next flow
                            if (!stopNextFlow) orderData.modPai = data.modPai ?: ""

                            // Save all relevant response data to orderData
                            orderData.Invoice_ID = data.invoice_ID
                            orderData.OrderID = data.order_ID

                            orderData.Recipt_ID = data.reciptID
                            orderData.draft_Order_number = data.order_Number
                            orderData.draft_Order_Transaction_Number =
                                data.trasnsactionID.toString()
                            orderData.draft_Order_Transaction_datetime =
                                data.transaction_date ?: ""

                            // Save new order API response to preferences
                            saveNewOrderApiResponse(data)

                            // If Quebec Mev is on, save payload for certification
                            if (HomeActivity.businessB1.quebec_Mev_IsOn) {
                                // The payload is stored before the certification request, which
                                // receives no TrasnsactionRequest (null) and the receipt and order
                                // numbers from this response.
                                Utils.saveNewOrderApiPayload(requireContext(), orderData)
                                val _UserName = CertificationActivity._UserName
                                val _noGSTUser = CertificationActivity._noGSTUser
                                val _noQSTUser = CertificationActivity._noQSTUser
                                val _OrderNumber = data.order_Number
                                val _ReciptID = data.reciptID
                                val token = bearerToken
                                val _TransactionRequest: TrasnsactionRequest? = null
                                // Only exceptions thrown synchronously by TransactionRequestApi
                                // are caught here. They show a toast, and the order flow continues
                                // as if certification had not run.
                                try {
                                    CertificationActivity().TransactionRequestApi(
                                        requireContext(),
                                        _UserName,
                                        _noGSTUser,
                                        _noQSTUser,
                                        _TransactionRequest,
                                        _OrderNumber,
                                        _ReciptID,
                                        token
                                    )
                                } catch (e: Exception) {
                                    // Handle certification API error
                                    Log.d("Problem", "10  $e")
                                    Utils.showToast(requireContext(), e.toString())
                                }
                            }

                            // When stopNextFlow is set, the payment-status handling, points and
                            // WeChat handling are skipped. The response is saved before the
                            // success dialog (status 2) and the receipt are produced.
                            if (stopNextFlow) {
                                // Stop here: save the response, show the result and print the receipt
                                Log.d("LogForStop", "Working1")
                                saveOrderResponse(data)
                                handleApiError(
                                    message = data.message,
                                    status = 2,
                                    intentId = data.data ?: "",
                                    gatewayId_added = gatewayId_added,
                                    gatewayId = orderData.gateway_ID,
                                    orderData = orderData,
                                    body = response.body()
                                )

                                generatReceipt(response.body(), orderData, false, stopNextFlow)
                                closeCardDialog()
                                return
                            }

                            // Save order number and set new order response in UI
                            order_Number = data.order_Number
                            newOrderResponse = data

                            // Statuses are matched as exact literal strings, so "Succussfully
                            // Paid" must stay spelled as the server sends it. Any unlisted status
                            // goes to the else branch, which shows the failure dialog and returns
                            // without a receipt.
                            when (data.payment_Status) {
                                "Succussfully Paid", "Success" -> {
                                    Log.d("Point Given == ", "work1")

                                    Log.d(
                                        "Point Given == ",
                                        "allowAddPoint $allowAddPoint , customerId : ${HomeActivity.customerId}"
                                    )
                                    // Points are added only when allowed and a customer is
                                    // selected; both an empty id and "0" count as no customer.
                                    if (allowAddPoint && HomeActivity.customerId != "" && HomeActivity.customerId != "0") {
                                        Log.d("Point Given == ", "work2")
                                        // If payment was successful and points should be added
                                        addRemovePointApi(
                                            data.order_Number,
                                            true,
                                            earnPointCopy,
                                            HomeActivity.customerId,
                                            data,
                                            orderData
                                        )
                                    }
                                }

                                "Hold", "Paid" -> {
                                    // No points for held or already paid orders
                                }

                                "Pending" -> {
                                    // Show wechat payment dialog and handle pending status
                                    Log.d("LogForStop", "Working2")
                                    closeCardDialog()
                                    // WeChat payment needs both the intent data and the image.
                                    // Otherwise a Pending order falls through to the receipt and
                                    // success dialog like a paid one.
                                    if (data.data != null && data.wechatImageData != null) {
                                        (activity as HomeActivity).weChatDialog(
                                            data,
                                            orderData, disco
                                        )
                                        (activity as HomeActivity).wechatToclientSendApi(data)
                                        (activity as HomeActivity).getStripePaymentStatus(
                                            data,
                                            orderData, disco
                                        )
                                        // Returns before generating a receipt; from here
                                        // HomeActivity's WeChat dialog and Stripe status check
                                        // take over.
                                        return
                                    } else if (orderData.reservation_Date.isNotEmpty()) {
                                    }
                                }

                                else -> {
                                    // Handle other payment statuses or errors
                                    handleApiError(
                                        message = data.message,
                                        status = 1,
                                        intentId = data.data ?: "",
                                        gatewayId_added = gatewayId_added,
                                        gatewayId = orderData.gateway_ID,
                                        msg = "",
                                        orderData = orderData,
                                        body = response.body()
                                    )
                                    closeCardDialog()
                                    return
                                }
                            }

                            // Generate receipt and close dialogs
                            generatReceipt(response.body(), orderData)
                            Log.d("LogForStop", "Working3")
                            // Either dialog may never have been created, and reading an unset
                            // lateinit throws. Every access is therefore guarded by isInitialized.
                            if (::alertCardDialog.isInitialized) {
                                alertCardDialog.takeIf { it.isShowing }?.dismiss()
                            }
                            if (alertCashDialog != null) {
                                alertCashDialog!!.takeIf { it.isShowing }?.dismiss()
                            }

                            // Hold orders get a receipt and closed dialogs but no success dialog
                            // and no saveOrderResponse; the screen reloads instead.
                            if (data.payment_Status == "Hold") {
                                // If payment is on hold, reload screen and show order status dialog
                                (activity as HomeActivity).reLoadScreen()
                                (activity as HomeActivity).orderStatusDialog(3, false)
                                return
                            }

                            // Show the success dialog
                            handleApiError(
                                message = data.message,
                                status = 2,
                                intentId = data.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                orderData = orderData,
                                body = response.body()
                            )

                            // Saved after the success dialog, so the dialog does not depend on
                            // this stored copy.
                            saveOrderResponse(data)
                            Log.d("LogForStop", "Working4")

                        } else {
                            // Handle error response
                            val errorResponse = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )
                            closeCardDialog()
                            Log.d("LogForStop", "Working5")

                            // message comes from the response body, while msg and isBusyPOS come
                            // from the parsed error body.
                            handleApiError(
                                message = data.message ?: "",
                                status = 1,
                                intentId = data.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                msg = errorResponse.message ?: "",
                                isBusyPOS = errorResponse.isPOSBusy,
                                body = response.body(),
                                orderData = orderData
                            )
                        }

                    } else {
                        // If the error body cannot be parsed, the exception is only logged and no
                        // dialog is shown.
                        try {
                            // Handle non-successful response
                            val errorResponse = Gson().fromJson(
                                handleErrorResponse(response),
                                NewOrderResponse::class.java
                            )
                            handleApiError(
                                message = data?.message ?: "",
                                status = 1,
                                intentId = data?.data ?: "",
                                gatewayId_added = gatewayId_added,
                                gatewayId = orderData.gateway_ID,
                                msg = errorResponse.message ?: "",
                                isBusyPOS = errorResponse.isPOSBusy,
                                body = response.body(),
                                orderData = orderData
                            )
                            Log.d("LogForStop", "Working6")
                        } catch (e: Exception) {
                            // Handle error parsing
                            Log.d("Problem", "11  $e")
                        }
                    }
                    // The cart is cleared after every response, successful or not, but not in
                    // onFailure.
                    emptyCart(true)
                }

                /**
                 * Handles API failure (network error, etc.)
                 */
                override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                    // A network failure shows only a toast and closes the card dialog. The cash
                    // dialog and the result dialog are not touched.
                    showToast("Error: ${t.message}")
                    Log.d("LogForStop", "Working7")

                    closeCardDialog()
                }

                // -- Helper: Handle API errors and dialogs --
                /**
                 * Shows a toast unless the POS is busy, closes the card dialog, and shows the
                 * payment result dialog.
                 */
                fun handleApiError(
                    message: String,
                    status: Int,
                    intentId: String,
                    gatewayId_added: String,
                    gatewayId: Int,
                    msg: String = "",
                    orderData: OrderData,
                    isBusyPOS: Boolean = false,
                    body: NewOrderResponse?
                ) {
                    // A busy POS suppresses the toast, but the result dialog is still shown and
                    // told about the busy state.
                    if (!isBusyPOS) {
                        showToast(message)
                    }

                    closeCardDialog()
                    faildSucessPayDialog(
                        requireContext(), status, intentId, gatewayId_added,
                        gatewayId, msg, orderData, isBusyPOS, body
                    )
                }
            })
    }

    /**
     * Closes the card dialog if it is showing.
     */
    fun closeCardDialog() {
        if (::alertCardDialog.isInitialized) {
            alertCardDialog.takeIf { it.isShowing }?.dismiss()
        }
    }

    /**
     * Saves the order response to preferences.
     */
    private fun saveOrderResponse(data: NewOrderResponse) {
        // The payment intent is stored as an empty string when the response carries no data.
        appPreferences.saveString(
            "PAYMENT_INTENT",
            data.data ?: ""
        )
        val newOrderResponse = Gson().toJson(data)
        appPreferences.saveString(
            "NewOrderResponse",
            newOrderResponse
        )
    }

    // The table-picker, custom-sale and out-of-stock dialogs: custom sale lines go to orderArray.
    // Also registers the USB printer permission receiver.
    private fun checkPermissions() {

        val usbDriver = UsbDriver(requireContext().getSystemService(Context.USB_SERVICE) as UsbManager, requireContext())
        var permissionIntent: PendingIntent? = null
        // PendingIntent delivered with the USB permission result
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        usbDriver.setPermissionIntent(permissionIntent)
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_USB_PERMISSION)
        // The permission action arrives only through this app's own PendingIntent, so the receiver
        // is registered as not exported. mUsbReceiver is set by registerReceiver; while it is still
        // null, nothing is registered here.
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

                val subItems =  mutableListOf<Ingredient>()
                val commentReasons = mutableListOf<Size>()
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
                    "",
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
                    maincatagorieMevtax,
                    iTem_Promotion_Price = 0.0,
                    item_note = null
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

                        userData.poS_ID, if (qtyString.toInt() > 0) qtyString.toInt() else 1, 0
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
        HomeActivity.Invoice_ID = "0"
        HomeActivity.MevLatestData_ID = "0"
        HomeActivity.Recipt_ID = "0"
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

    fun newReservationDialog(
        showCheckBoxes: Boolean = false,
        autoFillAmount: Boolean = false,
        amount: Double = 0.0,
    )
    {
        val dialogBinding: NewReservationDialogBinding =
            NewReservationDialogBinding.inflate(
                LayoutInflater.from(
                    requireContext()
                )
            )
        val alertDialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle2)
        alertDialogBuilder.setView(dialogBinding.root)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
        // timeDate stays empty until a date is picked, and the completion check depends on that.
        var timeDate = ""
        // The amount is display only and shows the currency prefixed to finalTotal, e.g. "$" and
        // "0.0" give "$0.0".
        dialogBinding.etAmount.isEnabled = false
        dialogBinding.etAmount.text = Editable.Factory().newEditable(currency + finalTotal)
        // Each label falls back to its English text when no translation exists for the key.
        dialogBinding.tvLabel2.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_17") ?: "Phone Order / New Reservation"
        dialogBinding.etSearchBox.hint =
            HomeActivity.languageDAO.getStaticTextTranslation("L_18") ?: "Search Customer..."
        dialogBinding.tvNewText.text = HomeActivity.languageDAO.getStaticTextTranslation("L_19") ?: "New"
        dialogBinding.tvLabel.text = HomeActivity.languageDAO.getStaticTextTranslation("L_20") ?: "Send To Pay"
        dialogBinding.tvName.text = HomeActivity.languageDAO.getStaticTextTranslation("L_21") ?: "Name"
        dialogBinding.tvAmount.text = HomeActivity.languageDAO.getStaticTextTranslation("L_22") ?: "Amount"
        dialogBinding.tvPhone.text = HomeActivity.languageDAO.getStaticTextTranslation("L_23") ?: "Phone"
        dialogBinding.tvMail.text = HomeActivity.languageDAO.getStaticTextTranslation("L_24") ?: "E-Mail"
        dialogBinding.checkBox.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_25") ?: "Request Payment"
        dialogBinding.checkBox2.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_26") ?: "Send Order to kitchen"
        dialogBinding.mbComplateBtn.text =
            HomeActivity.languageDAO.getStaticTextTranslation("L_27") ?: "Complete"

        // The payment and kitchen options are shown only when showCheckBoxes is true.
        if (showCheckBoxes) {
            dialogBinding.paymentCheckbox.visibility = View.VISIBLE
            dialogBinding.kitchenCheckbox.visibility = View.VISIBLE
        } else {
            dialogBinding.paymentCheckbox.visibility = View.GONE
            dialogBinding.kitchenCheckbox.visibility = View.GONE
        }

        val calendar = Calendar.getInstance()
        val initialHour = calendar.get(Calendar.HOUR_OF_DAY)
        val initialMinute = calendar.get(Calendar.MINUTE)

        val selectedTime2 = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, initialHour)
            set(Calendar.MINUTE, initialMinute)
            set(Calendar.SECOND, 0)
        }
        // This is a 12-hour format with a marker, e.g. 14:05 becomes "02:05 PM"; the marker text
        // depends on the default locale.
        val timeString = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(selectedTime2.time)
        // Start and end both begin at the current time until a picker changes them.
        dialogBinding.stTime.text = timeString
        dialogBinding.enTime.text = timeString

        val customerSuggestions = mutableListOf<CustomerListResponceItem>()
        var currentPage = 1
        var isLoading = false

        // Load suggestions for the AutoCompleteTextView
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            customerSuggestions.map { "${it.firstName} ${it.lastName}" }
        )
        dialogBinding.etSearchBox.setAdapter(adapter)
        dialogBinding.etSearchBox.threshold = 3 // Show suggestions after typing 3 characters

        // Watch for text changes and trigger API calls
        dialogBinding.etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A suggestion picked puts its name in the field before the click listener reads the list.
                if (!isLoading && !dialogBinding.etSearchBox.isPerformingCompletion) {
                    // New text restarts paging at page 1 and drops earlier rows, so the list only
                    // ever holds results for the latest query.
                    currentPage = 1
                    // customerSuggestions and the adapter are cleared together so a list position
                    // keeps pointing at the matching customer.
                    customerSuggestions.clear()
                    adapter.clear()

                    // Pages are requested 10 customers at a time.
                    getCustomerzApi(s.toString(), currentPage, 10) { customers ->
                        if (customers.isNotEmpty()) {
                            customerSuggestions.addAll(customers)
                            updateAutoCompleteAdapter(adapter, customerSuggestions)
                            // The field filtered the list before the customers came: filtered again, they show.
                            adapter.filter.filter(s, dialogBinding.etSearchBox)
                            // The page advances only when a page came back with rows, so an empty
                            // or failed response leaves the next request on the same page.
                            currentPage++
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Scroll listener to load more suggestions
        dialogBinding.etSearchBox.setOnScrollChangeListener { _, _, _, _, _ ->
            val isAtEnd = dialogBinding.etSearchBox.listSelection == adapter.count - 1
            if (isAtEnd && !isLoading) {
                // Load more data
                getCustomerzApi(
                    dialogBinding.etSearchBox.text.toString(),
                    currentPage,
                    10
                ) { newCustomers ->
                    if (newCustomers.isNotEmpty()) {
                        customerSuggestions.addAll(newCustomers)
                        updateAutoCompleteAdapter(adapter, customerSuggestions)
                        currentPage++
                    }
                }
            }
        }

        // On item select
        dialogBinding.etSearchBox.setOnItemClickListener { parent, view, position, id ->
            if (customerSuggestions.isNotEmpty()) {
                // The adapter is rebuilt from customerSuggestions in list order, so the clicked
                // position is used as an index into that list.
                val selectedCustomer = customerSuggestions[position]
                Toast.makeText(
                    requireContext(),
                    "Selected: ${selectedCustomer.firstName} ${selectedCustomer.lastName}",
                    Toast.LENGTH_SHORT
                ).show()

                // Only the first name goes into the name field; the last name shown in the
                // dropdown is not copied.
                dialogBinding.etName.setText(Editable.Factory().newEditable(selectedCustomer.firstName))
                dialogBinding.etPhone.setText(Editable.Factory().newEditable(selectedCustomer.phoneNumber))
                dialogBinding.etMail.setText(Editable.Factory().newEditable(selectedCustomer.email))

            } else {
                Toast.makeText(requireContext(), "No customer suggestions available", Toast.LENGTH_SHORT).show()
            }
        }

        // Clears any selected customer and enables all three fields so a new customer can be
        // typed, starting at the phone field.
        dialogBinding.newCustmer.setOnClickListener {
            dialogBinding.etName.text.clear()
            dialogBinding.etPhone.text.clear()
            dialogBinding.etMail.text.clear()
            dialogBinding.etName.isClickable = true
            dialogBinding.etName.isEnabled = true
            dialogBinding.etPhone.isClickable = true
            dialogBinding.etPhone.isEnabled = true
            dialogBinding.etMail.isClickable = true
            dialogBinding.etMail.isEnabled = true
            dialogBinding.etPhone.requestFocus()
        }

        dialogBinding.srDates.setOnClickListener {
            Utils.showDatePicker(requireContext()) { startDate ->
                timeDate = startDate
                dialogBinding.srDates.text = startDate
            }
        }

        // Set radio button listener
        dialogBinding.idRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.r_b2cRadio -> {
                    // relaCommers stays null until one of the radio buttons is checked.
                    relaCommers = "B2C"
                }

                R.id.r_b2bRadio -> {
                    relaCommers = "B2B"
                }
            }
        }

        // The picked times are shown and kept in HomeActivity.selectedStartTime and selectedEndTime,
        // which completion sends.
        dialogBinding.stTime.setOnClickListener {
            Utils.showTimePicker(requireContext(), true) { time ->
                dialogBinding.stTime.text = time
                HomeActivity.selectedStartTime = time
            }
        }

        dialogBinding.enTime.setOnClickListener {
            Utils.showTimePicker(requireContext(), true) { time ->
                dialogBinding.enTime.text = time
                HomeActivity.selectedEndTime = time
            }
        }

        // When HomeActivity already holds a selected date, the date and time inputs are hidden and
        // the guest counter is shown instead.
        if(HomeActivity.selectedDateData.isNotEmpty()) {
            dialogBinding.dateContainer.visibility = View.GONE
            dialogBinding.timeContainer.visibility = View.GONE
            dialogBinding.guestCount.root.visibility = View.VISIBLE
        }

        dialogBinding.guestCount.tvQty.text = "1"
        dialogBinding.guestCount.ivAddBtn.setOnClickListener {
            val currentQty = dialogBinding.guestCount.tvQty.text
            // toInt() relies on tvQty holding only digits, which holds because it starts at "1"
            // and only these handlers change it.
            val newQty = currentQty.toString().toInt() + 1
            dialogBinding.guestCount.tvQty.text = newQty.toString()
        }
        dialogBinding.guestCount.ivDeleteBtn.setOnClickListener {
            val currentQty = dialogBinding.guestCount.tvQty.text
            val newQty = currentQty.toString().toInt()
            // The count never drops below 0; there is no upper limit on adding.
            if (newQty > 0) {
                dialogBinding.guestCount.tvQty.text = (newQty - 1).toString()
            }
        }

        // on click complete button
        dialogBinding.mbComplateBtn.setOnClickListener {
            // Without a preselected date, a date picked in this dialog and both HomeActivity times
            // are required before submitting.
            if(HomeActivity.selectedDateData.isEmpty()) {
                if (timeDate != "" && HomeActivity.selectedStartTime != "" && HomeActivity.selectedEndTime != "") {
                    setAndCallApi2(
                        alertDialog,
                        dialogBinding.etPhone.text.toString(),
                        dialogBinding.etMail.text.toString(),
                        dialogBinding.etName.text.toString(),
                        timeDate,
                        selectedStartTime = HomeActivity.selectedStartTime,
                        selectedEndTime = HomeActivity.selectedEndTime,
                    )
                } else {
                    Utils.showToast(requireContext(), "Please Select Date and Time")
                }
            } else {
                // Only this branch sends the guest count; the other branch uses the default guest
                // value of "0".
                setAndCallApi2(
                    alertDialog,
                    dialogBinding.etPhone.text.toString(),
                    dialogBinding.etMail.text.toString(),
                    dialogBinding.etName.text.toString(),
                    HomeActivity.selectedDateData,
                    dialogBinding.guestCount.tvQty.text.toString(),
                    selectedStartTime = HomeActivity.selectedStartTime,
                    selectedEndTime = HomeActivity.selectedEndTime,
                )
            }
        }

    }

    // ------------------------------------------------------Start Customer fatching---------------------------------------------------------------------------------------------//
    private fun getCustomerzApi(
        searchQuery: String,
        page: Int,
        pageSize: Int,
        callback: (List<CustomerListResponceItem>) -> Unit, // Callback to handle the response
    ) {
        // The callback is called exactly once on every path: with results, or with an empty list
        // on error, failure or exception.
        try {
            val bearerToken = appPreferences.getString("bearerTokens", "")
            val businessId = HomeActivity.businessB1.id
            val apiInterface = APIclient.getClient().create(ApiService::class.java)

            apiInterface.getCustomerzApi(
                searchQuery,
                businessId,
                page,
                pageSize,
                "Bearer $bearerToken"
            )
                .enqueue(object : Callback<CustomerListResponce> {
                    // Retrofit on Android delivers these callbacks on the main thread, so the
                    // caller can touch the adapter directly.
                    override fun onResponse(
                        call: Call<CustomerListResponce>,
                        response: Response<CustomerListResponce>
                    ) {
                        // A successful response with no body is treated the same as an error and
                        // yields an empty list.
                        if (response.isSuccessful && response.body() != null) {
                            val customers: MutableList<CustomerListResponceItem> =
                                response.body()!!.toMutableList()
                            callback(customers) // Pass the fetched customers back to the callback
                        } else {
                            callback(emptyList()) // In case of error, return an empty list
                        }
                    }

                    override fun onFailure(call: Call<CustomerListResponce>, t: Throwable) {
                        callback(emptyList()) // Handle failure by returning an empty list
                    }
                })
        } catch (e: Exception) {
            Log.d("Problem", "12  $e")
            Log.d("Error : ", e.message.toString())
            callback(emptyList()) // Handle exceptions by returning an empty list
        }
    }

    // Adapter for AutoCompleteTextView
    private fun updateAutoCompleteAdapter(
        adapter: ArrayAdapter<String>,
        suggestions: List<CustomerListResponceItem>
    ) {
        // The caller passes the whole accumulated list, so the adapter is replaced rather than
        // appended to, which avoids duplicate rows.
        adapter.clear()
        adapter.addAll(suggestions.map { "${it.firstName} ${it.lastName}" })
        adapter.notifyDataSetChanged()
    }
    // ------------------------------------------------------End Customer fatching---------------------------------------------------------------------------------------------//

    private fun validateInputFields(
        dialogBinding: NewReservationDialogBinding
    ): Boolean {
        val name = dialogBinding.etName.text
        val amount = dialogBinding.etAmount.text
        val phone = dialogBinding.etPhone.text
        val email = dialogBinding.etMail.text
        // Text made only of spaces counts as filled, because this checks for empty and not for
        // blank.
        return if (name.isNullOrEmpty() || amount.isNullOrEmpty() || phone.isNullOrEmpty() || email.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "Please fill all the fields", Toast.LENGTH_SHORT).show()
            false
        } else {
            true
        }
    }

    /**
     * guest defaults to "0" for reservations made without a preselected date.
     */
    private fun setAndCallApi2(
        alertDialog: AlertDialog,
        phoneNumber: String,
        email: String,
        cName: String,
        timeDate: String,
        guest: String = "0",
        selectedStartTime: String,
        selectedEndTime: String,
    ) {
        // Runs on the main thread because newReservationSetAndCallApi uses the context and the
        // dialog.
        GlobalScope.launch(Dispatchers.Main) {
            newReservationSetAndCallApi(
                cName,
                email,
                phoneNumber,
                timeDate,
                selectedStartTime,
                selectedEndTime,
                guest,
                alertDialog
            )
        }
    }

    private fun updateSetting() {
        val settings = PreferenceManager.getDefaultSharedPreferences(requireContext())
        isHex = settings.getBoolean("check_box_preference_decode", false)
        // A value other than "0", "1" or "2" leaves mformat unchanged.
        when (settings.getString("list_preference_format", "0")) {
            "0" -> mformat = "gbk"
            "1" -> mformat = "utf-8"
            "2" -> mformat = "unicode"
        }
        val sPid = settings.getString("Pid", "")
        if (sPid!!.isNotEmpty()) {
            // Integer.decode accepts decimal or a "0x"/"#" hex prefix, so "0x0483" gives 1155. An
            // empty preference leaves the previous id unchanged.
            val ipid = Integer.decode(sPid)
            mPid = ipid
        }
        val sVid = settings.getString("Vid", "")
        if (sVid!!.isNotEmpty()) {
            val ivid = Integer.decode(sVid)
            mVid = ivid
        }
        Log.d(TAG, "settings Pid is $mPid mVid is $mVid")
    }

    private fun initUsb() {
        usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        registerReceiver()
    }

    fun registerReceiver() {
        val usbFilter = IntentFilter()
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Each call registers a new receiver instance and replaces the reference to the previous
        // one.
        mUsbReceiver = USBReceiver()
        requireContext().registerReceiver(mUsbReceiver, usbFilter)
        closeKeyboard()
    }

    fun openDevice(pid: Int, vid: Int): Boolean {
        usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager

        val deviceIterator: MutableIterator<UsbDevice?> = usbManager!!.deviceList.values.iterator()
        // Cleared before the scan so a device from an earlier call or broadcast is never reused.
        // If several devices match pid and vid, the last one listed wins.
        usbDevice2 = null
        while (deviceIterator.hasNext()) {
            val device = deviceIterator.next()
                if  (device!!.getProductId() == pid && device.getVendorId() == vid) usbDevice2 = device
        }

        if (usbDevice2 == null) {
            Log.d(TAG, "Cannot find the device. Did you forget to plug it in?pid=$pid vid=$vid")
            Toast.makeText(requireContext(), "No USB device detected", Toast.LENGTH_SHORT).show()
            return false
        }

        if (checkUsbDevicePermission(usbDevice2)) connectCurUsbDevice()
        closeKeyboard()
        return true
    }

        private fun connectCurUsbDevice() {
            if (usbDevice2 != null) {
                mUsbInterface = usbDevice2!!.getInterface(0)
                if (mUsbInterface != null) {
                    // Endpoint 0 is taken as the input endpoint and endpoint 1, when interface 0
                    // has one, as the output endpoint.
                    mUsbEndpointIn = mUsbInterface!!.getEndpoint(0) // endpoint 0 of the interface
                    mUsbEndpointOut = if (mUsbInterface!!.endpointCount > 1) mUsbInterface!!.getEndpoint(1) else null // endpoint 1 of the interface
                    mUsbDeviceConnection = usbManager!!.openDevice(usbDevice2)
                    if (mUsbDeviceConnection != null) {
                        // Passing true forces the kernel driver off the interface. mIsRunning
                        // becomes true only after a connection has been opened and the claim
                        // attempted.
                        mUsbDeviceConnection!!.claimInterface(mUsbInterface, true)
                        mIsRunning = true
                    }
                }
            }
            closeKeyboard()
        }

    fun closeKeyboard(){
        val imm: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
// Hide the keyboard
        val view: View? = requireActivity().getCurrentFocus()
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun closeTheDevice() {
            // The reader thread is interrupted before the connection closes. The interface is
            // released before close, and the fields are nulled so a second call skips both steps.
            if (readingThread != null) {
                readingThread!!.interrupt()
                readingThread = null
            }
            if (mUsbDeviceConnection != null) {
                mUsbDeviceConnection!!.releaseInterface(mUsbInterface)
                mUsbDeviceConnection!!.close()
                mUsbDeviceConnection = null
            }
            mIsRunning = false
        }

    private fun checkUsbDevicePermission(usbDevice: UsbDevice?): Boolean {
        // Nothing to ask for without a manager or device, so this counts as permitted.
        if (usbManager == null || usbDevice == null) {
            return true
        }
        // The answer comes back later as a broadcast on the PendingIntent. False here means a
        // request is pending, not that it was denied.
        if (!usbManager!!.hasPermission(usbDevice)) {
            Log.d(TAG, "USB device not authorized, requesting permission")
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every request
            // instead of creating new ones.
            val permissionIntent =
                PendingIntent.getBroadcast(requireContext(), 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT)
            usbManager!!.requestPermission(usbDevice, permissionIntent)
            return false
        }
        return true
    }

    @SuppressLint("MissingInflatedId")
    fun discountDialog(code: String, amount: Double, amountParcent : Boolean) {
        // Inflate the dialog layout using ViewBinding
        val dialogBinding = DiscountDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(
            requireContext(),
            R.style.CustomDialogStyle4
        )
        dialogBuilder.setView(dialogBinding.root)
        val alertDialog = dialogBuilder.create()
        if (alertDialog.isShowing) {
            // Dialog is already showing, do nothing
            return
        }
        dialogBinding.textHeading.text = HomeActivity.languageDAO.getStaticTextTranslation("L_70") ?: "Discount Information !"

        dialogBinding.tvDiscountCode.text = HomeActivity.languageDAO.getStaticTextTranslation("L_73") ?: "Code :"
        dialogBinding.tvType.text = HomeActivity.languageDAO.getStaticTextTranslation("L_74") ?: "Type"
        dialogBinding.tvAmount.text = HomeActivity.languageDAO.getStaticTextTranslation("L_75") ?: "Amount"
        val tvamount = HomeActivity.languageDAO.getStaticTextTranslation("L_75") ?: "Amount"
        val amountVal = dialogBinding.etAmount

        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.type_dropdown_items,
            R.layout.spinner_item2
        )

  val isEnable = HomeActivity.businessB1.business_AllowAddingDiscount

        dialogBinding.spinner.adapter = adapter
        // The default type is found by matching this label against the items of
        // type_dropdown_items.
        val defoult = if (amountParcent) "percentage" else "Fixed"
        val fixedIndex = adapter.getPosition(defoult)
        dialogBinding.spinner.setSelection(fixedIndex)

        dialogBinding.spinner.isEnabled = isEnable
        // The lock icons are shown only when the business disallows adding discounts. The type
        // spinner is disabled in the same case.
        dialogBinding.lockIcon.visibility = if (isEnable == true) View.GONE else View.VISIBLE
        dialogBinding.typeLockIcon.visibility = if (isEnable == true) View.GONE else View.VISIBLE
        Toast.makeText(requireContext(), "is Discount editable: $isEnable", Toast.LENGTH_LONG).show()
        // With no code, the amount is typed on the on-screen keypad. With a code, the code and
        // amount are shown read-only and the type is fixed.
        if(code.isEmpty()) {
            val buttons = listOf(
                dialogBinding.btn1,
                dialogBinding.btn2,
                dialogBinding.btn3,
                dialogBinding.btn4,
                dialogBinding.btn5,
                dialogBinding.btn6,
                dialogBinding.btn7,
                dialogBinding.btn8,
                dialogBinding.btn9,
                dialogBinding.btn0,
                dialogBinding.btn0,
                dialogBinding.btnDot
            )

            buttons.forEach { button ->
                button.setOnClickListener {
                    handleButtonClick(button as Button, amountVal, isEnable)
                }
            }
        } else {
            dialogBinding.etDiscountCode.isFocusable = true
            dialogBinding.etDiscountCode.isFocusableInTouchMode = true
            dialogBinding.etDiscountCode.isCursorVisible = false
            // Removing the key listener stops typing while the field stays focusable.
            dialogBinding.etDiscountCode.keyListener = null
            dialogBinding.spinner.isEnabled = false
            dialogBinding.spinner.isFocusableInTouchMode = false
            dialogBinding.etDiscountCode.text = Editable.Factory().newEditable(code)
            dialogBinding.etAmount.text = Editable.Factory().newEditable(amount.toString())

        }
        dialogBinding.spinner.onItemSelectedListener = DiscountSpinnerListener(code,this@HomeFragment, dialogBinding, tvamount)
        dialogBinding.mbCashMeBtn.setOnClickListener(discountDialogCashListener(dialogBinding, code, this@HomeFragment, amountParcent, alertDialog))
        dialogBinding.etAmount.hint = Editable.Factory().newEditable("0")
      dialogBinding.backIcon.setOnClickListener {
            // Deletes the last character. An empty field is left as it is.
            if (amountVal.text.isNotEmpty()) {
                amountVal.text = Editable.Factory.getInstance().newEditable(
                    amountVal.text.toString().substring(0, amountVal.text.toString().length - 1)
                )
            }
        }

        dialogBinding.ivDismissButton.setOnClickListener { alertDialog.dismiss() }
        // Show the dialog
        alertDialog.show()
    }

    // Click handling of the discount dialog's submit button
    private fun discountDialogClick(
        discountDialog: DiscountDialogBinding,
        discountCode: String,
        homeFragment: HomeFragment,
        parcent: Boolean,
        dialog: AlertDialog,
        buttonView: View
    ) {
        // Get amount to apply. Access etAmount directly from the binding object.
        val amountToApply = discountDialog.etAmount.text.toString()

        val finalAmount = if (amountToApply.isNotEmpty()) {
            amountToApply
        } else {
            "0.00" // Default to zero if no amount is entered
        }

        // Check if a discount code is provided
        if (discountCode.isNotEmpty()) {
            homeFragment.discountCodetxt = discountCode
            homeFragment.discountCodeHave = true
            if (parcent) {
                homeFragment.discountParcent = true
                homeFragment.discountAmount = finalAmount.toDouble()
                homeFragment.showData()
                dialog.dismiss()

            } else {
                homeFragment.discountAmount = finalAmount.toDouble()
                homeFragment.showData()
                dialog.dismiss()
            }

        } else {
            // No discount code, so just apply the entered discount amount
            if (finalAmount.toDouble()>0) {
                // With no code, the percent mode stays as the last code left it. This branch never
                // turns it on or off.
                if (homeFragment.discountParcent) {
                    homeFragment.discountParcent = true
                    homeFragment.discountAmount = finalAmount.toDouble()
                    homeFragment.showData()
                    dialog.dismiss()

                } else {
                    homeFragment.discountAmount = finalAmount.toDouble()
                    homeFragment.showData()
                    dialog.dismiss()
                }
            } else {
                homeFragment.showToast("Please enter a discount amount")
            }

        }

    }

    // The discount dialog's apply button: discountDialogClick with the dialog's code and type.
    private fun discountDialogCashListener(
        discountDialog: DiscountDialogBinding,
        discountCode: String,
        homeFragment: HomeFragment,
        parcent: Boolean,
        dialog: AlertDialog
    ) = View.OnClickListener { discountDialogClick(discountDialog, discountCode, homeFragment, parcent, dialog, it) }

    private fun handleButtonClick(
        button: Button,
        amountTextView: TextView,
        isAmountEditable: Boolean = true
    ) {
        val buttonText = button.text.toString()

        // When the amount is not editable, key presses are ignored entirely.
        if (!isAmountEditable) return
        // Prevent adding multiple decimal points
        if (buttonText == "." && amountTextView.text.contains(".")) {
            return
        }

        amountTextView.text = "${amountTextView.text}$buttonText"
    }

    private fun checkDiscountCode(discountCodeV: String) {
        try {
             val apiService = APIclient.getClient().create(ApiService::class.java)
             apiService.checkDiscountCode(
                "Bearer ${appPreferences.getString("bearerTokens", "")}",
                discountCodeV, HomeActivity.businessB1.id.toString()
            ).enqueue(object : Callback<DiscountApiResponce> {
                override fun onResponse(
                    call: Call<DiscountApiResponce>,
                    response: Response<DiscountApiResponce>
                ) {
                    var discountCodeCheker: DiscountApiResponceItem? = null
                    // An empty or missing body still opens the dialog, with an empty code, 0.0 and
                    // no percent.
                    discountCodeCheker = response.body()?.firstOrNull()
                    discountDialog(
                        discountCodeCheker?.discount_Code?:"",
                        discountCodeCheker?.discount_Amount?:0.0,
                        discountCodeCheker?.discount_IsPercent?:false
                    )

                }

                // Network errors only show their message. No dialog is opened.
                override fun onFailure(call: Call<DiscountApiResponce>, t: Throwable) {
                    showToast(t.message)
                }
            })

        } catch (e: Exception) {
            showToast(e.message)
        }

    }

    private fun getAllOrdersData(orderid: String) {
        // Tied to the view lifecycle, so the launch is skipped once the view is destroyed. The
        // coroutine only enqueues, and OrdersCallback gets the result.
        viewLifecycleOwner.lifecycleScope.launch {
            try{
                val token = appPreferences.getString("bearerTokens", "") // Retrieve stored token
                val apiService =
                    APIclient.getClient().create(ApiService::class.java)

                apiService.getAllOrdersApi2(
                    HomeActivity.businessB1.id,
                    orderid.toInt(),
                    "Bearer $token"
                ).enqueue(OrdersCallback(this@HomeFragment))
            }catch (e:Exception){
                Log.d("Problem","13  $e")
            }

        }

    }

    fun saveOrderToLocalStorage(orders: Data?) {

        // Both stored lists are reset to "[]" before rebuilding, so an earlier order's lines never
        // mix with this one.
        appPreferences.saveString("ORDER_DATA","[]")
        appPreferences.saveString("ComboDataOrder","[]")
        orderArray.clear()
        comBoDataList.clear()
        // SELECTEDBUSINESS must hold a numeric index into loginData's businesses. toInt() throws
        // on the empty default.
        selectedBusiness = appPreferences.getString("SELECTEDBUSINESS", "").toInt()
        val bus1: Businesse =
            HomeActivity.loginData.data.businesses[selectedBusiness]
        val categories = bus1.mainCategories
        orders?.items?.forEachIndexed { index, itemOrderData ->
            // Add to orderArray
            val item1 = categories.find { it.id == itemOrderData.mainCatagorie_id }
            // Ordered lines whose category or item id is missing from the selected business's menu
            // are dropped without notice, so the saved order can hold fewer lines than the
            // incoming one.
            item1?.iTems?.find { it.id == itemOrderData.id }?.let { item ->
               val a = ItemOrderData(
                   false,
                   item.id?:0,
                   itemOrderData.quantity,
                   itemOrderData.mainCatagorie_id,
                   item.iTem_PointsToEarn,
                   item.iTem_PointsToRedeem,
                   item.iTem_Colories,
                   item.iTem_LimitStock,
                   item.iTem_Stock_ququantity,
                   item.iTem_TaxiT,
                   item.iTem_Name,
                   "",
                   item.iTem_icon_file_name,
                   item.iTem_icon_file_bytes,
                   item.iTem_Price,
                   item.iTem_Price,
                   item.iTem_Allow_ChooseIngerdiants,
                   item.ingredients,
                   item.sizes,
                   -1,
                   false ,
                   false ,
                   item.iTem_Mev_acti,
                   item.iTem_MevTax,
                   emptyList() ,
                   kitchenOrderItemID = 0 ,
                   kitchenOrder_ID = 0 ,
                   iTem_ID = 0 ,
                   iTem_Promotion_Price = item.iTem_Promotion_Price ,
                   item.item_note
               )
                // Quantities are written onto the menu's own ingredient objects, which the copy
                // below then carries into the saved line.
                itemOrderData.ingredients?.forEach { ingredients ->
                    item.ingredients.find { it.id==ingredients.id }?.let {

                        it.quintity = ingredients.quintity
                    }

                }
                // Only the first ordered size is kept. The menu item's sizes are narrowed to that
                // one match, or to an empty list if its id is not on the menu.
                if(!itemOrderData.sizes.isNullOrEmpty()) {
                    val maa = itemOrderData.sizes[0]
                    val foundedSize = item.sizes.find { it.id == maa.id }
                    item.sizes = if (foundedSize != null) mutableListOf(foundedSize) else mutableListOf()
                }
                Log.d("Orders ====data ",orders.kitchenOrder_Canceled.toString())
                // The copy swaps in the menu's ingredients and sizes as adjusted above, in place
                // of what the constructor was given.
                val b : ItemOrderData = a.copy(
                    ingredients = item.ingredients ,
                    sizes = item.sizes
                )
                orderArray.add(b)
            }
        }

        val normalJsonData = Gson().toJson(orderArray)
        appPreferences.saveString("ORDER_DATA", normalJsonData)
        Log.d("Debug111 Normal", "Saved comBoDataList: $normalJsonData")

// Convert and save comBoDataList to SharedPreferences

        orders?.compoItems?.forEach { itemCompo ->
            val item1 = categories.find { it.id == itemCompo.mainCatagorie_id }
            item1?.iTemsCompo?.find { it.id == itemCompo.id }?.let { item ->
                item.quintity = itemCompo.quintity
                val itemList = ArrayList<ITemX>()
                itemCompo.iTems.forEach { itemCompo2 ->
                    item.iTems.find { it.id == itemCompo2.id && it.mainCatagorie_id==itemCompo2.mainCatagorie_id }?.let { item22 ->
                        item22.quintity = itemCompo2.quintity
                        item22.isSelected  =  true
                        itemCompo2.ingredients.orEmpty().forEach { kiting ->
                            item22.ingredients?.find { it.id==kiting.id }?.let {

                                it.quintity = kiting.quintity
                            }
                            Log.d("ingredient == " , item22.ingredients.toString())
                        }
                        // This repeats the quantity copy and also sets ITemIngerdiant_Price2 from
                        // the ordered ingredient's price.
                        itemCompo2.ingredients.orEmpty().forEachIndexed { index, ingredients ->
                            item22.ingredients?.find { it.id==ingredients.id }?.let {

                                it.quintity = ingredients.quintity
                                it.iTemIngerdiant_Price2 = ingredients.iTemIngerdiant_Price
                                Log.d("ingredient == " , it.toString())
                            }
                        }
                          // Each pass replaces item22.sizes, so after the loop it holds only the
                          // last matched size, or is empty if the last ordered size had no match.
                          itemCompo2.sizes.orEmpty().forEach { size2 ->
                              val foundedSize = item22.sizes.find { it.id==size2.id }
                              Log.d("matchedSize== " , foundedSize.toString())
                              foundedSize?.sizeIsSelected = true
                              item22.sizes = if (foundedSize != null) listOf(foundedSize) else emptyList()
                          }
                        Log.d("Sizes end = " , item22.sizes.toString())
                        itemList.add(item22)

                   }
                 }
                // The combo keeps only the children that matched the menu by both id and category.
                item.iTems=itemList
                comBoDataList.add(item)
                Log.d("Debug111", "Added ItemCompo to comBoDataList: ${item.id} with quantity: ${item.quintity}")
        }

            }

        val jsonData2 = Gson().toJson(comBoDataList)
        appPreferences.saveString("ComboDataOrder", jsonData2)

        Log.d("Debug111", "Saved comBoDataList: $jsonData2")

       (activity as HomeActivity).reLoadScreen()

    }

    private fun selectCardTypeDialog(context: Context, cardTypes: List<CardType>) {

        DialogUtils.dismissProgress()
        // DialogUtils.mDialog holds one shared dialog, so the progress dialog is dismissed first
        // and this assignment replaces the old reference.
        DialogUtils.mDialog = Dialog(context, R.style.CustomDialogStyle5).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only the close icon or choosing a card type closes this dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        val binding = SelectCardTypeBinding.inflate(LayoutInflater.from(context), null, false)

        DialogUtils.mDialog?.setContentView(binding.root)

        // Saves the chosen card's modPai and id before opening the card dialog, which runs after
        // them.
        val cardAdapter = CardSelectAdapter(cardTypes) { pos ->
            cardTypeModPai = cardTypes[pos].modPai
            gatewayCardID = cardTypes[pos].id

            cardDialog()
            DialogUtils.mDialog?.dismiss()
        }

        binding.rvCardData.apply {
            adapter = cardAdapter
            // Shows the card types three per row.
            layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        }

        //click listener for close dialog
        binding.ivClose.setOnClickListener {
            DialogUtils.mDialog?.dismiss()
        }

        DialogUtils.mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        DialogUtils.mDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    fun faildSucessPayDialog(
        context: Context,
        status: Int,
        intentId: String,
        gatewayId_added: String,
        gatewayId: Int,
        msg2: String = "",
        orderData: OrderData,
        isBusyPOS: Boolean = false,
        body: NewOrderResponse?
    ) {

        // The stored errors are cleared by this call, so read them once here and reuse msg for
        // both the status text and the error text below.
        val msg = Utils.retrieveAndClearStoredErrors(requireContext())

        DialogUtils.dismissProgress()
        DialogUtils.mDialog = Dialog(context, R.style.CustomDialogStyle6).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only the failed dialog blocks back and outside taps, so the user must pick Try Again
            // or Cancel; the success dialog can be dismissed, which reloads the screen.
            if (status == 1){
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        val binding = FaildPaymentDialogBinding.inflate(LayoutInflater.from(context), null, false)
        DialogUtils.mDialog?.setContentView(binding.root)

        // Falls back to an empty URL when no loaded gateway matches gatewayId.
        val getURL =  HomeActivity.gateway_.firstOrNull { it.id == gatewayId }?.gateway_API_URL_RetryPayment ?: ""

        if (status == 1) {

            binding.clFaildLayout.visibility = View.VISIBLE
            binding.clSuccessLayout.visibility = View.GONE
            binding.mbTryAgain.setOnClickListener {
                // With no payment intent id there is nothing to retry, so Try Again only re-sends
                // the new order, and only when isBusyPOS is set; otherwise the tap does nothing.
                if (intentId.length>0){
                    if (gatewayId_added == "Stripe") {
                        collectStripePayment(paymentId = intentId)
                    } else {
                        val bearerToken = appPreferences.getString("bearerTokens", "")
                        val viewModel = CommonApi(context)
                        viewModel.selectApi(
                            intentId,
                            gatewayId,
                            bearerToken,
                            getURL,
                            orderData
                        )

                        // On success the dialog switches to the success layout; on failure it
                        // stays open and shows the returned message.
                        viewModel.paymentStatus.observe(this) { (isSuccess, message) ->
                            if (isSuccess) {
                                binding.clSuccessLayout.visibility = View.VISIBLE
                                binding.clFaildLayout.visibility = View.GONE
                            } else {
                                binding.tvStatus.visibility = View.VISIBLE
                                binding.tvStatus.text = message
                            }
                        }

                    }
                }
                else {
                    if (isBusyPOS){
                        // Disables Try Again while the order request runs, so repeated taps do not
                        // send duplicate orders.
                        isTryAgainBtnClickable.postValue(false)
                        isTryAgainBtnClickable.observe(requireActivity()) {
                            binding.mbTryAgain.isClickable = it
                        }
                        newOrderApi(stopNextFlow = false)
                    }
                }
            }

            binding.mbCancelBtn.setOnClickListener {
                DialogUtils.mDialog?.dismiss()
                Utils.cancelOrderApi(requireContext(),orderData)
                orderData.apply {
                    receipt_Note = "Canceled"
                    // Must run before paid is reset to 0, since it reads the old value; for
                    // example paid = 12 gives unpaidAmount = 1200, then paid becomes 0.
                    unpaidAmount = paid * 100
                    paid = 0
                }
                generatReceipt(body, orderData)
            }

            if (msg.isNotEmpty()){
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = msg
            }
            else if (msg2.isNotEmpty()){
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = msg2
            }

        } else {
            binding.clSuccessLayout.visibility = View.VISIBLE
            binding.clFaildLayout.visibility = View.GONE
            DialogUtils.mDialog?.run {
                setOnDismissListener{
                    // onDestroyView dismisses this dialog too when the screen was already reloaded
                    // (emptyCart): the fragment is then detached and there is nothing to reload.
                    (activity as? HomeActivity)?.reLoadScreen()
                }
            }
            // Called only on a successful payment, passing true, unlike the collect callbacks,
            // which pass false.
            emptyCart(true)
        }

            // Runs for both failed and successful payments, so a stored error also shows on the
            // success layout.
            if (msg.isNotEmpty()){
                binding.tvErrorMsg.visibility = View.VISIBLE
                binding.tvErrorMsg.text = msg
            }

        DialogUtils.mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        DialogUtils.mDialog?.show()

    }

    fun collectStripePayment(paymentId: String) {
        val bearerToken = appPreferences.getString("bearerTokens", "")
        val body = CollectStripeResponse(
            paymentIntentId = paymentId,
            kisok_ID = 0,
            poS_ID = userData.poS_ID
        )
        val jsonPayload = Gson().toJson(body)

        val requestBody = jsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        APIclient.client.create(ApiService::class.java)
            .collectStripePaymentApi(
                "Bearer $bearerToken",
                requestBody,
            ).enqueue(object : Callback<CollectStripeResponse> {
                override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
                ) {
                    val data =response.body()

                    // The cart is emptied only when the call succeeds and returns a body; any
                    // other response leaves it as is and shows a toast.
                    if (response.isSuccessful && data != null) {
                       emptyCart(false)
                    } else {
                         showToast("${response.message()}")
                    }
                }

                // Network failures here are only logged and the user sees no message.
                override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                    Log.d("OrderApi", "Failure: ${t.message}")
                }
            })
    }

    private fun collectCloverPayment(paymentId: String) {
        val bearerToken = appPreferences.getString("bearerTokens", "")
        // The Clover request reuses the Stripe body type and adds the business id.
        val body = CollectStripeResponse(
            paymentIntentId = paymentId,
            kisok_ID = 0,
            poS_ID = userData.poS_ID,
            business_ID = HomeActivity.businessB1.id
        )
        val jsonPayload = Gson().toJson(body)

        val requestBody = jsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        APIclient.client.create(ApiService::class.java)
            .createCloverPaymentApi(
                "Bearer $bearerToken",
                requestBody,
            ).enqueue(object : Callback<CollectStripeResponse> {
                override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
                ) {
                    val data =response.body()

                    if (response.isSuccessful && data != null) {
                        emptyCart(false)
                    } else {
                        showToast("Status code: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                    Log.d("collectCloverPayment", "Failure: ${t.message}")
                    showToast("$t")
                }
            })
    }

    fun saveNewOrderApiResponse(data: NewOrderResponse?) {
        Log.d("saveNewOrderApiResponse == ", data.toString())
        appPreferences.apply {
            // A null response is saved as the JSON of an empty string, so the key is always
            // written.
            saveString("NewOrderResponse", Gson().toJson(data ?: ""))

        }
    }
}

/**
 * Swiping a bill row removes that line from the order and tells the customer screen which line
 * went. Normal items are "normal" to removeItem2, combos anything else.
 */
internal class HomeFragmentSetBillSwipeHelper(
    private val orderBill: MutableList<OrderBills>,
    private val fragment: HomeFragment
) : (Int, Int) -> Unit {
    override fun invoke(position: Int, direction: Int) {
        val bill = orderBill[position]
        if (bill is OrderBills.ItemOrderData2) {
            fragment.removeItem2(bill.item.id, position, "normal")
            fragment.removeItemUpdateClientScreen(bill.item.lineNumber, isCustomSale = bill.item.is_CustomSale)
        } else if (bill is OrderBills.ItemCompo2) {
            fragment.removeItem2(bill.itemCompo.id, position, "combo")
            fragment.removeItemUpdateClientScreen(bill.itemCompo.lineNumber, isCombo = true)
        }
    }
}

/**
 * Retries a payment through its gateway's retry URL (gateway_API_URL_RetryPayment). paymentStatus
 * gets the outcome: whether the payment went through, and the server's message.
 */
class CommonApi(context: Context) {
    private val _paymentStatus = MutableLiveData<Pair<Boolean, String>>()
    val paymentStatus: LiveData<Pair<Boolean, String>> = _paymentStatus

    fun selectApi(intentId: String, gatewayId: Int, bearerToken: String, url: String, orderData: OrderData) {
        val body = CollectStripeResponse(
            paymentIntentId = intentId,
            poS_ID = orderData.poS_ID,
            gatewayCartID = gatewayId,
            business_ID = orderData.business_Id,
            transactionTotalAmount = orderData.order_TotalAmount
        )
        val requestBody = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // An empty or malformed URL (no gateway matched) is reported as a failed retry.
        val request = try {
            Request.Builder().url(url).header("Authorization", "Bearer $bearerToken").post(requestBody).build()
        } catch (e: IllegalArgumentException) {
            _paymentStatus.postValue(Pair(false, e.message ?: ""))
            return
        }
        OkHttpClient().newCall(request).enqueue(object : okhttp3.Callback {
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val result = try {
                    Gson().fromJson(response.body?.string(), CollectStripeResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                _paymentStatus.postValue(Pair(response.isSuccessful && result?.status == true, result?.message ?: response.message))
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                _paymentStatus.postValue(Pair(false, e.message ?: ""))
            }
        })
    }
}

/**
 * Loads the order found by its number (a "#" scan) into the cart, as saveOrderToLocalStorage does.
 */
class OrdersCallback(private val fragment: HomeFragment) : Callback<OrdersListResponce> {
    override fun onResponse(call: Call<OrdersListResponce>, response: Response<OrdersListResponce>) {
        val order = response.body()?.data?.firstOrNull()
        if (response.isSuccessful && order != null) {
            fragment.saveOrderToLocalStorage(order)
        } else {
            fragment.showToast(response.body()?.message ?: response.message())
        }
    }

    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
        fragment.showToast(t.message)
    }
}

