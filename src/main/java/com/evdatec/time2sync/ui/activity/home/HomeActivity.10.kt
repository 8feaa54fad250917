package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.OrderStatusDialogBinding
import com.evdatec.time2sync.msprintsdk.PrinterTestActivity
import com.evdatec.time2sync.msprintsdk.UsbDriver
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.HomeFragment
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.reva.trail.util.PermissionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {

    private lateinit var notificationReceiver: BroadcastReceiver
    private lateinit var mSerConnection: ServiceConnection
    private lateinit var mUsbReceiver: BroadcastReceiver

    private var usbDevice: UsbDevice? = null
    private var usbDriver: UsbDriver? = null

    private fun handleButtonClick(
        button: Button,
        editText: EditText,
        isFirstInput: Boolean,
        onInput: () -> Unit
    ) {
        // Remove currency symbol and get the raw input value
        val currentText = editText.text.toString().replace(currency, "").trim()
        // Get the text from the button
        val buttonText = button.text.toString()

        // If it's the first input, replace existing text, otherwise append
        val newText = if (isFirstInput) buttonText else currentText + buttonText

        // Handle decimal logic: allow only 2 decimal places
        val parts = newText.split(".")
        // Only the text between the first and second dot is kept. "12.345" becomes "12.34", and
        // "1.2.3" becomes "1.2", so a second dot never reaches the field.
        val formattedText = if (parts.size > 1) {
            val decimalPart = parts[1].let {
                if (it.length > 2) it.substring(0, 2) else it // Allow only 2 decimal places
            }
            "${parts[0]}.$decimalPart"
        } else {
            newText // No decimal point yet
        }

        // Set the new formatted text with the currency symbol
        editText.text = Editable.Factory().newEditable(currency + formattedText)
        onInput()
    }

    private fun callDiscountDialog() {
        // Open the discount dialog on the current HomeFragment
        val currentHomeFragment = supportFragmentManager.findFragmentById(R.id.container)
        // Nothing happens when the container holds another fragment.
        if (currentHomeFragment is HomeFragment) {
            currentHomeFragment.discountDialog(
                "",
                0.0,
                false
            )
        }
    }


    private fun checkUsbPermissions() {
        val manager = getSystemService(USB_SERVICE) as UsbManager
        usbDriver = UsbDriver(manager, this)

        val usbAction = "com.usb.sample.USB_PERMISSION"

        val permissionIntent = PendingIntent.getBroadcast(
            this, 0, Intent(usbAction).setPackage(packageName),
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                    PendingIntent.FLAG_MUTABLE
                else -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        usbDriver?.setPermissionIntent(permissionIntent)

        val filter = IntentFilter().apply {
            addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(usbAction)
        }

        registerReceiver(
            mUsbReceiver, filter,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) RECEIVER_NOT_EXPORTED else 0
        )

    }

    // Perform USB operations on a background thread
    private fun usbDeviceStatus() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                usbDevice?.let { device ->
                    if (usbDriver?.usbAttached(device) == true && usbDriver?.openUsbDevice(device) == true) {
                        Log.i("HomeActivity", "USB device opened successfully")
                    }
                } ?: findUsbDevice()
            } catch (e: Exception) {
                Log.e("HomeActivity", "USB device error: ${e.message}")
            }
        }
    }

    // Find the first connected printer device
    private fun findUsbDevice() {
        val usbManager = getSystemService(USB_SERVICE) as UsbManager
        usbManager.deviceList.values.firstOrNull {
            isValidPrinterDevice(it)
        }?.let { usbDevice = it }
    }

    // Check if a device matches specified parameters
    private fun isValidPrinterDevice(device: UsbDevice): Boolean {
        // Either of two vendor/product pairs counts as a supported printer.
        return (device.vendorId == PrinterTestActivity.mInt_VID &&
                device.productId == PrinterTestActivity.mInt_PID) ||
                (device.vendorId == PrinterTestActivity.mInt_SpecVID &&
                        device.productId == PrinterTestActivity.mInt_SpecPID)
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Any granted request code triggers USB setup.
        checkUsbPermissions()
    }

    override fun onPermissionDenied(requestCode: Int) {
        // Permissions were denied by user
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {
        // Some individual permissions granted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pass the results to the PermissionHelper
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogUtils.mDialog?.dismiss()
        // Both lateinit fields must be assigned before the activity is destroyed, or this throws.
        unregisterReceiver(notificationReceiver)
        unbindService(mSerConnection)
        usbDevice?.let {
            usbDriver?.closeUsbDevice(it)
        }
    }


    private fun loadText(key: String): String? {
        // A missing key yields "". Mode 0 is MODE_PRIVATE.
        return getSharedPreferences("Printer_Settings", 0).getString(key, "")
    }

    private fun saveText(key: String, value: String) {
        getSharedPreferences("Printer_Settings", 0).edit().putString(key, value).apply()
    }

    lateinit var orderStatusDialog: AlertDialog

    fun orderStatusDialog(statusCode: Int, showChangeDetails: Boolean = false) {
         val msg = Utils.retrieveAndClearStoredErrors(this)
        val dialogBinding = OrderStatusDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle3)
        builder.setView(dialogBinding.root)
        // Each call builds a new dialog and replaces this reference.
        orderStatusDialog = builder.create()
        // The dialog is shown before its views are filled. The binding views are its content, so
        // the later changes still appear.
        orderStatusDialog.show()
        if(!msg.isNullOrEmpty()){
            dialogBinding.tvErrorMsg.visibility = View.VISIBLE
            dialogBinding.tvErrorMsg.text = msg
        }

        // 1 shows the done image, 2 the cart image, and any other code the phone image.
        when (statusCode) {
            1 -> { // Done
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.order_done_img)
                )
                dialogBinding.tvOrderStatus.text =
                    getLanguageDAO().getStaticTextTranslation("L_40")
                        ?: "Order Completed!"

                if (showChangeDetails) {
                    dialogBinding.tvCashChangeText.visibility = View.VISIBLE
                    dialogBinding.tvCashChangeInputField.text =
                        Editable.Factory().newEditable(changeAmount)
                    dialogBinding.tvCashChangeInputField.visibility = View.VISIBLE
                }
            }

            2 -> { // Cart
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.cart_img)
                )
                dialogBinding.tvOrderStatus.text =
                    getLanguageDAO().getStaticTextTranslation("L_39")
                        ?: "Order Completed!"
            }

            else -> { // Phone (Default case)
                dialogBinding.ivOrderStatus.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.phone_img)
                )
                dialogBinding.tvOrderStatus.text =
                    getLanguageDAO().getStaticTextTranslation("L_39")
                        ?: "Order Completed!"
            }
        }
        getReceiptNoteDialog().resetNote()
    }

    internal fun initializeView() {
        // Get the UserName from Session if empty then Add new MSR Account
        val empData = getEmployeeLoginData()
        if (empData?.isLogin == true) {
            // The name parts are joined with no separator. First "Ann", last "Lee", business 7 and
            // employee 42 give "Ann Lee742". A missing employee id is appended as "null". When not
            // logged in, the previous _UserName is kept.
            CertificationActivity._UserName = (empData.data?.account_FName ?: "") + " " +
                    (empData.data?.account_LName ?: "") + businessB1.id.toString() + empData.data?.id.toString()
        }
        val sharedPref =
            getSharedPreferences("Employeeinfo_ID" + CertificationActivity._UserName, MODE_PRIVATE)
        val Get_EmployeeName = sharedPref.getString("userName", "")
        // When no name is stored in this per-user preferences file, the user is registered through
        // addUserApi.
        if (Get_EmployeeName.isNullOrEmpty())
            CertificationActivity().addUserApi(
                this,
                CertificationActivity._UserName,
                CertificationActivity._noGSTUser,
                CertificationActivity._noQSTUser
            )

        getSharedPreferences("BussinessSession", MODE_PRIVATE)
    }

    private fun getEmployeeLoginData(): EMPLoginResponse? {
        val empLoginDataJson = getAppPreferences().getString("Emp_LoginData", "")
        // Gson returns null when nothing is stored, so callers must treat null as logged out.
        // Malformed JSON throws.
        return Gson().fromJson(empLoginDataJson, EMPLoginResponse::class.java)
    }
}
