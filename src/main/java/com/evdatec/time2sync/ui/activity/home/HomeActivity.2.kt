package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.databinding.WeChatDialogBinding
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CollectStripeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.WechatQRToClientModel
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.SendOrderToKitchenResponse
import com.reva.trail.util.PermissionHelper
import java.io.File
import kotlin.io.forEachLine
import kotlinx.coroutines.launch
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Shared by all HomeActivity instances.
private var currency = ""

class HomeActivity : BaseActivity<ActivityHome2Binding>(), PermissionHelper.PermissionCallback {
    private lateinit var myBinder: IMyBinder
    private var weChatealertDialog: AlertDialog? = null


    fun getStripePaymentStatus(
            data: NewOrderResponse,
            orderData: OrderData,
            disco: Double
    ) {
        val getStripePaymentData = CollectStripeResponse(
                clientSecret = data.data ?: "",
                payment_currency = 0,
                businessID = userData.PoS_ID,
                specialCardType = orderData.gatewayCardID,
                storeNumber = orderData.business_Id,
                refund = "",
                amount = orderData.order_TotalAmount
        )

        val bearerToken = getAppPreferences().getString("bearerTokens", "")
        val jsonData = Gson().toJson(getStripePaymentData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val call: Call<CollectStripeResponse> =
                APIclient.getClient().create(ApiService::class.java)
                        .getStripePaymentStatusApi("Bearer $bearerToken", requestBody)
        call.enqueue(object : Callback<CollectStripeResponse> {
            override fun onResponse(
                    call: Call<CollectStripeResponse>,
                    response: Response<CollectStripeResponse>
            ) {
                when {
                    response.isSuccessful -> {
                        val collectStripeResponse = response.body()
                        val collectStripeJson: String = Gson().toJson(collectStripeResponse)
                        // Only a body whose data is exactly the string "true" counts as paid; any
                        // other value, including a null body, falls to the else branch and saves a
                        // "Failed" ticket.
                        if (collectStripeResponse?.data == "true") {
                            // The QR dialog closes only on confirmed payment, so Retry stays
                            // reachable after a failed check.
                            weChatealertDialog?.dismiss()
                            kotlinx.coroutines.MainScope().launch {
                                Utils.savePrintTicketToDB(
                                        "Success",
                                        data,
                                        orderData,
                                        disco,
                                        collectStripeJson
                                )
                            }
                            // Printing and the cart-clear flag happen only on the success path;
                            // the failed branch leaves the cart as it is.
                            Utils.printNewOrder(this@HomeActivity, printer_, data)
                            getAppPreferences().saveBoolean("CART_CLEAR", true)


                        } else {
                            Log.e("LoginResponse", "Response error: $collectStripeResponse")
                            kotlinx.coroutines.MainScope().launch {
                                Utils.savePrintTicketToDB(
                                        "Failed",
                                        data,
                                        orderData,
                                        disco,
                                        collectStripeJson
                                )
                            }

                        }
                    }

                    // A 404 goes through the same handling as every other unsuccessful code; no
                    // ticket is saved for either.
                    response.code() == 404 -> {
                        handleErrorResponse2(response)
                    }

                    else -> {
                        handleErrorResponse2(response)
                    }
                }
            }

            // A network failure only shows a toast; no ticket is saved, so the order is recorded
            // only once a response arrives.
            override fun onFailure(call: Call<CollectStripeResponse>, t: Throwable) {
                Utils.showToast(this@HomeActivity, t.message.toString())
            }
        })
    }

    /**
     * Reads the whole error body as text and tries to parse it as CollectStripeResponse. An
     * exception while parsing or logging leaves the result null, so the toast is empty and the
     * returned JSON is the text null.
     */
    private fun handleErrorResponse2(response: Response<CollectStripeResponse>): String {
        val responseBody = StringBuilder()
        response.errorBody()?.charStream()?.forEachLine { line ->
            responseBody.append(line)
        }
        var collectStripeResponse: CollectStripeResponse? = null
        try {
            collectStripeResponse =
                    Gson().fromJson(responseBody.toString(), CollectStripeResponse::class.java)
            Log.e("LoginResponse", "Response error cc: " + collectStripeResponse.message)


        } catch (e: Exception) {
            // Handle JSON parsing error
            collectStripeResponse = null
            responseBody.toString()
        }
        Utils.showToast(this, (collectStripeResponse?.message ?: "").toString())
        Log.e("LoginResponse", "Response error: $collectStripeResponse")
        return Gson().toJson(collectStripeResponse)
    }

    fun weChatDialog(
            data: NewOrderResponse,
            orderData: OrderData,
            disco: Double
    ) {
        val binding = WeChatDialogBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle6)
        builder.setView(binding.root)
        weChatealertDialog = builder.create()


        // The total is held in minor units, e.g. 1250 becomes 12.5 before formatting.
        val totalNonDecamicalValue =
                Utils.decimalFormeter(orderData.order_TotalAmount.toDouble() / 100)

        // currency is file-level, so every HomeActivity shows the same prefix.
        binding.tvTotalAmount.text = "$currency$totalNonDecamicalValue"
        binding.bCancel.setOnClickListener {
            weChatealertDialog?.dismiss()
        }
        binding.bRetry.setOnClickListener {
            // Each Retry sends a new status request, and each response saves its own ticket.
            getStripePaymentStatus(data, orderData, disco)
        }

        val errorDrawable = ContextCompat.getDrawable(
                this@HomeActivity,
                com.google.android.material.R.drawable.mtrl_ic_error
        )
        errorDrawable?.setTint(ContextCompat.getColor(this@HomeActivity, android.R.color.darker_gray))

        // If the QR image fails to load, the grey error icon is shown in its place.
        Glide.with(this)
                .asBitmap()
                .error(errorDrawable)
                .load(data.wechatImageURL.orEmpty())
                .into(binding.ivQrImg)
        weChatealertDialog?.show()
    }

