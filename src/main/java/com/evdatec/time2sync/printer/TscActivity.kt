/*
 * Builds TSPL command bytes for each test and passes them to print from PrinterServiceActivity as
 * a list of byte arrays. Text, barcode, QR and self-test labels each go out as a single array. The
 * logo label is split into three arrays so that the raw bitmap bytes sit between the BITMAP header
 * text and its closing lines.
 */
package com.evdatec.time2sync.printer

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ActivityTscBinding
import net.posprinter.utils.BitmapProcess

/**
 * The label printer (TSPL) test prints: text, a barcode, a QR code and the logo, each on one
 * 40 x 30 mm label, and the printer's self-test page.
 */
class TscActivity : PrinterServiceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTscBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btText.setOnClickListener { print { label("TEXT 20,20,\"3\",0,1,1,\"Printer test\"\r\n") } }
        binding.btBarcode.setOnClickListener {
            print { label("BARCODE 20,20,\"128\",80,1,0,2,2,\"123456789012\"\r\n") }
        }
        binding.btQr.setOnClickListener { print { label("QRCODE 20,20,L,6,A,0,\"Printer test\"\r\n") } }
        binding.btBitmap.setOnClickListener { print { bitmapLabel(this) } }
        binding.btTsp.setOnClickListener { print { listOf("SELFTEST\r\n".toByteArray()) } }
    }

    /**
     * Wraps one TSPL command in a full label: the size, gap and clear lines from LABEL_START come
     * first, then the command, then PRINT 1 for one copy.
     */
    private fun label(content: String): List<ByteArray> =
        listOf((LABEL_START + content + "PRINT 1\r\n").toByteArray())

    /** BITMAP x,y,width in bytes,height,mode,data: a bit of 0 prints a dot. */
    private fun bitmapLabel(context: Context): List<ByteArray> {
        // If the resource fails to decode, no commands are produced at all.
        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo_new) ?: return emptyList()
        val bitmap = BitmapProcess.compressBmpByYourWidth(logo, 280)
        // Eight dots fit in one byte, rounded up: a width of 280 gives 35 bytes per row, and a
        // width of 281 would give 36.
        val rowBytes = (bitmap.width + 7) / 8
        // Every bit starts at 1, so light pixels and the padding bits past the width stay blank.
        val data = ByteArray(rowBytes * bitmap.height) { 0xFF.toByte() }
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val c = bitmap.getPixel(x, y)
                // This is a weighted grey in 0..255. Pure red (255,0,0) gives 76, which is below
                // 128, so a red pixel prints.
                val grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100
                // Only dark pixels that are mostly opaque print; transparent areas stay blank
                // whatever their colour.
                if (Color.alpha(c) > 127 && grey < 128) {
                    val i = y * rowBytes + x / 8
                    // Clears the pixel's bit, most significant bit first: x = 10 lands in byte 1
                    // of the row with mask 0x80 shr 2 = 0x20.
                    data[i] = (data[i].toInt() and (0x80 shr (x % 8)).inv()).toByte()
                }
            }
        }
        // The header ends with a comma so the data follows it directly, and the CRLF after the
        // data ends the BITMAP command before PRINT.
        return listOf(
            (LABEL_START + "BITMAP 20,20,$rowBytes,${bitmap.height},0,").toByteArray(),
            data,
            "\r\nPRINT 1\r\n".toByteArray()
        )
    }

    companion object {
        private const val LABEL_START = "SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\n"
    }
}
