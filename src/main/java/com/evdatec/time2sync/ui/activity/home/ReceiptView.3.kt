package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ReceiptLayoutBinding
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData
import java.io.File
import java.io.FileOutputStream

class ReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /*****************************************************************************************************
     * Private Variables
    *****************************************************************************************************/
    private lateinit var binding: ReceiptLayoutBinding                  // binding
    private lateinit var appPreferences:AppPreferences                 // shared preference


    /*****************************************************************************************************
     * method to format a percentage with 2 to 4 decimals
    *****************************************************************************************************/
    fun formatPercentageSmart(rawValue: String): String {
        // Input that is not a number prints four zero decimals.
        val value = rawValue.toDoubleOrNull() ?: return "0.0000"

        // Trailing zeros are dropped before counting decimals. "12.5000" has one real decimal and
        // prints "12.50", and "0.12345" prints "0.1235".
        val decimals = rawValue.trim()
            .split(".")
            .getOrNull(1)
            ?.trimEnd('0') ?: ""

        return when (decimals.length) {
            0, 1, 2 -> "%.2f".format(value)
            3 -> "%.3f".format(value)
            else -> "%.4f".format(value)
        }
    }

    // method to get cal total for normal order
    fun calTotalForNormalOrder(orderItem: ItemOrderData):String {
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


        orderTotal += orderItem.ITem_Price


        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += ingredient.ITemIngerdiant_Price
            }
        }

        // Item price is added once, while size and ingredients are multiplied by quantity. For
        // example, price 10, size 2, ingredients 1 and 0.5, quantity 3 gives 10 + (2 + 1.5) * 3 =
        // 20.5.
        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quantity)

        return  Utils.decimalFormeter(orderTotal)
    }



    /*****************************************************************************************************
     * method to get view total for combo
    *****************************************************************************************************/
    fun calTotalForCombo(orderItem: ITemsCompo2):Double {
        var orderTotal =0.0
        var ingridantTotal =0.0
        var SizePrice =0.0

        // this is combo item
        val comboPrice = Utils.getAmountDifference(orderItem.ITemCompo_UnitPrice, orderItem.ITemCompo_Promotion_Price)

        // size + items + ingredients
        orderItem.ITems.forEach {

            // Filter selected size
            val itemSelectedSize = orderItem.sizes?.filter { it.sizeIsSelected }

            SizePrice += if(itemSelectedSize.isNullOrEmpty()){
                // when we have not any select size
                0.0
            }else{
                // when select one size
                Utils.getAmountDifference(itemSelectedSize.first().size_Price * it.quintity,
                    itemSelectedSize.first().size_Promotion_Price * it.quintity)
            }

            orderTotal += Utils.getAmountDifference(it.ITem_Price * it.quintity, it.ITem_Promotion_Price * it.quintity)

            // step 3: calculate price of ingredients
            val ingredients = it.ingredients
            if (!ingredients.isNullOrEmpty()) {
                ingredients.forEach { ingredient ->
                    ingridantTotal += Utils.getAmountDifference(ingredient.ITemIngerdiant_Price * ingredient.quintity,
                        ingredient.ITemIngerdiant_Promotion_Price * ingredient.quintity) * it.quintity
                }
            }

        }



        // Only size and ingredient totals scale with the combo quantity. The combo price and the
        // item totals are added once.
        val FinalPrice =  comboPrice + orderTotal+((SizePrice + ingridantTotal) * orderItem.quintity)

        // Unlike the other totals, this returns a raw Double without decimal formatting.
        return  FinalPrice
    }



    /*****************************************************************************************************
    * method to get total for normal order with promotion prices
    *****************************************************************************************************/
    fun calTotalForNormalOrder2(orderItem: ItemOrderData):String {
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


        // This uses ITem_UnitPrice, whereas calTotalForNormalOrder uses ITem_Price.
        orderTotal += Utils.getAmountDifference(orderItem.ITem_UnitPrice,orderItem.ITem_Promotion_Price)


        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += Utils.getAmountDifference(ingredient.ITemIngerdiant_Price,ingredient.ITemIngerdiant_Promotion_Price)
            }
        }

        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quantity)

        return  Utils.decimalFormeter(orderTotal)
    }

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


        orderTotal += Utils.getAmountDifference(orderItem.ITem_Price,orderItem.ITem_Promotion_Price)


        // step 3: calculate price of ingredients
        val ingredients = orderItem.ingredients
        if (!ingredients.isNullOrEmpty()) {
            ingredients.forEach { ingredient ->
                ingridantTotal += Utils.getAmountDifference(ingredient.ITemIngerdiant_Price,ingredient.ITemIngerdiant_Promotion_Price)
            }
        }

        orderTotal = orderTotal + ((SizePrice + ingridantTotal) * orderItem.quintity)

        return  Utils.decimalFormeter(orderTotal)
    }

    fun getEffectivePrice(price: Double, promotionPrice: Double): Double {
        // A promotion price of zero or less counts as no promotion, so the regular price is used.
        return if (promotionPrice > 0.0) promotionPrice else price
    }



    /*****************************************************************************************************
    * Method to insert a line break after every maxCharactersPerLine characters
    *****************************************************************************************************/

    fun insertLineBreaksByCharacters(text: String, maxCharactersPerLine: Int): String {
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
        // Layout must follow measure so that draw() uses these bounds. An unspecified height lets
        // the content decide how tall the receipt is.
        layout(0, 0, width, measuredHeight)

        // If the measured height is 0, createBitmap throws, because both sides must be positive.
        val bitmap = Bitmap.createBitmap(width, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }



     fun generateQRCode(data: String, width: Int = 500, height: Int = 500): Bitmap? {
        try {
            val bitMatrix: BitMatrix = MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, width, height)
            // RGB_565 is enough here, since only black and white pixels are written.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            // Besides returning the bitmap, this also shows it in the receipt's QR view.
            binding.receiptQrCode.setImageBitmap(bitmap)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    private fun tryGetMevQrCode(): Bitmap? {
        var img : Bitmap? = null
        try {
            val raw = appPreferences.getString("MEV_QRCODE","")
            if (raw.isNullOrBlank()) {
                return null
            }

            // The stored value is a JSON string, so Gson removes the quoting before the Base64
            // decode.
            val rawString = Gson().fromJson(raw, String::class.java)
            val imageBytes = Base64.decode(rawString, Base64.DEFAULT)

             // decodeByteArray returns null when the bytes are not a decodable image, so null
             // covers both a missing and an unreadable code.
             img =  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)


        }catch (e:Exception){
            // Failures are only logged, and the caller sees null.
            Log.d("Error in MevQrCode",e.message?:"Unknown error")
        }

        return img
    }



    fun saveQRCodeToFile(bitmap: Bitmap, file: File): Boolean {
        return try {
            FileOutputStream(file).use {
                // PNG is lossless, so the quality argument has no effect. use() closes the stream
                // even when compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // compress's own result is ignored, so true only means that no exception was thrown.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
