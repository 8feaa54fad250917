package com.evdatec.time2sync.apiclient

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.crashReport.apiLogs.ApiErrorLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Retrofit on Utils.baseurl, rebuilt when the business's API address replaces it after login.
 * Reached both as APIclient.client and APIclient.getClient().
 */
object APIclient {
    /** The app's context, for the API error log; set when the first screen starts. */
    var context: Context? = null

    private var retrofit: Retrofit? = null
    private var retrofitUrl: String? = null

    @get:JvmName("retrofit")
    val client: Retrofit
        get() = getClient()

    @Synchronized
    fun getClient(): Retrofit {
        val url = Utils.baseurl
        if (retrofit == null || retrofitUrl != url) {
            // The login answer carries the whole menu with its pictures: reads may be long.
            val http = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(ErrorLogInterceptor)
                .build()
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(http)
                // The callers' callbacks touch the screen: they run on the main thread.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofitUrl = url
        }
        return retrofit!!
    }

    /** Each failed call goes to the API error log (filesDir/api_logs) that CrashUploader sends. */
    private object ErrorLogInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The GetAuth body holds the API id and password: it stays out of the log.
            val payload = if (request.url.encodedPath.endsWith("/GetAuth")) null
                else request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() }
            val response = try {
                chain.proceed(request)
            } catch (e: IOException) {
                context?.let { ApiErrorLogger.logApiError(it, request.url.toString(), payload, null, e.message, e) }
                throw e
            }
            if (!response.isSuccessful) {
                context?.let {
                    ApiErrorLogger.logApiError(it, request.url.toString(), payload,
                        response.peekBody(64 * 1024).string(), "HTTP ${response.code}", null)
                }
            }
            return response
        }
    }
}
