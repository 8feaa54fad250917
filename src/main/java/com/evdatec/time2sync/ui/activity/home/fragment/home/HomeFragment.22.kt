package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.PrinterQueueModel
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import kotlinx.coroutines.runBlocking
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    lateinit var bitmap: Bitmap

    private lateinit var myBinder: IMyBinder

    private val type: Type = object : TypeToken<List<PrinterQueueModel>>() {}.type


    fun nextScreen(unPrintedBitmapData: List<PrinterQueueModel>) {
        runBlocking {
            try {
                // Both checks are needed: myBinder is lateinit, and reading it before assignment
                // throws UninitializedPropertyAccessException.
                if (MainActivity.isConnected() && ::myBinder.isInitialized) {

                    // Any stored value other than "80MM" selects the shorter 50-row strips below.
                    val type = appPreferences.getString("80MM", "80MM")

                    // The strip count is unknown until decoding, so a queued item is only printed
                    // when its string decodes to a Bitmap.
                    unPrintedBitmapData.forEach { bitmapData ->
                        // Decode the stored string back to a Bitmap
                        val bitmapFromPath = Utils.decodeBitmapFromString(bitmapData.bitmap)

                        bitmapFromPath?.let { bitmap ->
                            showToast("Printing ... ")
                            printPendingReceipt(bitmap, type, bitmapData.orderInfo)
                        }
                    }

                    showToast("Printing Finished")
                    // Clear the stored queue as an empty list
                    appPreferences.saveString("UN_PRINTED_BITMAP", "[]")

                    Utils.resetPrinterQueue(requireContext())

                    showToast("Printing Queue Reset")


                } else {
                    Utils.showToast(requireContext(), "Printer is not connected!!")
                }
            } catch (e: Exception) {
                Log.d("Problem", "4  " + e)
                showToast("Error in receipt printing :- " + e.message)
            }
        }
    }


    fun printPendingReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        // requireContext() throws once the fragment is detached, so the work stops early instead.
        if (!isAdded) return

        Utils.showToast(requireContext(), "Checks Validation Completed")

        // Queued receipts are scaled to 700 px wide; printBitmap scales fresh receipts to 800 px.
        val compressedBitmap = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_success))
                    }
                }
            }

            override fun OnFailed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_failed))
                        // The compressed bitmap is re-queued only while the fragment is still
                        // added, because requireContext() is needed for storage.
                        Utils.savedUnPrintedBitmapToLocalStorage(
                            requireContext(),
                            compressedBitmap,
                            orderInfo
                        )
                    }

                }
            }
        }) {
            try {

                val data = ArrayList<ByteArray>()

                var selectCommand1 = DataForSendToPrinterPos80.initializePrinter()
                data.add(selectCommand1)

                // The strip height passed to cutBitmap depends on paper type: 150 rows for 80MM,
                // otherwise 50.
                val channelHeightBit = if (type == "80MM") 150 else 50
                val bitmapList = BitmapProcess.cutBitmap(channelHeightBit, compressedBitmap)

                // Each strip becomes its own centred, thresholded raster command, sent in
                // top-to-bottom order.
                bitmapList.indices.forEach { i ->
                    val command = DataForSendToPrinterPos80.printRasterBmp(
                        0,
                        bitmapList[i],
                        BitmapToByteData.BmpType.Threshold,
                        BitmapToByteData.AlignType.Center,
                        220
                    )

                    data.add(command)
                }

                selectCommand1 = DataForSendToPrinterPos80.printAndFeedLine()
                data.add(selectCommand1)

                // The job ends by feeding a line and then cutting the paper, in that order.
                selectCommand1 = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 102)
                data.add(selectCommand1)

                return@WriteSendData data

            } catch (e: Exception) {
                Log.d("Problem", "5  " + e)
                // On any error while building commands, an empty list is returned, so nothing is
                // sent to the printer.
                return@WriteSendData emptyList()
            }
        }
    }


    private fun handleImage(bitmap: Bitmap?, orderInfo: String) {

        val width = bitmap?.width
        val height = bitmap?.height

        Log.d("bitmap == ", "$width $height")

        val printerData = HomeActivity.printer_

        printerData.forEach {
            if (it.printerActive) {

                when (it.printerName) {
                    "MainPrinter",
                    "KioskPrinter" ->

                        Utils.showToast(requireContext(), it.printerName)

                    else -> {
                        it.printerName
                    }
                }
            }
        }

        val cacheDir = requireContext().cacheDir
        // The file name is fixed, so each receipt overwrites the previous one and only the latest
        // is kept in the cache.
        val imageFile = File(cacheDir, "receipt_bitmap.png")
        Log.d("imageFile == ", imageFile.toString())

        if (bitmap != null) {

            // Save Bitmap to a File
            if (imageFile.exists()) {
                imageFile.delete()
            }
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // PAYMENT_INTENT is cleared before the connection check, so it is reset whether the
            // receipt prints or is queued.
            appPreferences.saveString("PAYMENT_INTENT", "")

            Utils.showToast(requireContext(), "Before Print ")

            if (MainActivity.isConnected() && ::myBinder.isInitialized) {

                Log.d("Printer :== ", "Printer connected")

                val imagePath = imageFile.path
                printBitmap(imagePath, orderInfo)

            } else {

                Log.d("Printer :== ", "Printer not connected")

                // When offline, the PNG just written is read back and scaled to 700 px, the same
                // width printPendingReceipt uses for queued receipts.
                val bitmapFromPath = BitmapFactory.decodeFile(imageFile.path)

                if (bitmapFromPath == null) {
                    Utils.showToast(requireContext(), "Failed to load image from path")
                    return
                }

                val compressedBitmap =
                    BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)

                Utils.savedUnPrintedBitmapToLocalStorage(
                    requireContext(),
                    compressedBitmap,
                    orderInfo
                )

                Utils.showToast(
                    requireContext(),
                    "Printer not connected!!, Order Saved for Future Printing"
                )
            }

            Utils.showToast(requireContext(), "After Print ")


        } else {
            Utils.showToast(requireContext(), "Failed to decode image.")
        }
    }


    private fun printBitmap(imagePath: String, orderInfo: String) {
        if (!isAdded) return
        // The paper type is read before the connection check so the strip height matches the
        // stored setting.
        val type = appPreferences.getString("80MM", "80MM")
        Utils.showToast(requireContext(), "Inside printBitmap function")

        if (!MainActivity.isConnected()) {
            Utils.showToast(requireContext(), getString(R.string.connect_first))
            return
        }

        // A missing or unreadable file returns null here, and the method stops after a toast.
        val bitmapFromPath = BitmapFactory.decodeFile(imagePath)
        if (bitmapFromPath == null) {
            Utils.showToast(requireContext(), "Failed to load image from path")
            return
        }

        Utils.showToast(requireContext(), "Checks Validation Completed")

        val compressedBitmap = BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 800)

        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_success))
                    }
                }
            }

            override fun OnFailed() {
                activity?.runOnUiThread {
                    if (isAdded) {
                        Utils.showToast(requireContext(), getString(R.string.send_failed))
                    }
                    Utils.savedUnPrintedBitmapToLocalStorage(
                        requireContext(),
                        compressedBitmap,
                        orderInfo
                    )
                }
            }
        }) {
            try {

                val data = ArrayList<ByteArray>()

                var selectCommand1 = DataForSendToPrinterPos80.initializePrinter()
                data.add(selectCommand1)

                // The strip height rule is the same as in printPendingReceipt: 150 rows for 80MM,
                // otherwise 50.
                val channelHeightBit = if (type == "80MM") 150 else 50
                val bitmapList = BitmapProcess.cutBitmap(channelHeightBit, compressedBitmap)

                bitmapList.indices.forEach { i ->
                    val command = DataForSendToPrinterPos80.printRasterBmp(
                        0,
                        bitmapList[i],
                        BitmapToByteData.BmpType.Threshold,
                        BitmapToByteData.AlignType.Center,
                        520
                    )
                    data.add(command)
                }

                selectCommand1 = DataForSendToPrinterPos80.printAndFeedLine()
                data.add(selectCommand1)

                printCut()

                return@WriteSendData data

            } catch (e: Exception) {
                Log.d("Problem", "6  " + e)
                // An empty list is returned on error, so nothing is sent to the printer.
                return@WriteSendData emptyList()
            }
        }
    }


}
