/*
 * Encodes a string as a square QR code with ZXing and copies each matrix cell into an RGB_565
 * bitmap, pixel by pixel, black for set cells and white otherwise. Any failure, such as data too
 * long for a QR code, is logged and returns null.
 */
package com.evdatec.time2sync.socketConnect

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

object QRCodeGenerator {

    fun generateQRCode(data: String, size: Int = 500): Bitmap? {
        return try {
            val bitMatrix: BitMatrix = MultiFormatWriter().encode(
                data, BarcodeFormat.QR_CODE, size, size
            )
            val bmp = createBitmap(size, size, Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bmp[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            bmp
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
