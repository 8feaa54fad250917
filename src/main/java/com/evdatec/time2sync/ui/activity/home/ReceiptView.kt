/*
 * Renders an order as a printable receipt inside a vertical LinearLayout. init fills the header
 * fields from HomeActivity's static business data and from AppPreferences. setReceiptData then
 * writes the payment, note, tax and total text, and builds one horizontal row per ordered item,
 * selected size, ingredient, combo and combo component in the item container. Promotion rows take
 * their amounts from the calTotal helpers, which combine regular and promotion prices through
 * Utils.getAmountDifference, and each row's text is wrapped by insertLineBreaksByCharacters. While
 * building rows, setReceiptData copies quantities, prices and selections from the order into the
 * shared HomeActivity.mainCategory catalog objects and reads the rows back from there. It also
 * reads several preference keys and clears some of them. toBitmap captures whatever rows the view
 * holds when it is called, so it follows setReceiptData.
 */
package com.evdatec.time2sync.ui.activity.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ReceiptLayoutBinding
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SizeX
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

/**
 * Receipt view. init inflates the binding and reads the preferences; setReceiptData fills the
 * static views through binding and builds one row per item, size, ingredient, combo and promotion
 * in the item container.
 */
class ReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before any other member runs, so every method can use it. setReceiptData
     * and generateQRCode write into the views it exposes.
     */
    private lateinit var binding : ReceiptLayoutBinding
    /**
     * Shared instance from AppPreferences.getInstance. init reads the selected business and the
     * currency through it. setReceiptData reads the customer points and the MEV QR code through it
     * and clears two keys.
     */
    var appPreferences: AppPreferences
    /**
     * Suffix added to every printed amount. It stays empty if the try block in init fails before
     * the currency step; otherwise it holds the stored CurrencySELECT value, or the default passed
     * to getString.
     */
    var currency:String = ""
    /**
     * Parsed from the SELECTEDBUSINESS preference in init. A stored value that is not a whole
     * number, such as "abc", becomes 0.
     */
    private var selectedBusiness = 0

    /**
     * Employee login data loaded in init. It is null when loading fails or when the try block
     * stops earlier; setReceiptData then prints the fixed served-by sentence.
     */
    var empDetails : EMPLoginResponse? = null

    init {
        Log.d("ReceiptView init","fun called")
        // VERTICAL stacks the inflated receipt layout. Passing true as the attach flag in the
        // inflate call below adds that layout as a child of this view instead of leaving it
        // detached.
        orientation = VERTICAL
        // Inflate layout
        binding = ReceiptLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Get SharedPreferences
        appPreferences = AppPreferences.getInstance(context)
        // The stored value is a string. The "0" default is used both when the key is missing and
        // when getString returns null.
        val selectedbusiness = appPreferences.getString("SELECTEDBUSINESS","0") ?: "0"
        selectedBusiness = selectedbusiness.toIntOrNull() ?: 0
        // display business detail
        binding.legalBusinessName.text = HomeActivity.businessB1.business_LegalName.toString()
        binding.address.text = HomeActivity.businessAddress.toString()
        // The steps in this try run in order, so an exception in the logo load, the device id
        // lookup or the currency read skips every later step. currency then stays empty,
        // empDetails stays null, and only a log entry records the failure.
        try {
            HomeActivity.businessB1?.let {
                val logobyte: String = it.bLogo_File_Bytes
                Utils.imageGlideLoader(logobyte, binding.root.context, binding.receiptLogo)
            }
            // ANDROID_ID is the platform's per-device identifier string; it is printed as the
            // receipt's device id.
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
        // Returns text only when testing mode is off, Quebec MEV is on and BaseActivity reports an
        // active connection. With MEV on and no connection it returns the French
        // communication-problem notice instead. In testing mode, or with MEV off, it returns an
        // empty string, so the caller's view shows nothing.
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
        // Walks the tree depth first. A TextView gets the color directly, and a ViewGroup passes
        // it to each child in index order. TextView subclasses such as Button match the first
        // branch; any other view type is left unchanged.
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
        // The zone id is fixed, so the require below fails only when the platform has no data for
        // it. TimeZone.getTimeZone then returns GMT, whose id matches none of the three accepted
        // ids, and require throws IllegalArgumentException with the message shown.
        val timeZone = TimeZone.getTimeZone("America/Toronto")
        // Daylight time is checked for the current instant, so calls made on either side of a
        // clock change return different strings.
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
        // Returns -04:00A while daylight time is in force and -05:00N otherwise. The trailing
        // letter is part of the returned text.
        return if (isDST) {
            "-04:00A" //EDT
        } else {
            "-05:00N" // EST
        }
    }

    /*****************************************************************************************************
     * method to format a percentage with 2 to 4 decimals
    *****************************************************************************************************/
    fun formatPercentageSmart(rawValue: String): String {
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"

        // Counts the significant fractional digits in the raw text. Trailing zeros are dropped, so
        // "7.50" gives "5" (length 1) and "5.125" gives "125" (length 3). Text without a dot has
        // no second part and counts as zero digits.
        val decimals = rawValue.trim()
            .split(".")
            .getOrNull(1)
            ?.trimEnd('0') ?: ""

        // Worked cases: "7.50" prints as 7.50, "5.125" as 5.125, and "0.123456" as 0.1235, because
        // four decimals is the cap. format uses the default locale, so the decimal separator
        // follows the device setting.
        return when (decimals.length) {
            0, 1, 2 -> "%.2f".format(value)
            3 -> "%.3f".format(value)
            else -> "%.4f".format(value)
        }
    }

    // method to get cal total for normal order
    fun calTotalForNormalOrder(orderItem: ItemOrderData):String {
        // Totals one ordered item. The item price counts once, while the selected size price and
        // the sum of ingredient prices are multiplied by quantity. Only the first size flagged
        // sizeIsSelected counts; a null or empty list, or no flagged size, adds 0.0. Example:
        // iTem_Price 10.0, size 2.0, ingredients 1.0 and 0.5, quantity 3 gives 10 + (2 + 1.5) × 3
        // = 20.5 before formatting.
        var orderTotal =0.0
        var ingridantTotal =0.0

        // size + items + ingredients

        // Filter selected size
        val itemSelectedSize = orderItem.sizes?.filter { it.sizeIsSelected }

        // check size is selected
        val SizePrice = if(itemSelectedSize.isNullOrEmpty()){
            // when we have not any select size
            0.0
        }else{
            // when select one size
            itemSelectedSize.first().size_Price
        }

        orderTotal += orderItem.iTem_Price

        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        // Ingredient prices are added without their own quintity. A null or empty ingredient list
        // adds nothing.
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += ingredient.iTemIngerdiant_Price
            }
        }

        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quantity)

        // Utils.decimalFormeter turns the double into text. Callers that need a number parse it
        // back, as setReceiptData does with the sibling calTotalForNormalOrder2.
        return  Utils.decimalFormeter(orderTotal)
    }

    /*****************************************************************************************************
     * method to get view total for combo
    *****************************************************************************************************/
    fun calTotalForCombo(orderItem: ITemsCompo2):Double {
        // Combines a combo's price pieces through Utils.getAmountDifference, written d here. The
        // combo itself contributes d(unit price, promotion price). Each component contributes
        // d(price × quintity, promotion × quintity). Size and ingredient terms are gathered across
        // all components and multiplied by the combo's quintity at the end; the component price
        // terms are not multiplied.
        var orderTotal =0.0
        var ingridantTotal =0.0
        var SizePrice =0.0

        // this is combo item
        val comboPrice = Utils.getAmountDifference(orderItem.iTemCompo_UnitPrice, orderItem.iTemCompo_Promotion_Price)

        // size + items + ingredients
        orderItem.iTems.forEach {

            // Filter selected size
            val itemSelectedSize = it.sizes?.filter { it.sizeIsSelected }

            // Sizes follow the same first-selected rule as the single-item totals. The size prices
            // are scaled by the component's quintity before d is applied, and a component with no
            // selected size adds 0.0.
            SizePrice += if(itemSelectedSize.isNullOrEmpty()){
                // when we have not any select size
                0.0
            }else{
                // when select one size
                Utils.getAmountDifference(itemSelectedSize.first().size_Price * it.quintity,
                    itemSelectedSize.first().size_Promotion_Price * it.quintity)
            }

            orderTotal += Utils.getAmountDifference(it.iTem_Price * it.quintity, it.iTem_Promotion_Price * it.quintity)

            // step 3: calculate price of ingredients
            val ingredients = it.ingredients
            if (!ingredients.isNullOrEmpty()) {
                // Each ingredient term is d(price × ingredient quintity, promotion × ingredient
                // quintity), then multiplied by the component's quintity. An ingredient of
                // quintity 2 in a component of quintity 3 is therefore scaled by 2 inside d and by
                // 3 after it.
                ingredients.forEach { ingredient ->
                    ingridantTotal += Utils.getAmountDifference(ingredient.iTemIngerdiant_Price * ingredient.quintity,
                        ingredient.iTemIngerdiant_Promotion_Price * ingredient.quintity) * it.quintity
                }
            }

        }

        // Example with one component and combo quintity 3: comboPrice + component term + (size
        // term + ingredient term) × 3. The raw double is returned, unlike the string-returning
        // helpers, and setReceiptData prints it through Utils.truncateToTwoDecimals.
        val FinalPrice =  comboPrice + orderTotal+((SizePrice + ingridantTotal) * orderItem.quintity)

        return  FinalPrice
    }

    /*****************************************************************************************************
    * method to get total for normal order with promotion prices
    *****************************************************************************************************/
    fun calTotalForNormalOrder2(orderItem: ItemOrderData):String {
        // Same shape as calTotalForNormalOrder, but each piece is d(regular, promotion) through
        // Utils.getAmountDifference, and the item piece uses iTem_UnitPrice instead of iTem_Price.
        // The item piece counts once; the size and ingredient pieces are multiplied by quantity.
        // setReceiptData multiplies the parsed result by item2.quantity before printing it as the
        // item's promotion row.
        var orderTotal =0.0
        var ingridantTotal =0.0

        // size + items + ingredients

        // Filter selected size
        val itemSelectedSize = orderItem.sizes?.filter { it.sizeIsSelected }

        // check size is selected
        val SizePrice = if(itemSelectedSize.isNullOrEmpty()){
            // when we have not any select size
            0.0
        }else{
            // when select one size
            Utils.getAmountDifference(itemSelectedSize.first().size_Price,itemSelectedSize.first().size_Promotion_Price)
        }

        orderTotal += Utils.getAmountDifference(orderItem.iTem_UnitPrice,orderItem.iTem_Promotion_Price)

        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += Utils.getAmountDifference(ingredient.iTemIngerdiant_Price,ingredient.iTemIngerdiant_Promotion_Price)
            }
        }

        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quantity)

        return  Utils.decimalFormeter(orderTotal)
    }

    /**
     * Per-component counterpart of calTotalForNormalOrder2 for a combo's ITemX entries.
     * d(iTem_Price, iTem_Promotion_Price) counts once, and the selected-size and ingredient
     * differences are multiplied by the component's quintity. setReceiptData parses the returned
     * text back into a double for the component's promotion row.
     */
    fun calTotalForComboItem(orderItem: ITemX):String {

        var orderTotal =0.0
        var ingridantTotal =0.0

        // size + items + ingredients

        // Filter selected size
        val itemSelectedSize = orderItem.sizes?.filter { it.sizeIsSelected }

        // check size is selected
        val SizePrice = if(itemSelectedSize.isNullOrEmpty()){
            // when we have not any select size
            0.0
        }else{
            // when select one size
            Utils.getAmountDifference(itemSelectedSize.first().size_Price,itemSelectedSize.first().size_Promotion_Price)
        }

        // Only the first size flagged sizeIsSelected is used, as in the other helpers; a null or
        // empty sizes list contributes 0.0.
        orderTotal += Utils.getAmountDifference(orderItem.iTem_Price,orderItem.iTem_Promotion_Price)

        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += Utils.getAmountDifference(ingredient.iTemIngerdiant_Price,ingredient.iTemIngerdiant_Promotion_Price)
            }
        }

        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quintity)

        return  Utils.decimalFormeter(orderTotal)
    }

    /**
     * A promotion price counts only when it is strictly above zero; 0.0 or a negative value falls
     * back to the regular price. Example: (4.0, 3.5) gives 3.5, while (4.0, 0.0) gives 4.0.
     */
    fun getEffectivePrice(price: Double, promotionPrice: Double): Double {
        return if (promotionPrice > 0.0) promotionPrice else price
    }

    /*****************************************************************************************************
    * Method to insert a line break after every maxCharactersPerLine characters
    *****************************************************************************************************/

    fun insertLineBreaksByCharacters(text: String, maxCharactersPerLine: Int): String {
        // Breaks by character count, not by word, so a break can fall inside a word. A newline is
        // added after every full group, including the last one: "ABCDEFG" with 3 gives
        // "ABC\nDEF\nG", and "ABCDEF" with 3 ends in a newline. Newlines already in the text count
        // like any other character, and a limit of 0 or less breaks after every character.
        val builder = StringBuilder()
        var currentLineLength = 0

        for (char in text) {
            builder.append(char)
            currentLineLength++

            if (currentLineLength >= maxCharactersPerLine) {
                builder.append("\n")
                currentLineLength = 0
            }
        }

        return builder.toString()
    }

    /*****************************************************************************************************
     * Method to convert to image
     *****************************************************************************************************/

    fun toBitmap(): Bitmap {
        // Forces layout pass
        val width = 576 // receipt width in pixels

        // Force measure and layout
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Measuring with an exact width and an unspecified height lets the layout report its full
        // natural height, which then sizes the bitmap. The layout call places the children at
        // their measured positions before drawing. A measured height of zero makes createBitmap
        // throw IllegalArgumentException, because both dimensions must be positive.
        layout(0, 0, width, measuredHeight)

        // ARGB_8888 keeps full color and alpha. Areas that no view paints stay transparent rather
        // than white.
        val bitmap = Bitmap.createBitmap(width, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

     /**
      * Encodes data as a QR code into a width × height BitMatrix and copies it pixel by pixel:
      * black for set modules, white otherwise. Besides returning the bitmap, it sets it on
      * binding.receiptQrCode. Any exception from encoding or from bitmap creation is printed and
      * yields null, and the image view is left unchanged.
      */
     fun generateQRCode(data: String, width: Int = 500, height: Int = 500): Bitmap? {
        try {
            val bitMatrix: BitMatrix = MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, width, height)
            // RGB_565 has no alpha channel, which is enough for output that is only black and
            // white.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            binding.receiptQrCode.setImageBitmap(bitmap)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The stored MEV_QRCODE value is parsed by Gson into a String, and that string is
     * Base64-decoded into image bytes. A blank or missing preference returns null at once.
     * Malformed JSON or Base64 throws and is logged. Bytes that BitmapFactory cannot read make
     * decodeByteArray return null. Each of these failures leaves img null, which the caller treats
     * as no payment QR code.
     */
    private fun tryGetMevQrCode(): Bitmap? {
        var img : Bitmap? = null
        try {
            val raw = appPreferences.getString("MEV_QRCODE","")
            if (raw.isNullOrBlank()) {
                return null
            }

            val rawString = Gson().fromJson(raw, String::class.java)
            val imageBytes = Base64.decode(rawString, Base64.DEFAULT)

             img =  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        }catch (e:Exception){
            Log.d("Error in MevQrCode",e.message?:"Unknown error")
        }

        return img
    }

    /**
     * Writes the bitmap as PNG, which ignores the quality value of 100 because the format is
     * lossless. use closes the stream even when compress throws. An existing file is overwritten,
     * and any exception is printed and reported as false.
     */
    fun saveQRCodeToFile(bitmap: Bitmap, file: File): Boolean {
        return try {
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun setReceiptData(
        orderArray: List<ItemOrderData>,
        orderCombo2: List<ITemsCompo2>,
        subtotal: String,
        taxes: List<Taxe>?,
        discount: String,
        finalTotal: String,
        orderNumber: String,
        orderId: String,
        paymentMode: String,
        transactionId: String,
        reciptDate: String,
        modPai: String,
        requestedAmount: Int,
        tip: Double,
        change: Double,
        paid: Double,
        unPaid: Double,
        receipt_Note: String,
        isAfterSplitter: Boolean,
        unpaidAmount: Int,
        splitted_Amount: Int,
        isReservation: Boolean,
        order_note: String?
    ) {
        // Maps the English payment mode to the French label printed later on the payment method
        // line. Any other value, including empty text, passes through unchanged. The paid and
        // unpaid branches at the end still test the original paymentMode, ignoring case.
        val casePaymentmode = when (paymentMode) {
            "Cash" -> "Espèces"
            "Table" -> "Table"
            "Hold" -> "En attente"
            "Card" -> "Carte"
            "Points" -> "Points"
            "Canceled" -> "Annulé"
            else -> paymentMode

        }
        Log.d(
            "Receipt fun called ",
            "" + subtotal.toDouble() + " " + finalTotal + " " + orderNumber
        )

        // Builds the receipt QR payload from the business website, the order number and the
        // business id. Example: website W, order 42 and id 7 give W/42?BID=7&OrderID=42.
        val qrCodeText =
            HomeActivity.businessB1.business_Website + "/"+ orderNumber +  "?BID=" + HomeActivity.businessB1.id + "&OrderID=" + orderNumber

        qrCodeText.let {
            // generateQRCode already places the bitmap on receiptQrCode, and the block below sets
            // the same bitmap again. The cache file is always named qrcode.png, so each call
            // replaces the file written for the previous order.
            val qrCodeBitmap = generateQRCode(it)
            qrCodeBitmap?.let {
                binding.receiptQrCode.setImageBitmap(it)
                // Save the QR code to the cache directory
                val qrCodeFile = File(context.cacheDir, "qrcode.png")
                saveQRCodeToFile(it, qrCodeFile)
            }
        }

        // Three preference files are read here. One is per business id and holds the PsiDatTrans2
        // and PsiNoTrans2 transaction values; one holds the MEV payment text; one holds the note
        // suffix.
        val sharedPreferencess1 = context
            .getSharedPreferences("Transaction" + HomeActivity.businessB1.id, Activity.MODE_PRIVATE)
        val sharedPreferences = context.getSharedPreferences(
            "MEVQRcode_PaymentText",
            Activity.MODE_PRIVATE
        )
        val sharedPreferences2 = context.getSharedPreferences(
            "NoteText",
            Activity.MODE_PRIVATE
        )
        // With MEV off this block is skipped, and paymentQrCode keeps whatever visibility the
        // layout or an earlier call gave it. With MEV on, a missing or unreadable stored code
        // hides the view and shows a short toast.
        if (HomeActivity.businessB1.quebec_Mev_IsOn) {
            val payQrCode = tryGetMevQrCode()

            if (payQrCode != null) {
                binding.paymentQrCode.visibility = VISIBLE
                binding.paymentQrCode.setImageBitmap(payQrCode)
            } else {
                binding.paymentQrCode.visibility = GONE
                Toast.makeText(context, "QR Code not available", Toast.LENGTH_SHORT).show()
            }
        }

        val paymentText: String = sharedPreferences.getString("MEVQRcode_PaymentText", "") ?: ""
        // getValue decides whether the stored payment text, the communication-problem notice or
        // nothing is printed. The choice depends on testing mode, the MEV flag and connectivity at
        // the moment of this call.
        binding.paymentReceipts.text = getValue(paymentText)

        binding.paymentReceipts.textSize = 20f
        val isBold = binding.paymentReceipts.typeface.isBold
        val orderNote = order_note
        val customerPoints = appPreferences.getString("custmpoints", "")
        // When this branch runs, order_note is used whenever it is non-null, even if empty;
        // receipt_Note is used only when order_note is null. binding.note is written again further
        // down from the translated receipt_Note plus the NoteText preference, so that later text
        // is what the receipt shows.
        if (!order_note.isNullOrEmpty() || receipt_Note.isNotEmpty()) {
            binding.note.setText(order_note ?: receipt_Note)
        }
        // setText with a null note shows empty text. The next check hides the row for a null note,
        // an empty note or the literal text "null".
        binding.OrderNote.setText(orderNote)
        if (orderNote.isNullOrEmpty() || orderNote.equals("") || orderNote == "null") {
        binding.OrderNote.visibility = View.GONE
        }
        // customerPoints was read above, so clearing custmpoints here means only this receipt
        // prints those points; a second call finds an empty value. ordernote2 is cleared as well,
        // although this method does not read it.
        appPreferences.saveString("ordernote2", "")
        appPreferences.saveString("custmpoints", "")
        binding.OrderNote.textSize = 20f
         val isBoldOrderNote = binding.OrderNote.typeface.isBold

        if (HomeActivity.businessB1.quebec_Mev_IsOn) {
        val qrCodeString: String = sharedPreferencess1.getString("PsiDatTrans2", "") ?: ""
            // The stored PsiDatTrans2 value is parsed as yyyyMMddHHmmss and printed again as
            // yyyy-MM-dd HH:mm:ss in the business address time zone. Both formats use the same
            // zone, so the clock time is unchanged and only the layout of the text differs. A
            // missing value fails to parse and falls back to empty text; any other parse failure
            // prints the raw stored string. An unknown zone name makes TimeZone return GMT.
            val formattedDate = try {
                val timeZoneNow = TimeZone.getTimeZone(HomeActivity.businessB1.address.timeZoneName)
                val originalFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                originalFormat.timeZone = timeZoneNow // Set source timezone

                val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                targetFormat.timeZone = timeZoneNow // Set target timezone to same zone

                val date = originalFormat.parse(qrCodeString)
                targetFormat.format(date ?: "")
            } catch (e: Exception) {
                qrCodeString // fallback to raw string if parse fails
            }

            // Get Quebec timezone offset
            val mev_Timezone = getQuebecTimezoneOffset()
            // getQuebecTimezoneOffset is called outside the try above, so its require failure
            // would propagate out of setReceiptData. Its result is only logged.
            Log.d("MEV-Timezone", "Current offset: $mev_Timezone")
            // paymentDate gets text only when MEV is on. Otherwise it keeps the layout's text or a
            // previous call's text, while its text size is still set below.
            binding.paymentDate.text = formattedDate
        }

        binding.paymentDate.textSize = 20f
        val isBoldDate = binding.paymentDate.typeface.isBold

        // PsiNoTrans2 from the per-business transaction preferences fills paymentNote whatever the
        // MEV flag is; a missing key gives empty text.
        binding.paymentNote.text = sharedPreferencess1.getString("PsiNoTrans2", "") ?: ""

        val txss = if (receipt_Note.isNotEmpty())  receipt_Note else ""

        // Dine-in and take-out labels and the payment mode words are translated to French; any
        // other receipt_Note, including empty text, is used as is. The NoteText preference is
        // appended with no separator, so "Sur place" followed by "T4" gives "Sur placeT4".
        val caselogic = when (txss) {
            "Dine In" -> "Sur place"
            "Take out" -> "À emporter"
            "Cash" -> "Espèces"
            "Table" -> "Table"
            "Hold" -> "En attente"
            "Card" -> "Carte"
            "Points" -> "Points"
            "Canceled" -> "Annulé"
            else -> txss
        }

        val note = caselogic + sharedPreferences2.getString(
            "NoteText", ""
        )

        binding.note.text = note

        binding.paymentNote.textSize = 20f
        val isBoldNote = binding.paymentNote.typeface.isBold

        binding.note.textSize = 20f
        val isBoldNotee = binding.note.typeface.isBold

        // findViewById with !! throws NullPointerException if item_container is missing from the
        // inflated layout. Clearing it first stops repeated calls from stacking rows from earlier
        // orders. The rows below are added through binding.itemContainer, the field that view
        // binding generates for that id.
        val container = findViewById<LinearLayout>(R.id.item_container)!!

        container.removeAllViews()
        //set Logo
        HomeActivity.businessB1?.let {
            Log.d("HomeActivity.businessB1.bLogo_File_Bytes ", it.bLogo_File_Bytes)
        }
        // The logo is loaded again through Utils.imageGlideLoader, although init already loaded
        // it, so the receipt uses the businessB1 logo bytes current at this call.
        HomeActivity.businessB1?.let {
            Utils.imageGlideLoader(
                it.bLogo_File_Bytes,
                binding.root.context,
                binding.receiptLogo
            )
        }
        binding.businessName.text =
            HomeActivity.businessB1?.business_BrandName ?: ""

        //add tax info
        var txInfo = ""
        // Each active tax in HomeActivity.taxe_b1 adds one line with its name, a colon and its
        // registration number. Every line ends in a newline, including the last. An empty list, or
        // a list with no active tax, gives empty text.
        for (taxee in HomeActivity.taxe_b1) {
            if (taxee.tax_Active) {
                txInfo += taxee.tax_name + ": " + taxee.tax_Registring_Nmber + "\n"
            }
        }
        binding.taxInfo.text=txInfo

        //add transaction info
        binding.transactionInfo.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_162") ?: "TRANSACTION") + " #" + transactionId

        // reciptDate is printed as received. The served-by line that follows joins the first and
        // last names with no space between them, so A and B give AB. Missing names fall back to
        // the fixed defaults, and when IsLogin is not true the fixed English sentence is used
        // instead.
        binding.date.text = reciptDate

        //add servedBy info
        binding.servedBy.text = if (empDetails?.IsLogin == true) {
            (HomeActivity.languageDAO.getStaticTextTranslation("L_164") ?: "You were served by") + " :" +
                    (empDetails?.data?.account_FName ?: "Dinerly ") + (empDetails?.data?.account_LName ?: "POS")
        } else {
            "You were Served by Resto POS"
        }
        Log.d("orderArray:-  ", orderArray.size.toString())

        // Sum of all discounts shown on the receipt
        var totalDiscountCount = 0.0
        // HomeActivity.mainCategory is shared catalog state. The loops below write ordered
        // quantities, prices and selections into its item, ingredient, size and combo objects, and
        // those values stay there after this call returns.
        var mainCategories = HomeActivity.mainCategory
        for (item2 in orderArray) {
            // An ordered item whose category or item id is not found in the catalog is skipped,
            // with no row, log or error.
            val category = mainCategories.find { it.id == item2.mainCatagorie_id }
            if (category != null) {
                val item = category.iTems.find { it.id == item2.id }
                if (item != null) {
                    // Update ingredients if available
                    if (item2.ingredients != null && item2.ingredients.isNotEmpty()) {
                        // Copies each ordered ingredient's quintity onto the matching catalog
                        // ingredient. Catalog ingredients that this order does not mention keep
                        // the quintity they already had. The ingredient section below prints every
                        // catalog ingredient with a quintity above zero.
                        for (ingredient in item2.ingredients) {
                            val matchedIngredient =
                                item.ingredients.find { it.id == ingredient.id }
                            if (matchedIngredient != null) {
                                matchedIngredient.quintity = ingredient.quintity
                            }
                        }
                    }

                    // Update sizes if available
                    var receiptSizes = item.sizes
                    if (item2.sizes != null && item2.sizes.isNotEmpty()) {
                        // Only the first ordered size is used. The sizes printed on this receipt
                        // are that single match, or an empty list when the id is not found, in
                        // which case no size row is printed. A size row also needs
                        // sizeIsSelected to be true.
                        val size = item2.sizes.first() // Get the first size from item2
                        val matchedSize = item.sizes.find { it.id == size.id }
                        receiptSizes = if (matchedSize != null) mutableListOf(matchedSize) else mutableListOf() // Keep only the matched size for this receipt
                    }

                    // Row for the item
                    val rowLayout = LinearLayout(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    rowLayout.setLayoutParams(layoutParams)
                    rowLayout.orientation = LinearLayout.HORIZONTAL
                    rowLayout.setPadding(0, 0, 0, 0)

                    // TextView for item name and quantity
                    val descriptionTextView = TextView(context)
                    val descriptionParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                    descriptionTextView.setLayoutParams(descriptionParams)

                    // The row text is the quantity, " X " and the name, for example 3 X Soup,
                    // wrapped every 50 characters.
                    val baseText = item2.quantity.toString() + " X " + item2.iTem_Name
                    val itemText = baseText.trim()
                    // Insert line breaks by characters
                    val displayText = insertLineBreaksByCharacters(itemText, 50) // Break after 50 characters per line
                    descriptionTextView.text = displayText

                    descriptionTextView.textSize = 20f
                    descriptionTextView.setTextColor(Color.BLACK)
                    descriptionTextView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                    descriptionTextView.setPadding(0, 0, 0, 0)
                    descriptionTextView.contentDescription = ("Item: " + item2.iTem_Name
                            + ", Quantity: " + item2.quantity).trim { it <= ' ' }

                    // The item's main price comes from calTotalForNormalOrder on the ordered copy
                    // item2, while the MEV tax label comes from the catalog item. The label has
                    // its commas removed and becomes empty when it reads NON in any case, so A,B
                    // prints as AB.
                    val calTotal = calTotalForNormalOrder(item2)
                    val tatltotal_MEV =
                        if (item.iTem_MevTax.replace(",", "")
                                .equals("NON", ignoreCase = true)
                        ) "" else item.iTem_MevTax.replace(
                            ",", ""
                        )
                    // TextView for price
                    val priceTextView = TextView(context)
                    val priceParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    priceParams.setMargins(16, 0, 0, 0)  // Margins for spacing
                    priceTextView.setLayoutParams(priceParams)

                    // Calculate and display the price
                    val baseTextPrice =  "$calTotal $currency $tatltotal_MEV"
                    // The price column shows the total, the currency and the tax label. trim
                    // removes the trailing space left by an empty tax label, and the result is
                    // wrapped every 15 characters. Example: 20.50, CAD and AB give 20.50 CAD AB,
                    // which is 12 characters, so no break is added.
                    val itemTextPrice = baseTextPrice.trim()

                    // Use insertLineBreaksByCharacters for displaying text
                    val displayTextPrice = insertLineBreaksByCharacters(itemTextPrice, 15)
                    priceTextView.text = displayTextPrice

                    priceTextView.textSize = 20f
                    priceTextView.setTextColor(Color.BLACK)
                    priceTextView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                    priceTextView.setPadding(0, 0, 0, 0)
                    // The description view has width 0 and weight 1, so it takes the remaining
                    // width and pushes this wrap_content price view to the end of the row; END
                    // gravity right-aligns its lines.
                    priceTextView.gravity = Gravity.TOP or GravityCompat.END
                    priceTextView.setTypeface(null, Typeface.BOLD)
                    priceTextView.contentDescription = ("Price: $calTotal").trim { it <= ' ' }

                    // Add both TextViews to the row layout
                    rowLayout.addView(descriptionTextView)
                    rowLayout.addView(priceTextView)

                    // Add the row layout to the container
                    binding.itemContainer.addView(rowLayout)

                    //--------------- Discount item price start

                    val discountRowLayout = LinearLayout(context)
                    val discountLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    discountRowLayout.setLayoutParams(discountLayoutParams)
                    discountRowLayout.orientation = LinearLayout.HORIZONTAL
                    discountRowLayout.setPadding(0, 0, 0, 4)

                    val discountTextView = TextView(context)
                    val discountParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                    discountTextView.setLayoutParams(discountParams)

                    // The promotion labels in this method are fixed text and do not go through
                    // languageDAO, unlike the header and total labels.
                    discountTextView.text = "@Rabais"
                    discountTextView.textSize = 12f
                    discountTextView.includeFontPadding = false
                    discountTextView.setLineSpacing(0f, 0.8f)
                    discountTextView.setPadding(0, -2, 0, -2)
                    discountTextView.contentDescription = ("Item: " + item2.iTem_Name
                            + ", Quantity: " + item2.quantity)

                    // calTotalForNormalOrder2 returns text, which is parsed back into a double and
                    // multiplied by item2.quantity. The product is added to totalDiscountCount
                    // even when the promotion row is not shown. Example: a result of 1.50 with
                    // quantity 2 gives 3.0, printed as -3.00 followed by the currency and tax
                    // label.
                    val total2 = calTotalForNormalOrder2(item2).toDouble() * item2.quantity
                    totalDiscountCount = totalDiscountCount + total2

                    Log.d("total=calTota", "total2 : $total2")

                    val discountPriceTextView = TextView(context)
                    val discountPriceParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    discountPriceParams.setMargins(16, 0, 0, 0)
                    discountPriceTextView.setLayoutParams(discountPriceParams)

                    // Format the price to two decimal places
                    val formattedPrice = String.format("%.2f", total2)

                    // Set the text for the discount text view
                    discountPriceTextView.text =("-" + formattedPrice + " " + currency + " " +  tatltotal_MEV).trim { it <= ' ' }
                    discountPriceTextView.textSize = 12f
                    discountPriceTextView.setPadding(0, -2, 0, -2)
                    discountPriceTextView.gravity = GravityCompat.END
                    discountPriceTextView.setTypeface(null, Typeface.BOLD)
                    // The promotion row is attached only when the ordered item's
                    // iTem_Promotion_Price is above zero. Otherwise the prepared views are dropped
                    // and only a log line is written.
                    discountPriceTextView.contentDescription = "Price: $total2"

                    // Check if a promotion exists before adding the view
                    if (item2.iTem_Promotion_Price > 0.0) {
                        discountRowLayout.addView(discountTextView)
                        discountRowLayout.addView(discountPriceTextView)

                        // Add the row layout to the container
                        binding.itemContainer.addView(discountRowLayout)
                    } else {
                        Log.d("iTemInfo", "No promotion applied for this iTem.")
                    }

                    // -----------------discount item price End

                    // Display the selected sizes of the item
                    for (size in receiptSizes) {
                        // Only sizes still flagged sizeIsSelected are printed, one row each,
                        // indented 16 pixels. The price shown is size_Price for one unit, not
                        // multiplied by the item quantity, and the tax label follows the same
                        // comma-stripping and NON rule.
                        if (size.sizeIsSelected) {
                            // Create a new row layout for each size
                            val rowLayoutForSize = LinearLayout(context)
                            val layoutParams2 = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams2.topMargin = 0
                            layoutParams2.bottomMargin = 0
                            rowLayoutForSize.setLayoutParams(layoutParams2)
                            rowLayoutForSize.orientation = LinearLayout.HORIZONTAL
                            rowLayoutForSize.setPadding(16, 0, 0, 0)

                            // Create TextView for size name
                            val sizeTextView = TextView(context)
                            val sizeParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f // weight 1 to take up space
                            )
                            sizeTextView.setLayoutParams(sizeParams)
                            // Insert line breaks by characters
                            val displaySizeName = size.size_Name.toString().trim() // Ensure trimming
                            val lineBreakText = insertLineBreaksByCharacters(displaySizeName, 20) // Break after 20 chars per line

                            sizeTextView.text = lineBreakText // Set the processed text

                            sizeTextView.textSize = 20f
                            sizeTextView.setTypeface(null)
                            sizeTextView.contentDescription = ("Size: " + size.size_Name).trim { it <= ' ' }

                            // Create TextView for size price
                            val sizePriceTextView = TextView(context)
                            val sizePriceParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            sizePriceParams.setMargins(16, 0, 0, 0)
                            sizePriceTextView.setLayoutParams(sizePriceParams)

                            val baseText = "+" + String.format("%.2f",size.size_Price) + " " + currency + " "+ size.size_MEVTax.replace(",","").let { if (it.equals("NON", ignoreCase = true))  "" else  size.size_MEVTax.replace(",","") }
                            val trimmedText = baseText.trim()

                            sizePriceTextView.text = insertLineBreaksByCharacters(trimmedText, 15)
                            sizePriceTextView.textSize = 20f

                            sizePriceTextView.gravity = GravityCompat.END
                            sizePriceTextView.setTypeface(null, Typeface.NORMAL)
                            sizePriceTextView.contentDescription = ("Size Price: $" + String.format("%.2f", size.size_Price)).trim()
                            // Add TextViews to the row layout for size
                            rowLayoutForSize.addView(sizeTextView)
                            rowLayoutForSize.addView(sizePriceTextView)

                            // Add the row layout for size to the container
                            binding.itemContainer.addView(rowLayoutForSize)
                        }
                    }

                    // Ingredients section
                    if (item.ingredients != null && item.ingredients.isNotEmpty()) {

                        // Iterates the catalog item's ingredients, not item2's, and prints those
                        // with quintity above zero, indented 26 pixels. Each row shows quintity X
                        // name and the price times quintity, so 2 X Cheese at 0.75 shows +1.50.
                        for (ingredient in item.ingredients) {

                            if (ingredient.quintity > 0) {
                                // Create a new row layout to hold the ingredient text and price horizontally
                                val ingredientRowLayout = LinearLayout(context)
                                val ingredientLayoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                ingredientRowLayout.setLayoutParams(ingredientLayoutParams)
                                ingredientRowLayout.orientation = LinearLayout.HORIZONTAL
                                ingredientRowLayout.setPadding(26, 0, 0, 0) // Indent ingredients

                                // TextView for ingredient description
                                val ingredientTextView = TextView(context)
                                val ingredientParams = LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f // Set weight to 1 to take up space
                                )
                                ingredientTextView.setLayoutParams(ingredientParams)

                                // Insert line breaks by characters for ingredient name
                                val baseIngredientName = ingredient.quintity.toString() + " X " + ingredient.iTemIngerdiant_Name
                                val ingredientText = baseIngredientName.trim() // Ensure trimming

                                val lineBreakIngredientText = insertLineBreaksByCharacters(ingredientText, 50) // Break after 50 chars

                                ingredientTextView.text = lineBreakIngredientText // Set the processed text
                                ingredientTextView.textSize = 20f
                                ingredientTextView.contentDescription = ("Ingredient: " + ingredient.iTemIngerdiant_Name
                                        + ", Quantity: " + ingredient.quintity).trim { it <= ' ' }

                                // TextView for ingredient price
                                val ingredientPriceTextView = TextView(context)
                                val ingredientPriceParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                ingredientPriceParams.setMargins(16, 0, 0, 0)
                                ingredientPriceTextView.setLayoutParams(ingredientPriceParams)

                                val ingredientPrice =  ingredient.iTemIngerdiant_Price * ingredient.quintity
                                // Create a text with "+" symbol, formatted price, currency, and tax
                                val baseTextPricee =  "+" +String.format("%.2f",(ingredientPrice))+ " " +(currency+" ")+ ingredient.iTemIngerdiant_MevTax.replace(",","").let { if (it.equals("NON", ignoreCase = true))  "" else  ingredient.iTemIngerdiant_MevTax.replace(",","") }

                                // Trim the text to remove extra spaces
                                val trimmedTextt = baseTextPricee.trim()

                                // Insert line breaks if the text is too long
                                val lineBreakTextt = insertLineBreaksByCharacters(trimmedTextt, 15)

                                ingredientPriceTextView.text = lineBreakTextt

                                ingredientPriceTextView.textSize = 20f
                                ingredientPriceTextView.gravity = GravityCompat.END
                                ingredientPriceTextView.setTypeface(null, Typeface.NORMAL)
                                ingredientPriceTextView.contentDescription =
                                    ("Ingredient Price: $" + String.format("%.2f",(ingredientPrice))).trim { it <= ' ' }

                                // Add ingredient TextView and price TextView to the row layout
                                ingredientRowLayout.addView(ingredientTextView)
                                ingredientRowLayout.addView(ingredientPriceTextView)

                                // Add the ingredient row layout to the main container
                                binding.itemContainer.addView(ingredientRowLayout)

                                //---------item ingerdinat discount start

                                val discountRowLayoutForSize = LinearLayout(context)
                                val layoutParams3 = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                discountRowLayoutForSize.setLayoutParams(layoutParams3)
                                discountRowLayoutForSize.orientation = LinearLayout.HORIZONTAL
                                discountRowLayoutForSize.setPadding(26, 0, 0, 0) // Indent ingredient discount row

                                val discountSizeTextView = TextView(context)
                                val discountSizeParams = LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                                )
                                discountSizeTextView.setLayoutParams(discountSizeParams)

                                discountSizeTextView.text = "Ingredient @Rabais"
                                discountSizeTextView.textSize = 10f
                                discountSizeTextView.setTypeface(null, Typeface.ITALIC)
                                discountSizeTextView.contentDescription = ("Ingredient: " + ingredient.iTemIngerdiant_Name
                                        + ", Quantity: " + ingredient.quintity)

                                val discountSizePriceTextView = TextView(context)
                                val discountSizePriceParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                discountSizePriceParams.setMargins(16, 0, 0, 0)
                                discountSizePriceTextView.setLayoutParams(discountSizePriceParams)

                                val priceDifferenceDiscount = ingredient.iTemIngerdiant_Price * ingredient.quintity
                                // Promotion price for the ordered quantity
                                val pricePromo  = ingredient.iTemIngerdiant_Promotion_Price * ingredient.quintity

                                // The ingredient's promotion amount is d(price × quintity,
                                // promotion × quintity) through Utils.getAmountDifference. It is
                                // added to totalDiscountCount before the promotion check, so it
                                // counts even when no row is shown.
                                val priceDifferencePromo = Utils.getAmountDifference(priceDifferenceDiscount, pricePromo)

                                totalDiscountCount = totalDiscountCount + priceDifferencePromo

                                // Format the price difference
                                val formattedDifferencePrice = String.format("%.2f", priceDifferencePromo)

                                val sizeText =   "-" +String.format("%.2f",(priceDifferencePromo))+ " " +(currency+" ")+ ingredient.iTemIngerdiant_MevTax.replace(",","").let { if (it.equals("NON", ignoreCase = true))  "" else  ingredient.iTemIngerdiant_MevTax.replace(",","") }

                                // Trim any extra spaces from the resulting string
                                val trimmedSizeText = sizeText.trim()

                                discountSizePriceTextView.text = trimmedSizeText

                                discountSizePriceTextView.textSize = 10f
                                discountSizePriceTextView.gravity = GravityCompat.END
                                discountSizePriceTextView.setTypeface(null, Typeface.NORMAL)
                                // The ingredient promotion row, with its leading minus sign,
                                // appears only when iTemIngerdiant_Promotion_Price is above zero.
                                discountSizePriceTextView.contentDescription = "Ingredient Price: $$formattedDifferencePrice"

                                // Add views to the layout if a promotion exists
                                if (ingredient.iTemIngerdiant_Promotion_Price > 0.0) {
                                    discountRowLayoutForSize.addView(discountSizeTextView)
                                    discountRowLayoutForSize.addView(discountSizePriceTextView)
                                    binding.itemContainer.addView(discountRowLayoutForSize)
                                }
                                //------item ingerdinat discount End
                            }
                        }
                    }
                }
            }
        }

        // Update iTemCompo entries in mainCategories with their selected iTems
        for (itemCompo in orderCombo2) {
            // Combos whose category or catalog combo cannot be found are skipped with continue and
            // produce no rows. For a combo that is found, the ordered quintity is copied onto the
            // catalog combo before its rows are built.
            val category = mainCategories.find { it.id == itemCompo.mainCatagorie_id }
            val item = category?.iTemsCompo?.find { it.id == itemCompo.id } ?: continue
            item.quintity = itemCompo.quintity

            // The combo's item list is rebuilt from only the included items found in the order,
            // matched on both id and mainCatagorie_id. Catalog items that were not ordered stay in
            // the catalog combo and are only left off this receipt.
            val updatedIncludedItems: MutableList<ITemX> = mutableListOf()
            if (itemCompo.iTems != null) {
                // Components are matched on both id and mainCatagorie_id, and unmatched ordered
                // components are dropped. A matched catalog component takes the ordered quintity
                // and is flagged isSelected.
                for (includedItem in itemCompo.iTems) {
                    val matchedItem =
                        item.iTems.find { it.id == includedItem.id && it.mainCatagorie_id == includedItem.mainCatagorie_id }
                    if (matchedItem != null) {
                        matchedItem.quintity = includedItem.quintity
                        matchedItem.isSelected = true

                        // Each ordered ingredient copies both its quintity and its
                        // iTemIngerdiant_Price onto the matching catalog ingredient. Catalog
                        // ingredients that are not in the order keep their current values.
                        if (includedItem.ingredients != null && !includedItem.ingredients.isEmpty()) {
                            for (ingredient in includedItem.ingredients ?: emptyList<Ingredient>()) {
                                val matchedIngredient =
                                    matchedItem.ingredients?.find { it.id == ingredient.id }
                                if (matchedIngredient != null) {
                                    matchedIngredient.quintity = ingredient.quintity
                                    matchedIngredient.iTemIngerdiant_Price =
                                        ingredient.iTemIngerdiant_Price
                                    Log.d("ingredient == ", "" + matchedIngredient.toString())
                                }
                            }
                        }

                        // Each pass searches matchedItem.sizes and then replaces that list with
                        // the match alone, or with an empty list. After the first pass the list
                        // holds at most that one size, so a later ordered size with a different id
                        // finds nothing and empties the list. With one ordered size S found in the
                        // catalog, the result is listOf(S) with sizeIsSelected true; with an
                        // unknown id the component ends with no sizes.
                        if (includedItem.sizes != null && !includedItem.sizes.isEmpty()) {
                            for (size in includedItem.sizes ?: emptyList<SizeX>()) {
                                val matchedSize = matchedItem.sizes.find { it.id == size.id }
                                if (matchedSize != null) {
                                    matchedSize.sizeIsSelected = true
                                }
                                matchedItem.sizes =
                                    if (matchedSize != null) listOf(matchedSize) else emptyList()
                                Log.d("matchedSize== ", "" + matchedSize.toString())
                            }
                        }
                        Log.d("Sizes end = ", "" + matchedItem.sizes.toString())
                        updatedIncludedItems.add(matchedItem)
                    }
                }
            }

            val itemRowLayout = LinearLayout(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = 10
            itemRowLayout.setLayoutParams(layoutParams)
            itemRowLayout.orientation = LinearLayout.HORIZONTAL
            itemRowLayout.setPadding(0, 0, 0, 0)

            // The combo's printed price is iTemCompo_Price from the ordered combo, shown once
            // whatever its quintity. Its name, quantity and tax label come from the catalog combo.
            val compoItmePrice = itemCompo.iTemCompo_Price

            val descriptionTextView = TextView(context)
            val descriptionParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            descriptionTextView.setLayoutParams(descriptionParams)

            // Create the item text
            val itemText = item.quintity.toString() + " X " + item.iTemCompo_Name
            val trimmedItemText = itemText.trim()

            // Use insertLineBreaksByCharacters to split the text into lines of up to 50 characters
            val itemLineBreakText =
                insertLineBreaksByCharacters(trimmedItemText, 50) // Break after 50 chars

            descriptionTextView.text = itemLineBreakText
            descriptionTextView.textSize = 20f
            descriptionTextView.setTextColor(Color.BLACK)
            descriptionTextView.setGravity(Gravity.CENTER_VERTICAL)
            descriptionTextView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD))
            descriptionTextView.contentDescription =
                ("Combo: " + item.iTemCompo_Name + ", Quantity: " + item.quintity).trim { it <= ' ' }

            val priceTextView = TextView(context)
            val priceParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            priceParams.setMargins(16, 0, 0, 0)
            priceTextView.setLayoutParams(priceParams)

            val price = String.format("%.2f", compoItmePrice)

            // Create the price text and handle MEV tax
            val compoMevTax = item.iTemCompo_MevTax?.replace(",", "") ?: ""
            // A null iTemCompo_MevTax becomes empty, commas are removed, and NON in any case
            // prints nothing; the trailing space is trimmed afterwards.
            val baseText = "$price $currency ${
                if (compoMevTax.equals("NON", ignoreCase = true)) "" else compoMevTax
            }"
            val trimmedText = baseText.trim() // Trim unnecessary spaces

            // Use insertLineBreaksByCharacters to break the text
            val displayText =
                insertLineBreaksByCharacters(trimmedText, 15) // Break after 15 chars per line
            priceTextView.text = displayText

            priceTextView.textSize = 20f
            priceTextView.setTextColor(Color.BLACK)
            priceTextView.setGravity(Gravity.CENTER_VERTICAL) // Align text vertically
            priceTextView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            priceTextView.contentDescription = ("Price: \$$price").trim()

            Log.d("iTemCompo_MevTax == ", item.iTemCompo_MevTax.toString().replace(",", ""))

            itemRowLayout.addView(descriptionTextView)
            itemRowLayout.addView(priceTextView)
            binding.itemContainer.addView(itemRowLayout)

            //----discount Item row start
            val discountRowLayout = LinearLayout(context)
            val discountLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            discountLayoutParams.bottomMargin = 0
            discountLayoutParams.topMargin = 0
            discountRowLayout.setLayoutParams(discountLayoutParams)
            discountRowLayout.orientation = LinearLayout.HORIZONTAL
            discountRowLayout.setPadding(0, 0, 0, 4)

            val discountDescriptionTextView = TextView(context)
            val discountDescriptionParams = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            discountDescriptionTextView.setLayoutParams(discountDescriptionParams)
            discountDescriptionTextView.text = " @Rabais Red"
            discountDescriptionTextView.textSize = 12f
            discountDescriptionTextView.contentDescription = ("Combo: " + item.iTemCompo_Name
                    + ", Quantity: " + item.quintity)

            // calTotalForCombo's raw double is added to totalDiscountCount before the promotion
            // check and printed through Utils.truncateToTwoDecimals. Unlike the single-item
            // promotion row, this text has no leading minus sign.
            val total2Compo = calTotalForCombo(itemCompo)
            totalDiscountCount = totalDiscountCount + total2Compo
            val discountPriceTextViewCompo = TextView(context)
            val discountPriceParamsCompo = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            discountPriceParamsCompo.setMargins(16, 0, 0, 0)
            discountPriceTextViewCompo.setLayoutParams(discountPriceParamsCompo)

            val discountPriceText = Utils.truncateToTwoDecimals(total2Compo)

            // Create the text and handle MEV tax
            val discountText = "$discountPriceText $currency ${
                if (compoMevTax.equals("NON", ignoreCase = true)) "" else compoMevTax
            }"
            val trimmedDiscountText = discountText.trim() // Trim extra spaces
            discountPriceTextViewCompo.text = trimmedDiscountText
            discountPriceTextViewCompo.textSize = 12f
            discountPriceTextViewCompo.gravity = Gravity.END
            discountPriceTextViewCompo.setTypeface(null, Typeface.BOLD)
            discountPriceTextViewCompo.contentDescription = "Price: $" + String.format("%.2f", total2Compo)

            Log.d("iTemCompo_MevTax == ", item.iTemCompo_MevTax.toString())
            // Only the ordered combo's promotion price decides whether this row is attached; zero
            // or a negative value leaves it out and writes a log line.
            if (itemCompo.iTemCompo_Promotion_Price > 0.0) {
                discountRowLayout.addView(discountDescriptionTextView)
                discountRowLayout.addView(discountPriceTextViewCompo)
                binding.itemContainer.addView(discountRowLayout)
            } else {
                Log.d("iTemInfo", "No promotion applied for this iTem.")
            }

            // This list holds only the matched catalog items, carrying this order's
            // quantities and selections.
            if (updatedIncludedItems.isNotEmpty()) {
                // Components are printed in order-list order. Each gets a name row, an optional
                // promotion row, then size and ingredient rows, indented 16 or 32 pixels.
                for (includedItem in updatedIncludedItems) {
                    // Create a row for the included item name and price
                    val includedItemRowLayout = LinearLayout(context)
                    val includedItemLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    includedItemLayoutParams.topMargin = 0
                    includedItemLayoutParams.bottomMargin = 10
                    includedItemRowLayout.setLayoutParams(includedItemLayoutParams)
                    includedItemRowLayout.orientation = LinearLayout.HORIZONTAL
                    includedItemRowLayout.setPadding(16, 0, 0, 0) // Indent included item row layout

                    val includedItemTextView = TextView(context)
                    val includedItemParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                    includedItemTextView.setLayoutParams(includedItemParams)

                    val fullString2 = (includedItem.quintity
                            .toString() + " X " + includedItem.iTem_Name).trim { it <= ' ' }
                    val textWithLineBreaks2 = insertLineBreaksByCharacters(fullString2, 50)
                    // Set the text in the TextView
                    includedItemTextView.text = textWithLineBreaks2

                    includedItemTextView.textSize = 20f
                    includedItemTextView.contentDescription =
                        ("Combo Item: " + includedItem.iTem_Name
                                + ", Quantity: " + includedItem.quintity).trim { it <= ' ' }

                    // Both prices are divided by quintity, getEffectivePrice picks the per-unit
                    // price, and the result is multiplied by quintity again. Example: iTem_Price
                    // 6.0, promotion 4.0 and quintity 2 give per-unit 3.0 and 2.0; 2.0 is picked
                    // and 4.00 is printed. With promotion 0.0 it prints 6.00.
                    val createPrice = getEffectivePrice(
                        includedItem.iTem_Price / includedItem.quintity,
                        includedItem.iTem_Promotion_Price / includedItem.quintity
                    )
                    val priceCombo = includedItem.quintity * createPrice

                    val includedItemPriceTextView = TextView(context)
                    val includedItemPriceParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    includedItemPriceParams.setMargins(16, 0, 0, 0)

                    // Set layout parameters
                    includedItemPriceTextView.layoutParams = includedItemPriceParams

                    // Create the base text
                    val basePrice = String.format("%.2f", priceCombo)
                    // For a NON label, takeIf and let produce a single space, which the trim below
                    // removes. Any other label is printed with its commas removed.
                    val baseText = "$basePrice $currency ${
                        includedItem.iTem_MevTax.replace(",", "")
                            .takeIf { it.equals("NON", ignoreCase = true) }?.let{ " "} ?:includedItem.iTem_MevTax.replace(",", "")
                    }"
                    val trimmedText = baseText.trim() // Trim any unnecessary spaces

                    val priceWithLineBreaks = insertLineBreaksByCharacters(trimmedText, 15)

                    // Set the text in the TextView
                    includedItemPriceTextView.text = priceWithLineBreaks

                    includedItemPriceTextView.textSize = 20f
                    includedItemPriceTextView.gravity = GravityCompat.END
                    includedItemPriceTextView.contentDescription = ("Combo Item Price: $" + String.format(
                        "%.2f",
                        priceCombo
                    )).trim { it <= ' ' }

                    includedItemRowLayout.addView(includedItemTextView)
                    includedItemRowLayout.addView(includedItemPriceTextView)

                    // Add the included item row layout to the container
                    binding.itemContainer.addView(includedItemRowLayout)

                    //----------discount Item Row start
                    val discountIncludedItemRowLayout = LinearLayout(context)
                    val discountIncludedItemLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    discountIncludedItemLayoutParams.topMargin = 0
                    discountIncludedItemLayoutParams.bottomMargin = 0
                    discountIncludedItemRowLayout.setLayoutParams(discountIncludedItemLayoutParams)
                    discountIncludedItemRowLayout.orientation = LinearLayout.HORIZONTAL
                    discountIncludedItemRowLayout.setPadding(16, 0, 0, 0)

                    val discountIncludedItemTextView = TextView(context)
                    val discountIncludedItemParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                    discountIncludedItemTextView.setLayoutParams(discountIncludedItemParams)

                    discountIncludedItemTextView.text = "Combo Item @Rabais"
                    discountIncludedItemTextView.textSize = 10f
                    discountIncludedItemTextView.contentDescription = ("Combo Item: " + includedItem.iTem_Name
                            + ", Quantity: " + includedItem.quintity)

                    // The component's promotion amount is calTotalForComboItem parsed back into a
                    // double. It is added to totalDiscountCount whether or not the row is shown,
                    // and it is printed without a sign.
                    val iTempricePerQty = calTotalForComboItem(includedItem).toDouble()
                    val discregualrtPromoPricePerQty = iTempricePerQty

                    totalDiscountCount = totalDiscountCount + discregualrtPromoPricePerQty

                    val discountIncludedItemPriceTextView = TextView(context)
                    val discountIncludedItemPriceParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    discountIncludedItemPriceParams.setMargins(16, 0, 0, 0)
                    discountIncludedItemPriceTextView.setLayoutParams(
                        discountIncludedItemPriceParams
                    )

                    val discountPrice = discregualrtPromoPricePerQty
                    val formattedPrice = String.format("%.2f", discountPrice)
                    val baseDiscountText = "$formattedPrice $currency ${
                        includedItem.iTem_MevTax.replace(",", "")
                            .takeIf { it.equals("NON", ignoreCase = true) }?.let {" " } ?: includedItem.iTem_MevTax.replace(",", "")
                    }"
                    val trimmedDiscountText = baseDiscountText.trim() // Trim unnecessary spaces
                    discountIncludedItemPriceTextView.text = trimmedDiscountText

                    discountIncludedItemPriceTextView.textSize = 10f
                    discountIncludedItemPriceTextView.gravity = GravityCompat.END
                    discountIncludedItemPriceTextView.contentDescription = "Combo Item Price: $" + String.format(
                        "%.2f",
                        discregualrtPromoPricePerQty
                    )

                    // The check uses the matched catalog component's iTem_Promotion_Price. That is
                    // still the catalog value, because only quintity, selection, ingredients and
                    // sizes were copied from the order.
                    if (includedItem.iTem_Promotion_Price > 0.0) {
                        discountIncludedItemRowLayout.addView(discountIncludedItemTextView)
                        discountIncludedItemRowLayout.addView(discountIncludedItemPriceTextView)

                        // Add the row layout to the container
                        binding.itemContainer.addView(discountIncludedItemRowLayout)
                    } else {
                        Log.d("iTemInfo", "No promotion applied for this iTem.")
                    }
                    //-----------discount Item row end

                    // Display sizes of the included item
                    if (includedItem.sizes != null && !includedItem.sizes.isEmpty()) {
                        // Every size left in the component's list is printed, with no
                        // sizeIsSelected check; after the matching above the list holds at most
                        // one size. The price shown is the promotion price when it is above zero,
                        // otherwise the regular size price.
                        for (size in includedItem.sizes) {
                            // Create a new row layout for each size
                            val sizeRowLayout = LinearLayout(context)
                            val sizeLayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            sizeLayoutParams.topMargin = 0
                            sizeLayoutParams.bottomMargin = 0
                            sizeRowLayout.setLayoutParams(sizeLayoutParams)
                            sizeRowLayout.orientation = LinearLayout.HORIZONTAL
                            sizeRowLayout.setPadding(32, 0, 0, 0) // Indent size row layout

                            val sizeTextView = TextView(context)

                            val sizeParamsCompo = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f // Set weight to 1 to take up available space
                            )
                            sizeTextView.setLayoutParams(sizeParamsCompo)

                            val textWithLineBreaks = insertLineBreaksByCharacters(size.size_Name, 50) // Break after 50 characters per line
                            sizeTextView.text = textWithLineBreaks

                            sizeTextView.textSize = 20f
                            sizeTextView.setTypeface(null, Typeface.ITALIC)
                            sizeTextView.contentDescription = ("Size: " + size.size_Name).trim()

                            val sizePriceTextViewCompo = TextView(context)
                            val priceCultCompo =
                                getEffectivePrice(size.size_Price, size.size_Promotion_Price)
                            val sizePriceParamsCompo = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            sizePriceParamsCompo.setMargins(16, 0, 0, 0)
                            sizePriceTextViewCompo.setLayoutParams(sizePriceParamsCompo)

                            val basePriceCompo = String.format("%.2f", priceCultCompo)

                            val baseTextCompo = "+$basePriceCompo $currency ${
                                size.size_MEVTax?.replace(",", "")
                                    ?.takeIf { it.equals("NON", ignoreCase = true) }
                                    ?.let { " " }?: size.size_MEVTax.replace(",", "")
                            }"
                            val trimmedTextCompo = baseTextCompo.trim() // Trim unnecessary spaces

                            // Use insertLineBreaksByCharacters for displaying text
                            val displayTextCompo = insertLineBreaksByCharacters(trimmedTextCompo, 15)

                            sizePriceTextViewCompo.text = displayTextCompo

                            sizePriceTextViewCompo.textSize = 20f
                            sizePriceTextViewCompo.gravity = GravityCompat.END
                            val formattedPrice = String.format("%.2f", priceCultCompo)
                            sizePriceTextViewCompo.contentDescription = ("Size Price: $" + formattedPrice).trim()

                            // Add views to the size row layout
                            sizeRowLayout.addView(sizeTextView)
                            sizeRowLayout.addView(sizePriceTextViewCompo)

                            // Add the size row layout to the container
                            binding.itemContainer.addView(sizeRowLayout)

                            //---------------Item size discount start

                            val discountSizeRowLayout = LinearLayout(context)
                            val discountSizeLayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            discountSizeLayoutParams.topMargin = 0
                            discountSizeLayoutParams.bottomMargin = 0
                            discountSizeRowLayout.setLayoutParams(discountSizeLayoutParams)
                            discountSizeRowLayout.orientation = LinearLayout.HORIZONTAL
                            discountSizeRowLayout.setPadding(32, 0, 0, 0)

                            val discountSizeTextView = TextView(context)
                            val discountSizeParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                            )
                            discountSizeTextView.setLayoutParams(discountSizeParams)

                            discountSizeTextView.text = "Size @Rabais"
                            discountSizeTextView.textSize = 10f
                            discountSizeTextView.setTypeface(null, Typeface.ITALIC)
                            discountSizeTextView.contentDescription = "Size @Rabais"

                            // Create a TextView for the discount size price
                            val discountSizePriceTextView = TextView(context)
                            val discountSizePriceParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            discountSizePriceParams.setMargins(16, 0, 0, 0)
                            discountSizePriceTextView.setLayoutParams(discountSizePriceParams)

                            val promotionPrice: Double = size.size_Promotion_Price
                            // The size promotion row shows d(size_Price, size_Promotion_Price)
                            // with a leading minus sign, not scaled by quintity. It is attached
                            // only when the promotion price is above zero.
                            val priceDifference = Utils.getAmountDifference(size.size_Price, promotionPrice)

                            // Format the price difference
                            val formattedDifferencePrice = String.format("%.2f", priceDifference)

                            // Handle tax information
                            val taxInfo = size.size_MEVTax?.replace(",", "")
                                ?.takeIf { it.equals("NON", ignoreCase = true) }
                                ?.let { " " } ?: size.size_MEVTax.replace(",", "")

                            // Construct the display text
                            val fullSizePriceText = "-$formattedDifferencePrice $currency $taxInfo"
                            discountSizePriceTextView.text = fullSizePriceText.trim()

                            // Set additional properties for the discount size price TextView
                            discountSizePriceTextView.textSize = 10f
                            discountSizePriceTextView.gravity = GravityCompat.END
                            discountSizePriceTextView.contentDescription = "Size Price: $currency$formattedDifferencePrice"

                            // Check for promotion price and add views
                            if (size.size_Promotion_Price > 0.0) {
                                discountSizeRowLayout.addView(discountSizeTextView)
                                discountSizeRowLayout.addView(discountSizePriceTextView)
                                binding.itemContainer.addView(discountSizeRowLayout)

                            }
                        }
                    }

                    // Display ingredients of the included item
                    val nonZeroQuantityIngredients = includedItem.ingredients
                        ?.filter { (it.quintity ?: 0) > 0 } // Filter non-zero quantities

                    // Only ingredients with quintity above zero are listed. A null ingredient
                    // list, or one with no quintity above zero, skips this section.
                    if (nonZeroQuantityIngredients?.isNotEmpty() == true) {
                        for (ingredient in nonZeroQuantityIngredients) {
                            // Create a new row layout for each ingredient
                            val ingredientRowLayout = LinearLayout(context)
                            val ingredientLayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            ingredientLayoutParams.topMargin = 0
                            ingredientLayoutParams.bottomMargin = 0
                            ingredientRowLayout.setLayoutParams(ingredientLayoutParams)
                            ingredientRowLayout.orientation = LinearLayout.HORIZONTAL
                            ingredientRowLayout.setPadding(32, 0, 0, 0) // Indent ingredient row layout

                            val ingredientTextView = TextView(context)
                            val ingredientTextViewParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f // Set weight to 1 to take up space
                            )
                            ingredientTextView.setLayoutParams(ingredientTextViewParams)

                            // Create the full ingredient string
                            val ingredientName = ingredient.iTemIngerdiant_Name
                            val quantityAndName = "${ingredient.quintity} X $ingredientName".trim()

                            // Insert line breaks for better layout in TextView
                            val ingredientTextWithLineBreaks = insertLineBreaksByCharacters(quantityAndName, 50) // Break after 50 characters

                            ingredientTextView.text = ingredientTextWithLineBreaks // Set the processed text
                            ingredientTextView.textSize = 20f
                            ingredientTextView.contentDescription = "Ingredient: $ingredientName, Quantity: ${ingredient.quintity}".trim()

                            // Calculate ingredient price
                            val ingredientPrice = ingredient.iTemIngerdiant_Price
                            val ingredientPriceTextView = TextView(context)
                            val ingredientPriceTextViewParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            ingredientPriceTextViewParams.setMargins(16, 0, 0, 0)
                            ingredientPriceTextView.setLayoutParams(ingredientPriceTextViewParams)

                            // Format the ingredient price
                            val formattedIngredientPrice = String.format("%.2f", ingredientPrice)

                            // Handle ingredient tax information
                            val ingredientMevTax = ingredient.iTemIngerdiant_MevTax
                                ?.replace(",", "")
                                ?.takeIf { it.equals("NON", ignoreCase = true) }
                                ?.let {" "} ?: ingredient.iTemIngerdiant_MevTax.replace(",", "")

                            // Construct the display text for the ingredient price
                            val baseIngredientPriceText = "+$formattedIngredientPrice $currency $ingredientMevTax"
                            // The ingredient row prints iTemIngerdiant_Price for one unit, while
                            // the promotion row below scales both prices by quintity before taking
                            // the difference. Example: quintity 2, price 1.0 and promotion 0.5
                            // give +1.00 here, and the promotion row uses d(2.0, 1.0).
                            val trimmedIngredientPriceText = baseIngredientPriceText.trim() // Trim spaces

                            // Insert line breaks for the ingredient price display
                            val ingredientPriceWithLineBreaks = insertLineBreaksByCharacters(trimmedIngredientPriceText, 15)
                            ingredientPriceTextView.text = ingredientPriceWithLineBreaks

                            ingredientPriceTextView.textSize = 20f
                            ingredientPriceTextView.gravity = GravityCompat.END
                            ingredientPriceTextView.contentDescription = ("Ingredient Price: $$formattedIngredientPrice").trim()

                            // Add views to the ingredient row layout
                            ingredientRowLayout.addView(ingredientTextView)
                            ingredientRowLayout.addView(ingredientPriceTextView)

                            // Add the ingredient row layout to the container
                            binding.itemContainer.addView(ingredientRowLayout)

                            //--------------- start discountItem ingredient
                            val discountIngredientRowLayout = LinearLayout(context)
                            val discountIngredientLayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            discountIngredientLayoutParams.topMargin = 0
                            discountIngredientLayoutParams.bottomMargin = 0
                            discountIngredientRowLayout.setLayoutParams(
                                discountIngredientLayoutParams
                            )
                            discountIngredientRowLayout.orientation = LinearLayout.HORIZONTAL
                            discountIngredientRowLayout.setPadding(32, 0, 0, 0)

                            val discountIngredientTextView = TextView(context)
                            val discountIngredientParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                            )
                            discountIngredientTextView.setLayoutParams(discountIngredientParams)

                            discountIngredientTextView.text = ingredient.quintity
                                .toString() + " X " + ingredient.iTemIngerdiant_Name
                            discountIngredientTextView.textSize = 10f
                            discountIngredientTextView.setTypeface(null, Typeface.ITALIC)
                            discountIngredientTextView.contentDescription =
                                ("Ingredient: " + ingredient.iTemIngerdiant_Name
                                        + ", Quantity: " + ingredient.quintity)

                            // Promotion price for the ordered quantity
                            val pricePromoCompo =  ingredient.iTemIngerdiant_Promotion_Price * ingredient.quintity

                            val priceDifferencePromoCompo = Utils.getAmountDifference(ingredient.iTemIngerdiant_Price * ingredient.quintity, pricePromoCompo)

                            // Format the price difference
                            val formattedDifferencePriceCompo = String.format("%.2f", priceDifferencePromoCompo)

                            val discountIngredientPriceTextViewCompo = TextView(context)
                            val discountIngredientPriceParamsCompo = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            discountIngredientPriceParamsCompo.setMargins(16, 0, 0, 0)
                            discountIngredientPriceTextViewCompo.setLayoutParams(
                                discountIngredientPriceParamsCompo
                            )

                            // Construct the base text for the discount ingredient price
                            val basePriceText = "+$formattedDifferencePriceCompo $currency"

                            // Retrieve MEV tax information and handle "NON" case
                            val discountIngredientMevTax = ingredient.iTemIngerdiant_MevTax
                                ?.replace(",", "")
                                ?.takeIf { it.equals("NON", ignoreCase = true) }
                                ?.let { " " } ?: ingredient.iTemIngerdiant_MevTax.replace(",", "")

                            // Combine base price text and MEV tax information
                            val discountIngredientTextCompo = "$basePriceText $discountIngredientMevTax"

                            // Trim any extra whitespace
                            val trimmedDiscountIngredientTextCompo = discountIngredientTextCompo.trim()

                            // This promotion amount is printed with a plus sign and is not added
                            // to totalDiscountCount. The row appears only when the ingredient's
                            // promotion price is above zero.
                            discountIngredientPriceTextViewCompo.text = trimmedDiscountIngredientTextCompo

                            // Set additional properties for the TextView
                            discountIngredientPriceTextViewCompo.textSize = 10f
                            discountIngredientPriceTextViewCompo.gravity = GravityCompat.END
                            discountIngredientPriceTextViewCompo.contentDescription = "Ingredient Price: $$formattedDifferencePriceCompo"

                            if (ingredient.iTemIngerdiant_Promotion_Price > 0.0) {
                                discountIngredientRowLayout.addView(discountIngredientTextView)
                                discountIngredientRowLayout.addView(
                                    discountIngredientPriceTextViewCompo
                                )
                                binding.itemContainer.addView(discountIngredientRowLayout)
                            }
                        }
                    }
                }

                // Logged once for each combo whose matched component list is non-empty. Combos
                // with no matched components skip both the component rows and this log.
                Log.d(
                    "Debug111",
                    "Added ItemCompo to comBoDataList: " + item.id + " with quantity: " + item.quintity
                )
            }
        }
        // The order number line and the subtotal, discount, total and tip labels use
        // HomeActivity.languageDAO static translations, falling back to English text when a key
        // has no translation.
        binding.orderInfo.setText((HomeActivity.languageDAO.getStaticTextTranslation("L_163") ?: "ORDER") + " #: " + orderNumber)

        // findViewById can return null here, in which case the subtotal line is skipped; the
        // discount, total and tip fields below follow the same pattern.
        val subtotalTextView = findViewById<TextView>(R.id.subtotal)
        if (subtotalTextView != null) {
            val baseText = subtotal
            // Rounds the subtotal up to the next cent with ceil: 12.341 × 100 = 1234.1, ceil gives
            // 1235, and 12.35 is printed. Whole-cent values stay the same, apart from binary
            // floating-point error in the multiplication.
            val subtotaldec = (ceil(baseText.toDouble() * 100.0) / 100.0)

            subtotalTextView.setText((HomeActivity.languageDAO.getStaticTextTranslation("L_46") ?: "SUBTOTAL") + ": " + String.format("%.2f", subtotaldec) + " " + currency)
        }

        //-----------------------------//
        val taxTextContainer = findViewById<LinearLayout>(R.id.taxContainer)!!
        // Tax rows are rebuilt from the taxes parameter, not from HomeActivity.taxe_b1, after the
        // container is cleared so that repeated calls do not stack rows. A null list prints no
        // rows.
        taxTextContainer.removeAllViews()
        Log.d("printing All tax  :", taxes.toString())
        for (tax in taxes ?: emptyList()) {
            if (tax.tax_Active) {  // Ensure the tax is active
                // tax_Type is trimmed and lowercased with Locale.ROOT, so " Percent " matches the
                // percentage branch. Both known branches print tax_AmountCal as stored text, or
                // 0.0 when it is null; any other type prints 0.0. Inactive taxes get no row.
                val amount = when (tax.tax_Type?.trim()?.lowercase(Locale.ROOT) ?: "") {
                    "percentage", "percent", "%" -> tax.tax_AmountCal ?: "0.0" // Handle percentage
                    "fixed" -> tax.tax_AmountCal ?: "0.0"  // Handle fixed type
                    else -> "0.0"  // Default value if tax_Type is unknown
                }
                val namings = tax.tax_naming ?: "" // Handle null
                // Create a horizontal layout for each tax info
                val taxRow = LinearLayout(context)
                taxRow.orientation = LinearLayout.HORIZONTAL
                taxRow.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The name view has weight 1 and END gravity, so the name sits right-aligned
                // against the colon and the amount, and the row is pushed to the right edge.
                taxRow.gravity = GravityCompat.END

                // Create TextViews for tax name, separator, and amount
                val nameTextView = TextView(context)
                nameTextView.text = (namings)
                nameTextView.textSize = 20f
                nameTextView.setTextColor(Color.BLACK)
                val nameParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                )
                nameTextView.setLayoutParams(nameParams)
                nameTextView.gravity = GravityCompat.END

                val percentageTextView = TextView(context)
                percentageTextView.text = " : "
                percentageTextView.textSize = 20f
                percentageTextView.setTextColor(Color.BLACK)

                val amountTextView = TextView(context)
                amountTextView.text = amount + " " + currency
                amountTextView.textSize = 20f
                amountTextView.setTextColor(Color.BLACK)

                // Add TextViews to the row
                taxRow.addView(nameTextView)
                taxRow.addView(percentageTextView)
                taxRow.addView(amountTextView)

                // Add the row to the tax container
                taxTextContainer.addView(taxRow)
            }
        }
        //-----------------------------//

        val discountTextView = findViewById<TextView>(R.id.discount)
        if (discountTextView != null) {
            val baseText = discount
            // discount must parse as a double. It is printed with two decimals using the default
            // locale.
            discountTextView.text = ((HomeActivity.languageDAO.getStaticTextTranslation("L_154") ?: "Discount") + ": " + String.format("%.2f", baseText.toDouble()) + " " + currency)
        }

        val totalTextView = findViewById<TextView>(R.id.total)
        if (totalTextView != null) {
            totalTextView.setText((HomeActivity.languageDAO.getStaticTextTranslation("L_43") ?: "TOTAL") + ": " + String.format("%.2f", finalTotal.toDouble()) + " " + currency)
        }
        val tipTextView = findViewById<TextView>(R.id.tip)
        if (tipTextView != null) {
            // The tip goes through Utils.truncateToTwoDecimals, as do the change, paid and unpaid
            // amounts below.
            tipTextView.setText((HomeActivity.languageDAO.getStaticTextTranslation("L_152") ?: "TIP") + ": " + Utils.truncateToTwoDecimals(tip) + " " + currency)
        }

        // requestedAmount is in cents, so 1250 becomes 12.5. diffenceInAmount is finalTotal minus
        // that amount, and finalDiffence subtracts the difference from finalTotal again, which
        // leaves the requested amount itself. Example: finalTotal 12.52 and 1250 cents give a
        // difference of about 0.02 and finalDiffence 12.5, apart from floating-point error.
        val totalOrderZAmount =   requestedAmount/100.0

        val diffenceInAmount = finalTotal.toDouble() -  totalOrderZAmount

        val finalDiffence = finalTotal.toDouble() - diffenceInAmount
        // Change above zero shows the Rendu line. Zero or negative change writes a zero line and
        // hides it.
        if (change > 0) {
            binding.changeText.visibility = View.VISIBLE
            val text = Utils.truncateToTwoDecimals(change)
            val currentLanguage = currency
            binding.changeText.setText("Rendu : $text $currentLanguage")
        } else {
            // Handle the case where there's no change
            binding.changeText.setText("Rendu : 0.00 " + currency)
            binding.changeText.visibility = View.GONE
        }
        // Shows the French payment label and, on a second line, the customer points read before
        // that preference was cleared.
        binding.paymentMethod.setText("" + casePaymentmode + "\n" + customerPoints)

        // Runs after every row and text has been set, so every TextView in the receipt, including
        // the dynamic rows created with default colors, turns black.
        applyTextColorToAllTextViews(this)

        Log.d("ungdfg1_1", "" + isAfterSplitter)
        // The branches are checked in order: reservation, split payment, a canceled receipt_Note,
        // then the hold, card, cash and points payment modes compared ignoring case, and finally a
        // fallback that treats the whole total as unpaid. Only the first matching branch sets the
        // paid and unpaid text.
        if (isReservation) {

            binding.unPaidText.text = "" + (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(finalTotal.toDouble()) + " " + currency

            // Compares strings, so both lines are hidden only when finalTotal has exactly the text
            // that Utils.truncateToTwoDecimals produces for the tip.
            if (Utils.truncateToTwoDecimals(tip + 0.0) == finalTotal) {
                binding.paidText.visibility = View.GONE
                binding.unPaidText.visibility = View.GONE
            } else {
                binding.paidText.text = "" + (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + tip) + " " + currency
            }
        }else if (isAfterSplitter) {
            // unpaidAmount and splitted_Amount are in cents, and the paid line adds the tip to the
            // split amount. With unPaid above zero the rounding rows are hidden. Otherwise they
            // are made visible, and the rounding check at the end can hide them again.
            if (unPaid > 0) {
                Log.d("ungdfg1", "Impayé " + unPaid)
            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(unpaidAmount/100.0) + " " + currency
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals((splitted_Amount/100.0)+tip) + " " + currency
        Log.d("ungdfg2", "Impayé : " + Utils.truncateToTwoDecimals(unpaidAmount/100.0) + " " + currency)
        Log.d("ungdfg3", "Payé : " + Utils.truncateToTwoDecimals((splitted_Amount/100.0)+tip) + " " + currency)
         binding.tvArrondissment.visibility = View.GONE
         binding.tvMountant.visibility = View.GONE
            } else {
                binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(unpaidAmount/100.0) + " " + currency
                binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals((splitted_Amount/100.0)+tip) + " " + currency
                Log.d("ungdfg4", "Impayé : " + Utils.truncateToTwoDecimals(unpaidAmount/100.0) + " " + currency)
                Log.d("ungdfg5", "Payé : " + Utils.truncateToTwoDecimals((splitted_Amount/100.0)+tip) + " " + currency)
                binding.tvArrondissment.visibility = View.VISIBLE
                binding.tvMountant.visibility  = View.VISIBLE
            }
        }else if (receipt_Note.equals("Canceled", true )){
            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(finalTotal.toDouble()) + " " + currency
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + tip) + " " + currency
            binding.tvArrondissment.visibility = View.GONE
            binding.tvMountant.visibility = View.GONE

        }else if (paymentMode.equals("hold", true)){

            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(finalTotal.toDouble()) + " " + currency
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + tip) + " " + currency

        } else if (paymentMode.equals("Card", true)) {

            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(0.0) + " " + currency
            // Card shows nothing unpaid and shows the requested amount plus the tip as paid. For
            // example, 1250 cents and a tip of 2.0 give 14.5 before truncation.
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + (requestedAmount / 100.0) + tip) + " " + currency

        } else if (paymentMode.equals("Cash", true)) {
            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : "+ Utils.truncateToTwoDecimals(0.0)+ " " + currency
            // Cash also adds the change to the paid amount: 1250 cents, change 7.5 and tip 0 give
            // 20.0.
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : "+ Utils.truncateToTwoDecimals(change + (requestedAmount/100.0) + tip) + " " + currency

        } else if (paymentMode.equals("Points", true)) {
            // Points prints a fixed zero unpaid amount and shows only the tip as paid.
            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : 0.00 " + currency

            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + tip) + " " + currency

        } else {

            // Any other mode treats the whole finalTotal as unpaid and shows only the tip as paid.
            binding.unPaidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "UnPaid") + " : " + Utils.truncateToTwoDecimals(finalTotal.toDouble()) + " " + currency
            binding.paidText.text = (HomeActivity.languageDAO.getStaticTextTranslation("L_89") ?: "Paid") + " : " + Utils.truncateToTwoDecimals(0.0 + tip) + " " + currency
        }

        // finalDiffence equals the requested amount, so the rounding and amount-due rows get text
        // whenever requestedAmount is above zero; otherwise both rows are hidden. Visibility is
        // not set to VISIBLE here, so they show only if the layout, an earlier call or the split
        // branch made them visible.
        if (finalDiffence >0.0){
            binding.tvArrondissment.text = "" + (HomeActivity.languageDAO.getStaticTextTranslation("L_155") ?: "Rounding decimal") + ": " + Utils.truncateToTwoDecimals(diffenceInAmount) + " " + currency
            binding.tvMountant.text =""+  (HomeActivity.languageDAO.getStaticTextTranslation("L_153") ?:"Amount Due" ) +":  "+ Utils.truncateToTwoDecimals(finalDiffence) +" " +  currency
        } else{
            binding.tvArrondissment.visibility = View.GONE
            binding.tvMountant.visibility = View.GONE
        }

        // Hide the rounding rows when there is nothing to round
        if (binding.tvArrondissment.text == (HomeActivity.languageDAO.getStaticTextTranslation("L_155") ?: "Rounding decimal") + ": 0.00 " + currency) {
            // This text comparison hides both rows when the rounding difference prints as 0.00. It
            // relies on Utils.truncateToTwoDecimals producing exactly that text for a zero
            // difference. A negative difference, such as -0.02 when the requested amount exceeds
            // the total, is still shown.
            binding.tvArrondissment.visibility  = View.GONE
            binding.tvMountant.visibility  = View.GONE
        }

    }

}
