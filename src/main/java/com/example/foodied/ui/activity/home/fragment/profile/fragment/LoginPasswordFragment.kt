/*
 * Lets a signed-in employee change a login password, a passcode and an email password, each from
 * its own row of fields with edit, cancel and set buttons. onCreateView inflates the binding and
 * reads the cached login record from preferences to get the employee id. onViewCreated then adds
 * text watchers that copy each field into a LiveData holder, and click listeners for all nine
 * buttons. Each row works the same way: edit enables the row's fields and swaps the edit button
 * for set and cancel, cancel clears the fields and brings edit back, and set validates the fields
 * before calling its update method. The password and passcode updates send the stored bearer
 * token, the employee id and the copied values through Retrofit; a shared progress dialog is shown
 * first and dismissed in onResponse.
 */
package com.example.foodied.ui.activity.home.fragment.profile.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentLoginPasswordBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.UpdatePasscodeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.UpdatePasswordResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPasswordFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop the view; the getter below throws if used before
     * onCreateView or after onDestroyView, so code that can outlive the view must not touch it.
     */
    private var _binding: FragmentLoginPasswordBinding? = null
    private val binding get() = _binding!!

    private lateinit var appPreferences: AppPreferences
    /**
     * Sent with both update requests; stays 0 when there is no cached login record or its data or
     * id is null.
     */
    var empID = 0
    /**
     * Each holder keeps the latest full text of one field, written by that field's TextWatcher;
     * the update calls read .value directly and nothing in this class observes them.
     */
    private val currentPassword = MutableLiveData<String>()
    private val newPassword = MutableLiveData<String>()
    private val currentPasscode = MutableLiveData<String>()
    private val newPasscode = MutableLiveData<String>()
    private val email = MutableLiveData<String>()
    private val emailPassword = MutableLiveData<String>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLoginPasswordBinding.inflate(inflater, container, false)


        // Must be set before getEmployeeLoginData runs, since that method reads from these
        // preferences.
        appPreferences = AppPreferences.getInstance(requireContext())
        //emp login data
        val employeeData = getEmployeeLoginData()
        // Example: a cached record whose data.id is 42 gives empID 42, while a missing record
        // gives 0 through the elvis fallback.
        empID = employeeData?.data?.id ?: 0

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text Watcher for Current Passwords

        binding.currentPasswordState.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                currentPassword.value = s.toString()
            }
        })

        // Text Watcher for New Password
        binding.newPasswordState.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                newPassword.value = s.toString()
            }
        })

        // Text Watcher for Current Passcode
        binding.currentPasscodeState.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                currentPasscode.value = s.toString()
            }
        })

        // Text Watcher for New Passcode
        binding.newPasscodeState.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                newPasscode.value = s.toString()
            }
        })

        //Text Watcher for Email
        binding.emailTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                email.value = s.toString()
            }
        })

        //Text Watcher for Email Password
        binding.emailPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                emailPassword.value = s.toString()
            }
        })

        //Click Listeners for password row
        binding.editPasswordBtn.setOnClickListener {
            // Each button only delegates to a handler below, so the row logic can be called
            // without a click.
            handleEditBtnClick()
        }
        binding.cancelPasswordBtn.setOnClickListener {
            handleCancelBtnClick()
        }
        binding.setPasswordBtn.setOnClickListener {
            handleSetPasswordBtnClick()
        }

        //Click Listeners for passcode
        binding.editPasscodeBtn.setOnClickListener {
            handlePasscodeEditBtn()
        }
        binding.cancelPasscodeBtn.setOnClickListener {
            handlePasscodeCancelBtnClick()
        }
        binding.setPasscodeBtn.setOnClickListener {
            handleSetPasscodeBtnClick()
        }

        //Click Listeners for email
        binding.emailEditBtn.setOnClickListener {
            handleEditEmailBtnClick()
        }
        binding.cancelEmailBtn.setOnClickListener {
            handleEmailCancelBtnClick()
        }
        binding.setEmailPasswordBtn.setOnClickListener {
            handleSetEmailPasswordBtnClick()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be collected while the fragment instance
        // itself lives on, for example on the back stack.
        _binding = null
    }

    //Edit button handling
    fun handleEditBtnClick(){
        // Enable and focus on current password state EditText
        binding.currentPasswordState.isEnabled = true
        // Edit mode for the password row: both fields are enabled so they accept input.
        binding.newPasswordState.isEnabled = true

        // Set focusable to true and request focus
        binding.currentPasswordState.isFocusable = true
        binding.newPasswordState.isFocusable = true

        // In touch mode a view that is only focusable cannot take focus, so the requestFocus call
        // below would fail without this flag.
        binding.currentPasswordState.isFocusableInTouchMode = true
        binding.newPasswordState.isFocusableInTouchMode = true

        binding.currentPasswordState.requestFocus()

        // GONE removes the edit button from layout, so set and cancel take its place in the row.
        binding.editPasswordBtn.visibility = View.GONE
        binding.setPasswordBtn.visibility = View.VISIBLE
        binding.cancelPasswordBtn.visibility = View.VISIBLE

    }
    /**
     * Clearing the text also fires the watchers, which reset both password holders to empty
     * strings; only the buttons are reset, and the fields stay enabled and focusable.
     */
    fun handleCancelBtnClick(){
        binding.currentPasswordState.text.clear()
        binding.newPasswordState.text.clear()

        binding.setPasswordBtn.visibility = View.GONE
        binding.cancelPasswordBtn.visibility = View.GONE
        binding.editPasswordBtn.visibility = View.VISIBLE
    }
    fun handleSetPasswordBtnClick(){
        // The empty check runs first and the length check second. Example: current "123456" and
        // new "12345" fail on length 5 and show the six-digit toast with no request. Only the
        // number of characters is compared, not whether they are digits.
        if(binding.currentPasswordState.text.isEmpty() || binding.newPasswordState.text.isEmpty()){
            Toast.makeText(requireContext(), "Fields can not be empty", Toast.LENGTH_LONG).show()
        }else{
            if(binding.currentPasswordState.text.length != 6 || binding.newPasswordState.text.length != 6){
                Toast.makeText(requireContext(), "Password Must be of 6 digits", Toast.LENGTH_LONG).show()
            }else {
                //call the api of update password
                setPassword()
            }
        }
    }

    // Method to retrieve Employee Login Data from SharedPreferences
    private fun getEmployeeLoginData(): EMPLoginResponse? {
        // Reads the login JSON saved under "Emp_LoginData", falling back to an empty string when
        // nothing is stored.
        val empLoginDataJson = appPreferences.getString("Emp_LoginData", "")
        // Gson returns null for empty input, so this yields null when no login record has been
        // saved.
        return Gson().fromJson(empLoginDataJson, EMPLoginResponse::class.java)
    }


    fun setPassword(){
        try {
            // The dialog is reached through DialogUtils' shared mDialog, which the response
            // callback dismisses.
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            val token = appPreferences.getString("bearerTokens", "")
            // A new service proxy is created from APIclient's client on every call.
            val apiService = APIclient.getClient().create(ApiService::class.java)
            // The password values come from the LiveData holders, which the watchers have kept
            // equal to the six-character fields that were just validated.
            apiService.updateEmpPassword(
                "Bearer $token",
                empID,
                currentPassword.value.toString(),
                newPassword.value.toString()
            ).enqueue(object : Callback<UpdatePasswordResponse>{
                override fun onResponse(
                    call: Call<UpdatePasswordResponse>,
                    response: Response<UpdatePasswordResponse>
                ) {
                    // Dismissing before anything else closes the dialog on every response path,
                    // including the early return when the fragment is detached.
                    DialogUtils.mDialog?.dismiss()
                    val body = response.body()
                    // context is null once the fragment has been detached while the request was in
                    // flight; returning here avoids requireContext throwing, and no toast is
                    // shown.
                    val ctx = context ?: return

                    // Outcomes: HTTP success with status true shows nothing; status false shows
                    // the server's message; an HTTP error or a missing body shows the HTTP reason
                    // phrase, or the fixed text when that phrase is empty.
                    if(response.isSuccessful && body != null){
                        if(!body.status){
                            Utils.showToast(ctx, body.message)
                        }
                    }else{
                        Utils.showToast(ctx, response.message().ifEmpty { "Failed to update password" })
                    }
                }

                override fun onFailure(call: Call<UpdatePasswordResponse>, t: Throwable) {
                    TODO("Not yet implemented")
                }

            })
        }catch (ex: Exception){
            // Catches only exceptions thrown while building and enqueuing the call; the callbacks
            // run later, outside this try.
            Log.d("Error in set Password api ", ex.message.toString())
        }
    }


    //Passcode click methods
    //Passcode Edit button handling
    fun handlePasscodeEditBtn(){
        // Enable and focus on current passcode state EditText
        binding.currentPasscodeState.isEnabled = true
        // Same edit-mode steps as the password row, applied to the two passcode fields.
        binding.newPasscodeState.isEnabled = true

        // Set focusable to true and request focus
        binding.currentPasscodeState.isFocusable = true
        binding.newPasscodeState.isFocusable = true

        // Needed for the same reason as in the password row: without it requestFocus fails in
        // touch mode.
        binding.currentPasscodeState.isFocusableInTouchMode = true
        binding.newPasscodeState.isFocusableInTouchMode = true

        binding.currentPasscodeState.requestFocus()

        binding.editPasscodeBtn.visibility = View.GONE
        binding.setPasscodeBtn.visibility = View.VISIBLE
        binding.cancelPasscodeBtn.visibility = View.VISIBLE

    }
    fun handlePasscodeCancelBtnClick(){
        // Clears both passcode fields, which resets their holders through the watchers, and
        // restores only the buttons.
        binding.currentPasscodeState.text.clear()
        binding.newPasscodeState.text.clear()

        binding.setPasscodeBtn.visibility = View.GONE
        binding.cancelPasscodeBtn.visibility = View.GONE
        binding.editPasscodeBtn.visibility = View.VISIBLE
    }
    fun handleSetPasscodeBtnClick(){
        // Same rules as the password row: both fields must be non-empty and exactly six characters
        // long before setPasscode runs.
        if(binding.currentPasscodeState.text.isEmpty() || binding.newPasscodeState.text.isEmpty()){
            Toast.makeText(requireContext(), "Fields can not be empty", Toast.LENGTH_LONG).show()
        }else{
            if(binding.currentPasscodeState.text.length != 6 || binding.newPasscodeState.text.length != 6){
                Toast.makeText(requireContext(), "Password Must be of 6 digits", Toast.LENGTH_LONG).show()
            }else {
                //call the api of update passcode
                setPasscode()
            }
        }
    }

    fun setPasscode(){
        try {
            DialogUtils.showProgress(requireContext())
            DialogUtils.mDialog?.show()
            val token = appPreferences.getString("bearerTokens", "")
            val apiService = APIclient.getClient().create(ApiService::class.java)
            // Unlike the password update, this request also carries the id of
            // HomeActivity.businessB1 as a string, read when the call is made.
            apiService.updateEmpPasscode(
                "Bearer $token",
                empID,
                currentPasscode.value.toString(),
                newPasscode.value.toString(),
                HomeActivity.businessB1.id.toString()
            ).enqueue(object : Callback<UpdatePasscodeResponse>{
                override fun onResponse(
                    call: Call<UpdatePasscodeResponse>,
                    response: Response<UpdatePasscodeResponse>
                ) {
                    // As in setPassword, the dialog is closed first so that every response path,
                    // including the detached case, dismisses it.
                    DialogUtils.mDialog?.dismiss()
                    val body = response.body()
                    val ctx = context ?: return

                    // Same outcome rules as the password update, with its own fallback text when
                    // the reason phrase is empty.
                    if(response.isSuccessful && body != null){
                        if(!body.status){
                            Utils.showToast(ctx, body.message)
                        }
                    }else{
                        Utils.showToast(ctx, response.message().ifEmpty { "Failed to update passcode" })
                    }
                }

                override fun onFailure(call: Call<UpdatePasscodeResponse>, t: Throwable) {
                    TODO("Not yet implemented")
                }

            })
        }catch (ex: Exception){
            Log.d("Error in set Password api ", ex.message.toString())
        }
    }

    //Email methods
    fun handleEditEmailBtnClick(){
        // Enable and focus on email EditText
        binding.emailTextField.isEnabled = true
        // Edit mode for the email row: the address field and its password field are enabled
        // together, and focus goes to the address.
        binding.emailPasswordField.isEnabled = true

        // Set focusable to true and request focus
        binding.emailTextField.isFocusable = true
        binding.emailPasswordField.isFocusable = true

        binding.emailTextField.isFocusableInTouchMode = true
        binding.emailPasswordField.isFocusableInTouchMode = true

        binding.emailTextField.requestFocus()

        binding.emailEditBtn.visibility = View.GONE
        binding.setEmailPasswordBtn.visibility = View.VISIBLE
        binding.cancelEmailBtn.visibility = View.VISIBLE

    }
    fun handleEmailCancelBtnClick(){
        // Clears both email fields, which through the watchers empties the email and email
        // password holders.
        binding.emailTextField.text.clear()
        binding.emailPasswordField.text.clear()

        binding.setEmailPasswordBtn.visibility = View.GONE
        binding.cancelEmailBtn.visibility = View.GONE
        binding.emailEditBtn.visibility = View.VISIBLE
    }

    fun handleSetEmailPasswordBtnClick(){
        // Both fields must be non-empty, but only the password length is checked. Example: any
        // non-empty address with password "abcdef" passes, while "abc" shows the six-digit toast.
        if(binding.emailTextField.text.isEmpty() || binding.emailPasswordField.text.isEmpty()){
            Toast.makeText(requireContext(), "Fields can not be empty", Toast.LENGTH_LONG).show()
        }else{
            if(binding.emailPasswordField.text.length != 6){
                Toast.makeText(requireContext(), "Password Must be of 6 digits", Toast.LENGTH_LONG).show()
            }else {
                setEmailPassword()
            }
        }
    }

    fun setEmailPassword(){

    }

}
