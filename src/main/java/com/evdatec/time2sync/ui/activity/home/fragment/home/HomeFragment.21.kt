package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.auth.login.ITemX
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OfflineOrderDataClass
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    private var splitRemaingBalance: Double = 0.0

    private var finalTotal: String = "0.0"
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        // The file name is fixed, so each call overwrites the previous receipt image. The quality
        // value is ignored for lossless PNG.
        val file = File(context.cacheDir, "receipt_bitmap.png")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.absolutePath
    }
    private fun counterPayNewOrder(statusCode: Int, earnPoint: Int) {
        DialogUtils.showProgress(requireContext())
        DialogUtils.mDialog?.show()
        val dataJson: String? = appPreferences.getString("order")
        // The "order" preference must hold a serialized OrderData. Gson returns null for null
        // input, and the next lookup would then fail.
        val orderData = Gson().fromJson(dataJson, OrderData::class.java)
        // If no gateway matches gateway_ID, the payment method falls back to "" and the name below
        // falls back to "Stripe".
        val gatewayId: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""
        val gatewayId_added: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gatewayName ?: "Stripe"
        // The receipt note is overwritten only when tax exemption is on; otherwise it keeps its
        // stored value.
        if (HomeActivity.taxExemption){
            orderData.receipt_Note = "Tax Exemption"
        }

        orderData.paymentType = gatewayId

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)
        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> = apiService.getNewOrder(requestBody, "Bearer $bearerToken")
        call.enqueue(CounterPayNewOrderCallback(orderData, this@HomeFragment, earnPoint, bearerToken, statusCode, gatewayId_added))
    }

    fun pushOrdersForPrint() {
        // Retrieve the JSON string for offline orders
        val json: String = appPreferences.getString("OfflineOrders", "[]") ?: "[]"

        // Deserialize JSON to a list of OfflineOrderDataClass
        val gson = Gson()
        val type = object : TypeToken<ArrayList<OfflineOrderDataClass>>() {}.type
        // If the stored JSON fails to parse, an empty list is used, and the save at the end then
        // overwrites "OfflineOrders" with "[]".
        val orders: ArrayList<OfflineOrderDataClass> = try {
            // Gson returns null for empty input, so an empty list is used instead. The cast works
            // because mutableListOf returns an ArrayList on the JVM.
            gson.fromJson(json, type) ?: mutableListOf<OfflineOrderDataClass>() as ArrayList
        } catch (e: Exception) {
            // Log the error
            Log.d("Problem", "3  $e")
            Log.e("addOfflineOrder", "Deserialization failed: ${e.message}")
            mutableListOf<OfflineOrderDataClass>() as ArrayList // Return empty list on failure
        }

        Log.d("Offline === ", orders.toString())

        // Go through the orders that have not been printed yet
        orders.forEach {
            // Send each unprinted order and mark it as printed
            if (it.isPrinted == false) {
                // Both datetime fields get the same local timestamp, taken when the order is sent
                // rather than when it was created.
                val currentDateTime = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val time = currentDateTime.format(formatter)
                it.orderData.draft_Order_number_datetime = time
                it.orderData.draft_Order_Transaction_datetime = time
                it.orderData.draft_Order_number = it.orderNumber
                it.orderData.draft_Order_Transaction_Number = it.orderTransactionId

                newOrderApiForOfflineOrders(it.orderData)
                // The order is marked printed as soon as its request is queued, before any
                // response arrives, so a later failure does not return it to the unprinted set.
                it.isPrinted = true

            }
        }

        // After processing, get only the last two orders
        val lastTwoOrders = if (orders.size > 2) {
            orders.subList(orders.size - 2, orders.size) // Get last two
        } else {
            orders // If there are two or fewer, keep all
        }

        // Convert the last two orders to a JSON string
        val ordersJsonData = Gson().toJson(lastTwoOrders)

        // Save the updated JSON string back to SharedPreferences
        appPreferences.saveString("OfflineOrders", ordersJsonData)
    }

    private fun newOrderApiForOfflineOrders(orderData: OrderData) {
        // The stored response is cleared first, so a value from an earlier order is not left in
        // place while this request is pending.
        appPreferences.saveString("NewOrderResponse", "")
        val gatewayId_added: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gatewayName ?: "Stripe"
        val gatewayId: String =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""
        orderData.paymentType = gatewayId

        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)
        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> =
            apiService.getNewOrder(requestBody, "Bearer $bearerToken")

        call.enqueue(object : Callback<NewOrderResponse> {
            override fun onResponse(
                call: Call<NewOrderResponse>,
                response: Response<NewOrderResponse>
            ) {
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.status) {
                        order_Number = data.order_Number
                        newOrderResponse = data
                        saveNewOrderApiResponse(data)

                        // The status strings are matched exactly as written and are
                        // case-sensitive.
                        when (data.payment_Status) {
                            "Succussfully Paid", "Success" -> closeCardDialog()
                            "Pending" -> {
                                (activity as HomeActivity).getStripePaymentStatus(
                                    data,
                                    orderData,
                                    orderData.discount_Amount / 100.0
                                )
                                closeCardDialog()
                            }

                            else -> {
                                handleApiError(
                                    data.message,
                                    1,
                                    data.data ?: "",
                                    gatewayId_added,
                                    response.body()
                                )
                                closeCardDialog()
                            }
                        }
                    } else {
                        handleApiError(
                            data.message,
                            1,
                            data.data ?: "",
                            gatewayId_added,
                            response.body()
                        )
                    }
                } else {
                    handleApiError(
                        data?.message.orEmpty(),
                        1,
                        data?.data.orEmpty(),
                        gatewayId_added,
                        response.body()
                    )
                    handleErrorResponse(response)
                }
            }

            // Every shown caller passes 1 as the status.
            fun handleApiError(
                message: String,
                status: Int,
                intentId: String,
                gatewayId_added: String,
                body: NewOrderResponse?
            ) {
                showToast(message)
                closeCardDialog()
                faildSucessPayDialog(
                    requireContext(),
                    status,
                    intentId,
                    gatewayId_added,
                    orderData.gateway_ID,
                    orderData = orderData,
                    response = body,
                )
            }

            // newOrderApiOnFailure runs on the IO dispatcher, while the toast and dialog close run
            // on the Retrofit callback thread.
            override fun onFailure(call: Call<NewOrderResponse>, t: Throwable) {
                CoroutineScope(Dispatchers.IO).launch {
                    newOrderApiOnFailure(this@HomeFragment)
                }
                showToast("Error: ${t.message}")
                closeCardDialog() // API call failed
            }
        })
    }
    var data: MutableList<ITemX> = arrayListOf()

    private fun edidrderApi(
        statusCode: Int,
        isSpliteAmount: Boolean = false,
        splitAmount: Double = 0.0
    ) {
        // BigDecimal takes the exact binary value of the double, and HALF_UP to scale 0 then gives
        // whole cents. For example, 19.99 becomes 1999 and 10.5 becomes 1050.
        val centsSplitAmount: Int = BigDecimal(splitAmount)
            .multiply(BigDecimal(100)) // Multiply by 100 for cents
            .setScale(0, RoundingMode.HALF_UP)
            .toInt()

        val dataJson: String? = appPreferences.getString("order")
        val orderData = Gson().fromJson(dataJson, OrderData::class.java)
        orderData.previous_payment = HomeActivity.previous_payment
        if (isSpliteAmount) {
            orderData.splitted_Amount = centsSplitAmount
            orderData.splitted = true
        }
        val gatewayId =
            HomeActivity.gateway_.find { it.id == orderData.gateway_ID }?.gateway_PaymentMethod
                ?: ""

        orderData.kitchenID = HomeActivity.kitchenIdEdit
        // Unpaid amount is set in cents
        orderData.unpaidAmount =
            (finalTotal.toDouble() * 100).toInt() - HomeActivity.totalLastBillAmount
        orderData.invoice_ID = HomeActivity.Invoice_ID.toInt()
        orderData.mevLatestData_ID = HomeActivity.MevLatestData_ID.toInt()
        orderData.orderID = HomeActivity.order_IDEdit
        orderData.recipt_ID = HomeActivity.Recipt_ID.toInt()
        orderData.paymentType = gatewayId
        orderData.customer_ID = HomeActivity.customerId.toInt()


        val bearerToken = appPreferences.getString("bearerTokens", "")
        val json = Gson()
        val orderJsonData = json.toJson(orderData)

        val requestBody: RequestBody = orderJsonData.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val apiService: ApiService = APIclient.client.create(ApiService::class.java)
        val call: Call<NewOrderResponse> =
            apiService.UpdateOrder(requestBody, "Bearer $bearerToken")
        call.enqueue(
            EdidrderApiCallback(
                orderData,
                this@HomeFragment,
                bearerToken,
                statusCode
            )
        )
        // This is reset right after the request is queued, before the callback runs.
        splitRemaingBalance = 0.0


    }


    fun writeApiResponseToDocuments(apiResponse: String, fileName: String) {
        // Check if external storage is available for writing
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // Write failures are only printed, and the caller is not told.
            try {
                // Get the Documents directory
                val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs() // Create directory if it doesn't exist
                }

                // Create the file with the specified name
                val file = File(documentsDir, "$fileName.txt")

                // Write the API response to the file
                FileOutputStream(file).use { outputStream ->
                    outputStream.write(apiResponse.toByteArray())
                }

                println("File written successfully to: ${file.absolutePath}")
            } catch (e: Exception) {
                e.printStackTrace() // Handle any exceptions during file writing
            }
        } else {
            println("External storage is not available or writable.")
        }
    }

   fun sendOrderToClientApi(requestBody :RequestBody){
        // Only exceptions thrown while building or queueing the call are caught here. Network
        // errors reach SendOrderToClientApiCallback.
        try{
            Log.d("fun called", "fun called")
            val bearerToken = appPreferences.getString("bearerTokens", "")
            val authHeader = "Bearer $bearerToken"

            val apiService = APIclient.client.create(ApiService::class.java)
            val call: Call<ResponseBody> =
                apiService.sendOrderToClientScreen(requestBody, authHeader)
            call.enqueue(
                SendOrderToClientApiCallback()
            )
        }catch (e:Exception){
            Log.d("Error in sending data to client screen",e.message.toString())
        }
    }


}
