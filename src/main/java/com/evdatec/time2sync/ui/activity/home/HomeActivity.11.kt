package com.evdatec.time2sync.ui.activity.home

import androidx.lifecycle.MutableLiveData
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.databinding.ActivityHome2Binding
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

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    /**
     * These fields belong to the class, not an activity instance, so they keep their values across
     * activity recreation until overwritten.
     */
    companion object {
        //GlobalInstance
        lateinit var loginData: LoginResponce
        /**
         * Reading any lateinit field before it is assigned throws
         * UninitializedPropertyAccessException; use ::name.isInitialized where the order is not
         * certain.
         */
        lateinit var businessB1: Businesse
        lateinit var mainCategory: List<MainCategory>
        lateinit var userData: UserData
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
        var changeAmount = ""
        var spliteEnterdAmount: String = "0.00"
        var customerId: String = "0"
        var businessAddress: String = ""
        var currency: String = ""
        var jumpScreen: String = ""
        var KitchenOrderID: Int = 0
        var Invoice_ID: String = "0"
        var MevLatestData_ID: String = "0"
        var Recipt_ID: String = "0"
        var isNewTableOrderJump: Boolean = false
        var Emp_LoginData: EMPLoginResponse? = null
        var editOrder: String = ""
        var SelectedtableId: Int = 0
        /**
         * This one list is shared by every caller, so entries persist until someone clears it.
         */
        var tableArray: MutableList<Int> = ArrayList()
        var tableNoData: String = "0"
        lateinit var taxe_b1: List<Taxe>
        lateinit var gateway_: List<Gateway>
        var isApiReloadFromOrderFragment: Boolean = true
        var isApiReloadFromDeliveryFragment: Boolean = true
        var isPhoneOrderActive: Boolean = false
        var isDeliveryFragmentActive: Boolean = false
        var selectedStartTime: String = ""
        var selectedEndTime: String = ""
        var selectedDateData: String = ""
        lateinit var receiptNoteDialog: ReceiptNoteDialog
        var modeTrans = "OPE"
        var envirn = "DEV"
        /**
         * No initial value is given, so value reads null until something sets one. Assigning a new
         * MutableLiveData leaves existing observers attached to the old instance.
         */
        var isAutoAcceptChecked = MutableLiveData<Boolean>()
        var taxExemption: Boolean = false
        var permissionHelper: PermissionHelper? = null
    }

}
