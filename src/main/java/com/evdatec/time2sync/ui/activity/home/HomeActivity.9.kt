package com.evdatec.time2sync.ui.activity.home

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.reva.trail.util.PermissionHelper
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterPos80
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeActivity : BaseActivity<ActivityHome2Binding>(),
    PermissionHelper.PermissionCallback {


    private lateinit var myBinder: IMyBinder

    fun printReceipt(bitmapFromPath: Bitmap, type: String, orderInfo: String) {
        Utils.showToast(this, "Checks Validation Completed")
        // The receipt is scaled to 700 px wide before slicing. The same scaled bitmap is what
        // OnFailed saves.
        val bitmap =
            BitmapProcess.compressBmpByYourWidth(bitmapFromPath, 700)
        myBinder.WriteSendData(object : TaskCallback {
            override fun OnSucceed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_success))
            }

            override fun OnFailed() {
                Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                // If the send fails, the bitmap is saved with its order label so the receipt is
                // not lost.
                Utils.savedUnPrintedBitmapToLocalStorage(
                    this@HomeActivity, bitmap, orderInfo
                )
            }
        }) {
            try {
                // Prepare printing data list
                val list = mutableListOf<ByteArray>()

                // Initialize printer
                val initialize = DataForSendToPrinterPos80.initializePrinter()
                list.add(initialize)

                // Calculate chunk height based on type
                val chunkHeight = if (type == "80MM") 150 else 50

                // Process and print bitmap in chunks
                BitmapProcess.cutBitmap(chunkHeight, bitmap).let { bitmapList ->
                    for (bmp in bitmapList) {
                        // Each slice is converted in threshold mode and centred, then added in
                        // top-to-bottom order.
                        val printBitmapData = DataForSendToPrinterPos80.printRasterBmp(
                            0, bmp, BitmapToByteData.BmpType.Threshold,
                            BitmapToByteData.AlignType.Center, 220
                        )
                        list.add(printBitmapData)
                    }
                }

                // Print and feed a line after bitmap printing
                val printAndFeedLine = DataForSendToPrinterPos80.printAndFeedLine()
                list.add(printAndFeedLine)

                // Call print cut
                printCut()

                return@WriteSendData list

            } catch (e: Exception) {
                // Any exception while building the data sends an empty list, so nothing prints for
                // this receipt.
                return@WriteSendData emptyList<ByteArray>()
            }
        }
    }

    private fun printCut() {
        Utils.showToast(this, "Start of printCut function")
        // Cut data is only sent while MainActivity reports a connection. Otherwise only the toasts
        // appear.
        if (MainActivity.isConnected()) {
            Utils.showToast(
                this, "validation success of printCut function"
            )
            myBinder.WriteSendData(object : TaskCallback {
                override fun OnSucceed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_success))
                }

                override fun OnFailed() {
                    Utils.showToast(this@HomeActivity, getString(R.string.send_failed))
                }
            }) {

                // Prepare printing data list
                val list = mutableListOf<ByteArray>()

                // Initialize printer
                val initialize = DataForSendToPrinterPos80.initializePrinter()
                list.add(initialize)

                val printAndFeedLines = DataForSendToPrinterPos80.printAndFeedLine()
                list.add(printAndFeedLines)

                // The cut command comes after the feed line in the same job.
                val selectCutPagerData = DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 0x66)
                list.add(selectCutPagerData)

                return@WriteSendData list
            }

        } else {
            Utils.showToast(this, getString(R.string.connect_first))
            Utils.showToast(
                this, "validation failed of printCut function")
        }
    }

    private fun getSingleOrdersData(newOrderId: String) {
        Log.d("LogNoty==", "work2")
        val apiInterface = APIclient.getClient().create(ApiService::class.java)
        val tokens = appPreferences.getString("bearerTokens", "")

        // toInt() throws NumberFormatException if newOrderId is not numeric, before any request is
        // made.
        apiInterface.getSingleOrdersApi(
            businessB1.id, newOrderId.toInt(), token = "Bearer $tokens"
        ).enqueue(object : Callback<OrdersListResponce> {
            override fun onResponse(
                call: Call<OrdersListResponce>, response: Response<OrdersListResponce>
            ) {
                Log.d("LogNoty==", "work3")
                val dataResponse = response.body()
                // An unsuccessful response or a null body is ignored without a toast or a log.
                if (response.isSuccessful && dataResponse != null) {
                    if (dataResponse.status) {
                        Log.d("LogNoty==", "work4")
                        // Every path below calls data.first(), so a non-null but empty list throws
                        // NoSuchElementException.
                        if (dataResponse.data != null) {
                            // Auto-accept mode
                            if (isAutoAcceptChecked.value == true) {
                                Log.d("LogNoty==", "work5")
                                // This is a new LiveData for each order, starting at false. The
                                // observer is called at once with false and does nothing until the
                                // accept call sets true.
                                val isApiCalled: MutableLiveData<Boolean> = MutableLiveData(false)
                                Utils.callAcceptOrderApi(
                                    this@HomeActivity,
                                    dataResponse.data.first().kitchenOrderID,
                                    dataResponse.data.first().order_ID,
                                    isApiCalled
                                )
                                // Observe the state of the API call
                                isApiCalled.observe(
                                    this@HomeActivity as LifecycleOwner,
                                    Observer { isSuccess ->
                                        if (isSuccess) {
                                            Utils.stopNotificationSound()

                                            var orderPayload =
                                                generateOrderPayload(dataResponse.data.first(), "ANN")

                                            Log.d(
                                                "fdsfdsfdsfdsf1", orderPayload.taxes.toString()
                                            )
                                            Log.d(
                                                "fdsfdsOrderPayload", orderPayload.toString()
                                            )


                                            // Filter only active taxes for processing
                                            orderPayload.taxes?.filter { it.tax_Active }?.forEach { its ->
                                                // Get tax details once to avoid multiple collection filters
                                                val currentTaxInfo =
                                                    taxe_b1.firstOrNull { taxe -> taxe.id == its.id }
                                                val taxAmount = currentTaxInfo?.tax_Amount ?: ""

                                                // The type match ignores case, so "Percentage",
                                                // "PERCENTAGE" and "%" all take the percentage
                                                // branch. Any type not listed falls through to else.
                                                when (its.tax_Type.lowercase()) {
                                                    "percentage", "%" -> {
                                                        // Percentage tax: set tax_AmountCal to original Tax amount, format with % sign
                                                        its.tax_AmountCal = its.tax_Amount
                                                        val formattedPercentage =
                                                            Utils.formatPercentageSmart(taxAmount)

                                                        val taxName =
                                                            currentTaxInfo?.tax_name ?: ""
                                                        its.tax_naming =
                                                            "$taxName : $formattedPercentage%"
                                                    }

                                                    "fixed" -> {
                                                        // Fixed tax: set tax_AmountCal to original Tax amount, no transformations
                                                        its.tax_AmountCal = its.tax_Amount
                                                        // String.format uses the device's default locale, so
                                                        // the decimal separator can be a comma. With
                                                        // tax_name " Eco ", amount "1.5" and currency "$",
                                                        // the label is "Eco $1.50".
                                                        val formattedFixed =
                                                            String.format("%.2f", taxAmount.toDoubleOrNull() ?: 0.0)
                                                        its.tax_naming =
                                                            "${its.tax_name.trim()} $currency$formattedFixed"
                                                    }

                                                    else -> {
                                                        // Other tax types: set amount cal to 0
                                                        its.tax_AmountCal = "0.0"
                                                        val formattedFallback =
                                                            String.format("%.2f", taxAmount.toDoubleOrNull() ?: 0.0)
                                                        its.tax_naming =
                                                            "${its.tax_name.trim()} $currency$formattedFallback"
                                                    }
                                                }
                                            }



                                            Log.d(
                                                "fdsfdsfdsfdsf2", orderPayload.taxes.toString()
                                            )


                                            // Save the updated payload once
                                            Utils.saveNewOrderApiPayload(
                                                this@HomeActivity, orderPayload
                                            )

                                            // Call Transaction API after the payload is saved
                                            callTransactionApi(
                                                dataResponse.data.first().kitchenOrder_OrderNumber,
                                                dataResponse.data.first().recipts.first().recipt_ID,
                                                tokens ?: ""
                                                // Ensure tokens are passed properly
                                            )
                                            // This calls first() on recipts, data and
                                            // transactiozs, which throws if any list is empty. The
                                            // receipt is built from the tax list that was just
                                            // rewritten.
                                            val orderInfo =
                                                Utils.generateReceipt(
                                                    this@HomeActivity,
                                                    dataResponse.data.first().items.toMutableList(),
                                                    dataResponse.data.first().compoItems.toMutableList(),
                                                    dataResponse.data.first().subTotal_Amount,
                                                    orderPayload.taxes,
                                                    dataResponse.data.first().recipts?.first()?.discountAmount
                                                        ?: "0.00",
                                                    dataResponse.data.first().total_Amount,
                                                    dataResponse.data.first().kitchenOrder_OrderNumber,
                                                    dataResponse.data.first().order_ID.toString(),
                                                    dataResponse.data.first().recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                                                        ?: "",
                                                    dataResponse.data.first().recipts?.first()?.receipt_Date
                                                        ?: "",
                                                    dataResponse.data.first().recipts?.first()?.mev_modPai
                                                        ?: "",
                                                    tips_Amount = 0,
                                                    commission_Amount = dataResponse.data.first().recipts.first().tips_Amount,
                                                    tipsTaxRate = 0.0,
                                                    transactionAmount = Utils.convertToBigDesimalToCents(
                                                        dataResponse.data.first().recipts.first().receipt_TotalAmount
                                                    ),
                                                    transactionTaxRate = 0.0,
                                                    orderNote = dataResponse.data.first().order_note
                                                )
                                            // This dereferences receipt_Date with !!, so a null
                                            // date throws here even though the receipt above falls
                                            // back to "".
                                            val orderDetails =
                                                "#${dataResponse.data.first().kitchenOrder_OrderNumber} - ${
                                                    Utils.convertTimestamp(
                                                        dataResponse.data.first().recipts?.first()?.receipt_Date!!
                                                    )
                                                }"
                                            // A null orderInfo skips both printing and local
                                            // saving, so that order leaves no receipt at all.
                                            if (orderInfo != null) {
                                                // Both the key and the default are "80MM". Any other
                                                // stored value makes printReceipt use 50-row slices.
                                                val printerSize =
                                                    appPreferences.getString("80MM", "80MM")
                                                // Sending only happens if the printer is connected
                                                // and myBinder is set. Otherwise the receipt is
                                                // stored locally instead of being lost.
                                                if (MainActivity.isConnected() && this@HomeActivity::myBinder.isInitialized) {
                                                    printReceipt(
                                                        orderInfo!!, printerSize!!, orderDetails
                                                    )
                                                } else {
                                                    Utils.savedUnPrintedBitmapToLocalStorage(
                                                        this@HomeActivity, orderInfo, orderDetails
                                                    )
                                                }
                                            }
                                        }
                                    })
                            } else {
                                // Manual mode: show delivery dialog
                                Log.d("LogNoty==", "work6")
                                // With auto-accept off, nothing is accepted, saved or printed
                                // here. The first order is passed to the dialog.
                                orderDeliveryDialog(dataResponse.data.first())
                            }
                        } else {
                            Log.d("LogNoty==", "work7")
                            Utils.showToast(this@HomeActivity, dataResponse.message)
                        }
                    } else {
                        Log.d("LogNoty==", "work7")
                        Utils.showToast(this@HomeActivity, dataResponse.message)
                    }

                }

            }

            override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
                Log.d("LogNoty==", "work8")
                // A network failure only shows the message. The order is not retried or saved.
                Utils.showToast(this@HomeActivity, t.message.toString())
            }

        })

    }
}