    /**
     * The response body is ignored; only transport failures and exceptions while building the
     * request reach the user, as toasts.
     */
    fun wechatToclientSendApi(data: NewOrderResponse) {
        try {
            val model = WechatQRToClientModel(
                    businessB1.id,
                    loginData.data.PoS_ID,
                    data.wechatImageData,
                    data.wechatImageURL
            )
            val jsonData = Gson().toJson(model)
            val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val call: Call<SendOrderToKitchenResponse> =
                    APIclient.getClient().create(ApiService::class.java)
                            .SendWechatToclientScreen(
                                    requestBody,
                                    "Bearer ${
                                        getAppPreferences()
                                                .getString("bearerTokens", "")
                                    }"
                            )
            call.enqueue(object : Callback<SendOrderToKitchenResponse> {
                override fun onResponse(
                        call: Call<SendOrderToKitchenResponse>,
                        response: Response<SendOrderToKitchenResponse>
                ) {
                }

                override fun onFailure(call: Call<SendOrderToKitchenResponse>, t: Throwable) {
                    Utils.showToast(this@HomeActivity, t.message.toString())
                }
            })
        } catch (e: Exception) {
            Utils.showToast(this@HomeActivity, e.message.toString())
        }
    }

    /**
     * The receipt is written to a single cache file that is overwritten on every call, then
     * printed or kept for later printing.
     */
    private fun handleImage(bitmap: Bitmap?, orderInfo: String) {
        val width = bitmap?.width
        val height = bitmap?.height

        Log.d("bitmap == ", "$width $height")
        val printerLis = printer_.filter { it.printerActive }
        for (printer in printerLis) {
            when (printer.printerName) {
                "MainPrinter" -> {
                    Utils.showToast(this, printer.printerName)
                }

                "KioskPrinter" -> {
                    Utils.showToast(this, printer.printerName)
                }
            }
        }
        val imgFile = File(cacheDir, "receipt_bitmap.png")
        Log.d("imageFile == ", imgFile.toString())
        // A null bitmap only triggers the toast in the run block; nothing is written and
        // PAYMENT_INTENT is left as it is.
        bitmap?.let { receiptBitmap ->
            if (imgFile.exists()) {
                imgFile.delete()
            }
            imgFile.outputStream().use { outputStream ->
                receiptBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            // The stored payment intent is cleared once a receipt image exists, whether or not it
            // prints.
            getAppPreferences().saveString("PAYMENT_INTENT", "")

            Utils.showToast(this, "Before Print ")
            // Print only when the printer service binder has been set up
            if (MainActivity.isConnected() && ::myBinder.isInitialized) {
                Log.d("Printer :== ", "Printer connected")
                printBitmap(imgFile.path, orderInfo)
            } else {
                Log.d("Printer :== ", "Printer not connected")
                // The image is decoded again from the saved PNG, and a width-700 copy is kept for
                // later printing.
                val savedBitmap = BitmapFactory.decodeFile(imgFile.path)
                if (savedBitmap == null) {
                    Utils.showToast(this, "Failed to load image from path")
                    return@let
                }
                val resizedBitmap = BitmapProcess.compressBmpByYourWidth(savedBitmap, 700)
                Utils.savedUnPrintedBitmapToLocalStorage(this, resizedBitmap, orderInfo)
                Utils.showToast(this, "Printer not connected!!, Order Saved for Future Printing")
            }
            Utils.showToast(this, "After Print ")
        } ?: run {
            Utils.showToast(this, "Failed to decode image.")
        }
    }

    private fun printBitmap(imagePath: String, orderInfo: String) {
        // With no stored value the paper type defaults to "80MM".
        val type = getAppPreferences().getString("80MM", "80MM")

        Utils.showToast(this, "Inside printBitmap function")


        if (!MainActivity.isConnected()) {
            Utils.showToast(this, getString(R.string.connect_first))
            return
        }

        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            Utils.showToast(this, "Failed to load image from path")
            return
        }

        Utils.showToast(this, "Checks Validation Completed")
        // Printing uses a width-800 copy. The same copy is saved if the send fails, so a reprint
        // has the same width.
        val resizedBitmap = BitmapProcess.compressBmpByYourWidth(bitmap, 800)
        // The lambda builds the byte commands; the callback reports the result of sending them.
        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_success))
            }

            override fun OnFailed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                // A failed send keeps the order so it can be printed later.
                Utils.savedUnPrintedBitmapToLocalStorage(
                        this@HomeActivity,
                        resizedBitmap,
                        orderInfo
                )
            }
        }) {
            try {
                val bytes: MutableList<ByteArray> = ArrayList()
                bytes.add(DataForSendToPrinterPos80.initializePrinter())
                // The receipt is sent in horizontal slices; slice height depends on the paper type
                val sliceHeight = if (type == "80MM") 150 else 50
                val slices = BitmapProcess.cutBitmap(sliceHeight, resizedBitmap)
                for (i in 0 until slices.size) {
                    bytes.add(
                            DataForSendToPrinterPos80.printRasterBmp(
                                    0,
                                    slices[i],
                                    BitmapToByteData.BmpType.Threshold,
                                    BitmapToByteData.AlignType.Center,
                                    520
                            )
                    )
                }
                bytes.add(DataForSendToPrinterPos80.printAndFeedLine())
                // The cut is queued as its own send job from inside this builder, before the slice
                // list below is returned.
                printCut2()
                bytes
            } catch (e: Exception) {
                // Any exception while building commands sends an empty list, so nothing is
                // printed.
                emptyList()
            }
        }
    }

    /**
     * Sends a separate job: initialise, feed a line, then cut. It runs only while the printer
     * reports a connection.
     */
    fun printCut2() {
        if (MainActivity.isConnected()) {
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_success))
                }

                override fun OnFailed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                }
            }) {
                val bytes: MutableList<ByteArray> = ArrayList()
                bytes.add(DataForSendToPrinterPos80.initializePrinter())
                bytes.add(DataForSendToPrinterPos80.printAndFeedLine())
                val mode = 0x42
                bytes.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(mode, 0x66))
                bytes
            }
        } else {
            Utils.showToast(this, getString(R.string.connect_first))
            Utils.showToast(this, "validation failed of printCut function")
        }
    }

}
