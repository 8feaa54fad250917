package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.databinding.BottomSheetDialogBinding
import com.evdatec.time2sync.databinding.CardDialogBinding
import com.evdatec.time2sync.databinding.ComboOrderViewDialogBinding
import com.evdatec.time2sync.databinding.FragmentHomeBinding
import com.evdatec.time2sync.databinding.PayNowDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.CardType
import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.BillAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.ComboListAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuAdapter2
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.MenuSubItemsAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import java.lang.reflect.Type
import net.posprinter.posprinterface.IMyBinder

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
    private var bottomDialogShow = false
    var orderNormalJso = ""
    lateinit var usbManager: UsbManager
    /**
     * The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson can
     * build ITem objects rather than untyped maps.
     */
    val typeNormal: Type = object : TypeToken<List<ITem>>() {}.type
    val typeCombo: Type = object : TypeToken<List<ITemsCompo>>() {}.type
    internal var billAdapter: BillAdapter? = null
    lateinit var appPreferences: AppPreferences
    lateinit var adapter2: ComboListAdapter
    lateinit var dialogBinding: ComboOrderViewDialogBinding
    lateinit var dialogBindingForCard: CardDialogBinding
    lateinit var dialogBindingBotton: BottomSheetDialogBinding
    lateinit var payNowDialogBinding: PayNowDialogBinding
    var demoComBoDataList: List<ITemsCompo> = mutableListOf()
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

    lateinit var alertCardDialog: AlertDialog
    lateinit var alertCashDialog: AlertDialog
    lateinit var payNowAlertDialog: AlertDialog
    var discountCodetxt = ""

    private var orderArray: List<ItemOrderData> = mutableListOf()
    private var orderArrayCopy: List<ItemOrderData> = mutableListOf()
    private var comBoDataList: List<ITemsCompo> = mutableListOf()

    var selectedTable = 0
    private var selectedBusiness = 0
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    private var mIsWrite = false
    private var isHex = false
    private var currentDialog: AlertDialog? = null
    private var readingThread: Thread? = null
    private var isLoading = false
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    lateinit var userData: UserData
    var order_Number = "0"
    private var myBinder: IMyBinder? = null

    var data: List<ITemX> = mutableListOf()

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
    private var earnPoint = 0
    private var mUsbInterface: UsbInterface? = null
    private var mUsbEndpointIn: UsbEndpoint? = null
    private var mUsbEndpointOut: UsbEndpoint? = null
    private var mUsbReceiver: USBReceiver? = null
    private var splitRemaingBalance = 0.0
    private var mformat = "gbk"
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private var mPid = 33287
    private var mVid = 4619
    private var isSplitPayment = false
    private var open_close_btn: Button? = null
    private var tv: TextView? = null
    lateinit var newOrderResponse: NewOrderResponse
    var phoneOrder = false
    private var relaCommers = "B2C"
    private var isHolding = false
    var amountSpliteProcessed = false
    var dineIn = false
    var takeOut = false
    /**
     * Starts as true, so the try-again button is clickable until something sets this to false.
     */
    private var isTryAgainBtnClickable = MutableLiveData<Boolean>(true)
    private var addDeduct = false
    private var redeemPoint = 0
    var discountParcent = false
    var discountCodeHave = false
    var discountCodeNegetive = 0.0
    private var empLoginInfo: EMPLoginResponse? = null
    private var allowAddPoint = false
    private var paymentTextWatcher: TextWatcher? = null

    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast throws a ClassCastException if the bound service returns a binder that is
            // not an IMyBinder.
            myBinder = service as IMyBinder
            Log.e("myBinder HomeFragment", "connect")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder HomeFragment", "disconnect")
        }
    }

    /**
     * Uses the same TypeToken pattern as typeNormal, keeping the list element type for Gson.
     */
    private val type: Type = object : TypeToken<List<MenuItemSel>>() {}.type
    private val type2: Type = object : TypeToken<List<Orderlist>>() {}.type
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
    }

}
