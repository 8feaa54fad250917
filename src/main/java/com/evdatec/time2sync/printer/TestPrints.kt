/*
 * Builds each sample as a list of byte blocks for WriteSendData. Every list starts with
 * initializePrinter so that alignment, bold or size left by an earlier print do not carry over,
 * and most end with a three-line feed. The callers call these functions inside the print lambda,
 * so each tap builds fresh blocks, for example the receipt's current time.
 */
package com.evdatec.time2sync.printer

import android.content.Context
import android.graphics.BitmapFactory
import com.evdatec.time2sync.R
import com.evdatec.time2sync.msprintsdk.PrintCmd
import com.evdatec.time2sync.msprintsdk.UtilsTools
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80

/**
 * The ESC/POS samples of the receipt printer test screens, as blocks for the printer service.
 */
object TestPrints {

    fun text(): List<ByteArray> = listOf(
        DataForSendToPrinterPos80.initializePrinter(),
        PrintCmd.PrintString("Printer test 0123456789", 0),
        PrintCmd.PrintString("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ", 0),
        PrintCmd.PrintFeedline(3)
    )

    /** The business logo, scaled to the paper's width in dots. */
    fun picture(context: Context, width: Int): List<ByteArray> {
        // A logo that fails to decode gives an empty list, so no bytes are built.
        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo_new) ?: return emptyList()
        // Scaled to exactly the paper width in dots passed by the screen, e.g. 384 on 58 mm and
        // 576 on 80 mm.
        val bitmap = BitmapProcess.compressBmpByYourWidth(logo, width)
        return listOf(
            DataForSendToPrinterPos80.initializePrinter(),
            DataForSendToPrinterPos80.printRasterBmp(
                0, bitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, width
            ),
            PrintCmd.PrintFeedline(3)
        )
    }

    /** An EAN-13 barcode with its digits below. */
    fun barcode(): List<ByteArray> = listOf(
        DataForSendToPrinterPos80.initializePrinter(),
        PrintCmd.SetAlignment(1),
        PrintCmd.Print1Dbar(2, 80, 0, 2, 2, "123456789012"),
        PrintCmd.PrintFeedline(3)
    )

    fun qrCode(): List<ByteArray> {
        // Passing the full length means the whole string is encoded: 12 bytes, so the store
        // command's length is 12 + 3 = 15 (low byte 15, high byte 0).
        val text = "Printer test"
        return listOf(
            DataForSendToPrinterPos80.initializePrinter(),
            PrintCmd.SetAlignment(1),
            PrintCmd.PrintQrcodeII(text, text.length, 6),
            PrintCmd.PrintFeedline(3)
        )
    }

    /** A short receipt laid out on the paper's width in characters, then cut. */
    fun receipt(columns: Int): List<ByteArray> {
        // Right-aligns the price: with 32 columns, "Coffee" (6) pads "2.50" to 26, giving a
        // 32-character line. A right part already wider than the space is left unpadded, and a
        // left part longer than the columns makes padStart throw.
        fun row(left: String, right: String) = PrintCmd.PrintString(left + right.padStart(columns - left.length), 0)
        // Exactly one line wide; the same array is placed twice in the list.
        val rule = PrintCmd.PrintString("-".repeat(columns), 0)
        // Order matters: centre, bold and double size are set for the title, then size and bold
        // are reset before the time. Left alignment is set before the rows so padding lines up,
        // and the list ends with the library's cut command.
        return listOf(
            DataForSendToPrinterPos80.initializePrinter(),
            PrintCmd.SetAlignment(1),
            PrintCmd.SetBold(1),
            PrintCmd.SetSizetext(1, 1),
            PrintCmd.PrintString("Sample receipt", 0),
            PrintCmd.SetSizetext(0, 0),
            PrintCmd.SetBold(0),
            PrintCmd.PrintString(UtilsTools.getCurrentTime(), 0),
            PrintCmd.SetAlignment(0),
            rule,
            row("Coffee", "2.50"),
            row("Sandwich", "6.75"),
            row("Water", "1.25"),
            rule,
            PrintCmd.SetBold(1),
            row("Total", "10.50"),
            PrintCmd.SetBold(0),
            PrintCmd.PrintFeedline(3),
            DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 0x66)
        )
    }

    /** ESC p: a pulse on the cash drawer's pin 2. */
    fun openCashDrawer(): List<ByteArray> = listOf(byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte()))
}
