/*
 * Gathers app-wide helpers for the point-of-sale screens. It builds order payloads in integer
 * cents from server order data and sends cancel, accept, decline and complete calls asynchronously
 * with the bearer token kept in preferences. Orders made offline and receipt images that were not
 * printed are queued as JSON lists in preferences. Receipt and QR bitmaps are drawn here and are
 * saved to the cache, Base64-encoded for the print queue, or replaced by plain ESC/POS text sent
 * to network printers. Much of the code reads shared state on HomeActivity (taxes, business, login
 * data, currency) and JSON saved under keys such as "NewOrderResponse", as those stand at call
 * time. The rest are formatting, rounding, date, locale, keyboard and dialog helpers, plus one
 * looping notification sound held in a single field.
 */
package com.evdatec.time2sync.comman

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DownloadManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.database.OrdersDAO
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Printer
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.ReceiptView
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.evdatec.time2sync.ui.activity.home.certificate.TrasnsactionRequest
import com.evdatec.time2sync.ui.activity.home.fragment.delivery.model.AcceptOrderModel
import com.evdatec.time2sync.ui.activity.home.fragment.delivery.model.CompleteOrderModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsAndCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OfflineOrderDataClass
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.InvoiceResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.Socket
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.posprinter.utils.DataForSendToPrinterPos80
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds every helper as a member of one singleton object, so the notification player field below
 * is shared by all callers in the process rather than kept per screen.
 */
object Utils {

    /**
     * The one looping notification player. playNotificationSound releases any earlier instance
     * before storing a new one, and stopNotificationSound or the error listener clears it to null,
     * so at most one player is held at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var blinkAnimator: ValueAnimator? = null

    /**
     * Mutable base address that imageGlideLoader2 prepends to relative image paths when it is
     * called, so a change here affects later loads only.
     */
    var baseurl = "https://api.backend-host.example/"


    // Email Pattern
    val EMAIL_ADDRESS_PATTERN = Pattern.compile(
        "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+"
    )


    /**
     * Draws a QR code for data as a width × height RGB_565 bitmap with one setPixel call per
     * pixel, which is 250,000 calls at the default size. It returns null instead of throwing when
     * encoding fails.
     */
    fun generateQRCode(data: String, width: Int = 500, height: Int = 500): Bitmap? {
        return try {
            // ZXing scales the code to fill the requested size, so the loop below can read the
            // matrix one cell per pixel.
            val bitMatrix = MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, width, height)
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply {
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        // Set bits become black and clear bits white. The matrix is indexed [x,
                        // y], column first, which matches the order setPixel takes.
                        setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as content too long for a QR code, is printed and turns into a
            // null result, so callers must handle null.
            e.printStackTrace()
            null
        }
    }


    /**
     * Renders a receipt by filling an off-screen ReceiptView and taking its bitmap, which is also
     * written to the cache as a side effect and then returned. Amounts arrive in mixed units: paid
     * is in cents and is divided here, while tip, change and unPaid are passed on as given.
     */
    fun generateReceipt(
        context: Context,
        orderArrayCopy: List<ItemOrderData>,
        comBoDataList: List<ITemsCompo2>,
        tvTotalAmount: String,
        taxes: List<Taxe>? = null,
        tvDiscount: String,
        tvFinalTotal: String,
        order_Number: String,
        order_ID: String,
        transactionId: String,
        receiptDate: String,
        paymentMode: String,
        requestedAmount: Int,
        tip: Double,
        change: Double,
        paid: Int,
        unPaid: Double,
        receipt_Note: String = "",
        isAfterSplitter: Boolean = false,
        unpaidAmount: Int = 0,
        splitted_Amount: Int = 0,
        isReservation: Boolean = false,
        order_note: String?,


        ): Bitmap {
        val receiptView = ReceiptView(context)
        // modPai is always sent blank, and the payment mode goes through paymentMode instead. For
        // example, paid = 1250 cents reaches the view as 12.5.
        receiptView.setReceiptData(
            orderArray = orderArrayCopy,
            orderCombo2 = comBoDataList,
            subtotal = tvTotalAmount,
            taxes = taxes,
            discount = tvDiscount,
            finalTotal = tvFinalTotal,
            orderNumber = order_Number,
            orderId = order_ID,
            paymentMode = paymentMode,
            transactionId = transactionId,
            reciptDate = receiptDate,
            modPai = "",
            requestedAmount = requestedAmount,
            tip = tip,  // Pass tip
            change = change,  // Pass change
            paid = paid / 100.0,  // Pass paid in currency units
            unPaid = unPaid,  // Pass unPaid
            receipt_Note = receipt_Note,
            isAfterSplitter = isAfterSplitter,
            unpaidAmount = unpaidAmount,
            splitted_Amount = splitted_Amount,
            isReservation = isReservation,
            order_note = order_note

        )


        // The !! makes a null bitmap from the view throw NullPointerException here, before
        // anything is written to disk.
        val bitmap = receiptView.toBitmap()!!
        // The returned path is only logged. Every call overwrites the same cache file, so only the
        // latest receipt is kept on disk.
        val filePath = saveBitmapToFile(context, bitmap)
        Log.d("Bitmap Receipt", "Saved at: $filePath")
        return bitmap
    }


