package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.Window
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.MevUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.CashPasscodeDialogBinding
import com.evdatec.time2sync.databinding.SwitchBusinessBinding
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.BusinessAdapter
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.reva.trail.util.PermissionHelper

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    companion object {
        /**
         * Held in the companion, so it is shared by all instances of this activity and stays null
         * until assigned.
         */
        private var Emp_LoginData: EMPLoginResponse? = null

    }

    /**
     * Displays a switch-business dialog and handles RecyclerView setup, switch action,
     * and dialog dismissal behavior.*/

    private fun switchBusinessDialog() {
        val dialogBinding = SwitchBusinessBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
            .setView(dialogBinding.root)
            .create()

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
            adapter = BusinessAdapter(
                loginData.data.businesses,
                appPreferences.getString("SELECTEDBUSINESS", "0")?.toInt() ?: 0,
                { index -> selectedBusinessIndex = index }
            )
        }

        dialogBinding.llSwitchButton.setOnClickListener {
            // Pressing Switch with nothing picked does nothing and leaves the dialog open.
            if (selectedBusinessIndex != -1) {
                viewModel.switchBusiness(selectedBusinessIndex)

                var businessSelect =
                    loginData.data.businesses[selectedBusinessIndex]

                if (businessSelect.quebec_Mev_IsOn) {

                    // MEV data is saved and fetched only for a business that has MEV on and an
                    // entry with POS id 1. Otherwise the switch goes ahead without it.
                    businessSelect.quebecMevSRM.firstOrNull { it.poS_ID == 1 }?.let { mevData ->
                        val jsonMevData =
                            Gson().toJson(businessSelect.quebecMevSRM.first())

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

                        MevUtils(this).callGetMevDataFromAPI_CertificationActivity(
                            businessSelect.id.toString(),
                            mevData.poS_ID.toString(),
                            bearerTokens!!
                        )
                    }

                }

                // The saved order lists are emptied before the home screen is reloaded for the
                // newly selected business.
                appPreferences.saveString("order_list", "")
                appPreferences.saveString("deliveryOrder_list", "")
                // The business UI is updated before the home fragment is reloaded, and the dialog
                // is dismissed last.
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
        val ctx: Context = this

        // The dialog is built and shown on the main thread half a second after this call, not at
        // once.
        Handler(Looper.getMainLooper()).postDelayed({
            // This flag is shared by every keypad button. Each click reads its current value, and
            // the callback clears it after the first press.
            var isFirstInput = true

            // Initialize the dialog
            DialogUtils.mDialog = Dialog(ctx, R.style.CustomDialogStyle6).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)

                val binding = CashPasscodeDialogBinding.inflate(layoutInflater)

                binding.closeBtn.setOnClickListener { dismiss() }


                val etCash: EditText = binding.etCash

                binding.apply {
                    mbDoneBtn.setOnClickListener {
                        // The amount is everything after the first character of the field, so a
                        // one-character text counts as no amount. Done only calls the API when
                        // that remainder parses to a value above zero; for example, a field of
                        // length 5 with remainder "12.5" sends 12.5.
                        if (etCash.text.toString().length > 0 && etCash.text.toString()
                                .substring(1).length > 0 && etCash.text.toString()
                                .substring(1).toDouble() > 0.0
                        ) {
                            viewModel.cashRegisterApi(
                                loginData.data.poS_ID,
                                Emp_LoginData?.data?.id ?: 0,
                                etCash.text.toString().substring(1).toDouble(),
                                { dismiss() }
                            )

                        } else {
                            Utils.showToast(this@HomeActivity, "Please enter cash amount")
                        }
                    }

                    // Setup button click listeners for keypad
                    btn1.text = languageDAO.getStaticSecondTranslation("L_1") ?: "1"
                    btn2.text = languageDAO.getStaticSecondTranslation("L_2") ?: "2"
                    btn3.text = languageDAO.getStaticSecondTranslation("L_3") ?: "3"
                    btn4.text = languageDAO.getStaticSecondTranslation("L_4") ?: "4"
                    btn5.text = languageDAO.getStaticSecondTranslation("L_5") ?: "5"
                    btn6.text = languageDAO.getStaticSecondTranslation("L_6") ?: "6"
                    btn7.text = languageDAO.getStaticSecondTranslation("L_7") ?: "7"
                    btn8.text = languageDAO.getStaticSecondTranslation("L_8") ?: "8"
                    btn9.text = languageDAO.getStaticSecondTranslation("L_9") ?: "9"
                    btn0.text = languageDAO.getStaticSecondTranslation("L_10") ?: "0"

                    // The dot key goes through the same handler as the digit keys.
                    val buttons = listOf(
                        btn1, btn2, btn3, btn4, btn5,
                        btn6, btn7, btn8, btn9, btn0, btnDot
                    )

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

                    backIcon.setOnClickListener {
                        if (etCash.text.isNotEmpty()) {
                            // Removes the last character; on an empty field the tap does nothing.
                            etCash.text = etCash.text.toString().substring(0, etCash.text.toString().length - 1)
                                .let { Editable.Factory.getInstance().newEditable(it) }
                        }
                    }

                    setContentView(binding.root)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
            }
        }, 500)
    }


    fun callTransactionApi(_OrderNumber: String, _ReciptID: Int, token: String) : Boolean {

        // The user name and the two tax flags come from CertificationActivity's companion. The
        // call's Boolean result is returned unchanged.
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

}
