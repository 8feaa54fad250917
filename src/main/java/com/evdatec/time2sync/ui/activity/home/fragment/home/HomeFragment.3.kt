package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Order screen fragment. It holds the dine-in and take-out choice, the cart, the search box used
 * to add items by code, and the hold and checkout buttons.
 */
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface, View.OnClickListener {

    var selectedTable = 0
    private val handler = Handler(Looper.getMainLooper())
    var phoneOrder = false
    /**
     * Both the hold and the checkout buttons use this one flag, so releasing either one stops both
     * highlight loops.
     */
    private var isHolding = false;
    private var totalAmountOnly: String = "0.0"
    var takeOut = false
    var dineIn = false

    private var allItem=ArrayList<ItemModel>()
    private var orderArray = mutableListOf<ItemOrderData>()

    var comBoDataList = mutableListOf<ITemsCompo>()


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


                    // The first character of the shown total is skipped and the rest must parse as
                    // a double, for example "$12.50" gives 12.50. Phone orders are always forced
                    // to take-out here.
                    if (HomeActivity.isPhoneOrderActive) {
                        ActiveTakeOutBtn()
                        newReservationDialog(
                            true, true,
                            binding.tvFinalTotal.text.toString().substring(1).toDouble()
                        )

                    } else if (HomeActivity.jumpScreen == "TablesFragment") {
                        if (HomeActivity.isNewTableOrderJump) {
                            ActiveDineInBtn()
                            selectedTable = HomeActivity.SelectedtableId
                            if (takeOut) {
                                payNowDialog()
                            } else if (dineIn) {
                                if (BaseActivity.isInternetActive) {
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
                            if (BaseActivity.isInternetActive) {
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


    companion object {
        /**
         * Shared by all instances. While this is true, releasing the hold button does nothing.
         */
        var isCancelDialogActive = false

    }

    fun getCurrencyCode(): String {
        // This returns "" when no currency code has been saved.
        return appPreferences.getString("CurrencyCode", "")
    }


}