    /**
     * Turns an order fetched from the server into an OrderData payload. Money becomes integer
     * cents, taxes are matched against the business's tax list, and the customer fields come from
     * the saved employee login. It reads HomeActivity.taxe_b1, loginData, businessB1, userData,
     * currency and receiptNoteDialog, so those must be set before it runs.
     */
    fun generateOrderPayload(context: Context, dataResponse: Data, modImpr: String, typeTrans: String, formImpr: String): OrderData {

        // Each tax is copied first, so writing tax_Amount below changes only these copies and
        // leaves the shared HomeActivity.taxe_b1 list as it was.
        val updatedTaxes = HomeActivity.taxe_b1.map { it.copy() }.toMutableList()
        val taxes = mutableListOf<com.evdatec.time2sync.ui.activity.auth.login.Taxe>()

        // Keeps the order's tax sequence and takes each amount from the order. A tax whose id is
        // not in the business list is dropped, and a repeated id adds the same copied object
        // twice, holding the later amount.
        dataResponse.taxes.forEach { originalTax ->
            updatedTaxes.find { it.id == originalTax.id }?.let { matchedTax ->
                matchedTax.tax_Amount = originalTax.tax_Amount.toString()
                taxes.add(matchedTax)
            }
        }
        // Picks the mev entry of the current business. When none matches, every MavData field
        // below falls back to 0 or an empty string.
        val mev = HomeActivity.loginData.data?.mevLatestDatas?.find {
            it?.business_ID == HomeActivity.businessB1.id
        }

        val mevCollection = mutableListOf<MavData>()

        mevCollection.add(
            MavData(
                id = mev?.id ?: 0,
                latest_Draft_TransactionNumber = mev?.latest_Draft_TransactionNumber ?: "",
                latest_Draft_OrderNumber = mev?.latest_Draft_OrderNumber ?: "",
                latest_OrderNumber = mev?.latest_OrderNumber ?: "",
                latest_MevOrderNumber_psiNoTrans = mev?.latest_MevOrderNumber_psiNoTrans ?: "",
                mevQrcode_Device_ID_IDAPPRL = mev?.mevQrcode_Device_ID_IDAPPRL ?: "",
                mevQrcode_datetime_psiDatTrans = mev?.mevQrcode_datetime_psiDatTrans ?: "",
                mevQrcode_bytes = mev?.mevQrcode_bytes ?: "",
                signa_Preced = mev?.signa_Preced ?: "",
                apiurl = mev?.apiurl ?: "",
                business_ID = mev?.business_ID ?: 0

            )
        )
        // Converted once and reused for paid, requested_Amount and order_TotalAmount, which
        // therefore always carry the same cent value.
        val total_Amount = dataResponse.total_Amount.toDouble()

        val employeeData = getEmployeeLoginData(context)
        // The order is built as paid in one go: paid and requested equal the total, unPaid and
        // Tips are 0, and it is not split. first() on invoics, recipts or transactiozs throws
        // NoSuchElementException when that list is empty, and gateway_ID must parse as an Int.
        val order = OrderData(
            OrderID = dataResponse.order_ID,
            Invoice_ID = dataResponse.invoics.first().invoice_ID,
            Recipt_ID = dataResponse.recipts.first().recipt_ID,
            CommerceElectronique = "O",
            internetOff = false,
            discount = convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            Tips = 0,
            paid = convertToBigDesimalToCents(total_Amount),
            unPaid = 0,
            customer_FullName = "${employeeData?.data?.account_FName ?: ""} ${employeeData?.data?.account_LName ?: ""}",
            customer_Email = employeeData?.data?.account_Email ?: "",
            customer_PhoneNumber = employeeData?.data?.account_PhoneNumber ?: "",
            reservation_Date = dataResponse.reserved_Date?.toString() ?: "",
            requestPayment = true,
            discount_Amount = convertToBigDesimalToCents(dataResponse.discount_Amount.toDouble()),
            sendOrderToKitchen = true,
            requested_Amount = convertToBigDesimalToCents(total_Amount),
            isSplitted = false,
            splitted_Amount = 0,
            addedBy_PersonID = dataResponse.recipts?.first()?.transactiozs?.first()?.addedBy_BusinessID ?: 0,
            Username = "${employeeData?.data?.account_FName ?: ""} ${employeeData?.data?.account_LName ?: ""} ${HomeActivity.businessB1.id} ${employeeData?.data?.id}",
            business_Active = true,
            business_CardPayments = true,
            business_Cash = true,
            business_HaveKitchenScreen = true,
            business_Have_WaitingList = true,
            business_Id = HomeActivity.businessB1.id,
            currency = HomeActivity.currency,
            customer_ID = 0,
            discount_ID = "",
            draft_ORDER = false,
            gateway_ID = (dataResponse.recipts?.first()?.transactiozs?.first()?.gateway_ID ?: "0").toInt(),
            isDineIn = dataResponse.kitchenOrder_IsDineIn,
            isTakeOut = dataResponse.kitchenOrder_IsTakeOut,
            order_TotalAmount = convertToBigDesimalToCents(total_Amount),
            isTaxed = true,
            kiosk_ID = 0,
            modPai = dataResponse.recipts?.first()?.mev_modPai ?: "",
            order_iSThirdPartyTakeOurApp = false,
            previous_payment = 0,
            order_TotalAmount_BeforeTax = convertToBigDesimalToCents(dataResponse.subTotal_Amount.toDouble()),
            poS_ID = HomeActivity.userData.poS_ID,
            receipt_Note = "",
            software_ID = 5,
            table_ID = dataResponse.table_id,
            taxes = taxes,
            was_Offline = false,
            recipt_Devliverd_Mode = "",
            draft_Order_number = dataResponse.order_ID.toString(),
            draft_Order_number_datetime = "",
            draft_Order_Transaction_Number = dataResponse.transaction_number ?: "",
            draft_Order_Transaction_datetime = dataResponse.transaction_date ?: "",
            mevQrcode_bytes = mev?.mevQrcode_bytes ?: "",
            mevQrcode_datetime_psiDatTrans = "",
            mevQrcode_Device_ID_IDAPPRL = "",
            latest_MevOrderNumber_psiNoTrans = "",
            mev_Abrvt = dataResponse.recipts?.first()?.mev_mev_Abrvt ?: "",
            acti = HomeActivity.businessB1.acti ?: "",
            apprlInit = dataResponse.recipts?.first()?.mev_apprlInit ?: "",
            envirn = dataResponse.recipts?.first()?.mev_envirn ?: "",
            formImpr = formImpr,
            modif = dataResponse.recipts?.first()?.mev_modif ?: "",
            modImpr = modImpr,
            modTrans = dataResponse.recipts?.first()?.mev_modTrans ?: "",
            relaCommer = dataResponse.recipts?.first()?.mev_relaCommer ?: "",
            typAdr = dataResponse.recipts?.first()?.mev_typAdr ?: "",
            typDoc = dataResponse.recipts?.first()?.mev_typDoc ?: "",
            typServ = dataResponse.recipts?.first()?.mev_typServ ?: "",
            typTrans = typeTrans,
            ts = dataResponse.recipts?.first()?.mev_ts ?: "",
            cm = "",
            nbClint = "1",
            noTabl = "0",
            customerAddress = listOf(),
            businessAddress = HomeActivity.businessB1.address,
            Bussiness_LegalName = HomeActivity.businessB1.business_LegalName ?: "",
            Bussiness_BrandName = HomeActivity.businessB1.business_BrandName ?: "",
            iTemsAndCompo = listOf(
                ITemsAndCompo(

                    dataResponse.items.toMutableList(),
                    dataResponse.compoItems.toMutableList()

                )
            ),
            mevLatestDatas = mevCollection,
            order_note = HomeActivity.receiptNoteDialog.note_text,

            )

        return order
    }

