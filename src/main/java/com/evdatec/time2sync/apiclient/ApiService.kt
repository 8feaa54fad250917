/*
 * Declares the HTTP endpoints the app calls: order listing and paging, logins, table and customer
 * lookups, kitchen order state changes, payments, receipts, points and account updates. Each
 * method maps to one relative path, which Retrofit resolves against the base URL of the Retrofit
 * instance that implements this interface. Retrofit fills the @Path segments and appends the
 * @Query values in the order they are declared. Almost every method takes the Authorization header
 * value as a plain String argument, so each caller supplies it on every request. Methods returning
 * Call send nothing until they are executed or enqueued, while the two suspend methods run inside
 * a coroutine and return the Response directly.
 */
package com.evdatec.time2sync.apiclient

import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.MevActivationResponse
import com.evdatec.time2sync.ui.activity.auth.login.getQrCodeApiResponse
import com.evdatec.time2sync.ui.activity.auth.login.model.LanguageResponce
import com.evdatec.time2sync.ui.activity.auth.login.scanQrCodeApiResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.AddRemovePointResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CancelOrderResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CheckPointsResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CollectStripeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.CustomerListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.DiscountApiResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.GetBarCodeModel
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.NewOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendanInvoiceResponse
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TokanModel
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.HoldOrderResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.SendOrderToKitchenResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce
import com.evdatec.time2sync.ui.activity.home.fragment.orders.splitPayment.SplitPaymentResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.ReservationResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.UpdatePasscodeResponse
import com.evdatec.time2sync.ui.activity.home.fragment.profile.data.UpdatePasswordResponse
import com.evdatec.time2sync.ui.activity.home.fragment.tables.model.TableOrderReponce
import com.evdatec.time2sync.ui.activity.model.ThermalReceiptModel

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations. Kotlin default arguments
 * are filled in at the call site, so Retrofit always receives a complete argument list.
 */
