package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.DiscountDialogBinding
import com.evdatec.time2sync.databinding.FragmentHomeBinding
import com.evdatec.time2sync.databinding.NewReservationDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity.Companion.languageDAO
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import kotlin.jvm.internal.Ref

class HomeFragment :  Fragment(), TrackingClickInterface,UpdateScreen, UpdateInterface,
    View.OnClickListener {
    private lateinit var binding: FragmentHomeBinding
    private var mUsbReceiver: USBReceiver? = null
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    private var mUsbInterface: UsbInterface? = null
    var usbManager: UsbManager? = null
    private var mUsbEndpointIn: UsbEndpoint? = null
    private var mUsbEndpointOut: UsbEndpoint? = null
    private val TAG: String = ""
    private var mIsRunning = false
    private var readingThread: Thread? = null
    private val ACTION_USB_PERMISSION: String = ""
    private var mformat: String? = null
    private var isHex = false
    private var mPid = 0
    private var mVid = 0

    var onClickListener:UpdateOrderListSize? = null

    fun setViewPagerAdapter(viewPager: ViewPager2){
        // Detaches the order list's current adapter before the pager reference is replaced.
        binding.rvOrderList.adapter = null
        this.viewPager = viewPager
    }

    companion object {
        private var usbDevice2: UsbDevice? = null
    }

    private class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Writes to the companion field, so every HomeFragment instance sees the device from
            // the latest attach or detach broadcast. With no device extra, both ids are logged as
            // 0.
            usbDevice2 = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice?
            var vendorId = 0
            var productId = 0
            if (usbDevice2 != null) {
                vendorId = usbDevice2!!.vendorId
            }
            if (usbDevice2 != null) {
                productId = usbDevice2!!.productId
            }
            Log.d(
                "USBReceiverTesting",
                "Received vendorId=$vendorId, productId=$productId"
            )
        }
    }
    private fun newReservationDialogScroll(
        dialogBinding: NewReservationDialogBinding,
        isLoading: Ref.BooleanRef,
        currentPage: Ref.IntRef,
        customerSuggestions: List<CustomerItem>,
        autoCompleteAdapter: CustomAutoCompleteAdapter,
        fragment: HomeFragment,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Load the next page once the search box has been scrolled to its end
        val scrollViewHeight = dialogBinding.etSearchBox.height
        val scrollViewContentHeight = dialogBinding.etSearchBox.layout.height

        // Fires only when the text's laid-out height exactly equals scrollY plus the visible
        // height: with a height of 300 and content of 900, only scrollY 600 qualifies. isLoading
        // blocks a second request while one is pending.
        if (!isLoading.element && scrollViewContentHeight == scrollY + scrollViewHeight) {
            currentPage.element++
            isLoading.element = true

            val query = dialogBinding.etSearchBox.text.toString()
            // A query shorter than two characters sends no request, though the page number has
            // already advanced. Pages are requested ten items at a time.
            if (query.length >= 2) {
                newReservationDialogGetCustomerzApi(
                    fragment,
                    query, currentPage.element, 10,
                    newReservationDialogCallback(
                        customerSuggestions,
                        isLoading,
                        autoCompleteAdapter
                    )
                )
            }
        }
    }

    @SuppressLint("PrivateApi")
    private fun getCDMACountryIso(): String? {
        // SystemProperties is reached by reflection; any of the caught reflective failures falls
        // through to the null return below.
        try {
            // Get SystemProperties Class
            val systemProperties = Class.forName("android.os.SystemProperties")
            // Get get() method
            val get = systemProperties.getMethod("get", String::class.java)
            // Call get() method
            val cdmaNumeric = get.invoke(systemProperties, "ro.cdma.home.operator.numeric") as String
            // The first three digits of the numeric operator are the mobile country code, so
            // "310260" maps to "US" and an unlisted code gives null.
            return when (cdmaNumeric.substring(0, 3).toInt()) {
                204-> "NL"
                232 -> "AT"
                247 -> "LV"
                255 -> "UA"
                262 -> "DE"
                283 -> "AM"
                310, 311, 312, 316 -> "US"
                330 -> "PR"
                414 -> "MM"
                434 -> "UZ"
                450-> "KR"
                455 -> "MO"
                460 -> "CN"
                619 -> "SL"
                634 -> "SD"
                else -> {
                    null
                }
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (e: NullPointerException) {
        }
        return null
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

        checkUsbDevicePermission(usbDevice2)
        connectCurUsbDevice()
        closeKeyboard()
        return true
    }

        private fun connectCurUsbDevice() {
            if (usbDevice2 != null) {
                mUsbInterface = usbDevice2!!.getInterface(0)
                if (mUsbInterface != null) {
                    // Endpoint 0 is taken as the input endpoint and endpoint 1 as the output
                    // endpoint of interface 0.
                    mUsbEndpointIn = mUsbInterface!!.getEndpoint(0) // endpoint 0 of the interface
                    mUsbEndpointOut = mUsbInterface!!.getEndpoint(1) // endpoint 1 of the interface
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

  val isEnable = HomeActivity.businessB1.getBusiness_AllowAddingDiscount()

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
        dialogBinding.spinner.onItemSelectedListener = discountDialogSpinnerListener(code,this@HomeFragment, dialogBinding, tvamount)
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


    @RequiresApi(Build.VERSION_CODES.O)
    fun newReservationDialog() {
        var isLoading = Ref.BooleanRef()
        isLoading.element = false

        // Inflate the dialog layout using ViewBinding
        val dialogBinding = DataBindingUtil.inflate<NewReservationDialogBinding>(
            layoutInflater,
            R.layout.new_reservation_dialog, null, false
        )

        // Runs on every layout pass. The search icon's drawable must be an AnimationDrawable or
        // the cast throws.
        dialogBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val drawable = dialogBinding.searchIcon.drawable as AnimationDrawable
            drawable.start()
        }

        // The first country is the default whenever the device country cannot be found.
        var selectedCountryCode: String? = countries[0].phone_code
        val customerSuggestions = mutableListOf<CustomerItem>()
        val phoneCheckedState = PhoneNumberEditTextState()

        dialogBinding.tvReservationLabel.text = languageDAO.getStaticTextTranslation("L_106") ?: "New Reservation"
        dialogBinding.tvSearchBoxLabel.text = languageDAO.getStaticTextTranslation("L_107")?:"Customer Name"
        dialogBinding.tvContactNumberLabel.text = languageDAO.getStaticTextTranslation("L_325")?: "Contact Number"
        dialogBinding.tvBookingIdLabel.text = languageDAO.getStaticTextTranslation("L_108")?: "Booking ID"
        dialogBinding.tvDateLabel.text = languageDAO.getStaticTextTranslation("L_046")?: "Date"
        dialogBinding.tvTimeLabel.text = languageDAO.getStaticTextTranslation("L_326")?: "Time"
        dialogBinding.tvGuestLabel.text = languageDAO.getStaticTextTranslation("L_109")?:"Quests"
        dialogBinding.tvCustomerTitleLabel.text = languageDAO.getStaticTextTranslation("L_053")?:"Title"
        dialogBinding.tvEmailLabel.text = languageDAO.getStaticTextTranslation("L_110")?:"Email"
        dialogBinding.tvDepositLabel.text = languageDAO.getStaticTextTranslation("L_111")?: "Deposit"
        dialogBinding.tvHeadsNotInParty.text = languageDAO.getStaticTextTranslation("L_112")?:"Heads not in party"
        dialogBinding.tvStable.text = languageDAO.getStaticTextTranslation("L_113")?:"Stable"
        dialogBinding.tvWaiterNameLabel.text = languageDAO.getStaticTextTranslation("L_329")?:"Waiter name"
        dialogBinding.tvMealusageLabel.text = languageDAO.getStaticTextTranslation("L_114")?:"Meal usage"
        dialogBinding.tvStreetLabel.text = languageDAO.getStaticTextTranslation("L_115")?: "Street"
        dialogBinding.tvZipLabel.text = languageDAO.getStaticTextTranslation("L_116")?:"ZIP"
        dialogBinding.tvCityLabel.text = languageDAO.getStaticTextTranslation("L_117")?:"City"
        dialogBinding.tvCompanyPhoneLabel.text = languageDAO.getStaticTextTranslation("L_118")?:"Company phone"
        dialogBinding.tvAdressLabel.text = languageDAO.getStaticTextTranslation("L_119")?:"Address"
        dialogBinding.tvCountrycodeLabel.text = languageDAO.getStaticTextTranslation("L_327")?:"Country code"
        dialogBinding.tvPhoneNumberLabel.text = languageDAO.getStaticTextTranslation("L_325")?:"Phone number"
        dialogBinding.tvResStatusLabel.text = languageDAO.getStaticTextTranslation("L_328")?:"Reservation Status"
        dialogBinding.tvCustomerResLabel.text = languageDAO.getStaticTextTranslation("L_120")?:"Source of Customer"
        dialogBinding.tvTagsLabel.text = languageDAO.getStaticTextTranslation("L_121")?:"Tags"
        dialogBinding.tvResNotesLabel.text = languageDAO.getStaticTextTranslation("L_122")?:"Note for reservation"

        // Set up RecyclerView for country list
        val layoutManager = LinearLayoutManager(dialogBinding.root.context)
        dialogBinding.rvCountrAutoV.layoutManager = layoutManager

        dialogBinding.rvCountrAutoV.setHasFixedSize(true)

        val countryAdapter = CountryAdapter(countries, object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectedCountryCode = countries[position].phone_code
                // The digit limit and the validation both depend on the country code, so both are
                // reapplied whenever the country changes.
                newReservationContactDigitInputLimit(selectedCountryCode, phoneCheckedState, dialogBinding.etPhoneNumber)
                newReservationPhoneNumberValidation(selectedCountryCode!!, phoneCheckedState, dialogBinding.etPhoneNumber)
                dialogBinding.etSearch.setText(countries[position].country)
                dialogBinding.layoutCountrAutoC.visibility = View.GONE
                dialogBinding.etPhoneNumber.requestFocus()
            }
        })
        dialogBinding.rvCountrAutoV.adapter = countryAdapter

        // Automatically set a country selected from the device
        val countryIso = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val telephonyManager = dialogBinding.root.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            when (telephonyManager.phoneType) {
              TelephonyManager.PHONE_TYPE_CDMA -> {
                    getCDMACountryIso()
                }

                TelephonyManager.PHONE_TYPE_GSM -> {
                    telephonyManager.simCountryIso
                }

                TelephonyManager.PHONE_TYPE_NONE -> {
                    null
                }

                else -> {
                    null
                }
            }
        } else {
            null
        }

        when (countryIso) {
            null -> {
                selectedCountryCode = countries[0].phone_code
                newReservationContactDigitInputLimit(
                    selectedCountryCode,
                    phoneCheckedState,
                    dialogBinding.etPhoneNumber
                )
                newReservationPhoneNumberValidation(
                    selectedCountryCode!!,
                    phoneCheckedState,
                    dialogBinding.etPhoneNumber
                )
                dialogBinding.etSearch.setText(countries[0].country)
            }

            else -> {
                // Matches the ISO code case-insensitively. With no match, selectedCountryCode
                // keeps its default and the search field is left empty.
                val position = countries.indexOfFirst { it.shortname.lowercase() == countryIso.lowercase() }
                if (position != -1) {
                    selectedCountryCode = countries[position].phone_code
                    newReservationContactDigitInputLimit(
                        selectedCountryCode,
                        phoneCheckedState,
                        dialogBinding.etPhoneNumber
                    )
                    newReservationPhoneNumberValidation(
                        selectedCountryCode!!,
                        phoneCheckedState,
                        dialogBinding.etPhoneNumber
                    )
                    dialogBinding.etSearch.setText(countries[position].country)
                    selectedCountryCode = countries[position].phone_code
                }
            }
        }

        dialogBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString().lowercase()
                // The country list is shown only after two or more characters are typed. The
                // adapter is filtered on every change.
                dialogBinding.layoutCountrAutoC.visibility =
                    if (text.isEmpty() || text.length < 2) View.GONE else View.VISIBLE
                countryAdapter.filter(text)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        dialogBinding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates against whichever country code is selected at the time of each edit.
            override fun afterTextChanged(s: Editable?) {
                newReservationPhoneNumberValidation(
                    selectedCountryCode!!,
                    phoneCheckedState,
                    dialogBinding.etPhoneNumber
                )
            }
        })

        val autoCompleteAdapter = CustomAutoCompleteAdapter(
            customerSuggestions,
            dialogBinding.etSearchBox
        )
        dialogBinding.etSearchBox.setAdapter(autoCompleteAdapter)

        // Pages start at 1. The scroll handler increments the page before each request.
        val currentPage = Ref.IntRef().apply { element = 1 }

        dialogBinding.etSearchBox.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            newReservationDialogScroll(dialogBinding, isLoading, currentPage, customerSuggestions, autoCompleteAdapter, this@HomeFragment, view, scrollX, scrollY, oldScrollX, oldScrollY)
        }

        newReservationSearchCallback(
            customerSuggestions,
            selectedCountryCode,
            dialogBinding,
            null,
            phoneCheckedState,
            autoCompleteAdapter,
            isLoading,
            this
        )

        // Setup date filter
        val selectedDateView = dialogBinding.etSelectedDate
        // The date picker is also handed the guest spinner.
        selectedDateView.applyDateSelectButtonLogic(dialogBinding.root.context, dialogBinding.spinnerGuest)

        // Adding spinner items
        val guestOptions = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11")
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item2, guestOptions)

        // Set the custom adapter
        dialogBinding.spinnerGuest.adapter = adapter

        dialogBinding.spinnerGuest.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        val selectedTimeView = dialogBinding.etSelectedTime
        selectedTimeView.applyTimeSelectButtonLogic(dialogBinding.root.context)

        var selectedResStatus: String? = null
        val resStatusAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.resStatus_dropdown_items, R.layout.spinner_item)
        dialogBinding.spinnerResStatus.adapter = resStatusAdapter
        dialogBinding.spinnerResStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedResStatus = parent?.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedResStatus = null
            }
        }

        newReservationGetUnpairedTableApi(this)
        newReservationTableCallback(dialogBinding.tableListLinearLayout, dialogBinding.root.context)

        val customerResState = false.asObservable()
        val customerSourceAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.customerSource_dropdown_items, R.layout.spinner_item)
        dialogBinding.spinnerCustomerSource.adapter = customerSourceAdapter
        dialogBinding.spinnerCustomerSource.onItemSelectedListener = newReservationDropdownSelectedItem(customerResState)

        newReservationRadioButtonCallback(dialogBinding.radioCustomerSourceOther, dialogBinding.spinnerCustomerSource, customerResState)

        // Each checkbox is wired with the other one, giving the Yes/No pair its shared behaviour.
        dialogBinding.cbYes.setOnCheckedChangeListener(newReservationCbCheckListener(dialogBinding.cbNo))
        dialogBinding.cbNo.setOnCheckedChangeListener(newReservationCbCheckListener(dialogBinding.cbYes))

        // Maps each table's id to its name. If two tables share an id, toMap keeps the later name.
        val whMapping = roomTableListB.map { it.Roomtable_All_id to it.Roomtable_All_name }
        val whTable: MutableMap<Int, String> = whMapping.toMap().toMutableMap()
        val selectedItemHashMap: HashMap<Int, String> = HashMap()
        // One flag per table, all unchecked at first, observed so that checking a table updates
        // the selection.
        val checkList = MutableList(whTable.size) { false }.asObservable()

        checkList.addObserver(newReservationAutoCompleteObserver(selectedCountryCode, selectedResStatus!!, checkList, phoneCheckedState, dialogBinding, whTable, selectedItemHashMap, customerResState))

        newReservationDialogReservationClickListener(
            dialogBinding,
            this,
            phoneCheckedState,
            selectedItemHashMap,
            findNavController()
        )

        // Create and show the dialog
        val dialog = AlertDialog.Builder(dialogBinding.root.context)
            .setView(dialogBinding.root)
            .create()

        if (dialog.isShowing) {
            // Dialog is already showing, do nothing
            return
        }
        // A transparent window background leaves only the dialog layout's own background visible.
        dialog.window!!.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog.show()
    }

}