    /**
     * Converts an amount to whole cents, rounding half-up. BigDecimal(Double) keeps the double's
     * exact binary value, so 19.99 gives a product just off 1999 that still rounds to 1999, and
     * 2.5 gives 250. toInt keeps only the low 32 bits, so totals beyond Int.MAX_VALUE cents wrap
     * instead of failing.
     */
    fun convertToBigDesimalToCents(amount: Double): Int {
        return BigDecimal(amount).times(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
    }

    /**
     * Runs the certification transaction request for one order through a new CertificationActivity
     * instance. It uses the user name and tax numbers held statically on CertificationActivity and
     * a null TrasnsactionRequest, and returns that call's Boolean unchanged.
     */
    fun callTransactionApi(context: Context, _OrderNumber: String, _ReciptID: Int, token: String) : Boolean {

        val _UserName =  CertificationActivity._UserName
        val _noGSTUser =  CertificationActivity._noGSTUser
        val _noQSTUser =  CertificationActivity._noQSTUser
        val _TransactionRequest: TrasnsactionRequest? = null

        return CertificationActivity().TransactionRequestApi(context, _UserName, _noGSTUser, _noQSTUser, _TransactionRequest, _OrderNumber, _ReciptID, token)
    }


    /**
     * Asks the server to cancel an order, asynchronously, and hands the edit ids and token to
     * CancelOrderApiCallback. orderData is changed in place: modImpr is set to "PSP" before it is
     * serialized.
     */
    fun cancelOrderApi(context: Context, orderData: OrderData, order_ID: Int = 0, recipt_IDEdit: Int = 0, order_NumberEdit: Int = 0) {
        Log.d("cancelOrderApi == ", "cancelOrderApi hit")

        val preferences = AppPreferences(context)
        val saveNewOrderApiResponse = preferences.getString("NewOrderResponse")
        // Gson parses a null or empty saved string to null, and the ?. below then turns that into
        // order id 0 instead of throwing.
        val newOrderResponse = Gson().fromJson(saveNewOrderApiResponse, NewOrderResponse::class.java)

        val token = preferences.getString("bearerTokens", "")

        orderData.modImpr = "PSP"

        val jsonData = Gson().toJson(orderData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        // The order id comes from the argument when it is non-zero, else from the saved
        // NewOrderResponse, else 0. For example, order_ID = 0 with a saved response for order 57
        // cancels 57. The fixed 0, 0, true, true arguments match those in cancelDeliveryOrderApi.
        val call = apiService.cancelOrderApi(requestBody, if (order_ID != 0) order_ID else newOrderResponse?.order_ID ?: 0, 0, 0, true, true, "Bearer $token")

        // enqueue returns at once, so this method finishes before the server answers and gives its
        // caller no result.
        call.enqueue(CancelOrderApiCallback(order_ID, order_NumberEdit, recipt_IDEdit, token, context))
    }



    /**
     * Cancels a delivery order on the same cancel endpoint as cancelOrderApi, always for
     * newOrderData.order_ID, and hands statusUpdate to the callback.
     */
    fun cancelDeliveryOrderApi(context: Context, newOrderData: Data, orderPayload: OrderData, statusUpdate: MutableLiveData<Boolean>) {

        val token = AppPreferences(context).getString("bearerTokens", "")
        // The three code fields are overwritten on the caller's payload before serialization, so
        // the caller's object keeps these values afterwards.
        orderPayload.modImpr ="PSP"

        orderPayload.modPai = "SOB"

        orderPayload.typServ = "LVT"

        val jsonData = Gson().toJson(orderPayload)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.cancelOrderApi(requestBody, newOrderData.order_ID, 0, 0, true, true, "Bearer $token")

        call.enqueue(CancelDeliveryOrderApiCallback(context,orderPayload, statusUpdate))
    }

    /**
     * Declines a kitchen order. The body is the same AcceptOrderModel triple as in
     * callAcceptOrderApi (kitchen order, order, current business id), and only the endpoint and
     * callback differ.
     */
    fun declineDeliveryOrderApi(context: Context, kitchenOrder_ID: Int, order_ID: Int, statusUpdate: MutableLiveData<Boolean>) {

        val token = AppPreferences(context).getString("bearerTokens", "")
        val DOrderData = AcceptOrderModel(kitchenOrder_ID, order_ID, HomeActivity.businessB1.id)
        val jsonData = Gson().toJson(DOrderData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.declineKitchenOrderApi(requestBody, "Bearer $token")

        call.enqueue(DeclineDeliveryOrderApiCallback(context, statusUpdate))
    }


    /**
     * Accepts a kitchen order for the current business. Like the other calls here it returns at
     * once and passes statusUpdate to its callback.
     */
    fun callAcceptOrderApi(context: Context,kitchenOrder_ID: Int, order_ID: Int, statusUpdate: MutableLiveData<Boolean>) {
        val token = AppPreferences(context).getString("bearerTokens", "")
        val DOrderData = AcceptOrderModel(kitchenOrder_ID, order_ID, HomeActivity.businessB1.id)
        val jsonData = Gson().toJson(DOrderData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.acceptKitchenOrderApi(requestBody, "Bearer $token")

        call.enqueue(CallAcceptOrderApiCallback(context, statusUpdate))
    }


    /**
     * Marks a kitchen order complete or not complete. The same four values go into the JSON body
     * and also as separate call arguments, so both must be kept in step if the model changes.
     */
    fun callCompleteOrderApi(context: Context, EmployeePersonal_ID: Int,  kitchenOrder_ID: Int, kitchen_ID: Int, isComplete: Boolean, statusUpdate: MutableLiveData<Boolean>) {
        val token = AppPreferences(context).getString("bearerTokens", "")

        val DOrderData = CompleteOrderModel(kitchenOrder_ID, isComplete, EmployeePersonal_ID, kitchen_ID)
        val jsonData = Gson().toJson(DOrderData)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val apiService = APIclient.client.create(ApiService::class.java)
        val call = apiService.completeKitchenOrderApi(kitchenOrder_ID, isComplete, EmployeePersonal_ID, kitchen_ID, "Bearer $token", requestBody)
        call.enqueue(CallCompleteOrderApiCallback(context, statusUpdate))
    }


    /**
     * Formats a percentage string with 2, 3 or 4 decimals, depending on how many significant
     * decimals it had. For example, "5.000" gives "5.00", "12.5" gives "12.50" and "9.975" gives
     * "9.975", while text that is not a number gives "0.0000". It uses the default locale, so the
     * separator may be a comma.
     */
    fun formatPercentageSmart(rawValue: String): String {
        val doubleValue = rawValue.toDoubleOrNull() ?: return "0.0000"

        // Detect decimal digit count (before we lose it)
        val decimalPart = rawValue.trim().split(".").getOrNull(1)?.trimEnd('0') ?: ""

        // Trailing zeros were stripped above, so "7.50" counts as one decimal and "7.1230" as
        // three.
        return when (decimalPart.length) {
            0, 1, 2 -> "%.2f".format(doubleValue)
            3 -> "%.3f".format(doubleValue)
            else -> "%.4f".format(doubleValue)
        }
    }

    /**
     * Starts the order notification sound looping until stopNotificationSound is called. Any
     * earlier player is released first, so repeated calls never stack sounds.
     */
    fun playNotificationSound(context: Context) {
        // Release any previously playing MediaPlayer instance
        mediaPlayer?.release()

        val player = MediaPlayer.create(context, R.raw.notification_orders).apply {
            isLooping = true
            // Returning true marks the error as handled, so MediaPlayer does not go on to a
            // completion callback. The field is cleared so that stopNotificationSound will not
            // touch the released player.
            setOnErrorListener { mp, what, extra ->
                Log.e("MediaPlayer", "Error occurred: $what, $extra")
                mp.release()
                mediaPlayer = null
                true // Error handled
            }
            start()
        }
        mediaPlayer = player
    }


    /**
     * Stops and frees the current player, and does nothing when no player is held.
     */
    fun stopNotificationSound() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop() // Stop the media player
            }
            it.release() // Release resources
            mediaPlayer = null // Set MediaPlayer to null to avoid further usage
        }
    }


    /**
     * Extension that blinks a view between 20% and full opacity, one second each way, with no end,
     * and gives it the green8 background. stopBlinkAnimation undoes both.
     */
    fun View.startBlinkAnimation(context: Context) {
        // Create a blinking animation (no movement, just blinking)
        val alphaIn = AlphaAnimation(0.2f, 1.0f).apply {
            duration = 1000
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }

        this.startAnimation(alphaIn)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.green8))
    }

    /**
     * Always restores rounded_corner, whatever background the view had before startBlinkAnimation.
     */
    fun View.stopBlinkAnimation(context: Context) {
        // Stop the animation and clear it
        this.clearAnimation()
        this.setBackgroundResource(R.drawable.rounded_corner)  // Reset to original background
    }

    /**
     * Writes the bitmap as PNG to a fixed name in the app cache, replacing the previous file. PNG
     * is lossless, so the quality argument 100 has no effect.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        val file = File(context.cacheDir, "receipt_bitmap.png")
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
        return file.absolutePath // Return the file path
    }


    /**
     * Queues an order made while offline in the "OfflineOrders" preference list. It gives the
     * order local order, transaction and mev numbers that continue from the last queued entry, or
     * from the server's latest numbers when the queue is empty. The whole list is read, appended
     * to and rewritten on each call. Any exception is only logged, and in that case the order is
     * not stored and no toast appears.
     */
    fun addOfflineOrder(context: Context, order: OrderData) {
        try {
            Log.d("offline order === ", "Log1")

            val sharedPreferences = AppPreferences.getInstance(context)

            // Retrieve the saved offline orders as a JSON string
            val savedOrdersJson = sharedPreferences.getString("OfflineOrders", "[]") ?: "[]"
            Log.d("offline order === ", "JSON: $savedOrdersJson")

            val gson = Gson()
            // The TypeToken keeps the generic element type, so Gson builds OfflineOrderDataClass
            // entries instead of untyped maps.
            val type = object : TypeToken<MutableList<OfflineOrderDataClass>>() {}.type

            // Safely parse the saved orders or initialize an empty list if none exist
            val savedOrders: MutableList<OfflineOrderDataClass> = try {
                gson.fromJson(savedOrdersJson, type) ?: mutableListOf()
            } catch (e: Exception) {
                Log.e("addOfflineOrder", "Deserialization failed: ${e.message}", e)
                mutableListOf()
            }
            Log.d("offline order === ", "Log3 $savedOrders")

            // The server's latest numbers for the current business, which seed the sequences only
            // when nothing is queued yet.
            val orderNo =
                HomeActivity.loginData.data?.mevLatestDatas?.find { it?.business_ID == HomeActivity.businessB1.id }
            Log.d("offline order === ", "Log4 $orderNo")

            Log.d("orderNo ==== ", orderNo.toString())
            val orderNoLatest_Draft_OrderNumber = orderNo?.latest_Draft_OrderNumber ?: "null or empty"  // log value or handle null safely
            Log.d("orderNo.latest_Draft_OrderNumber", orderNoLatest_Draft_OrderNumber)

            // With an empty queue and the server number "ORD-41", "ORD-41" is reused as it is, not
            // incremented. When the last queued entry is "ORD-7", the new number is "ORD-8".
            val newOrderId = if (savedOrders.isEmpty()) {
                if (!orderNo?.latest_Draft_OrderNumber.isNullOrEmpty() && orderNo.latest_Draft_OrderNumber.startsWith("ORD-")) {
                    orderNo.latest_Draft_OrderNumber
                } else {
                    "ORD-1"
                }
            } else {
                val lastOrderId = savedOrders.last().orderNumber
                Log.d("offline order === ", "Last orderNumber: $lastOrderId")


                val lastOrderNumber = lastOrderId.removePrefix("ORD-").toIntOrNull()


                if (lastOrderNumber != null) {

                    "ORD-${lastOrderNumber + 1}"
                } else {

                    // Reached when nothing numeric follows "ORD-" in the last entry. Numbering
                    // continues from the highest number that parses, or from 0, which gives
                    // "ORD-1" when none parse.
                    val maxOrderId =
                        savedOrders.mapNotNull { it.orderNumber.removePrefix("ORD-").toIntOrNull() }.maxOrNull() ?: 0
                    "ORD-${maxOrderId + 1}"
                }
            }
            Log.d("offline order === ", "Log5 $newOrderId")

            // Seeded the same way from latest_Draft_TransactionNumber with the "DT-" prefix. The
            // fallback continues from the highest orderTransactionId in the queue.
            val newOrderTransactionId = if (savedOrders.isEmpty()) {
                if (!orderNo?.latest_Draft_TransactionNumber.isNullOrEmpty() && orderNo.latest_Draft_TransactionNumber.startsWith("DT-")) {
                    orderNo.latest_Draft_TransactionNumber
                } else {
                    "DT-1"
                }
            } else {
                val lastOrderId = savedOrders.last()
                val lastTransactionId = lastOrderId.orderNumber.removePrefix("DT-").toIntOrNull()

                if (lastTransactionId != null) {
                    // If the last id is correctly parsed, increment it for the new transaction ID
                    "DT-${lastTransactionId + 1}"
                } else {
                    // Fallback: continue from the highest stored transaction ID
                    val maxTransactionId =
                        savedOrders.mapNotNull { it.orderTransactionId.removePrefix("DT-").toIntOrNull() }.maxOrNull() ?: 0
                    "DT-${maxTransactionId + 1}"

                }
            }
            Log.d("offline order === ", "Log6 $newOrderTransactionId")

            // The mev number is a plain integer string. The first entry reuses the server value if
            // it parses, or else "00001". Later entries are the last value + 1 as an Int, so
            // leading zeros drop: "00041" is followed by "42".
            val newOrderMevId = if (savedOrders.isEmpty()) {
                if (!orderNo?.latest_MevOrderNumber_psiNoTrans.isNullOrEmpty() && orderNo.latest_MevOrderNumber_psiNoTrans.toIntOrNull() != null) {
                    orderNo.latest_MevOrderNumber_psiNoTrans
                } else {
                    "00001"
                }
            } else {
                val lastOrderId = savedOrders.last()
                val lastTransactionId =
                    lastOrderId.mevOrderNumber_psiNoTrans.toIntOrNull()

                if (lastTransactionId != null) {
                    // If the last number is correctly parsed, increment it for the new order
                    "${lastTransactionId + 1}"
                } else {
                    // Fallback: continue from the highest stored MEV order number
                    val maxTransactionId =
                        savedOrders.mapNotNull { it.mevOrderNumber_psiNoTrans.toIntOrNull() }
                            .maxOrNull() ?: 0
                    "${maxTransactionId + 1}"

                }
            }

            // Create new OfflineOrderDataClass object
            val newOrder = OfflineOrderDataClass(
                orderNumber = newOrderId,
                orderTransactionId = newOrderTransactionId,
                mevOrderNumber_psiNoTrans = newOrderMevId,
                isPrinted = false,
                OrderData = order  // The OrderData to be saved
            )

            // Add the new order
            savedOrders.add(newOrder)

            Log.d("orders ======== ", savedOrders.toString())

            // Save the updated orders list back to SharedPreferences
            val updatedJson = gson.toJson(savedOrders)
            // The full list is stored back as one string, so the stored JSON grows with every
            // queued order.
            sharedPreferences.saveString("OfflineOrders", updatedJson)

            Log.d("Updated Order === ", updatedJson)

            Utils.showToast(context, "Internet Unavailable! Order Pushed to Offline.")

        } catch (e: Exception) {
            Log.e("addOfflineOrder", "Error in Saving Offline Orders: ${e.message}", e)
        }

    }


    /**
     * Reverses encodeBitmapToString. Bad Base64 or any exception gives null, and BitmapFactory
     * also returns null when the bytes are not an image.
     */
    fun decodeBitmapFromString(encodedBitmap: String?): Bitmap? {
        return try {
            val decodedBytes = Base64.decode(encodedBitmap, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            Log.e("ConnectUSBActivity", "Error decoding bitmap: ${e.message}")
            null
        }
    }

    /**
     * Reads the print queue stored as JSON under "UN_PRINTED_BITMAP". Missing data gives an empty
     * list, and unreadable JSON is logged and also treated as empty, so the next save replaces it.
     */
    fun getUnPrintedDataFromLocalStorage(context: Context): MutableList<PrinterQueueModel> {
        val sharedPreferences = AppPreferences.getInstance(context)
        val json: String = sharedPreferences.getString("UN_PRINTED_BITMAP", "[]") ?: "[]"

        val gson = Gson()
        val type = object : TypeToken<MutableList<PrinterQueueModel>>() {}.type

        val savedOrders: MutableList<PrinterQueueModel> = try {
            gson.fromJson(json, type) ?: mutableListOf()
        } catch (e: Exception) {
            Log.e("addOfflineOrder", "Deserialization failed: ${e.message}")
            mutableListOf()
        }
        return savedOrders
    }


    /**
     * Appends a receipt image, Base64-encoded, together with its orderInfo to the unprinted queue,
     * and records orderInfo under a timestamp key in the "PrinterQueue" preferences. Nothing is
     * stored when orderInfo is empty, yet the toast below still shows.
     */
    fun savedUnPrintedBitmapToLocalStorage(
        context: Context,
        bitmap: Bitmap,
        orderInfo: String,
    ) {
        try {
            val appPrefrence = AppPreferences.getInstance(context)
            val unPrintedBitmapArr: MutableList<PrinterQueueModel> =
                Utils.getUnPrintedDataFromLocalStorage(context)

            if (orderInfo.isNotEmpty()) {
                val imageString = encodeBitmapToString(bitmap);
                val queueModel = PrinterQueueModel(
                    orderInfo = orderInfo,
                    bitmap = imageString
                )

                // Add data to the list
                unPrintedBitmapArr.add(
                    queueModel
                )

                // Serialize the list back to JSON
                val jsonData = Gson().toJson(unPrintedBitmapArr)
                // Written before the timestamp entry. resetPrinterQueue clears both of these
                // stores.
                appPrefrence.saveString("UN_PRINTED_BITMAP", jsonData)

                // Update printer queue preferences with the latest order info
                updatePrinterQueuePrefWithTimestamp(context, orderInfo)
            }
            showToast(context, "Bitmap saved for future print")

        } catch (e: Exception) {
            Log.d("offline Unprinted failed == ", e.message.toString())
        }
    }

    /**
     * Stores value under a key made from the current local time to the second. Two calls in the
     * same second share a key, and the later one replaces the earlier.
     */
    fun updatePrinterQueuePrefWithTimestamp(context: Context, value: String) {
        val printerQueuePrefs = context.getSharedPreferences("PrinterQueue", Context.MODE_PRIVATE)
        val currentTime = System.currentTimeMillis()

        // Format: yyyyMMdd_HHmmss
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

        val timestampKey = dateFormat.format(Date(currentTime))
        printerQueuePrefs.edit().putString(timestampKey, value).apply()
    }

    /**
     * Encodes the bitmap as lossless PNG and then as Base64 with DEFAULT flags, which insert line
     * breaks every 76 characters. decodeBitmapFromString decodes with the same flags.
     */
    fun encodeBitmapToString(bitmap: Bitmap): String {
        return try {
            Log.d("encodeBitmapToString == ", "Log 1 $bitmap")
            val byteArrayOutputStream = ByteArrayOutputStream()
            Log.d("encodeBitmapToString == ", "Log 2")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            Log.d("encodeBitmapToString == ", "Log 3")
            val byteArray = byteArrayOutputStream.toByteArray()
            Log.d("encodeBitmapToString == ", "Log 4")
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.d("encodeBitmapToString == ", "Log 5 ${e.message}")
            // On failure this returns an empty string: no Base64 data was made.
            ""
        }
    }

    /**
     * Parses the employee login saved under "Emp_LoginData". Malformed JSON makes Gson throw to
     * the caller.
     */
    fun getEmployeeLoginData(context: Context): EMPLoginResponse? {
        val empLoginDataJson = AppPreferences.getInstance(context).getString("Emp_LoginData", "")
        return Gson().fromJson(empLoginDataJson, EMPLoginResponse::class.java)
    }


    /**
     * Keeps only the latest payload, because each call replaces the JSON under
     * "NEW_ORDER_PAYLOAD".
     */
    fun saveNewOrderApiPayload(context: Context, data: OrderData) {
        val prefs = AppPreferences.getInstance(context)
        Log.d("saveNewOrderApiResponse == ", data.toString())
        val json = Gson().toJson(data)
        prefs.saveString("NEW_ORDER_PAYLOAD", json)
    }

    // Records the outcome of an order's payment check in the orders database: the order as its
    // payload and response describe it, paid only when the status is "Success". The payment
    // answer has no column of its own and is logged.
    suspend fun savePrintTicketToDB(
        status: String,
        data: NewOrderResponse,
        orderData: OrderData,
        discount: Double,
        paymentResponse: String
    ) = withContext(Dispatchers.IO) {
        Log.d("savePrintTicketToDB", "$status ${data.order_Number} $paymentResponse")
        // Only the first items-and-combo group is stored. When there is none, both item columns
        // get "[]".
        val itemsAndCompo = orderData.iTemsAndCompo.firstOrNull()
        // Uses HomeActivity.finalContext rather than a passed context, so that field must be set
        // before this runs. The insert runs on the IO dispatcher through withContext.
        OrdersDAO(HomeActivity.finalContext).insertOrder(
            kitchenOrderID = data.order_ID,
            compoItems = Gson().toJson(itemsAndCompo?.iTemsCompo ?: emptyList<ITemsCompo2>()),
            customerName = orderData.customer_FullName,
            discountAmount = discount.toString(),
            fullyPaid = status == "Success",
            items = Gson().toJson(itemsAndCompo?.iTems ?: emptyList<ItemOrderData>()),
            kitchenOrderCanceled = false,
            kitchenOrderCanceledAtTime = "",
            kitchenOrderCompletedAtTime = "",
            kitchenOrderCompletedByPersonalID = 0,
            kitchenOrderDate = data.recipt_Date,
            kitchenOrderFReceivedPersonalID = 0,
            kitchenOrderHoldedAtTime = "",
            kitchenOrderIsDineIn = orderData.isDineIn,
            kitchenOrderIsTakeOut = orderData.isTakeOut,
            kitchenOrderIsThirdPartyTakeOutApp = orderData.order_iSThirdPartyTakeOurApp,
            kitchenOrderLastReceivedPersonalID = 0,
            kitchenOrderOnHold = false,
            kitchenOrderOrderNumber = data.order_Number,
            kitchenOrderIconImageFileBytes = "",
            kitchenOrderIconImageFileName = "",
            kitchenOrderIsCompleted = false,
            kitchenID = orderData.kitchenID,
            subTotalAmount = orderData.order_TotalAmount_BeforeTax.toString(),
            tableName = "",
            tableID = orderData.table_ID,
            tableNumber = 0,
            taxes = Gson().toJson(orderData.taxes),
            thirdPartyDeliveryName = null,
            thirdPartyOrderNumber = null,
            timeInMinutesOrderShouldComplete = 0,
            totalAmount = orderData.order_TotalAmount.toString()
        )
    }

    // Prints the new order's number and date on each active printer of the business, as ESC/POS
    // text sent to the printer's address and port (9100 when the port is not a number).
    fun printNewOrder(context: Context, printers: List<Printer>, data: NewOrderResponse) {
        // Built once and shared by every printer thread. toByteArray uses UTF-8, so accented text
        // reaches the printer as multi-byte sequences.
        val ticket = "Order #${data.order_Number}\n${data.recipt_Date}\n".toByteArray()
        // Inactive printers are skipped. Each active printer gets its own thread and socket, so
        // one unreachable printer does not hold up the others, and the method returns before any
        // printing is done.
        printers.filter { it.printerActive }.forEach { printer ->
            Thread {
                try {
                    // A port that is not a number falls back to 9100. No connect or read timeout
                    // is set here.
                    val port = printer.printerPortNumber.toIntOrNull() ?: 9100
                    // use closes the socket after the bytes are flushed, and also when a write
                    // throws.
                    Socket(printer.printerIPAddress, port).use { socket ->
                        socket.getOutputStream().apply {
                            write(DataForSendToPrinterPos80.initializePrinter())
                            write(ticket)
                            write(DataForSendToPrinterPos80.printAndFeedLine())
                            write(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 0x66))
                            flush()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("printNewOrder", "${printer.printerName}: ${e.message}")
                    // Toasts must be shown on the main thread, so the failure message is posted to
                    // the main executor instead of being shown from this worker thread.
                    ContextCompat.getMainExecutor(context).execute {
                        showToast(context, context.getString(R.string.send_failed))
                    }
                }
            }.start()
        }
    }

    /**
     * Must be called on a thread with a Looper, such as the main thread.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * SHOW_IMPLICIT is a request that the input method may ignore, for example when editText does
     * not have focus.
     */
    fun showKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun truncateToTwoDecimals(value: Double): String {
        val truncatedValue = (value * 100) / 100.0
        return String.format("%.2f", truncatedValue)
    }

    /**
     * Describes how long ago reservedDate was, using the device's time zone for now. One hour, 5
     * minutes and 3 seconds ago gives "1h, 5m, 3s", and hours are not wrapped into days, so 26
     * hours stays "26h". A time in the future makes every part zero or negative and returns "Just
     * now".
     */
    fun getTimeDifference(reservedDate: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")

        // Check for the default date string
        if (reservedDate == "0001-01-01T00:00:00.000") {
            // The parser needs exactly three fraction digits, so an input without milliseconds
            // fails to parse and also ends up as "Invalid date".
            return "Invalid date"
        }

        try {
            val reservedDateTime = LocalDateTime.parse(reservedDate, formatter)
            val currentDateTime = LocalDateTime.now(ZoneId.systemDefault())

            // Calculate duration between current time and reserved time
            val duration = Duration.between(reservedDateTime, currentDateTime)

            // Extract hours, minutes, and seconds from the duration
            val hours = duration.toHours()
            // toMinutes and seconds count the whole span, so the remainders keep only the part
            // below an hour and below a minute.
            val minutes = duration.toMinutes() % 60
            val seconds = duration.seconds % 60

            // Build a compact string such as "1h, 5m, 3s"
            val timeComponents = mutableListOf<String>()
            if (hours > 0) timeComponents.add("${hours}h")
            if (minutes > 0) timeComponents.add("${minutes}m")
            if (seconds > 0) timeComponents.add("${seconds}s")

            return timeComponents.joinToString(", ").ifEmpty { "Just now" }
        } catch (e: Exception) {
            // Handle any parsing exceptions
            return "Invalid date"
        }
    }

    /**
     * Only the active network's transport is checked. Wi-Fi, cellular or Ethernet counts as
     * online, and any other transport, such as Bluetooth, counts as offline.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Get the active network
        val network = connectivityManager.activeNetwork ?: return false

        // Get the network capabilities
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Check if the device has internet capabilities
        return when {
            // Wi-Fi
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            // Cellular data
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            // Ethernet
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            // No recognized network transport is available
            else -> false
        }
    }

    /**
     * Reads the secure ANDROID_ID, and a null from the resolver becomes "".
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * Rounds to two decimals with Math.round, which rounds halves upward: 1.236 gives "1.24", and
     * -0.125 goes through -12.5 and -12 to "-0.12". Formatting uses the default locale.
     */
    fun customRound(number: Double): String {
        // Multiply by 100 to shift two decimal places to the left
        val shifted = number * 100

        // Round the shifted value to the nearest whole number
        val rounded = Math.round(shifted)

        // Divide by 100 to shift back two decimal places to the right
        val result = rounded / 100.0

        // Format the result to two decimal places
        return String.format("%.2f", result)
    }


    /**
     * Takes an amount string and returns it with two decimals. "", "0", "0.0" and "0.00" give
     * "0.00". One decimal gets a trailing zero ("5.5" → "5.50"), and two decimals are returned
     * unchanged. A non-zero input without a "." is formatted whole ("5" → "5.00").
     */
    fun taxChange(num: String, value3Didt: Boolean): String {
        // Zero-like inputs in these four spellings give "0.00" at once. Anything else is handled
        // by how many digits follow the first ".".
        return if (num.isNotEmpty() && num != "0" && num != "0.00" && num != "0.0") {
            val num1 = num.split(".")
            val decimal = num1.getOrElse(1) { "" }

            if (decimal.length == 1) {
                "$num" + "0"
            } else if (decimal.length == 2) {
                num
            } else {
                try {
                    val decimalCorrection = num1[1].substring(0, 2)
                    Log.d("change Amount", num1[1])

                    // When value3Didt is set, 0.01 is added whenever there are more than two
                    // decimals, so "5.121" gives 5.12 + 0.01 and then "5.13". Otherwise the third
                    // digit decides: above 5 adds 0.01 ("5.126" gives "5.13"), and 5 or below
                    // drops it ("5.125" gives "5.12").
                    val resultDouble = if (value3Didt) {
                        val tempStr = "${num1[0]}.$decimalCorrection"
                        tempStr.toDouble() + 0.01
                    } else {
                        // Only the third decimal is read and later digits are ignored, so "5.1259"
                        // is handled like "5.125" and gives "5.12".
                        val firstDigit = num1[1][2].digitToInt()

                        if (firstDigit > 5) {
                            Log.d("change Amount2", firstDigit.toString())
                            val tempStr = "${num1[0]}.$decimalCorrection"
                            tempStr.toDouble() + 0.01
                        } else {
                            Log.d("change Amount3", firstDigit.toString())
                            val tempStr = "${num1[0]}.$decimalCorrection"
                            tempStr.toDouble()
                        }
                    }

                    // Format to ensure we always return a valid decimal string
                    decimalFormeter(resultDouble)
                } catch (e: Exception) {
                    // If anything fails, return the original number formatted to 2 decimals
                    decimalFormeter(num.toDouble())
                }
            }
        } else {
            "0.00"
        }
    }

    /**
     * Sums the taxes named in a comma-separated reference list for one item price. Each reference
     * is looked up in HomeActivity.taxe_b1, so an unknown reference adds nothing and a repeated
     * one counts twice. Percentage taxes apply to the discounted price, fixed taxes add their
     * amount unchanged, and with HomeActivity.taxExemption set every tax is 0.
     */
    fun calculateTaxesForItem(iTem_MevTax: String, itemPrice: Double, discountInParcent: Double = 0.0 ): Double {
        val taxReferences = iTem_MevTax
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        var calculatedTax = 0.0
        var totalTaxAmount = 0.0


        for (refText in taxReferences) {
            HomeActivity.taxe_b1
                .find { it.tax_Reference == refText }
                ?.let { tax ->
                    val taxAmount: Double =   if (!HomeActivity.taxExemption) tax.tax_Amount?.toDoubleOrNull() ?: 0.0 else 0.0
                    // For a price of 10.00 with a 10% discount and taxes of 5 and 9.975 percent,
                    // the base is 9.00, so the result is 0.45 + 0.89775 = 1.34775, left unrounded.
                    // A discount over 100% gives 0 for percentage taxes, and fixed taxes are
                    // unaffected.
                    calculatedTax = if (tax.tax_Type.equals("Percentage", ignoreCase = true) || tax.tax_Type == "%") {
                        if (discountInParcent > 100.0){
                            0.0
                        }else {
                            (taxAmount / 100.0) * (itemPrice - ((itemPrice * discountInParcent) / 100))
                        }
                    } else {
                        taxAmount
                    }


                    Log.d(
                        "Tax Check ==",
                        "tax_Amount ${tax.tax_Amount}  : tax ${tax.tax_Reference}  :calculatedTax $calculatedTax , discountInParcent : $discountInParcent"
                    )
                    totalTaxAmount += calculatedTax
                    Log.d(
                        "Tax Check ==",
                        "tax_Amount ${tax.tax_Amount}  : tax ${tax.tax_Reference}  :totalTaxAmount $totalTaxAmount  , discountInParcent : $discountInParcent"
                    )

                    // Side effect: adds this tax to the running tax_AmountCopy on the shared
                    // HomeActivity.taxe_b1 entry, so each call adds to whatever earlier calls left
                    // there.
                    tax.tax_AmountCopy = ((tax.tax_AmountCopy?.toDoubleOrNull() ?: 0.0) + calculatedTax).toString()

                }
        }
        return totalTaxAmount
    }


    /**
     * Rounds to the nearest 0.05. For example, 12.37 × 20 = 247.4, which rounds to 247, and 247 ÷
     * 20 = 12.35; 12.38 goes through 247.6 and 248 to 12.40.
     */
    fun roundToNearestFiveCents(amount: Double): Double {
        // Multiply by 20 to work in 0.05 increments
        val scaledAmount = amount * 20

        // Round to the nearest whole number of 0.05 steps
        val roundedValue = Math.round(scaledAmount) / 20.0

        // Check how far the amount is from the rounded value
        val difference = amount - roundedValue

        return if (difference < 0.05) {
            roundedValue  // The nearest 0.05 step
        } else {
            amount // Otherwise keep the original amount
        }
    }


    /**
     * Gives a Double two decimals for display, based on its toString: 5.5 gives "5.50", 5.25 gives
     * "5.25" and 0.0 gives "0.00". A value with more decimals is returned as toString prints it,
     * so 5.125 gives "5.125".
     */
    fun addLastZero(finalTotal: Double): String{

        val finalAmo = finalTotal.toString()
        return if (finalAmo.isNotEmpty() && finalAmo != "0" && finalAmo != "0.00" && finalAmo != "0.0") {
            val num1 = finalAmo.split(".")
            val decimal = num1[1]

            if (decimal.length == 1) {
                "$finalAmo" + "0"
            } else {
                finalAmo
            }
        } else {
            "0.00"
        }
    }

    /**
     * Returns the price to charge: 0 when forced, otherwise the promotion price if it is above 0,
     * else the regular price. For example, 12.0 with a promotion of 9.5 gives 9.5, and with a
     * promotion of 0 it gives 12.0.
     */
    fun getEffectivePrice(price: Double, promotionPrice: Double, forceToZero: Boolean = false): Double {
        return if (forceToZero) 0.0 else if (promotionPrice > 0) promotionPrice else price
    }

    /**
     * Loads url into imgView as a bitmap, shows the material error icon tinted gray if loading
     * fails, and returns the target that Glide made.
     */
    fun imageGlideLoader(url : String, context : Context, imgView: ImageView) : ViewTarget<ImageView, Bitmap> {
        val defaultImageRes = com.google.android.material.R.drawable.mtrl_ic_error
        val drawable = ContextCompat.getDrawable(context, defaultImageRes)
        val colorToFill = ContextCompat.getColor(context, android.R.color.darker_gray)
        drawable?.setTint(colorToFill)
        return Glide
            .with(context)
            .asBitmap()
            .error(drawable)
            .load(url)
            .into(imgView)
    }
    /**
     * Works like imageGlideLoader but shows a person icon on error and joins url to baseurl by
     * plain concatenation, so a leading "/" in url next to a trailing one in baseurl gives a
     * double slash.
     */
    fun imageGlideLoader2(url : String, context : Context, imgView: ImageView) : ViewTarget<ImageView, Bitmap> {
        val defaultImageRes = com.evdatec.time2sync.R.drawable.baseline_person_24
        val drawable = ContextCompat.getDrawable(context,defaultImageRes)
        val colorToFill = ContextCompat.getColor(context, android.R.color.darker_gray)
        drawable?.setTint(colorToFill)
        return Glide
            .with(context)
            .asBitmap()
            .error(drawable)
            .load(baseurl + url) // url is relative to baseurl
            .into(imgView)
    }



    /**
     * Returns how much the promotion saves: 10.0 and 8.0 give 2.0. A null or 0 promotion gives 0,
     * and a null price counts as 0, so a null price with a promotion of 8.0 gives -8.0.
     */
    fun getAmountDifference(price: Double?, promotionPrice: Double?): Double {
        val actualPrice = price ?: 0.0
        val actualPromotion = promotionPrice ?: 0.0

        Log.d("AmountDiff", "Price: $actualPrice, Promotion: $actualPromotion")

        val difference = if (actualPromotion != 0.0) actualPrice - actualPromotion else 0.0
        Log.d("AmountDiff", "Difference: $difference")
        return difference
    }



    /**
     * Logs and deletes every stored error message and the key set, shows a toast and returns one
     * message. Because forEach overwrites errorMessage, the return is the last message in the
     * set's iteration order, and with no keys it returns "".
     */
    fun retrieveAndClearStoredErrors(context: Context): String {
        var errorMessage = ""

        val errorPrefs = context.getSharedPreferences("ErrorMessage", Context.MODE_PRIVATE)
        val editor = errorPrefs.edit()

        val errorKeys = errorPrefs.getStringSet("ErrorKeys", mutableSetOf<String>()) ?: emptySet()

        if (errorKeys.isNotEmpty()) {
            errorKeys.forEach { key ->
                errorMessage = errorPrefs.getString(key, "Erreur inconnue") ?: "Erreur inconnue"
                Log.e("MEV Error", "${key}:\n${errorMessage}")

                // SUPPRIME chaque message d'erreur individuellement
                editor.remove(key)
            }
            // SUPPRIME aussi le set des clés
            editor.remove("ErrorKeys")
            editor.apply()

            Toast.makeText(context, "Erreurs MEV affichées et supprimées.", Toast.LENGTH_SHORT).show()
        } else {
            Log.i("MEV Error", "Aucune erreur MEV stockée à afficher.")
        }
        return errorMessage
    }


    /**
     * Shows a date picker opened at today and passes the chosen date to onDateSelected, formatted
     * with dateFormat in the default locale. With currentBack true only today and earlier can be
     * chosen, and with false only today and later.
     */
    fun showDatePicker(context: Context,currentBack : Boolean = false,dateFormat: String = "dd/MM/yyyy", onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedDate = Calendar.getInstance()
                // selectedMonth is 0-based, which is also what Calendar.set expects, so no +1 is
                // needed. The hour and minute stay at the current time, which a date-only format
                // ignores.
                selectedDate.set(selectedYear, selectedMonth, selectedDay)

                val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
                val dateString = sdf.format(selectedDate.time)

                // Trigger the callback to notify about the selected date
                onDateSelected(dateString)
            },
            year, month, day
        )
        if (currentBack){
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        }
        else {
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
        }
        datePickerDialog.show()
    }

    /**
     * Shows a 24-hour time picker at the current time and returns the choice as "hh:mm a" when
     * status is true, else as "HH:mm". For example, 14:05 becomes "02:05 PM" or "14:05", with the
     * AM/PM text set by the locale.
     */
    fun showTimePicker(context: Context, status: Boolean, onTimeSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val timePickerDialog = TimePickerDialog(
            context,
            { _, selectedHour, selectedMinute ->
                val selectedTime = Calendar.getInstance()
                selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                selectedTime.set(Calendar.MINUTE, selectedMinute)
                selectedTime.set(Calendar.SECOND, 0)

                // Format the time
                val sdf = if (status) SimpleDateFormat("hh:mm a", Locale.getDefault()) else  SimpleDateFormat("HH:mm", Locale.getDefault())
                val timeString = sdf.format(selectedTime.time)

                // Trigger the callback to notify about the selected time
                onTimeSelected(timeString)
            },
            hour, minute, true
        )

        // Ensure the current time is pre-selected
        timePickerDialog.updateTime(hour, minute)
        // updateTime sets the same hour and minute that were already given to the constructor.
        timePickerDialog.show()
    }

    /**
     * Accepts an optional minus sign, digits, and an optional "." followed by digits. "-12.5" and
     * "7" match, while "1.", ".5", "+3" and "1e3" do not.
     */
    fun isNumeric(toCheck: String): Boolean {
        val regex = "-?[0-9]+(\\.[0-9]+)?".toRegex()
        return toCheck.matches(regex)
    }

    /**
     * Only length 0 counts as empty, so " " is not empty.
     */
    fun isEmpty(str: String): Boolean {
        return str.length == 0
    }
    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss.SSS" timestamp into its time of day in 12-hour form, so a
     * 14:05 time gives "02:05 PM". Anything that fails to parse is returned unchanged.
     */
    fun formatDate(originalDate: String): String {
        return try {
            val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            val date = originalFormat.parse(originalDate)
            val targetFormat = if (originalDate.startsWith(LocalDate.now().toString())) {
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            } else SimpleDateFormat("hh:mm a", Locale.getDefault())
            date?.let { targetFormat.format(it) } ?: throw NullPointerException("Parsed date is null")
        } catch (e: Exception) {
            e.printStackTrace()
            originalDate

        }
    }


    /**
     * Reformats a second-precision local timestamp, changing the dashes to slashes and the "T" to
     * a space. Null, empty or the text "null" gives "", and a value with fractional seconds or a
     * zone does not fit the pattern and comes back unchanged.
     */
    fun convertTimestamp(input: String?): String {
        Log.d("input ==== ", input.toString())
        return if (!input.isNullOrEmpty() && input != "null") {
            val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val outputFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
            try {
                val dateTime = LocalDateTime.parse(input, inputFormatter)
                dateTime.format(outputFormatter)
            } catch (e: Exception) {
                input // Return original if parsing fails
            }
        } else {
            "" // Return empty string if input is null or empty
        }
    }

    /**
     * Empties both print queue stores. Errors are only logged, so a failure can leave one store
     * cleared and the other not.
     */
    fun resetPrinterQueue(context: Context) {
        try {
            // The queued receipts are the app preference "UN_PRINTED_BITMAP", as they are saved.
            val printerQueue = context.getSharedPreferences("PrinterQueue", Context.MODE_PRIVATE)
            AppPreferences.getInstance(context).saveString("UN_PRINTED_BITMAP", "[]")
            printerQueue.edit().clear().apply()
        } catch (e: Exception) {
            Log.d("Error in clearing Printer Queue : ", e.message.toString())
        }
    }


    //Email Check
    fun checkEmail(email: String): Boolean {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    fun isEmailFormat(str: String): Boolean {
        return str.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+".toRegex())
    }

    /**
     * "1234567890" passes, while "0123456789" and "123-456-7890" fail.
     */
    fun isMobileNumberFormat(str: String): Boolean {
        // Ten digits, not starting with 012345
        return str.matches("(?!012345)\\d{10}".toRegex())
    }

    fun isCompare(str1: String, str2: String): Boolean {
        return str1 == str2
    }


    //Device Country
    fun getDeviceCountry(context: Context): String {
        // Uses the first locale in the device configuration; configuration.locales needs API 24.
        val locale = context.resources.configuration.locales[0]
        val country = locale.country ?: "" // Returns country code like "US", "IN", etc.
        return country
    }
    /**
     * Maps a two-letter country code to its dialling prefix, ignoring case, so "ca" and "US" both
     * give "1". Codes not in the table give "0".
     */
    fun getNumericCountryCode(countryCode: String): String {
        val countryCodeMap = mapOf(
            "US" to "1",
            "GB" to "44",
            "IN" to "91",
            "DE" to "49",
            "FR" to "33",
            "AU" to "61",
            "CA" to "1",
            "AE" to "971",
            "SA" to "966",
            "PK" to "92",
            "BD" to "880",
            "JP" to "81"
        )
        return countryCodeMap[countryCode.uppercase()] ?: "0" // Default if not found
    }
    /**
     * Finds a lowercase two-letter country code by trying the SIM, then the CDMA home operator or
     * the current network, then the device locale, and finally "us". Each step is accepted only
     * when it yields exactly two characters.
     */
    fun getDeviceCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode = tm.simCountryIso

        // Try SIM first, then CDMA, then Network
        if (countryCode == null || countryCode.length != 2) {
            // CDMA phones go through getCDMACountryIso, and its upper-case result is lowered at
            // the end.
            countryCode = if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                getCDMACountryIso() // check below
            } else {
                tm.networkCountryIso
            }
        }

        // Fallback to locale
        if (countryCode == null || countryCode.length != 2) {
            countryCode = context.resources.configuration.locales[0].country
        }

        // Fallback to default if nothing found
        return if (countryCode != null && countryCode.length == 2) {
            countryCode.lowercase(Locale.getDefault())
        } else {
            "us" // fallback
        }
    }

    /**
     * Reads the hidden system property for the CDMA home operator through reflection and maps its
     * first three digits to a country code from the table. An unknown code or any of the caught
     * reflection errors gives null.
     */
    private fun getCDMACountryIso(): String? {
        try {
            @SuppressLint("PrivateApi") val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClass.getMethod("get", String::class.java)
            // invoke passes the Class object as the receiver, which is ignored because get is
            // static.
            val homeOeraorNumeric = get.invoke(systemPropertiesClass, "ro.cdma.home.operator.numeric") as String
            val mcc = homeOeraorNumeric.take(3)
            return when (mcc.toIntOrNull()) {
                232 -> "AT"
                255 -> "UA"
                247 -> "LV"
                262 -> "DE"
                204 -> "NL"
                283 -> "AM"
                330 -> "PR"
                434 -> "UZ"
                414 -> "MM"
                619 -> "SL"
                450 -> "KR"
                634 -> "SD"
                455 -> "MO"
                460 -> "CN"
                310, 311, 312, 316 -> "US"
                else -> null
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (e: NullPointerException) {
        }
        // Reached only when one of the caught exceptions was thrown.
        return null
    }



    // Device Language
    fun getDeviceLanguage(context: Context): String {
        // Returns the language code of the first configured locale, such as "fr".
        val locale = context.resources.configuration.locales[0]
        val language = locale.language ?: "" // Returns language code like "en"
        return language
    }

    // App Version Details
    fun getAppVersionName(context: Context): String {
        // Missing package info or a null versionName both give "Unknown".
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName ?: "Unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }
    /**
     * Returns the version code of the running package, or -1 if the package is not found.
     */
    fun getAppVersionCode(context: Context): Int {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // toInt keeps the low 32 bits of longVersionCode, which equal the older
                // versionCode, and drops the major part.
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /**
     * Explains why battery optimization should be turned off and, on the positive button, opens
     * the system battery optimization settings. Cancel only closes the dialog.
     */
    fun showBatteryOptimizationDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("Battery Optimization")
            .setMessage("To ensure timely delivery of notifications, please disable battery optimization for this app.")
            .setPositiveButton("Go to Settings") { _, _ ->
                // Navigate to battery optimization settings
                val intent = Intent()
                // This action opens the list of apps rather than a request for this app alone, so
                // the user must find the app in that list.
                intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                context.startActivity(intent)
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }


    /**
     * Formats with two decimals in the default locale: 2.5 gives "2.50" and 1.234 gives "1.23".
     */
    fun decimalFormeter(str: Double) = "%.2f".format(str)



    /**
     * Passes the Firebase installation id to response once the task completes, or "1" when it
     * fails. The callback runs later, so callers cannot use the id synchronously.
     */
    fun installationId(response: (String) -> Unit) {
        FirebaseInstallations.getInstance().id
            .addOnSuccessListener(response::invoke)
            .addOnFailureListener { response.invoke("1") }
    }




    /**
     * Truncates instead of rounding: 10 dp at density 2.625 is 26.25, which gives 26.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Emails the invoice with its receipt attachment (SendanInvoice). Success needs a 2xx status
     * and the body "true"; the result is shown as a toast on the main thread.
     */
    suspend fun sendInvoiceApi(context: Context, bearerTokens: String, invoiceResponse: InvoiceResponse) {
        // The whole InvoiceResponse is sent as the request body.
        val requestBody = Gson().toJson(invoiceResponse)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val message = try {
            val response = APIclient.getClient().create(ApiService::class.java)
                .sendanInvoiceApi(requestBody, "Bearer $bearerTokens")
            // Only a 2xx status with the exact body text "true" counts as sent, so any other body,
            // such as "True" or "false", reports failure.
            if (response.isSuccessful && response.body() == "true") "Email sent successfully." else "Failed to send email."
        } catch (e: Exception) {
            // The exception's message becomes the toast text, or "null" when it has none.
            e.message.toString()
        }
        withContext(Dispatchers.Main) { showToast(context, message) }
    }

    /**
     * Downloads the last order's receipt, from the receiptDownloadUrl of the saved NewOrderResponse,
     * into Downloads through the system download manager.
     */
    fun downloadReceiptAsPdf(context: Context) {
        // A missing or empty saved response parses to null, and the ?. below turns that into the
        // no-receipt toast.
        val newOrderResponse = Gson().fromJson(
            AppPreferences.getInstance(context).getString("NewOrderResponse"), NewOrderResponse::class.java
        )
        val url = newOrderResponse?.receiptDownloadUrl
        if (url.isNullOrEmpty()) {
            showToast(context, "No receipt to download")
            return
        }
        // The file name uses the order number, so a second download for the same order targets the
        // same name in Downloads.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("Receipt #${newOrderResponse.order_Number}")
            .setMimeType("application/pdf")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "receipt_${newOrderResponse.order_Number}.pdf"
            )
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // Shown right after queueing. Completion is reported by the system notification, not here.
        showToast(context, "Downloading receipt...")
    }
}
