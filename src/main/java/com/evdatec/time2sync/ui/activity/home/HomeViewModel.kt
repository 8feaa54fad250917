/*
 * Loads the saved login and business choice into HomeActivity's static fields, then fetches
 * translations, orders, an employee pass-code login and a cash register update through Retrofit.
 * Every outcome is reported through one LiveData of HomeUiState. initialize must run first,
 * because the preferences and DAO fields are lateinit and most methods read them. loadInitialData
 * must run next, since it fills HomeActivity.loginData and businessB1, which the other methods
 * read. Each network call sets Loading at once and posts Success, Error or Error2 later, so a
 * newer call's state replaces an older one.
 */
package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evdatec.time2sync.R
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.SharedPrefrence.Constant
import com.evdatec.time2sync.database.LanguageDAO
import com.evdatec.time2sync.ui.activity.auth.login.LoginResponce
import com.evdatec.time2sync.ui.activity.auth.login.UserData
import com.evdatec.time2sync.ui.activity.auth.login.model.LanguageResponce
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.EMPLoginResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrdersListResponce

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : ViewModel() {
    /**
     * Reading any of these lateinit fields before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var languageDAO: LanguageDAO
    lateinit var appPreferences: AppPreferences
    private lateinit var context: Context

    /**
     * Builds a new DAO each time it is called and republishes it to HomeActivity, so the activity
     * and this view model always share the latest instance.
     */
    fun initialize(context: Context) {
        this.context = context
        this.languageDAO = LanguageDAO(context)
        HomeActivity.languageDAO=languageDAO // Shared for static access
        this.appPreferences = AppPreferences.getInstance(context)
    }
    /**
     * Expects LoginData and UserData to have been saved as JSON earlier; it sets _uiState.value
     * through fetchLanguageData, so it must be called on the main thread.
     */
    fun loadInitialData() {
        val loginDataJson = appPreferences.getString("LoginData", "")
        HomeActivity.loginData = Gson().fromJson(loginDataJson, LoginResponce::class.java)
        // With nothing saved the default "0" selects the first business; a saved "2" selects
        // businesses[2]. A non-numeric value throws NumberFormatException.
        val selectedIndex = appPreferences.getString("SELECTEDBUSINESS", "0").toInt()
        HomeActivity.businessB1 = HomeActivity.loginData.data.businesses[selectedIndex]
        HomeActivity.mainCategory = HomeActivity.businessB1.mainCategories
        HomeActivity.taxe_b1 = HomeActivity.businessB1.taxes
        HomeActivity.languagez_ = HomeActivity.businessB1.languagez
        HomeActivity.printer_ = HomeActivity.businessB1.printers
        HomeActivity.gateway_ = HomeActivity.businessB1.gateways
        HomeActivity.userData = Gson().fromJson(appPreferences.getString("UserData", ""), UserData::class.java)
        HomeActivity.currency = appPreferences.getString("CurrencySELECT", "")

        // Fetch translations for the first configured language
        val defaultLanguage = HomeActivity.languagez_.first().languge_name.substring(0, 2)
        fetchLanguageData(defaultLanguage)


    }

    /**
     * Only this class writes the state; observers get the read-only uiState below.
     */
    private val _uiState = MutableLiveData<HomeUiState>()
    val uiState: LiveData<HomeUiState> = _uiState


    /**
     * Each label uses the stored translation when one exists and the English text otherwise. Until
     * fetchLanguageData has stored its results, the DAO may have no entries, and the fallbacks
     * show. The last argument is true for every item except Discount, which follows
     * business_AllowDiscounts.
     */
    fun getNavigationItems(): List<NavigationItem> {
        return listOf(
            NavigationItem(1, R.drawable.home_icon, getTranslation("L_63") ?: "Home", true),
            NavigationItem(2, R.drawable.order_icon, getTranslation("L_62") ?: "Orders", true),
            NavigationItem(3, R.drawable.table_icon, getTranslation("L_61") ?: "Table", true),
            NavigationItem(4, R.drawable.discount_icon, getTranslation("L_60") ?: "Discount", HomeActivity.businessB1.business_AllowDiscounts),
            NavigationItem(5, R.drawable.delivery_icon, getTranslation("L_59") ?: "Delivery", true),
            NavigationItem(6, R.drawable.phone_order_icon, getTranslation("L_58") ?: "Phone Order", true)
        )
    }

    /**
     * Loading is set on the calling thread, so this must be called from the main thread. The IO
     * coroutine only builds the service and enqueues the call, so the catch sees only errors
     * raised during that setup, never errors inside the callbacks.
     */
    fun fetchOrders() {
        _uiState.value = HomeUiState.Loading
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bearerTokens = appPreferences.getString("bearerTokens", "")
                val apiServices = APIclient.client.create(ApiService::class.java)
                apiServices.getAllOrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $bearerTokens",
                    1,
                    false,
                    10
                ).enqueue(object : Callback<OrdersListResponce> {
                    override fun onResponse(
                        call: Call<OrdersListResponce>,
                        response: Response<OrdersListResponce>
                    ) {
                        // An HTTP error response has no body, so a 500, for example, ends here as
                        // Error("No data received") rather than carrying the server's message.
                        response?.body()?.let {
                            // The request can succeed at the HTTP level and still fail, when the
                            // server returns status false; in that case the server's message is
                            // posted.
                            if (response.isSuccessful && it.status) {
                                _uiState.postValue(HomeUiState.Success.OrdersFetched(it))
                            } else {
                                _uiState.postValue(HomeUiState.Error(it.message))
                            }
                        } ?: _uiState.postValue(HomeUiState.Error("No data received"))
                    }

                    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
                        _uiState.postValue(HomeUiState.Error(t.message ?: "Network error"))
                    }
                })
            } catch (e: Exception) {
                _uiState.postValue(HomeUiState.Error(e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Sends exactly the same request as fetchOrders. The only difference is the Success subtype
     * posted, which lets the observer tell which screen asked for the result.
     */
    fun fetchDeliveryOrders() {
        _uiState.value = HomeUiState.Loading
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bearerTokens = appPreferences.getString("bearerTokens", "")
                val apiServices = APIclient.client.create(ApiService::class.java)
                apiServices.getAllOrdersApi(
                    HomeActivity.businessB1.id,
                    "Bearer $bearerTokens",
                    1,
                    false,
                    10
                ).enqueue(object : Callback<OrdersListResponce> {
                    override fun onResponse(
                        call: Call<OrdersListResponce>,
                        response: Response<OrdersListResponce>
                    ) {
                        response?.body()?.let {
                            if (response.isSuccessful && it.status) {
                                _uiState.postValue(HomeUiState.Success.DeliveryOrdersFetched(it))
                            } else {
                                _uiState.postValue(HomeUiState.Error(it.message))
                            }
                        } ?: _uiState.postValue(HomeUiState.Error("No data received"))
                    }

                    override fun onFailure(call: Call<OrdersListResponce>, t: Throwable) {
                        _uiState.postValue(HomeUiState.Error(t.message ?: "Network error"))
                    }
                })
            } catch (e: Exception) {
                _uiState.postValue(HomeUiState.Error(e.message ?: "Unknown error"))
            }
        }
    }
    /**
     * When the business is inactive, Error is set at once and no request is made. Otherwise the
     * call is enqueued directly from the calling thread, with no coroutine.
     */
    fun performEmployeeLogin(passCode: String, onSuccess: () -> Unit) {
        if (!HomeActivity.businessB1.business_Active) {
            Log.d("HomeViewModel", "Business disabled, posting Error state")
            _uiState.value = HomeUiState.Error("Business Disabled")
            return
        }

        Log.d("HomeViewModel", "Posting Loading state")
        _uiState.value = HomeUiState.Loading
        val bearerTok = appPreferences.getString("bearerTokens", "")
        APIclient.client.create(ApiService::class.java)
            .empPassCodeLoginApi(
                passCode,
                HomeActivity.businessB1.id.toString(),
                HomeActivity.loginData.data.poS_ID,
                "Bearer $bearerTok"
            )
            .enqueue(object : Callback<EMPLoginResponse> {
                override fun onResponse(call: Call<EMPLoginResponse>, response: Response<EMPLoginResponse>) {
                    response.body()?.let {
                        if (response.isSuccessful && it.status) {
                            Log.d("HomeViewModel", "Login successful, posting Success state")
                            // Set before both the static copy and the saved JSON, and body() is
                            // the same object, so both carry IsLogin = true.
                            it.IsLogin = true
                            HomeActivity.Emp_LoginData = it
                            // Saves the same object as "it", so the stored JSON matches
                            // HomeActivity.Emp_LoginData.
                            appPreferences.saveString("Emp_LoginData", Gson().toJson(response.body()))
                            _uiState.postValue(HomeUiState.Success.EmployeeLogin(it))
                            // postValue only queues delivery to the main thread, so onSuccess can
                            // run before observers receive EmployeeLogin.
                            onSuccess()
                        } else {
                            Log.d("HomeViewModel", "Login failed, posting Error2 state: ${response.code()}")
                            // Error2 carries the whole Response, so the observer can read the HTTP
                            // code or error body. A rejected pass code and a missing body both end
                            // here.
                            _uiState.postValue(HomeUiState.Error2(response))
                        }
                    } ?: run {
                        Log.d("HomeViewModel", "No response body, posting Error2 state")
                        _uiState.postValue(HomeUiState.Error2(response))
                    }
                }

                override fun onFailure(call: Call<EMPLoginResponse>, t: Throwable) {
                    Log.d("HomeViewModel", "API failure, posting Error state: ${t.message}")
                    // Transport failures, unlike server rejections, are reported as a plain Error
                    // holding only the message.
                    _uiState.postValue(HomeUiState.Error(t.message ?: "Network error"))
                }
            })
    }

    /**
     * Unlike performEmployeeLogin, this makes no check on the business state first. The POS id
     * comes from the caller, not from loginData.
     */
    fun cashRegisterApi(posId: Int, newEmployeeId: Int, newEmployeeCashAmount: Double, onSuccess: () -> Unit) {
        Log.d("HomeViewModel", "Posting Loading state")
        _uiState.value = HomeUiState.Loading


        val bearerTok = appPreferences.getString("bearerTokens", "")
        APIclient.client.create(ApiService::class.java)
            .cashRegisterApi(
                posId,
                newEmployeeId,
                newEmployeeCashAmount,
                "Bearer $bearerTok"
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    response.body()?.let {
                        if (response.isSuccessful) {

                            // The raw ResponseBody is passed on unread. An OkHttp body can be
                            // consumed only once, so just one reader can use it.
                            _uiState.postValue(HomeUiState.Success.GernalRequestBody(it))
                            onSuccess()
                        } else {

                            _uiState.postValue(HomeUiState.Error(response.message()))
                        }
                    } ?: run {

                        _uiState.postValue(HomeUiState.Error(response.message()))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                    _uiState.postValue(HomeUiState.Error(t.message ?: "Network error"))
                }
            })
    }


    /**
     * Saving the index means the next loadInitialData reselects this business. It refreshes the
     * same five business-derived statics as loadInitialData, but does not change userData,
     * currency, uiState or the stored translations.
     */
    fun switchBusiness(index: Int) {
        appPreferences.saveString("SELECTEDBUSINESS", index.toString())
        HomeActivity.businessB1 = HomeActivity.loginData.data.businesses[index]
        HomeActivity.mainCategory = HomeActivity.businessB1.mainCategories
        HomeActivity.taxe_b1 = HomeActivity.businessB1.taxes
        HomeActivity.languagez_ = HomeActivity.businessB1.languagez
        HomeActivity.printer_ = HomeActivity.businessB1.printers
        HomeActivity.gateway_ = HomeActivity.businessB1.gateways
    }

    /**
     * When the lock flag is off, onAvailable always runs. When it is on, the business is open from
     * openTime inclusive to closeTime exclusive: with 09:00:00 to 22:00:00, the time 21:59:59
     * passes and 22:00:00 is reported as "Business Closed".
     */
    fun checkBusinessAvailability(onAvailable: () -> Unit) {
        if (HomeActivity.businessB1.business_LockPOSOnCloseTime) {
            // The pattern HH:mm:ss needs two-digit fields and seconds, so a value such as "9:00"
            // throws DateTimeParseException. A missing time counts as midnight.
            val closeTime = LocalTime.parse(HomeActivity.businessB1.business_Close_Time ?: "00:00:00", DateTimeFormatter.ofPattern("HH:mm:ss"))
            val openTime = LocalTime.parse(HomeActivity.businessB1.business_Open_Time ?: "00:00:00", DateTimeFormatter.ofPattern("HH:mm:ss"))
            // Truncating to seconds makes the current time as precise as the parsed times, so the
            // comparisons do not depend on fractions of a second.
            val now = LocalTime.now().truncatedTo(ChronoUnit.SECONDS)

            if (closeTime > now && now >= openTime) {
                onAvailable()
            } else {
                _uiState.value = HomeUiState.Error("Business Closed")
            }
        } else {
            onAvailable()
        }
    }

    /**
     * Returns null when the key was never stored; callers supply their own fallback text.
     */
    fun getTranslation(key: String): String? {
        return languageDAO.getStaticTextTranslation(key)
    }
    /**
     * Sets Loading with value, so this must be called on the main thread, as loadInitialData does.
     */
    private fun fetchLanguageData(lan: String) {
        _uiState.value = HomeUiState.Loading
        val apiServices = APIclient.client.create(ApiService::class.java)
        apiServices.language2Api(lan, "5", true, "Bearer ${appPreferences.getString("bearerTokens", "")}")
            .enqueue(object : Callback<LanguageResponce> {
                override fun onResponse(call: Call<LanguageResponce>, response: Response<LanguageResponce>) {
                    response?.body()?.let {
                        if (it.status) {
                            // Only ids found in Constant.staticTextMap are stored, each under "L_"
                            // plus the id. For example, id 63 becomes "L_63", the key
                            // getNavigationItems reads for the Home label.
                            it.data.forEach { detail ->
                                if (Constant.staticTextMap[detail.mainStaticTextId] != null) {
                                    languageDAO.insertStaticText("L_${detail.mainStaticTextId}", detail.translatedText)
                                }
                            }
                            // Posted only after every insert has finished, so an observer that
                            // rebuilds labels on LanguageLoaded reads the full set.
                            _uiState.postValue(HomeUiState.Success.LanguageLoaded)
                        } else {
                            _uiState.postValue(HomeUiState.Error(it.message))
                        }
                    } ?: _uiState.postValue(HomeUiState.Error("No data received"))
                }

                override fun onFailure(call: Call<LanguageResponce>, t: Throwable) {
                    _uiState.postValue(HomeUiState.Error(t.message ?: "Language fetch failed"))
                }
            })
    }
}
