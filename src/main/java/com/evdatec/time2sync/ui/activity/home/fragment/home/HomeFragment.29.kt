package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.NewReservationDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CustomerListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CustomerListResponceItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {
    private var currency: String = ""
    private var finalTotal: String = "0.0"
    private var relaCommers: String? = null

    companion object

    fun newReservationDialog(
        showCheckBoxes: Boolean,
        autoFillAmount: Boolean,
        amount: Double,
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
                if (!isLoading) {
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
                dialogBinding.etDates.text = startDate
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

        // The picker result only updates the label; the times sent on completion come from
        // HomeActivity.selectedStartTime and selectedEndTime.
        dialogBinding.stTime.setOnClickListener {
            Utils.showTimePicker(requireContext(), true) { time ->
                dialogBinding.stTime.text = time
            }
        }

        dialogBinding.enTime.setOnClickListener {
            Utils.showTimePicker(requireContext(), true) { time ->
                dialogBinding.enTime.text = time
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
                            val custo1tomers: MutableList<CustomerListResponceItem> =
                                response.body()!!.toMutableList()
                            callback(custo1tomers) // Pass the fetched customers back to the callback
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
        // Runs on the main thread because submitReservation2 receives the context and the dialog.
        GlobalScope.launch(Dispatchers.Main) {
            submitReservation2(
                requireContext(),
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
}
