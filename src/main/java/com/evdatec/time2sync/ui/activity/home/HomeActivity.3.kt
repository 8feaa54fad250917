package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.FaceLockDialogBinding
import com.evdatec.time2sync.ui.activity.PopupActivity1
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.delivery.DeliveryFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.OrdersFragment
import com.evdatec.time2sync.ui.activity.home.fragment.profile.ProfileFragment
import com.evdatec.time2sync.ui.activity.home.fragment.tables.TablesFragment
import com.reva.trail.util.PermissionHelper

// Part of HomeActivity that manages the employee and business header,
// navigation, fragment switching and the face-lock login dialog.
// Members declared in other parts of the class and used here:
//   private val viewModel: HomeViewModel
//   lateinit var alertFaceDialog: AlertDialog
//   private fun switchBusinessDialog()
//   private fun callDiscountDialog()
//   private fun loadText(key: String): String?
//   private fun saveText(key: String, value: String)
//   companion object
class HomeActivity : BaseActivity<ActivityHome2Binding>(),  PermissionHelper.PermissionCallback {

    private var Emp_LoginData: EMPLoginResponse? = null

    private var isPhoneOrderActive = false
    private var homeHaveOrderPending:Int = 0


    private fun updateEmployeeUI(response: EMPLoginResponse) {
        // Any open progress dialog is closed first, whatever the login result.
        DialogUtils.mDialog?.dismiss()
        if (response.isLogin) {
            val firstName= response.data?.account_FName?:""
            val lastName= response.data?.account_LName?:""
            val userId= businessB1.id.toString()
           // Parts are joined with no separator, e.g. "Ann", "Lee" and id 42 give "AnnLee42"; a
           // missing name part becomes "", so only the id may remain.
           CertificationActivity._UserName =  (firstName+lastName+userId)
        }

        response.data?.account_FName?.let {
            // An empty name keeps the text already shown.
            if (it.isNotEmpty())binding.tvUserName.text = it
        }

        response.data?.account_Profile_Picture_File_Bytes?.let {
            if (it.isNotEmpty()) Utils.imageGlideLoader2(it, this, binding.ivProfileImg)
        }
    }


    fun updateEmployeeUI2() {
        val appPreferences = getAppPreferences()
       val json =  appPreferences.getString("Emp_LoginData", "")
        // Gson returns null for an empty string, so with no stored login this falls through to the
        // "Login" placeholder branch.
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

    private fun setOrCheckBaseUrl(): Boolean {
        // Check internet connectivity and set Base URL
        if (Utils.isInternetAvailable(this)) {
            Log.d("setOrCheckBaseUrl", "Internet is available")
            // The online URL is used only when the network is up and the API switch is not off;
            // every other case uses the offline URL.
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

    private val notificationReceiver = NotificationReceiver()

    private fun setupBroadcastReceiver() {
        val filter = IntentFilter("com.evdatec.time2sync.NOTIFICATION")
        // Not exported, so only broadcasts from this app or the system reach the receiver.
        registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }


    fun checkFirstLaunch() {
        Log.d("LogChekker","checkFirstLaunch()")
        val sharedPref = this.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val hasOpenedPopup = sharedPref.getBoolean("HasOpenedPopup", false)
        if (!hasOpenedPopup) {
            // The flag is saved before the popup starts, so it opens only once per install even if
            // closed at once.
            sharedPref.edit().putBoolean("HasOpenedPopup", true).apply()
            startActivity(Intent(this, PopupActivity1::class.java))
        }
    }
    /**
     * Opens the popup every time, ignoring the first-launch flag.
     */
    fun checkFirstLaunch2() {
        startActivity(Intent(this, PopupActivity1::class.java))
    }


    private fun initializeUI() {
        // When employee login is required, startup behaves like a profile tap: the profile if
        // logged in, otherwise the passcode dialog.
        if(!businessB1.business_AllowUsingPOS_WithoutEmployeeLogin){
            handleProfileClick()
        }

        setupNavigation()
        setupClickListeners()
        updateBusinessUI()
    }
    private fun loadInitialData() {
        viewModel.loadInitialData()
        viewModel.fetchOrders()
        checkPrinterStatus()
    }


    private fun checkPrinterStatus() {
        val printerStatus=    loadText("Printer_Status")
        // Any status other than "Connected", including null, marks that the printer check came
        // from this screen.
        if(printerStatus !="Connected"){
            saveText("From_HomeActivity","1")
        }
    }

    /**
     * The id only marks the selected item; HomeFragment is always loaded.
     */
    private fun setupNavigation(navitionId: Int=1) {
        val adapter = NavigationAdapter(
            viewModel.getNavigationItems(),
            onItemClick = { id -> handleNavigationSelection(id) },
            navId = navitionId
        )

        binding.rvNavigationBtn.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }



        // Load default fragment
        loadFragment(HomeFragment(), false)
    }

    private fun handleNavigationSelection(selectedItemId: Int) {
        when (selectedItemId) {
            1 -> loadFragment(HomeFragment(), false)
            2 -> loadFragment(OrdersFragment(), false)
            3 -> loadFragment(TablesFragment(), false)
            4 -> callDiscountDialog()
            5 -> loadFragment(DeliveryFragment(), false)
        }
        // Id 6 loads no fragment; it only sets this flag, and any other selection clears it.
        isPhoneOrderActive = selectedItemId == 6
    }

    private fun setupClickListeners() {
        binding.llProfileLayout.setOnClickListener { handleProfileClick() }


        binding.llBusinessLayout.setOnClickListener { handleBusinessSwitchClick() }
    }

    private fun handleProfileClick() {
        val response =Emp_LoginData
        if (response?.isLogin == true) {
            loadFragment(ProfileFragment(), true)
        } else {
            // The passcode dialog opens only after the business availability check succeeds.
            viewModel.checkBusinessAvailability(onAvailable =  ::faceLockDialog )
        }
    }

    private fun handleBusinessSwitchClick() {
        // Switching needs both no pending orders and the business setting; either failing shows
        // the same toast.
        if (homeHaveOrderPending == 0 && businessB1.business_AllowSwitchingBusiness) {
            switchBusinessDialog()
        } else {
            Utils.showToast(this, "Business Not Allow Switching Business")
        }
    }



    private fun updateBusinessUI() {
        Utils.imageGlideLoader2(businessB1.bLogo_File_Bytes, this, binding.ivBusinessImg)
        binding.tvBusinessName.text = businessB1.business_BrandName
    }

    private fun loadFragment(fragment: Fragment, state: Boolean) {
        // While an order is pending, navigation does nothing: no fragment swap and no highlight
        // change.
        if (homeHaveOrderPending == 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()

            // True highlights the profile avatar and name in orange; false restores the white
            // border and black text.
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




    private fun faceLockDialog() {
        val dialogBinding = FaceLockDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
        builder.setView(dialogBinding.root)

        // A new dialog replaces the field on each call, so only the latest one can be reached
        // through it.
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
                        viewModel.performEmployeeLogin(editable.toString(),FaceLockLoginCallback(this@HomeActivity))
                    }
                }
            }
        })
        alertFaceDialog.show()
    }




}