interface ApiService {
    /**
     * With only the two required arguments, a call such as getAllOrdersApi(7, auth) requests
     * GetAllPOSOrders/7?PageNumber=1&OnlyDelivery=false&PageRows=20, because query values follow
     * declaration order.
     */
    @GET("GetAllPOSOrders/{Business_ID}")
    fun getAllOrdersApi(
        @Path("Business_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("OnlyDelivery") OnlyDelivery: Boolean = false,
        @Query("PageRows") PageRows: Int = 20,
    ): Call<OrdersListResponce>

    /**
     * Uses the same GetAllPOSOrders path, narrowed by Order_ID. authHeader comes after the
     * defaulted OnlyDelivery, so a caller that relies on that default must pass authHeader by
     * name.
     */
    @GET("GetAllPOSOrders/{Business_ID}")
    fun getSingleOrdersApi(
        @Path("Business_ID") businessID: Int,
        @Query("Order_ID") OrderNumber: Int,
        @Query("OnlyDelivery") OnlyDelivery: Boolean = false,
        @Header("Authorization") authHeader: String
    ): Call<OrdersListResponce>

    /**
     * The Int named businessID fills the Table_ID segment. The default page size here is 10 rows,
     * against 20 for getAllOrdersApi.
     */
    @GET("GetTableOrders/{Table_ID}")
    fun getAllTableOrdersApi(
        @Path("Table_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("PageRows") PageRows: Int = 10,
    ): Call<OrdersListResponce>

    /**
     * SoftwareID is a String that defaults to "5". IsMain has no default, so languageISO and
     * IsMain must both be supplied on every call.
     */
    @GET("GetAllTranslations")
    fun language2Api(
        @Query("languageISO") languageISO: String,
        @Query("SoftwareID") SoftwareID: String = "5",
        @Query("IsMain") IsMain: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<LanguageResponce>

    /**
     * Takes no arguments at all, including no Authorization argument, unlike the order and payment
     * calls.
     */
    @GET("GenerateQrCode")
    fun getQrCodeFromAPI(): Call<getQrCodeApiResponse>

    /**
     * encoded is left false, so the code is percent-encoded before it is appended as a query
     * value.
     */
    @GET("ScanQrCode")
    fun scanQrCodeAPI(@Query("code") code: String): Call<scanQrCodeApiResponse>

    /**
     * POSLoginCode is percent-encoded into one path segment, so a slash inside it cannot split the
     * path. Unless overridden, DeviceSoftware_Version is sent as "1.01" and Software_ID as 5.
     */
    @GET("POSLogin/{POSLoginCode}")
    fun loginApi(
        @Path("POSLoginCode") POSLoginCode: String,
        @Query("TokenID") TokenID: String,
        @Header("Authorization") authHeader: String,
        @Query("DeviceSoftware_Version") DeviceSoftware_Version: String = "1.01",
        @Query("Software_ID") Software_ID: Int = 5,
    ): Call<LoginResponce>

    /**
     * All four arguments are required. Main_Buiness_IDs is passed through as a single String
     * value.
     */
    @GET("GetEmployeeInfoByPasscode")
    fun empPassCodeLoginApi(
        @Query("Passcode") Passcode: String,
        @Query("Main_Buiness_IDs") Main_Buiness_IDs: String,
        @Query("POS_ID") POS_ID: Int,
        @Header("Authorization") authHeader: String
    ): Call<EMPLoginResponse>

    /**
     * The reply is the raw ResponseBody with no converter applied, so the caller must read it and
     * close it. The Double is written with its toString form; for example, 150.0 is sent as 150.0.
     */
    @POST("CashRegister")
    fun cashRegisterApi(
        @Query("posId") posId: Int,
        @Query("newEmployeeId") newEmployeeId: Int,
        @Query("newEmployeeCashAmount") newEmployeeCashAmount: Double,
        @Header("Authorization") authHeader: String
    ): Call<ResponseBody>

    /**
     * The caller-built RequestBody is posted as it is, and its content type comes from that body.
     * The reply model is the same one the two payment-creation calls below return.
     */
    @POST("GetPayStatus")
    fun getStripePaymentStatusApi(
        @Header("Authorization") authHeader: String,
        @Body requestBody: RequestBody,
    ): Call<CollectStripeResponse>

    /**
     * This PUT carries a body plus five query values, sent in declaration order, for example
     * KitchenOrderID=12&EmployeePersonal_ID=3&Kitchen_ID=1&iSCanceled=true&IsNormalOrderId=false.
     */
    @PUT("CancelOrder")
    fun cancelOrderApi(
        @Body requestBody: RequestBody,
        @Query("KitchenOrderID") KitchenOrderID: Int,
        @Query("EmployeePersonal_ID") EmployeePersonal_ID: Int,
        @Query("Kitchen_ID") Kitchen_ID: Int,
        @Query("iSCanceled") iSCanceled: Boolean,
        @Query("IsNormalOrderId") IsNormalOrderId: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<CancelOrderResponce>

    /**
     * Order_ID and Bussiness_ID fill the two path segments in that order. The Double CustomPrice
     * and the Refund flag go in the query alongside iSCanceled.
     */
    @PUT("CancelTableOrder/{Order_ID}/{Bussiness_ID}")
    fun cancelTableOrderApi(
        @Body requestBody: RequestBody,
        @Path("Order_ID") Order_ID: Int,
        @Path("Bussiness_ID") Bussiness_ID: Int,
        @Query("CustomPrice") CustomPrice: Double,
        @Query("iSCanceled") iSCanceled: Boolean,
        @Query("Refund") Refund: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<CancelOrderResponce>

    @PUT("HoldOrder/{KitchenOrderID}")
    fun holdOrder(
        @Path("KitchenOrderID") KitchenOrderID: Int,
        @Query("iSHolded") iSHolded: Boolean,
        @Query("IsNormalOrderId") IsNormalOrderId: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<HoldOrderResponse>

    /**
     * This is the first of two getAllOrdersApi2 overloads. A call like getAllOrdersApi2(id, auth)
     * resolves here. By default it asks for page 1 with 3 rows and FistLastOrderID=0.
     */
    @GET("GetAllPOSOrders/{Business_ID}")
    fun getAllOrdersApi2(
        @Path("Business_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("PageRows") PageRows: Int = 3,
        @Query("OnlyDelivery") OnlyDelivery: Boolean = false,
        @Query("FistLastOrderID") FistLastOrderID: Int = 0,
    ): Call<OrdersListResponce>

    /**
     * Matches the overload above except that it sends LasOrderID instead of FistLastOrderID.
     * Because the default is the Int 0 rather than null, the parameter is still sent when the
     * caller omits it.
     */
    @GET("GetAllPOSOrders/{Business_ID}")
    fun getOld3OrdersApi(
        @Path("Business_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("PageRows") PageRows: Int = 3,
        @Query("OnlyDelivery") OnlyDelivery: Boolean = false,
        @Query("LasOrderID") LasOrderID: Int = 0,
    ): Call<OrdersListResponce>

    /**
     * This is the table-order version of getAllOrdersApi2. The Int named businessID fills the
     * Table_ID segment, and pages default to 10 rows.
     */
    @GET("GetTableOrders/{Table_ID}")
    fun get3NewOrderTableOrdersApi(
        @Path("Table_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("PageRows") PageRows: Int = 10,
        @Query("FistLastOrderID") FistLastOrderID: Int = 0,
    ): Call<OrdersListResponce>

    /**
     * Differs from the call above only in sending LasOrderID in place of FistLastOrderID.
     */
    @GET("GetTableOrders/{Table_ID}")
    fun get3OldOrderTableOrdersApi(
        @Path("Table_ID") businessID: Int,
        @Header("Authorization") authHeader: String,
        @Query("PageNumber") PageNumber: Int = 1,
        @Query("PageRows") PageRows: Int = 10,
        @Query("LasOrderID") LasOrderID: Int = 0,
    ): Call<OrdersListResponce>

    /**
     * Returns the same LoginResponce model as loginApi. The Kotlin argument screen_Token is sent
     * under the query name TokenID.
     */
    @GET("POSClientSideLogin/{POSClientSideLoginCode}")
    fun clientLoginApi(
        @Path("POSClientSideLoginCode") POSClientSideLoginCode: String,
        @Query("TokenID") screen_Token: String,
        @Header("Authorization") authHeader: String
    ): Call<LoginResponce>

    /**
     * The empty-string defaults are still sent as date=, startTime= and endTime=, because Retrofit
     * leaves out only null query values. authHeader follows them with no default, so it must be
     * passed by name.
     */
    @GET("GetAvailableTables")
    fun getAvailableTableApi(
        @Query("date") date: String = "",
        @Query("startTime") startTime: String = "",
        @Query("endTime") endTime: String = "",
        @Header("Authorization") authHeader: String
    ): Call<TableOrderReponce>


    /**
     * As with getAvailableTableApi, the three trailing filters default to empty strings that are
     * still appended. BusinessID is sent as AddedBy_BusinessID.
     */
    @GET("KoiskTableList")
    fun tableListApi(
        @Query("AddedBy_BusinessID") BusinessID: Int,
        @Query("Table_status") Table_status: String,
        @Query("is_active") is_active: Boolean,
        @Header("Authorization") authHeader: String,
        @Query("date") date: String = "", // Making these optional
        @Query("startTime") startTime: String = "",
        @Query("endTime") endTime: String = ""
    ): Call<TableListResponce>


    /**
     * The annotation strings set the wire names, not the Kotlin names. For example, the Kotlin
     * PageNumber goes out as pageNumber.
     */
    @GET("GetCustomerz")
    fun getCustomerzApi(
        @Query("searchTerm") searchTerm: String,
        @Query("scannedCodeBusinesszId") scannedCodeBusinesszId: Int,
        @Query("pageNumber") PageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authHeader: String
    ): Call<CustomerListResponce>

    /**
     * Every account field travels as a query value on a POST with no body, so Retrofit sends an
     * empty body. The reply reuses ReservationResponse.
     */
    @POST("CreateCustomerAccount")
    fun CreateCustomerAccount(
        @Query("CustomerName") CustomerName: String,
        @Query("CustomerEmail") CustomerEmail: String,
        @Query("CustomerPhoneNumber") CustomerPhoneNumber: String,
        @Query("CustomerPassword") CustomerPassword: String,
        @Query("CustomerCountry") CustomerCountry: String,
        @Query("CustomerLanguage") CustomerLanguage: String,
        @Query("BusinesszId") BusinesszId: Int,
        @Query("Token") Token: String,
        @Query("InstallationID") InstallationID: String,
        @Header("Authorization") authHeader: String
    ): Call<ReservationResponse>


    /**
     * The second Int, named orderStatus, fills the Bussiness_ID path segment. The reply model is
     * shared with the cancel, accept, decline and complete calls.
     */
    @GET("TableCheckIn/{Order_ID}/{Bussiness_ID}")
    fun checkOutOrderApi(
        @Path("Order_ID") orderId: Int,
        @Path("Bussiness_ID") orderStatus: Int,
        @Query("Is_KitchenOrderID") Is_KitchenOrderID: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<CancelOrderResponce>

    /**
     * Takes only a caller-built body, so any order data has to be encoded inside it.
     */
    @POST("AcceptKitchenOrder")
    fun acceptKitchenOrderApi(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<CancelOrderResponce>

    /**
     * Has the same shape as acceptKitchenOrderApi and differs only in the path.
     */
    @POST("DeclineKitchenOrder")
    fun declineKitchenOrderApi(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<CancelOrderResponce>

    /**
     * The body is declared last here, but Retrofit binds arguments by their annotations, so their
     * position does not change the request. kichenId is sent under that exact spelling.
     */
    @PUT("CompleteOrder")
    fun completeKitchenOrderApi(
        @Query("KitchenOrderID") KitchenOrderID: Int,
        @Query("iSCompleted") iSCompleted: Boolean,
        @Query("EmployeePersonal_ID") EmployeePersonal_ID: Int,
        @Query("kichenId") kichenId: Int,
        @Header("Authorization") authHeader: String,
        @Body requestBody: RequestBody,
    ): Call<CancelOrderResponce>

    /**
     * Returns NewOrderResponse, as getNewOrder and UpdateOrder do.
     */
    @POST("AfterSplitter")
    fun getAfterSplitterOrder(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<NewOrderResponse>

    /**
     * Every value is a non-null Int, so all ten query parameters are always sent. Compare
     * paymentRequest, where some of them can be left out.
     */
    @POST("SplitedTransaction")
    fun splitTransactionApi(
        @Header("Authorization") authHeader: String,
        @Query("EmployeeAccountId") EmployeeAccountId: Int,
        @Query("PaymentAmount") PaymentAmount: Int,
        @Query("POS_ID") POS_ID: Int,
        @Query("Business_Id") Business_Id: Int,
        @Query("Gateway_ID") Gateway_ID: Int,
        @Query("Invoice_ID") Invoice_ID: Int,
        @Query("Order_ID") Order_ID: Int,
        @Query("Recipt_ID") Recipt_ID: Int,
        @Query("Software_ID") Software_ID: Int,
        @Query("Customer_ID") Customer_ID: Int,
    ): Call<SplitPaymentResponse>

    /**
     * EmployeeAccountId, Software_ID and Customer_ID are nullable, and a null value makes Retrofit
     * leave that parameter out. For example, a null Customer_ID leaves the other fifteen query
     * values.
     */
    @POST("SendRequestPayment")
    fun paymentRequest(
        @Query("EmployeeAccountId") EmployeeAccountId: Int?,
        @Query("PaymentAmount") PaymentAmount: Int,
        @Query("POS_ID") POS_ID: Int,
        @Query("Business_Id") Business_Id: Int,
        @Query("Gateway_ID") Gateway_ID: Int,
        @Query("Invoice_ID") Invoice_ID: Int,
        @Query("Order_ID") Order_ID: Int,
        @Query("Recipt_ID") Recipt_ID: Int,
        @Query("Software_ID") Software_ID: Int?,
        @Query("Customer_ID") Customer_ID: Int?,
        @Query("PhoneNumber") PhoneNumber: String,
        @Query("Email") Email: String,
        @Query("Name") Name: String,
        @Query("ReserveDate") ReserveDate: String,
        @Query("sendRequest") sendRequest: Boolean,
        @Query("SendTokitchen") SendTokitchen: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<ReservationResponse>

        /**
         * Has the same signature and reply model as getStripePaymentStatusApi. The format of the
         * body is decided entirely by the caller.
         */
        @POST("CollectPaymentStripe")
    fun collectStripePaymentApi(
        @Header("Authorization") authHeader: String,
        @Body requestBody: RequestBody,
    ): Call<CollectStripeResponse>

    /**
     * Mirrors collectStripePaymentApi and differs only in the path.
     */
    @POST("CreateCloverPayment")
    fun createCloverPaymentApi(
        @Header("Authorization") authHeader: String,
        @Body requestBody: RequestBody,
    ): Call<CollectStripeResponse>

    /**
     * Declares only the header, so this POST goes out with no parameters and an empty body.
     */
    @POST("SendOrderToKitchen")
    fun sendOrderToKitchenApi(
        @Header("Authorization") authHeader: String
    ): Call<SendOrderToKitchenResponse>

    /**
     * Returns the same reply model as sendOrderToKitchenApi, but here the caller supplies a body.
     */
    @POST("SendOrderinfoToClientScreen")
    fun sendOrderToClientScreen(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<SendOrderToKitchenResponse>

    /**
     * Has the same shape and reply model as sendOrderToClientScreen.
     */
    @POST("SendWechatToclientScreen")
    fun SendWechatToclientScreen(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<SendOrderToKitchenResponse>

    /**
     * The new order travels entirely in the caller-built body.
     */
    @POST("NewOrder")
    fun getNewOrder(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<NewOrderResponse>

    /**
     * Barcode is percent-encoded into its own path segment, so reserved characters in a scanned
     * value are escaped and do not change the path.
     */
    @GET("GetBarcode/{Barcode}/{BusinessID}")
    fun GetBarcode(
        @Path("Barcode") Barcode: String,
        @Path("BusinessID") businessID: Int,
        @Header("Authorization") authHeader: String
    ): Call<GetBarCodeModel>

    /**
     * customerId is a String in the path here, while addRemovePointApi takes customerId as an Int
     * query value.
     */
    @GET("CustomerBalance/{customerId}")
    fun checkBalanceApi(
        @Path("customerId") customerId: String,
        @Header("Authorization") authHeader: String
    ): Call<CheckPointsResponce>

    /**
     * The direction of the change is sent as the Boolean pointsGainLooseStatus, and pointsAmount
     * is sent as a plain Int.
     */
    @POST("NewPoint")
    fun addRemovePointApi(
        @Query("pointsTitleName") pointsTitleName: String,
        @Query("pointsGainLooseStatus") pointsGainLooseStatus: Boolean,
        @Query("pointsAmount") pointsAmount: Int,
        @Query("customerId") customerId: Int,
        @Query("Bussiness_ID") businessID: Int,
        @Header("Authorization") authHeader: String
    ): Call<AddRemovePointResponse>


    /**
     * receiptId and iSFirst are both required query values.
     */
    @GET("ThermalReceiptByID")
    fun getThermalReceipt(
        @Query("receiptId") receiptId: Int,
        @Query("iSFirst") iSFirst: Boolean,
        @Header("Authorization") authHeader: String
    ): Call<ThermalReceiptModel>

    /**
     * This is the second getAllOrdersApi2 overload. An Int as the second argument, as in
     * getAllOrdersApi2(id, 42, auth), selects it.
     */
    @GET("GetAllPOSOrders/{Business_ID}")
    fun getAllOrdersApi2(
        @Path("Business_ID") businessID: Int,
        @Query("OrderNumber") OrderNumber: Int,
        @Header("Authorization") authHeader: String,
        @Query("OnlyDelivery") OnlyDelivery: Boolean = false,
    ): Call<OrdersListResponce>

    /**
     * Returns NewOrderResponse, as getNewOrder does.
     */
    @POST("UpdateOrder")
    fun UpdateOrder(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<NewOrderResponse>



    /**
     * Apart from the two QR calls, this is the only endpoint that takes no Authorization argument.
     */
    @POST("GetAuth")
    fun TokenApi(
        @Body requestBody: RequestBody,
    ): Call<TokanModel>

    /**
     * This suspend call must run inside a coroutine. A non-2xx status comes back as a Response
     * rather than being thrown, so the caller has to check isSuccessful.
     */
    @POST("SendEmail")
    suspend fun sendEmailApi(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Response<String>

    /**
     * Follows the same Response<String> pattern as sendEmailApi.
     */
    @POST("SendanInvoice")
    suspend fun sendanInvoiceApi(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Response<String>

    /** SendanInvoice for CrashUploader, which reads the answer as SendanInvoiceResponse. */
    @POST("SendanInvoice")
    fun sendanInvoiceCall(
        @Body requestBody: RequestBody,
        @Header("Authorization") authHeader: String
    ): Call<SendanInvoiceResponse>

    // UpdateEmployeeInfoByPasscode
    @PUT("UpdateEmployeeInfoByPasscode")
    fun updateEmpPasscode(
        @Header("Authorization") authHeader: String,
        @Query("id") id: Int,
        @Query("oldPasscode") oldPasscode: String,
        @Query("newPasscode") newPasscode: String,
       @Query("businessId") businessId: String,
    ): Call<UpdatePasscodeResponse>


    // UpdateEmployeeInfoPassword
       @PUT("UpdateEmployeeInfoPassword")
    fun updateEmpPassword(
        @Header("Authorization") authHeader: String,
        @Query("EmployeeaccountId") employeeAccountId: Int,
        @Query("oldPassword") oldPassword: String,
        @Query("newPassword") newPassword: String
    ): Call<UpdatePasswordResponse>

        /**
         * encoded = true makes Retrofit insert discountCode without percent-encoding it, so the
         * caller must pass a value that is already encoded.
         */
        @GET("CheckDiscountCode")
    fun checkDiscountCode(
        @Header("Authorization") authHeader: String,
        @Query(value = "discountCode", encoded = true) discountCode: String,
        @Query("BusinessID") businessID: String,
    ): Call<DiscountApiResponce>

    /**
     * businessID is an Int here, while checkDiscountCode takes it as a String.
     */
    @GET("CheckMevActivated")
    fun checkMevActivated(
        @Header("Authorization") authHeader: String,
        @Query("BusinessID") businessID: Int,
    ): Call<MevActivationResponse>

}
