package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ReceiptLayoutBinding
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import java.util.Date
import java.util.TimeZone

class ReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding : ReceiptLayoutBinding
    var appPreferences: AppPreferences
    var currency:String = ""
    private var selectedBusiness = 0

    var empDetails : EMPLoginResponse? = null

    init {
        Log.d("ReceiptView init","fun called")
        orientation = VERTICAL
        // Inflate layout
        binding = ReceiptLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Get SharedPreferences
        appPreferences = AppPreferences.getInstance(context)
        val selectedbusiness = appPreferences.getString("SELECTEDBUSINESS","0") ?: "0"
        // A stored value that is not a number falls back to business 0.
        selectedBusiness = selectedbusiness.toIntOrNull() ?: 0
        // display business detail
        binding.legalBusinessName.text = HomeActivity.businessB1.business_LegalName.toString()
        binding.address.text = HomeActivity.businessAddress.toString()
        // A failure at any step skips the rest, leaving currency "" and empDetails null.
        try {
            HomeActivity.businessB1?.let {
                val logobyte: String? = it.bLogo_File_Bytes
                Utils.imageGlideLoader(logobyte, binding.root.context, binding.receiptLogo)
            }
            val androidId = Settings.Secure.getString(context. contentResolver, Settings.Secure.ANDROID_ID )
            binding.deviceId.text = androidId.toString()
            currency = (appPreferences.getString("CurrencySELECT", "$-") ?: "$--").toString()
            empDetails = Utils.getEmployeeLoginData(context)
        } catch (e : Exception ){
          Log.d("Error: ", "in Fetching Android Id")
        }


    }

    // ------------------------Quebec MEV CHECK ----------------------------------------------------

    fun  getValue(text : String) : String{
        // In testing mode, or when Quebec MEV is off, this always returns an empty string; with
        // MEV on it depends on the connection at call time.
        if (!HomeActivity.loginData.data.testinmode) {
            if (
                HomeActivity.businessB1.quebec_Mev_IsOn &&
                !BaseActivity.isInternetActive()
            ){
               return   "PROBLÈME DE COMMUNICATION"
            }
            if (HomeActivity.businessB1.quebec_Mev_IsOn && BaseActivity.isInternetActive()){
             return    text
            }
        }
        return ""

    }

    // ------------------------------- TEXT COLOR --------------------------------------------------
    private fun applyTextColorToAllTextViews(view: View, color: Int = Color.BLACK) {
        // Subclasses of TextView are recolored too; other views that are not ViewGroups stay
        // unchanged.
        when (view) {
            is TextView -> {
                view.setTextColor(color)
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    applyTextColorToAllTextViews(child, color)
                }
            }
        }

    }


    // ------------------------------- Timezone Offset ---------------------------------------------
     fun getQuebecTimezoneOffset(): String {
        val timeZone = TimeZone.getTimeZone("America/Toronto")
        val isDST = timeZone.inDaylightTime(Date())
        val timezoneId = timeZone.id
        // Optional safety: Ensure timezone is EST/EDT
        require(
            timezoneId == "America/Toronto" || // EST/EDT
                    timezoneId == "America/Montreal" ||
                    timezoneId == "Canada/Eastern"
        ) {
            "Unsupported timezone for Quebec MEV: $timezoneId"
        }
        // The suffix marks the season at the moment of the call: in July this gives "-04:00A", in
        // January "-05:00N".
        return if (isDST) {
            "-04:00A" //EDT
        } else {
            "-05:00N" // EST
        }
    }

}
