/*
 * Builds a point-of-sale settings screen that loads saved options from AppPreferences into text
 * fields, spinners and groups of highlighted buttons, and writes each change back under a fixed
 * string key. onCreateView inflates the binding and creates appPreferences, reads saved values
 * into fields, attaches listeners, and then sets up the spinners through the shared helpers
 * setupRoundingDropdown and setupOnOffDropdown. A per-spinner flag set by a touch listener keeps
 * the selection callbacks the Spinner fires during layout from being saved as user choices. Some
 * state is shared through HomeActivity statics: the tip percentage list, the connected-device
 * LiveData, the socket connection and the receipt dialog. The tip list is copied back from the
 * fields and saved as JSON in onDestroy, and the reset button writes defaults and swaps in a fresh
 * instance so every control re-reads them.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.OnOffIndicators
import com.evdatec.time2sync.comman.RoundingDirection
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.crashReport.crash.CrashUploader
import com.evdatec.time2sync.databinding.FragmentPosSettingsBinding
import com.evdatec.time2sync.socketConnect.DisconnectAllNetworks
import com.evdatec.time2sync.socketConnect.IpPortStorage
import com.evdatec.time2sync.ui.AlertDialogs.ClientScreenConnectedDialog
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.AmountAdapter
import java.io.File

class PosSettings : Fragment() {
    /**
     * Assigned only in onCreateView. If onDestroy runs before that, reading it throws
     * UninitializedPropertyAccessException, which the catch in onDestroy absorbs.
     */
    lateinit var binding : FragmentPosSettingsBinding
    /**
     * Uses the RoundingDirection entry names in declaration order. ArrayAdapter.getPosition
     * matches with equals, so a saved direction is found only if it equals an entry name exactly,
     * case included.
     */
    val roundItems = RoundingDirection.entries.map{ it.name }
    /**
     * Saved ON/OFF values are matched against these names case-sensitively by getPosition, so a
     * stored "on" would not preselect anything.
     */
    val onOffItems = OnOffIndicators.entries.map{it.name}

    /**
     * These four hold the latest rounding direction and precision even while rounding is switched
     * OFF. The ON/OFF handlers persist them when rounding is turned back ON. All four are assigned
     * in onCreateView before any spinner or watcher can read them.
     */
    private lateinit var cashDropDownSelected : String
    private lateinit var decimalDropDownSelected : String
    private lateinit var roundCashValueForCash : String
    private lateinit var roundCashValueForDecimal : String
    /**
     * Each flag starts false, is set true by its spinner's touch listener and is never reset.
     * Selection callbacks that arrive before the first touch (the one fired at layout for the
     * preselected item) are therefore not saved. After a touch, programmatic setSelection calls
     * are saved too.
     */
    private var hasUserInteractedWithRoundCashSpinner  = false
    private var hasUserInteractedWithDecimalSpinner = false
    private var hasUserInteractedWithOnOffSpinner = false
    private var hasUserInteractedWithOnOffTipsSpinner = false
    private var hasUserInteractedWithOnOffTotalTipsSpinner = false
    private var hasUserInteractedWithOnOffSubTotalTipsSpinner = false
    private var hasUserInteractedWithOnOffSubTotalTaxTipsSpinner = false
    private var hasUserInteractedWithOnOffDecimalSpinner = false
    private var hasUserInteractedWithOnOffForOffPointsSpinner = false
    private var hasUserInteractedWithOnOffQrcodeOnReceiptSpinner = false
    private var hasUserInteractedWithOnOffBusinessLogoReceiptSpinner = false
    private var hasUserInteractedWithOnOffEarnPointsSpinner = false
    private var hasUserInteractedWithOnOffRedeemPointsSpinner = false
    private var hasUserInteractedWithOnOffCaloriesSpinner = false
    private var hasUserInteractedWithOnOffCardPaymentSpinner = false
    /**
     * Created in onCreateView, so every method that reads or writes settings must run after it.
     */
    lateinit var appPreferences : AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

        }
    }

    /**
     * Builds the view in a fixed order. The stored values are read into fields and shown in the
     * text fields before the TextWatchers are attached, so that initial setText does not trigger a
     * save. The spinners are configured only after those fields are set, because their ON handlers
     * write the fields back.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPosSettingsBinding.inflate(inflater)
        appPreferences = AppPreferences(requireContext())

        // Writes a default for each listed key, resets the shared tip list, notifies connected
        // screens unless a notification interaction is in progress, clears the stored network
        // peers, and rebuilds the fragment.
        binding.resetSettings.setOnClickListener {
            cashDropDownSelected = "NEAREST"
            decimalDropDownSelected = "NEAREST"
            appPreferences.saveString("RoundingDirectionForCash", cashDropDownSelected)
            appPreferences.saveString("RoundingDirectionForDecimal", decimalDropDownSelected)
            appPreferences.saveString("OnOffIndicators", "ON")
            appPreferences.saveString("OnOffIndicatorsForDecimal","ON")
            appPreferences.saveString("PrecisionForCash","0.05")
            appPreferences.saveString("PrecisionForDecimal","0.01")
            appPreferences.saveString("OnOffIndicatorsTips","ON")
            appPreferences.saveString("OnOffIndicatorsForTotalTips","OFF")
            appPreferences.saveString("OnOffIndicatorsForSubTotalTips","ON")
            appPreferences.saveString("taxTips","OFF")
            appPreferences.saveString("RECEIPT_OPTION",getString(R.string.paper))
            appPreferences.saveString("ORDER_TYPE",getString(R.string.take_out))
            appPreferences.saveString("OnOffIndicatorsForCalories","OFF")
            appPreferences.saveString("OnOffIndicatorsForRedeemPoints","OFF")
            appPreferences.saveString("OnOffIndicatorsForEarnPoints","OFF")
            appPreferences.saveString("OnOffIndicatorsForBusinessLogoOnReceipt","OFF")
            appPreferences.saveString("OnOffIndicatorsForQrcodeOnReceipt","OFF")
            // This key is written through HomeActivity's preferences instance rather than this
            // fragment's appPreferences.
            HomeActivity.appPreferences.saveString("OnOffIndicatorsForOffPoints","OFF")
            appPreferences.saveString("DISCOUNT_TYPE", getString(R.string.discount_total))

            // Replaces the shared list with a new four-item list. Indices 0 to 3 are read here, in
            // onCreateView and in onDestroy, so the list must keep at least four entries. The
            // fields are set too, because onDestroy copies them back into the list and saves it as
            // JSON.
            HomeActivity.defaultTipsOptionPercentage = mutableListOf("15","50","75","100")
            binding.tipOption1.setText(HomeActivity.defaultTipsOptionPercentage[0])
            binding.tipOption2.setText(HomeActivity.defaultTipsOptionPercentage[1])
            binding.tipOption3.setText(HomeActivity.defaultTipsOptionPercentage[2])
            binding.tipOption4.setText(HomeActivity.defaultTipsOptionPercentage[3])

            // Only when HomeActivity.isNotificationInteraction is false does a
            // DisconnectAllNetworks(true,false) object get serialized with Gson and sent through
            // socketConnect.setupSendAndReceiveUI.
            if(HomeActivity.isNotificationInteraction){
                Log.d("Log 123333=","if cond hit")
            }
            else{
                Log.d("Log 123333=","esle cond hit")
                val notificationData = DisconnectAllNetworks(true,false)
                Log.d("new order api succ==== ",Gson().toJson(notificationData))
                HomeActivity.socketConnect.setupSendAndReceiveUI(Gson().toJson(notificationData))
            }

            // The current device list is cleared in place first, so any holder of that same list
            // object sees it empty. postValue then delivers a new empty list to observers later on
            // the main thread, which makes the observer below rewrite the count label.
            IpPortStorage.clearAll(requireContext())
            HomeActivity.networkConnectedDevices.value?.clear()
            HomeActivity.networkConnectedDevices.postValue(mutableListOf())
            // Replacing with a new instance reruns onCreateView, so every control is rebuilt from
            // the defaults just saved. The safe calls make this a no-op when fragmentManager is
            // null.
            fragmentManager?.beginTransaction()?.replace(R.id.container2, PosSettings())?.commit()
        }


        // Missing keys fall back to defaults. With nothing stored, both directions become
        // "NEAREST", cash precision "0.05" and decimal precision "0.01".
        cashDropDownSelected = appPreferences.getString("RoundingDirectionForCash","NEAREST")
        decimalDropDownSelected = appPreferences.getString("RoundingDirectionForDecimal","NEAREST")
        roundCashValueForCash  = appPreferences.getString("PrecisionForCash","0.05")
        // Shows the currency, a space, then the value, e.g. currency "$" and "0.05" give "$ 0.05".
        binding.roundCashTextChange.setText(Editable.Factory.getInstance().newEditable(HomeActivity.currency+" "+roundCashValueForCash))
        roundCashValueForDecimal  = appPreferences.getString("PrecisionForDecimal","0.01")
        binding.roundDecimalTextChange.setText(Editable.Factory.getInstance().newEditable(HomeActivity.currency+" "+roundCashValueForDecimal))

        // Keeps the currency prefix in front of the cash precision. If the text no longer starts
        // with the currency, nothing is parsed or saved. Otherwise the part after the currency is
        // trimmed, stored in roundCashValueForCash and written back as "currency value", e.g.
        // "$0.1" becomes "0.1" and is shown as "$ 0.1", with the cursor at the end. The watcher
        // detaches itself around its own setText so that setText does not re-enter
        // afterTextChanged.
        binding.roundCashTextChange.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {

                s?.let {
                    val text = it.toString()
                    if (text.startsWith(HomeActivity.currency)) {
                        binding.roundCashTextChange.removeTextChangedListener(this)
                        roundCashValueForCash = text.substringAfter(HomeActivity.currency).trim()
                        binding.roundCashTextChange.setText("${HomeActivity.currency} $roundCashValueForCash")
                        binding.roundCashTextChange.setSelection(binding.roundCashTextChange.text.length)
                        binding.roundCashTextChange.addTextChangedListener(this)
                        if(appPreferences.getString("OnOffIndicators","OFF").lowercase() == "ON".lowercase()){
                            appPreferences.saveString("PrecisionForCash",roundCashValueForCash)
                        }
                    }
                }
            }
        })
        // Same prefix handling as the cash watcher, storing roundCashValueForDecimal. It saves
        // PrecisionForDecimal only while OnOffIndicatorsForDecimal reads ON.
        binding.roundDecimalTextChange.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {

                s?.let {
                    val text = it.toString()
                    if (text.startsWith(HomeActivity.currency)) {
                        binding.roundDecimalTextChange.removeTextChangedListener(this)
                        roundCashValueForDecimal = text.substringAfter(HomeActivity.currency).trim()
                        binding.roundDecimalTextChange.setText("${HomeActivity.currency} $roundCashValueForDecimal")
                        binding.roundDecimalTextChange.setSelection(binding.roundDecimalTextChange.text.length)
                        binding.roundDecimalTextChange.addTextChangedListener(this)
                        if(appPreferences.getString("OnOffIndicatorsForDecimal","OFF").lowercase() == "ON".lowercase()){
                            appPreferences.saveString("PrecisionForDecimal",roundCashValueForDecimal)
                        }
                    }
                }
            }
        })

        // Fills the four tip fields from the shared list. These edits are not persisted here;
        // onDestroy reads the fields back.
        binding.tipOption1.setText(Editable.Factory.getInstance().newEditable(HomeActivity.defaultTipsOptionPercentage[0]))
        binding.tipOption2.setText(Editable.Factory.getInstance().newEditable(HomeActivity.defaultTipsOptionPercentage[1]))
        binding.tipOption3.setText(Editable.Factory.getInstance().newEditable(HomeActivity.defaultTipsOptionPercentage[2]))
        binding.tipOption4.setText(Editable.Factory.getInstance().newEditable(HomeActivity.defaultTipsOptionPercentage[3]))

        binding.addClientBtn.setOnClickListener {
            HomeActivity.socketConnect.openQRScanner()
        }

        // The observer is bound to viewLifecycleOwner, so it stops with this view. The label shows
        // the size of the LiveData's current value in parentheses, e.g. "(2) " followed by the
        // screen_connected string.
        HomeActivity.networkConnectedDevices.observe(viewLifecycleOwner){
            binding.networkConnectedCount.text = "(${HomeActivity.networkConnectedDevices?.value?.size}) ${resources.getString(R.string.screen_connected)}"
        }

        binding.networkConnectedCount.setOnClickListener {
            // A null value does not equal 0, so a null list takes the dialog branch rather than
            // the toast.
            if(HomeActivity.networkConnectedDevices.value?.size == 0){
                Utils.showToast(requireContext(),"${HomeActivity.networkConnectedDevices?.value?.size} screen connected")
            }
            else{

                // The lambda passed to the dialog rewrites the count label from the device list as
                // it stands when the dialog invokes it.
                ClientScreenConnectedDialog(requireContext()) {
                    binding.networkConnectedCount.text = "(${HomeActivity.networkConnectedDevices.value?.size}) ${resources.getString(R.string.screen_connected)}"
                }
            }
        }

        // The rounding spinner is configured before its ON/OFF spinner. Both read
        // cashDropDownSelected and roundCashValueForCash, which were assigned above.
        roundCashDropDown()
        onOffDropDownForCash()

        suggestionCash()

        roundDecimalDropDown()
        onOffDropDownForDecimal()

        // Highlights the stored receipt option by comparing lowercase text with lowercase string
        // resources. Any value that matches none of the three listed options, including the off
        // string, highlights offBtn.
        when (appPreferences.getString("RECEIPT_OPTION").lowercase()) {
            getString(R.string.emailAndPaper).lowercase() -> {
                binding.bothReceipt.setBackgroundResource(R.drawable.button_green2)
            }
            getString(R.string.email).lowercase() -> {
                binding.emailReceipt.setBackgroundResource(R.drawable.button_green2)
            }
            getString(R.string.paper).lowercase() -> {
                binding.paperReceipt.setBackgroundResource(R.drawable.button_green2)
            }
            else -> {
                binding.offBtn.setBackgroundResource(R.drawable.button_green2)
            }
        }

        // Each receipt button updates the shared printReceiptDialog, highlights itself with
        // button_green2, resets the other three to button_good_color and stores the localized
        // resource text. Because the localized text is what gets stored, the matching above
        // succeeds only while the same language resources are in use.
        binding.emailReceipt.setOnClickListener {
            HomeActivity.printReceiptDialog.setEmail(true)
            HomeActivity.printReceiptDialog.setPaper(false)
            binding.emailReceipt.setBackgroundResource(R.drawable.button_green2)
            binding.paperReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.bothReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.offBtn.setBackgroundResource(R.drawable.button_good_color)
            appPreferences.saveString("RECEIPT_OPTION", getString(R.string.email))
        }

        binding.paperReceipt.setOnClickListener {
            HomeActivity.printReceiptDialog.setEmail(false)
            HomeActivity.printReceiptDialog.setPaper(true)
            binding.paperReceipt.setBackgroundResource(R.drawable.button_green2)
            binding.emailReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.bothReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.offBtn.setBackgroundResource(R.drawable.button_good_color)
            appPreferences.saveString("RECEIPT_OPTION", getString(R.string.paper))
        }

        // This handler calls only setBoth(true) on the dialog, and the off handler below calls
        // only setOff(true).
        binding.bothReceipt.setOnClickListener {
            HomeActivity.printReceiptDialog.setBoth(true)
            binding.bothReceipt.setBackgroundResource(R.drawable.button_green2)
            binding.emailReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.paperReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.offBtn.setBackgroundResource(R.drawable.button_good_color)
            appPreferences.saveString("RECEIPT_OPTION", getString(R.string.emailAndPaper))
        }

        binding.offBtn.setOnClickListener {
            HomeActivity.printReceiptDialog.setOff(true)
            binding.offBtn.setBackgroundResource(R.drawable.button_green2)
            binding.emailReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.paperReceipt.setBackgroundResource(R.drawable.button_good_color)
            binding.bothReceipt.setBackgroundResource(R.drawable.button_good_color)
            appPreferences.saveString("RECEIPT_OPTION", getString(R.string.off))
        }



        Log.d("Tips Str == ",appPreferences.getString("OnOffIndicatorsTips"))

        // The order-type buttons form a single-choice group. Each stores its localized string
        // under ORDER_TYPE and swaps the green and neutral backgrounds.
        binding.dineInBtn.setOnClickListener {
            appPreferences.saveString("ORDER_TYPE", requireContext().getString(R.string.dine_in))
            binding.dineInBtn.setBackgroundResource(R.drawable.button_green2)
            binding.takeOutBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.dineInTakeOutOffBtn.setBackgroundResource(R.drawable.button_good_color)
        }

        binding.takeOutBtn.setOnClickListener {
            appPreferences.saveString("ORDER_TYPE", requireContext().getString(R.string.take_out))
            binding.takeOutBtn.setBackgroundResource(R.drawable.button_green2)
            binding.dineInBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.dineInTakeOutOffBtn.setBackgroundResource(R.drawable.button_good_color)
        }

        binding.dineInTakeOutOffBtn.setOnClickListener {
            appPreferences.saveString("ORDER_TYPE", requireContext().getString(R.string.off))
            binding.dineInTakeOutOffBtn.setBackgroundResource(R.drawable.button_green2)
            binding.dineInBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.takeOutBtn.setBackgroundResource(R.drawable.button_good_color)
        }

        // Defaults to the off string when nothing is stored. A stored value that matches neither
        // off nor dine-in highlights take-out.
        when (appPreferences.getString("ORDER_TYPE",requireContext().getString(R.string.off)).lowercase()) {
            requireContext().getString(R.string.off).lowercase() -> {
                binding.dineInTakeOutOffBtn.setBackgroundResource(R.drawable.button_green2)
            }
            requireContext().getString(R.string.dine_in).lowercase() -> {
                binding.dineInBtn.setBackgroundResource(R.drawable.button_green2)
            }
            else -> {
                binding.takeOutBtn.setBackgroundResource(R.drawable.button_green2)
            }
        }


        // The discount buttons form the same kind of single-choice group, stored under
        // DISCOUNT_TYPE.
        binding.totalBtn.setOnClickListener {
            appPreferences.saveString("DISCOUNT_TYPE", requireContext().getString(R.string.discount_total))
            binding.totalBtn.setBackgroundResource(R.drawable.button_green2)
            binding.subTotalBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.discountPopUpBtn.setBackgroundResource(R.drawable.button_good_color)
        }

        binding.subTotalBtn.setOnClickListener {
            appPreferences.saveString("DISCOUNT_TYPE", requireContext().getString(R.string.sub_total))
            binding.subTotalBtn.setBackgroundResource(R.drawable.button_green2)
            binding.totalBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.discountPopUpBtn.setBackgroundResource(R.drawable.button_good_color)
        }

        binding.discountPopUpBtn.setOnClickListener {
            appPreferences.saveString("DISCOUNT_TYPE", requireContext().getString(R.string.discount_off))
            binding.discountPopUpBtn.setBackgroundResource(R.drawable.button_green2)
            binding.totalBtn.setBackgroundResource(R.drawable.button_good_color)
            binding.subTotalBtn.setBackgroundResource(R.drawable.button_good_color)
        }
        // Defaults to discount_total. A value that matches neither discount_off nor discount_total
        // highlights the subtotal button.
        when (appPreferences.getString("DISCOUNT_TYPE",requireContext().getString(R.string.discount_total)).lowercase()) {
            requireContext().getString(R.string.discount_off).lowercase() -> {
                binding.discountPopUpBtn.setBackgroundResource(R.drawable.button_green2)
            }
            requireContext().getString(R.string.discount_total).lowercase() -> {
                binding.totalBtn.setBackgroundResource(R.drawable.button_green2)
            }
            else -> {
                binding.subTotalBtn.setBackgroundResource(R.drawable.button_green2)
            }
        }


        // All spinner setups finish here before any touch is possible. This matters because the
        // total-tips and subtotal-tips handlers select items in each other's spinners through
        // setSpinnerSelection, which casts the adapter installed by setupOnOffDropdown.
        onOffDropDownForTips()
        onOffDropDownForTotalTips()
        onOffDropDownForSubTotalTips()
        onOffDropDownForTaxTips()
        onOffDropDownForCardPayment()
        onOffDropDownForCalories()
        onOffDropDownForRedeemPoints()
        onOffDropDownForEarnPoints()
        onOffDropDownForBusinessLogo()
        onOffDropDownForQrcodeOnReceipt()
        onOffDropDownForOffPoint()

        binding.sendLogsBtn.setOnClickListener {
            // The upload is handed the preferences instance.
            CrashUploader.uploadCrashReportToServer(appPreferences)
        }

        binding.clearLogsBtn.setOnClickListener {
            // Both paths are resolved under the app's internal filesDir, taken from
            // HomeActivity.finalContext.
            val files = listOf(
                File(HomeActivity.finalContext.filesDir, "crash_logs"),
                File(HomeActivity.finalContext.filesDir, "api_logs")
            )
            for (file in files) {
                // File.delete returns false instead of throwing when an entry cannot be removed, a
                // non-empty directory included, and its result is not checked.
                file.delete()
            }
            Utils.showToast(HomeActivity.finalContext,"Crash report cleared")
        }
        return  binding.root
    }

    /**
     * Copies the four tip fields into the shared list and saves it as a JSON array under
     * TIPS_DEFAULT_PERCENTAGE, e.g. ["15","50","75","100"]. This runs in onDestroy, when binding
     * still refers to the last inflated view. The try/catch only logs failures such as an
     * uninitialized binding or a list with fewer than four entries. super.onDestroy is called
     * after the save.
     */
    override fun onDestroy() {
        try {
            HomeActivity.defaultTipsOptionPercentage[0] = binding.tipOption1.text.toString()
            HomeActivity.defaultTipsOptionPercentage[1] = binding.tipOption2.text.toString()
            HomeActivity.defaultTipsOptionPercentage[2] = binding.tipOption3.text.toString()
            HomeActivity.defaultTipsOptionPercentage[3] = binding.tipOption4.text.toString()
            val strValue = Gson().toJson(HomeActivity.defaultTipsOptionPercentage)
            appPreferences.saveString("TIPS_DEFAULT_PERCENTAGE",strValue)
        }
        catch (e : Exception){
            Log.d("setting tips options ",e.message.toString())
        }
        super.onDestroy()
    }

    /**
     * Reads a JSON array of strings stored under CASHSUGGETION, e.g. ["5","10","20"], and parses
     * it with a TypeToken for List<String>. It shows the items in a horizontal RecyclerView
     * through AmountAdapter with a click callback that does nothing.
     */
    private fun suggestionCash()
    {
        val sugCash = appPreferences.getString("CASHSUGGETION")
        val type = object : TypeToken<List<String>>() {}.type
        val array: List<String> = Gson().fromJson(sugCash, type)
        val adapter = AmountAdapter(array.toMutableList(), true) { _, _ -> }
        binding.rvAmounts.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvAmounts.adapter =adapter
    }

    /**
     * Shared setup for the two rounding-direction spinners. The caller's touchListener marks user
     * interaction, and onItemSelected receives the chosen enum name as text.
     */
    private fun setupRoundingDropdown(
        spinner: Spinner,
        touchListener: () -> Unit,
        savedPreferenceKey: String,
        onItemSelected: (String) -> Unit
    ) {
        // Returning false leaves the touch unconsumed, so the Spinner still opens its dropdown
        // after the flag is set.
        spinner.setOnTouchListener { _, _ ->
            touchListener()
            false
        }

        val adapter = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, roundItems) {}
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // With no stored value the lookup uses "NEAREST". getPosition returns -1 for a value not
        // in roundItems, and then the Spinner keeps position 0.
        val spinnerPosition = adapter.getPosition(appPreferences.getString(savedPreferenceKey, "NEAREST"))
        if (spinnerPosition >= 0) {
            spinner.setSelection(spinnerPosition)
        }

        // The listener is attached after setSelection, but a Spinner reports its selection during
        // layout, so the first callback still arrives for the preselected item. The caller's
        // interaction flag filters that callback out.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onItemSelected.invoke(parent?.getItemAtPosition(position).toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    /**
     * Shared setup for every ON/OFF spinner. Unlike the caller's onItemSelected, updateBackground
     * is not gated by the interaction flag, so the background follows the shown value from the
     * start and on every change.
     */
    private fun setupOnOffDropdown(
        spinner: Spinner,
        touchListener: () -> Unit,
        savedPreferenceKey: String,
        onItemSelected: (String) -> Unit,
        updateBackground: (String) -> Unit
    ) {
        spinner.setOnTouchListener { _, _ ->
            touchListener()
            false
        }

        val adapter = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, onOffItems) {}
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // Without a stored value the spinner starts at "ON". If the stored value is not in
        // onOffItems, neither the selection nor the background is changed here.
        val savedState = appPreferences.getString(savedPreferenceKey, "ON")
        val position = adapter.getPosition(savedState)
        if (position >= 0) {
            spinner.setSelection(position)
            updateBackground(savedState)
        }

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedItem = parent?.getItemAtPosition(position).toString()
                onItemSelected.invoke(selectedItem)
                updateBackground(selectedItem)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    /**
     * After the user touches it, the chosen direction is always kept in cashDropDownSelected but
     * written to preferences only while cash rounding is ON. Otherwise it waits for the ON handler
     * below to persist it.
     */
    fun roundCashDropDown() {
        setupRoundingDropdown(
            spinner = binding.roundCashDropDown,
            touchListener = { hasUserInteractedWithRoundCashSpinner = true },
            savedPreferenceKey = "RoundingDirectionForCash",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithRoundCashSpinner) {
                    Log.d("Spinner", "User selected: $selectedItem")
                    cashDropDownSelected = selectedItem
                    if(appPreferences.getString("OnOffIndicators","OFF").lowercase() == "ON".lowercase()){
                        appPreferences.saveString("RoundingDirectionForCash", cashDropDownSelected)
                    }
                }
            }
        )
    }


    /**
     * Turning cash rounding ON stores both the held direction and the held precision. Turning it
     * OFF stores "NEAREST" as the direction and leaves PrecisionForCash untouched. The background
     * check compares with "OFF" case-sensitively, while the other ON/OFF spinners ignore case.
     */
    fun onOffDropDownForCash() {
        setupOnOffDropdown(
            spinner = binding.onOffDropDown,
            touchListener = { hasUserInteractedWithOnOffSpinner = true },
            savedPreferenceKey = "OnOffIndicators",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffSpinner) {
                    appPreferences.saveString("OnOffIndicators", selectedItem)
                    if (selectedItem.equals("ON", true)) {
                        appPreferences.saveString("RoundingDirectionForCash", cashDropDownSelected)
                        appPreferences.saveString("PrecisionForCash",roundCashValueForCash)
                    } else {
                        appPreferences.saveString("RoundingDirectionForCash", "NEAREST")
                    }
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem == "OFF") {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffDropDown.setBackgroundResource(background)
            }
        )
    }


    /**
     * The decimal counterpart of roundCashDropDown, gated by OnOffIndicatorsForDecimal.
     */
    fun roundDecimalDropDown() {
        setupRoundingDropdown(
            spinner = binding.roundDecimalDropDown,
            touchListener = { hasUserInteractedWithDecimalSpinner = true },
            savedPreferenceKey = "RoundingDirectionForDecimal",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithDecimalSpinner) {
                    Log.d("Spinner", "User selected: $selectedItem")
                    decimalDropDownSelected = selectedItem
                    if(appPreferences.getString("OnOffIndicatorsForDecimal","OFF").lowercase() == "ON".lowercase()){
                        appPreferences.saveString("RoundingDirectionForDecimal", decimalDropDownSelected)
                    }
                }
            }
        )
    }


    /**
     * The decimal counterpart of onOffDropDownForCash. ON persists decimalDropDownSelected and
     * roundCashValueForDecimal, and OFF resets the stored direction to "NEAREST".
     */
    fun onOffDropDownForDecimal() {
        setupOnOffDropdown(
            spinner = binding.onOffDropDownDecimal,
            touchListener = { hasUserInteractedWithOnOffDecimalSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForDecimal",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffDecimalSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForDecimal", selectedItem)
                    if (selectedItem.equals("ON", true)) {
                        appPreferences.saveString("RoundingDirectionForDecimal", decimalDropDownSelected)
                        appPreferences.saveString("PrecisionForDecimal",roundCashValueForDecimal)
                    } else {
                        appPreferences.saveString("RoundingDirectionForDecimal", "NEAREST")
                    }
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem == "OFF") {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffDropDownDecimal.setBackgroundResource(background)
            }
        )
    }


    /**
     * After the first touch, the selection is stored as-is under OnOffIndicatorsTips.
     */
    fun onOffDropDownForTips() {
        setupOnOffDropdown(
            spinner = binding.onOffTips,
            touchListener = { hasUserInteractedWithOnOffTipsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsTips",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffTipsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsTips", selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffTips.setBackgroundResource(background)
            }
        )
    }


    /**
     * Total tips and subtotal tips are kept opposite. Choosing ON here stores OFF for subtotal and
     * selects OFF in that spinner, and choosing OFF stores ON. If the subtotal spinner's flag is
     * already set, its handler stores the opposite of its new value back under this key. That
     * equals what was just chosen, so the cycle ends: Spinner.setSelection on the position already
     * selected fires no further callback.
     */
    fun onOffDropDownForTotalTips() {
        setupOnOffDropdown(
            spinner = binding.onOffTotalTips,
            touchListener = { hasUserInteractedWithOnOffTotalTipsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForTotalTips",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffTotalTipsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForTotalTips", selectedItem)
                    var onOffIndicators = "ON"
                    if(selectedItem.equals("ON", true)){
                        onOffIndicators = "OFF"
                    }
                    appPreferences.saveString("OnOffIndicatorsForSubTotalTips", onOffIndicators)
                    setSpinnerSelection(binding.onOffSubtotalTips,onOffIndicators)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffTotalTips.setBackgroundResource(background)
            }
        )
    }


    /**
     * Mirror of onOffDropDownForTotalTips, with the same stable two-step exchange when both flags
     * are set.
     */
    fun onOffDropDownForSubTotalTips() {
        setupOnOffDropdown(
            spinner = binding.onOffSubtotalTips,
            touchListener = { hasUserInteractedWithOnOffSubTotalTipsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForSubTotalTips",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffSubTotalTipsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForSubTotalTips", selectedItem)
                    var onOffIndicators = "ON"
                    if(selectedItem.equals("ON", true)){
                        onOffIndicators = "OFF"
                    }
                    appPreferences.saveString("OnOffIndicatorsForTotalTips", onOffIndicators)
                    setSpinnerSelection(binding.onOffTotalTips,onOffIndicators)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffSubtotalTips.setBackgroundResource(background)
            }
        )
    }


    /**
     * Stored under the key "taxTips". The interaction flag used here is
     * hasUserInteractedWithOnOffSubTotalTaxTipsSpinner.
     */
    fun onOffDropDownForTaxTips() {
        setupOnOffDropdown(
            spinner = binding.onOffTaxTips,
            touchListener = { hasUserInteractedWithOnOffSubTotalTaxTipsSpinner = true },
            savedPreferenceKey = "taxTips",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffSubTotalTaxTipsSpinner) {
                    appPreferences.saveString("taxTips", selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.onOffTaxTips.setBackgroundResource(background)
            }
        )
    }


    /**
     * After saving, the handler re-selects the item just chosen in the same spinner. Because the
     * position is unchanged, the Spinner fires no second callback.
     */
    fun onOffDropDownForCardPayment() {
        setupOnOffDropdown(
            spinner = binding.cardPaymentOffline,
            touchListener = { hasUserInteractedWithOnOffCardPaymentSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForCardPayments",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffCardPaymentSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForCardPayments", selectedItem)
                    setSpinnerSelection(binding.cardPaymentOffline, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.cardPaymentOffline.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern as the card-payment spinner, under
     * OnOffIndicatorsForCalories.
     */
    fun onOffDropDownForCalories() {
        setupOnOffDropdown(
            spinner = binding.caloriesStatus,
            touchListener = { hasUserInteractedWithOnOffCaloriesSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForCalories",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffCaloriesSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForCalories", selectedItem)
                    setSpinnerSelection(binding.caloriesStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.caloriesStatus.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern, under OnOffIndicatorsForRedeemPoints.
     */
    fun onOffDropDownForRedeemPoints() {
        setupOnOffDropdown(
            spinner = binding.redeemPointsStatus,
            touchListener = { hasUserInteractedWithOnOffRedeemPointsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForRedeemPoints",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffRedeemPointsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForRedeemPoints", selectedItem)
                    setSpinnerSelection(binding.redeemPointsStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.redeemPointsStatus.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern, under OnOffIndicatorsForEarnPoints.
     */
    fun onOffDropDownForEarnPoints() {
        setupOnOffDropdown(
            spinner = binding.earnPointsStatus,
            touchListener = { hasUserInteractedWithOnOffEarnPointsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForEarnPoints",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffEarnPointsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForEarnPoints", selectedItem)
                    setSpinnerSelection(binding.earnPointsStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.earnPointsStatus.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern, under OnOffIndicatorsForBusinessLogoOnReceipt.
     */
    fun onOffDropDownForBusinessLogo() {
        setupOnOffDropdown(
            spinner = binding.businessLogoStatus,
            touchListener = { hasUserInteractedWithOnOffBusinessLogoReceiptSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForBusinessLogoOnReceipt",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffBusinessLogoReceiptSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForBusinessLogoOnReceipt", selectedItem)
                    setSpinnerSelection(binding.businessLogoStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.businessLogoStatus.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern, under OnOffIndicatorsForQrcodeOnReceipt.
     */
    fun onOffDropDownForQrcodeOnReceipt() {
        setupOnOffDropdown(
            spinner = binding.qrcodeReceiptStatus,
            touchListener = { hasUserInteractedWithOnOffQrcodeOnReceiptSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForQrcodeOnReceipt",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffQrcodeOnReceiptSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForQrcodeOnReceipt", selectedItem)
                    setSpinnerSelection(binding.qrcodeReceiptStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.qrcodeReceiptStatus.setBackgroundResource(background)
            }
        )
    }


    /**
     * Same save-and-reselect pattern, under OnOffIndicatorsForOffPoints, on the pointScanStatus
     * spinner.
     */
    fun onOffDropDownForOffPoint() {
        setupOnOffDropdown(
            spinner = binding.pointScanStatus,
            touchListener = { hasUserInteractedWithOnOffForOffPointsSpinner = true },
            savedPreferenceKey = "OnOffIndicatorsForOffPoints",
            onItemSelected = { selectedItem ->
                if (hasUserInteractedWithOnOffForOffPointsSpinner) {
                    appPreferences.saveString("OnOffIndicatorsForOffPoints", selectedItem)
                    setSpinnerSelection(binding.pointScanStatus, selectedItem)
                }
            },
            updateBackground = { selectedItem ->
                val background = if (selectedItem.equals("OFF", true)) {
                    R.drawable.button_good_color
                } else {
                    R.drawable.button_green
                }
                binding.pointScanStatus.setBackgroundResource(background)
            }
        )
    }

    /**
     * Selects an item by text. The unchecked cast expects the ArrayAdapter<String> installed by
     * the setup helpers. An exact-match miss returns -1 and leaves the spinner alone. The Spinner
     * reports a callback only when the position actually changes.
     */
    fun setSpinnerSelection(spinner: Spinner, value: String) {
        val adapter = spinner.adapter as ArrayAdapter<String>
        val position = adapter.getPosition(value)
        if (position >= 0) {
            spinner.setSelection(position)
        }
    }

    /**
     * Sets each label from HomeActivity.languageDAO.getStaticTextTranslation with its key, falling
     * back to the built-in English text when the lookup returns null. It needs binding to be
     * initialized first.
     */
    fun setLanguage()
    {
        binding.posSettingLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_247") ?: "POS Settings"
        binding.roundCashLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_226") ?: "Round cash"
        binding.roundDecimalLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_230") ?: "Round decimal"
        binding.taxTipLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_233") ?: "Tax Tips"
        binding.clientScreenTipLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_235") ?: "Client screen Tips"
        binding.tipOptionLable.text = HomeActivity.languageDAO.getStaticTextTranslation("L_236") ?: "Tips options"
    }




}
