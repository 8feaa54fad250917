package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.IBinder
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.NetworkMonitor
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CardDialogBinding
import com.evdatec.time2sync.databinding.FragmentHomeBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.SettingActivity
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.posprinter.service.PosprinterService

/**
 * Home screen fragment. It holds order, loyalty-point and split-payment state behind plain
 * accessors, binds the printer service, and toggles a USB device from its buttons.
 */
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {
    companion object

    private var _binding: FragmentHomeBinding? = null
    lateinit var userData: UserData
    private var selectedBusiness = 0
    private var orderArray: MutableList<ItemOrderData> = ArrayList()
    private var orderArrayCopy: MutableList<ItemOrderData> = ArrayList()
    private var comBoDataList: MutableList<ITemsCompo> = ArrayList()
    lateinit var dialogBindingForCard: CardDialogBinding
    private var tv: TextView? = null
    private var open_close_btn: Button? = null
    private var mIsRunning = false
    private var mIsWrite = false
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    private var mUsbInterface: UsbInterface? = null
    lateinit var usbManager: UsbManager
    private var empLoginInfo: EMPLoginResponse? = null
    private var amount = 0.0
    private var earnPoint = 0
    private var redeemPoint = 0
    private var allowAddPoint = false
    private var addDeduct = false
    private var customerBalance = 0
    private var isSplitPayment = false
    private var splitRemaingBalance = 0.0
    private var currency = ""
    private var mPid = 0
    private var mVid = 0
    private var relaCommers: String = ""

    // Connection to the printer service bound in onCreateView
    private val mSerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    fun getSelectedBusiness(): Int {
        return selectedBusiness
    }

    fun setSelectedBusiness(selectedBusiness: Int) {
        this.selectedBusiness = selectedBusiness
    }

    fun getOrderArray(): MutableList<ItemOrderData> {
        return orderArray
    }

    fun setOrderArray(orderArray: MutableList<ItemOrderData>) {
        this.orderArray = orderArray
    }

    fun getOrderArrayCopy(): MutableList<ItemOrderData> {
        return orderArrayCopy
    }

    fun setOrderArrayCopy(orderArrayCopy: MutableList<ItemOrderData>) {
        this.orderArrayCopy = orderArrayCopy
    }

    fun getComBoDataList(): MutableList<ITemsCompo> {
        return comBoDataList
    }

    fun setComBoDataList(comBoDataList: MutableList<ITemsCompo>) {
        this.comBoDataList = comBoDataList
    }

    fun getTv(): TextView? {
        return tv
    }

    fun setTv(tv: TextView?) {
        this.tv = tv
    }

    fun getOpen_close_btn(): Button? {
        return open_close_btn
    }

    fun setOpen_close_btn(open_close_btn: Button?) {
        this.open_close_btn = open_close_btn
    }

    fun getEmpLoginInfo(): EMPLoginResponse? {
        return empLoginInfo
    }

    fun setEmpLoginInfo(empLoginInfo: EMPLoginResponse?) {
        this.empLoginInfo = empLoginInfo
    }

    fun getAmount(): Double {
        return amount
    }

    fun setAmount(amount: Double) {
        this.amount = amount
    }

    fun getEarnPoint(): Int {
        return earnPoint
    }

    fun setEarnPoint(earnPoint: Int) {
        this.earnPoint = earnPoint
    }

    fun getRedeemPoint(): Int {
        return redeemPoint
    }

    fun setRedeemPoint(redeemPoint: Int) {
        this.redeemPoint = redeemPoint
    }

    fun getAllowAddPoint(): Boolean {
        return allowAddPoint
    }

    fun setAllowAddPoint(allowAddPoint: Boolean) {
        this.allowAddPoint = allowAddPoint
    }

    fun getAddDeduct(): Boolean {
        return addDeduct
    }

    fun setAddDeduct(addDeduct: Boolean) {
        this.addDeduct = addDeduct
    }

    fun getCustomerBalance(): Int {
        return customerBalance
    }

    fun setCustomerBalance(customerBalance: Int) {
        this.customerBalance = customerBalance
    }

    fun getRelaCommers(): String {
        return relaCommers
    }

    fun setRelaCommers(relaCommers: String) {
        this.relaCommers = relaCommers
    }

    fun isSplitPayment(): Boolean {
        return isSplitPayment
    }

    fun setSplitPayment(splitPayment: Boolean) {
        isSplitPayment = splitPayment
    }

    fun getSplitRemaingBalance(): Double {
        return splitRemaingBalance
    }

    fun setSplitRemaingBalance(splitRemaingBalance: Double) {
        this.splitRemaingBalance = splitRemaingBalance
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

        empLoginInfo =
            Utils.getEmployeeLoginData(requireContext())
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
        if (empLoginInfo != null && empLoginInfo!!.isLogin == true) {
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
                // mIsRunning is set before the open attempt. If openDevice returns false, the
                // settings screen opens, and the button still reads "Close Device".
                if (!mIsRunning) {
                    mIsRunning = true
                    if (!openDevice(mPid, mVid)) { //open device
                        val mIntent = Intent(requireContext(), SettingActivity::class.java)
                        startActivity(mIntent) //start setting av if open fails
                    }
                    open_close_btn!!.text = "Close Device"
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

}
