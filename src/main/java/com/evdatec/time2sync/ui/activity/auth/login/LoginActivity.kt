/*
 * Runs the sign-in screen, which has a POS tab and a Client tab and lets the user sign in either
 * by typing a code or through a QR code fetched from the server. On start it fetches the push
 * token, wires the two login buttons, styles the sign-up prompt, asks for permissions, shows the
 * POS tab and starts QR polling. Polling runs through getQrCodeFromApi, which draws the code on
 * both tabs' images and hands it to scanQrCodeApi. A failed or negative scan loops back to
 * getQrCodeFromApi, and a scan that returns a password passes it to loginApi or loginClientApi
 * according to isPos. The two in-flight calls are kept in fields so a tab switch or onDestroy can
 * cancel them, and the callbacks treat a canceled call as a quiet stop rather than a reason to
 * retry.
 */
package com.evdatec.time2sync.ui.activity.auth.login

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.SharedPrefrence.Constant
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityLogin2Binding
import com.evdatec.time2sync.ui.activity.home.generateKeyStore
import com.reva.trail.util.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity<ActivityLogin2Binding>(), PermissionHelper.PermissionCallback {

    /**
     * Supplies the inflated layout that onCreate then sets as the content view through
     * binding.root.
     */
    override fun getInjectViewBinding(): ActivityLogin2Binding {
        return ActivityLogin2Binding.inflate(layoutInflater)
    }

    /**
     * Held so a tab switch or onDestroy can cancel an outstanding scan; each scanQrCodeApi call
     * overwrites it with the newest request.
     */
    private var scanQrCodeCall: Call<scanQrCodeApiResponse>? = null

    /**
     * Latest QR-fetch request, kept for the same cancel points as scanQrCodeCall.
     */
    private var getQrCodeCall: Call<getQrCodeApiResponse>? = null

    /**
     * Counts QR fetches started since the last reset; it begins at 1, either tab resets it to 1,
     * and getQrCodeFromApi refuses to start a fetch once it is above 5.
     */
    private var qrCodeReTryCount: Int = 1

    /**
     * Chooses where a successful QR scan sends its password: true goes to loginApi, false to
     * loginClientApi. It starts true to match the POS tab that switcher shows first.
     */
    private var isPos: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Started here so the push token can be stored before a login is tried; the result arrives
        // later on its own listener.
        retrieveFirebaseToken()

        binding.mbLoginBtn.setOnClickListener {
            // Manual POS login: an empty code stops with a field error, and without a connection
            // only a toast is shown, so no progress dialog opens.
            if (validation()) {
                if (isInternetAvailable(this)) {
                    loginApi(binding.etPosCode.text.toString())
                } else {
                    Toast.makeText(this, "Check your Internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.mbLoginBtn2.setOnClickListener {
            // Same flow for the Client tab, using its own field and the client endpoint.
            if (validation2()) {
                if (isInternetAvailable(this)) {
                    loginClientApi(binding.etPosCode2.text.toString())
                } else {
                    Toast.makeText(this, "Check your Internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }

        spanText()

        permissionCaller()

        switcher()

        // Starts the first round of QR polling with the counter at its initial 1.
        getQrCodeFromApi()
    }

    /**
     * Rebuilt on every permissionCaller call.
     */
    private var permissionHelper: PermissionHelper? = null

    private fun permissionCaller() {
        Log.d("== ", "inside permission caller")
        // From Android 13 (API 33) notification and media-image permissions are requested; below
        // that only the external-storage pair. Both use request code 1, and the callbacks at the
        // end of the class do nothing with the outcome, so sign-in never waits on the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.permissionHelper = PermissionHelper(
                this, null,
                arrayOf(
                    android.Manifest.permission.POST_NOTIFICATIONS,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1
            )
        } else {
            this.permissionHelper = PermissionHelper(
                this, null,
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ), 1
            )
        }
        if (this.permissionHelper != null) {
            this.permissionHelper!!.request(this)
        }

    }

    /**
     * Only an empty field is rejected; a code made of spaces passes and is sent as typed.
     */
    fun validation(): Boolean {
        if (binding.etPosCode.text.toString().isEmpty()) {
            binding.etPosCode.setError("Please enter Code")
            return false
        }
        return true
    }


    fun validation2(): Boolean {
        if (binding.etPosCode2.text.toString().isEmpty()) {
            binding.etPosCode2.setError("Please enter Code")
            return false
        }
        return true
    }

    /**
     * Sets the POS tab as the starting state, then installs the two tab listeners. Each listener
     * recolors the tabs, swaps the containers, sets isPos, cancels both outstanding calls and
     * restarts polling with the counter back at 1, so a tab switch always begins a fresh run of up
     * to five fetches.
     */
    fun switcher() {
        binding.rbPos.setTextColor(ContextCompat.getColor(this,R.color.white))
        binding.rbClient.setTextColor(ContextCompat.getColor(this,R.color.orange))
        binding.containerPos.visibility = View.VISIBLE
        binding.containerClient.visibility = View.GONE

        binding.rbPos.setOnClickListener {
            binding.rbPos.setTextColor(ContextCompat.getColor(this,R.color.white))
            binding.rbClient.setTextColor(ContextCompat.getColor(this,R.color.orange))
            binding.containerPos.visibility = View.VISIBLE
            binding.containerClient.visibility = View.GONE
            isPos = true

            // Canceled calls reach onFailure with isCanceled set, which both callbacks treat as a
            // silent stop, so the old loop does not keep running beside the new one.
            scanQrCodeCall?.cancel()
            getQrCodeCall?.cancel()
            qrCodeReTryCount = 1
            getQrCodeFromApi()

        }

        binding.rbClient.setOnClickListener {
            binding.rbPos.setTextColor(ContextCompat.getColor(this,R.color.orange))
            binding.rbClient.setTextColor(ContextCompat.getColor(this,R.color.white))
            binding.containerPos.visibility = View.GONE
            binding.containerClient.visibility = View.VISIBLE
            isPos = false

            scanQrCodeCall?.cancel()
            getQrCodeCall?.cancel()
            qrCodeReTryCount = 1
            getQrCodeFromApi()
        }
    }

    /**
     * Fetches a one-time code, shows it as a QR image on both tabs and passes it to scanQrCodeApi.
     * It never retries by itself: a network failure, an unsuccessful HTTP status, a false status
     * or an empty code ends polling here, and only scanQrCodeApi calls back into it.
     */
    fun getQrCodeFromApi() {

        Log.d("qrCodeReTryCount == ", qrCodeReTryCount.toString())

        // Each successful fetch is counted, and the counter only goes back to 1 when a tab is
        // tapped. Once five fetches have been started, the sixth call hides both QR images and
        // stops polling.
        if (qrCodeReTryCount>5){
            binding.qrcode.visibility = View.GONE
            binding.qrcodeClient.visibility = View.GONE
            return
        }

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.getQrCodeFromAPI()
        // Stored before enqueue so a tab switch right after can still cancel it.
        getQrCodeCall = call
        call.enqueue(object : Callback<getQrCodeApiResponse> {
            override fun onResponse(
                call: Call<getQrCodeApiResponse>,
                response: Response<getQrCodeApiResponse>
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.status) {
                        Utils.showToast(this@LoginActivity, data.message ?: "")
                        if (data.data?.code?.isNotEmpty() == true){

                           // The same bitmap goes to both image views, so whichever container is
                           // visible shows the current code.
                           val qrCodeBitmap = Utils.generateQRCode(data.data!!.code)

                            binding.qrcode.setImageBitmap(qrCodeBitmap)
                            binding.qrcodeClient.setImageBitmap(qrCodeBitmap)
                            binding.qrcode.visibility = View.VISIBLE
                            binding.qrcodeClient.visibility = View.VISIBLE

                            // One scan request per shown code; its outcome decides whether polling
                            // goes on.
                            scanQrCodeApi(data.data!!.code)
                        }
                    }else{
                        Utils.showToast(this@LoginActivity, data.message ?: "")
                    }
                }
            }

            override fun onFailure(call: Call<getQrCodeApiResponse>, t: Throwable) {
                // A cancel from a tab switch or onDestroy lands here and shows nothing.
                if (!call.isCanceled) {
                    Toast.makeText(this@LoginActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Runs right after enqueue, before any response arrives, so the count reflects requests
        // started, whether or not they later succeed.
        qrCodeReTryCount++
    }

    /**
     * Asks the server about the shown code. A true status with a non-empty returned_LoginPwd logs
     * in on the tab chosen by isPos. A false status, an unsuccessful response or a network failure
     * shows the message and fetches a new code, bounded by the counter. A true status with an
     * empty password ends polling with no further call.
     */
    fun scanQrCodeApi(code: String) {
        val apiService = APIclient.client.create(ApiService::class.java)
        scanQrCodeCall = apiService.scanQrCodeAPI(code)
        scanQrCodeCall?.enqueue(object : Callback<scanQrCodeApiResponse> {
            override fun onResponse(
                call: Call<scanQrCodeApiResponse>,
                response: Response<scanQrCodeApiResponse>
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    Log.d("data.status", data.status.toString())
                    if (data.status) {
                        Utils.showToast(this@LoginActivity, data.message ?: "")

                        Log.d("scanQrCodeApiResponse res", data.status.toString())

                        if (data.data?.returned_LoginPwd?.isNotEmpty() == true) {

                            scanQrCodeCall?.cancel()

                            if (isPos){
                                loginApi(data.data!!.returned_LoginPwd)
                            }else{
                                loginClientApi(data.data!!.returned_LoginPwd)
                            }
                        }
                    }else{
                        Log.d("Error in scan qr code api", data.toString())
                        Utils.showToast(this@LoginActivity, data.message ?: "")
                        getQrCodeFromApi()
                    }
                }else{
                    Utils.showToast(this@LoginActivity, data?.message ?: "")
                    getQrCodeFromApi()
                }
            }

            override fun onFailure(call: Call<scanQrCodeApiResponse>, t: Throwable) {
                // Cancels come from tab switches or onDestroy; retrying here would restart polling
                // after the user left the tab or the screen.
                if (call.isCanceled){
                    Log.d("QR API","Call was canceled")
                }
                else {
                    Toast.makeText(
                        this@LoginActivity,
                        "Error: ${t.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    getQrCodeFromApi()
                }
            }
        })
    }


    /**
     * Colors the sign-up prompt in two parts split at the question mark. Example: the first part
     * "Don’t have an account" is 21 characters, so grey covers 0 to 22, taking in the "?", and the
     * blue and font spans cover 22 to the end, " Create new account". The same SpannableString is
     * set on both tabs' text views.
     */
    fun spanText() {
        val sourceString = "Don’t have an account? Create new account"
        val separator = "?"
        val parts = sourceString.split(separator)
        // Guards against text without the separator; with this fixed string the check always
        // holds.
        if (parts.size > 1) {
            val firstPart = parts[0]
            val secondPart = parts[1]

            val spannableString = SpannableString(sourceString)

            val greyColor = ForegroundColorSpan(Color.GRAY)
            spannableString.setSpan(greyColor, 0, firstPart.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            val blueColor = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue))
            spannableString.setSpan(blueColor, firstPart.length + 1, sourceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val typefaceSpan = TypefaceSpan("kumbh_sans_regular")
            spannableString.setSpan(typefaceSpan, firstPart.length + 1, sourceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.tvCreateNewAccount.text = spannableString
            binding.tvCreateNewAccount.movementMethod = LinkMovementMethod.getInstance()
            binding.tvCreateNewAccount.setHighlightColor(Color.TRANSPARENT)

            binding.tvCreateNewAccount2.text = spannableString
            binding.tvCreateNewAccount2.movementMethod = LinkMovementMethod.getInstance()
            binding.tvCreateNewAccount2.setHighlightColor(Color.TRANSPARENT)
        }
    }

    /**
     * Shows the progress dialog and sends the POS code with the push token and a bearer header
     * built from the saved bearerTokens value. When neither the field nor preferences hold a
     * token, it starts a key-store credential request and a token fetch, both asynchronous, and
     * the request below then carries the still-empty token. Nothing in this method dismisses the
     * dialog.
     */
    fun loginApi(strCode: String) {
        DialogUtils.showProgress(this@LoginActivity)
        DialogUtils.mDialog?.show()

        val bearerTokens = appPreferences.getString("bearerTokens", "")

        // The in-memory token is checked first and the saved copy second, so the network steps run
        // only when neither holds a value.
        if (token.isEmpty()) {
            token = appPreferences.getString(Constant.tokenFireBase, "")
            if (token.isEmpty()) {

                if (isInternetAvailable(this)) {
                    // generateKeyStore runs in a coroutine on the main dispatcher; the login
                    // request below does not wait for it.
                    coroutineScope.launch(Dispatchers.Main) {
                        val credentials =
                            generateKeyStore(this@LoginActivity)

                        if (credentials.isNotEmpty()) {
                            Log.d("credentials==== ", credentials.size.toString())
                            callTokenApi(credentials[0], credentials[1])
                        }
                    }

                } else {
                    Toast.makeText(this, "Check your Internet connection", Toast.LENGTH_SHORT).show()
                }
                // The token fetched here is kept for later logins; this login goes ahead below.
                retrieveFirebaseToken2()
            }
        }
        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService!!.loginApi(
            strCode,
            token,
            "Bearer ${bearerTokens}"
        )
        // Taken just before enqueue, so the callback receives the moment the request was queued.
        var startTime = System.currentTimeMillis()
        call.enqueue(LoginApiCallback(startTime, this, bearerTokens))
    }

    /**
     * Client-tab twin of loginApi: same token and bearer handling, but it uses the clientLoginApi
     * endpoint, retrieveFirebaseToken3 for the refetch, and LoginClientApiCallback, which is not
     * given the bearer value.
     */
    fun loginClientApi(strCode: String) {
        DialogUtils.showProgress(this@LoginActivity)
        DialogUtils.mDialog?.show()

        val bearerTokens = appPreferences.getString("bearerTokens", "")

        if (token.isEmpty()) {
            token = appPreferences.getString(Constant.tokenFireBase, "")
            if (token.isEmpty()) {

                if (isInternetAvailable(this)) {
                    coroutineScope.launch(Dispatchers.Main) {
                        val credentials =
                            generateKeyStore(this@LoginActivity)

                        if (credentials.isNotEmpty()) {
                            Log.d("credentials==== ", credentials.size.toString())
                            callTokenApi(credentials[0], credentials[1])
                        }
                    }

                } else {
                    Toast.makeText(this, "Check your Internet connection", Toast.LENGTH_SHORT).show()
                }
                // The token fetched here is kept for later logins; this login goes ahead below.
                retrieveFirebaseToken3()
            }
        }
        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.clientLoginApi(
            strCode,
            token,
            "Bearer ${bearerTokens}"
        )
        var startTime = System.currentTimeMillis()
        call.enqueue(LoginClientApiCallback(startTime, this))
    }

    /**
     * Turns a failed login response into a toast and a log line, then closes the progress dialog.
     * The error body is read line by line and joined without separators, then parsed as a
     * LoginResponce. Any exception while parsing or reading its message falls back to the raw
     * text. A parsed body with no message shows the word null, because errorMessage.toString() is
     * used.
     */
    fun handleErrorResponse(response: Response<LoginResponce>) {
        val err = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { line -> err.append(line) }

        // Try to parse the errorBody into LoginResponce
        val errorMessage = try {
            val errorResponse = Gson().fromJson(err.toString(), LoginResponce::class.java)
            errorResponse.message
        } catch (e: Exception) {
            err.toString() // Fallback to raw error string if parsing fails
        }

        // Display the error message
        Toast.makeText(this, errorMessage.toString(), Toast.LENGTH_SHORT).show()
        Log.e("LoginResponse", "Response error: $errorMessage")
        // Dismiss the loading dialog
        DialogUtils.mDialog?.dismiss()
    }

    /**
     * Writes the current push token to the token field and to preferences under
     * Constant.tokenFireBase, which loginApi and loginClientApi read. On failure only a toast is
     * shown and both keep their old values.
     */
    private fun retrieveFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // Handle failure to retrieve FCM token
                Log.w("NotificationTag", "Fetching FCM registration token failed", task.exception)
                Toast.makeText(this, "Failed to fetch token", Toast.LENGTH_SHORT).show()
                return@OnCompleteListener
            }
            token = task.result
            appPreferences.saveString(
                Constant.tokenFireBase,
                task.result
            )
            // For logging purpose you can log the token
            Log.d("NotificationTagToken", token)

        })

    }

    /**
     * Same body as retrieveFirebaseToken, called from loginApi when no token is stored; its result
     * lands after that login request has already been sent.
     */
    private fun retrieveFirebaseToken2() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // Handle failure to retrieve FCM token
                Log.w("NotificationTag", "Fetching FCM registration token failed", task.exception)
                Toast.makeText(this, "Failed to fetch token", Toast.LENGTH_SHORT).show()
                return@OnCompleteListener
            }
            token = task.result
            appPreferences.saveString(
                Constant.tokenFireBase,
                task.result
            )
            // For logging purpose you can log the token
            Log.d("NotificationTagToken", token)
        })
    }

    /**
     * Same again, called from loginClientApi.
     */
    private fun retrieveFirebaseToken3() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // Handle failure to retrieve FCM token
                Log.w("NotificationTag", "Fetching FCM registration token failed", task.exception)
                Toast.makeText(this, "Failed to fetch token", Toast.LENGTH_SHORT).show()
                return@OnCompleteListener
            }
            token = task.result
            appPreferences.saveString(
                Constant.tokenFireBase,
                task.result
            )
            // For logging purpose you can log the token
            Log.d("NotificationTagToken", token)
        })
    }

    /**
     * Cancels both polling calls before the activity goes away, so their callbacks take the
     * canceled branch instead of updating views or starting a new fetch.
     */
    override fun onDestroy() {
        getQrCodeCall?.cancel()
        scanQrCodeCall?.cancel()
        super.onDestroy()
    }

    /**
     * Permission outcomes are ignored; nothing in this class changes with the answer.
     */
    override fun onPermissionGranted(requestCode: Int) {
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
    }
}
