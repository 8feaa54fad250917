package com.evdatec.time2sync.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.NetworkStatus
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.crashReport.crash.CrashHandler
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TokanModel
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the app's screens: the view binding, the preferences, the API token and the shared
 * network state. Each subclass calls setContentView(binding.root) itself.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var appPreferences: AppPreferences

    /** The push (FCM) token sent with a login. */
    var token: String = ""

    val coroutineScope: CoroutineScope get() = lifecycleScope

    /** The API token GetAuth gave, sent as "Bearer …" on each call. */
    val bearerTokens: String get() = appPreferences.getString("bearerTokens", "")

    private var networkStatus: NetworkStatus? = null

    abstract fun getInjectViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashHandler.init(applicationContext)
        APIclient.context = applicationContext
        appPreferences = AppPreferences.getInstance(this)
        isInternetActive.value = Utils.isInternetAvailable(this)
        networkStatus = NetworkStatus(this)
        binding = getInjectViewBinding()
    }

    override fun onResume() {
        super.onResume()
        CurrentScreenTracker.currentScreen = javaClass.simpleName
    }

    override fun onDestroy() {
        networkStatus?.unregister()
        super.onDestroy()
    }

    fun isInternetAvailable(context: Context): Boolean = Utils.isInternetAvailable(context)

    /** Asks GetAuth for an API token with the stored credentials and keeps it for later calls. */
    fun callTokenApi(id: String, password: String) {
        val body = JsonObject().apply {
            addProperty("id", id)
            addProperty("password", password)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        APIclient.client.create(ApiService::class.java).TokenApi(body).enqueue(object : Callback<TokanModel> {
            override fun onResponse(call: Call<TokanModel>, response: Response<TokanModel>) {
                val newToken = response.body()?.token
                if (response.isSuccessful && !newToken.isNullOrEmpty()) {
                    appPreferences.saveString("bearerTokens", newToken)
                } else {
                    Log.e("BaseActivity", "GetAuth refused: ${response.code()} ${response.body()?.message}")
                }
            }

            override fun onFailure(call: Call<TokanModel>, t: Throwable) {
                Log.e("BaseActivity", "GetAuth failed", t)
            }
        })
    }

    /** Connectivity, read as a LiveData and as isInternetActive(). */
    class InternetLiveData : MutableLiveData<Boolean>(false) {
        operator fun invoke(): Boolean = value == true
    }

    companion object {
        val isInternetActive = InternetLiveData()

        /** The screen in front, named in crash reports. */
        object CurrentScreenTracker {
            var currentScreen: String? = null
        }
    }
}
