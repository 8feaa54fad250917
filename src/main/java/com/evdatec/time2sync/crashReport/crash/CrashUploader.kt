/*
 * Uploads every file found in "crash_logs" and "api_logs" to the server, one request per file.
 * Each file is sent as a base64 attachment inside an InvoiceResponse JSON body through
 * sendanInvoiceCall, with the stored bearer token. uploadCrashReportToServer launches
 * uploadAllLogs, which reads each file and builds its model. sendCrashReportApi then posts the
 * request to the main looper and enqueues it asynchronously. A file is deleted only when its
 * response body reports status true, so failed uploads remain on disk and are picked up by the
 * next call.
 */
package com.evdatec.time2sync.crashReport.crash

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.SendanInvoiceResponse
import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.Attachment
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.InvoiceResponse
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CrashUploader {
    suspend fun uploadAllLogs(context: Context, appPreferences: AppPreferences) {
        // All of the work, including reading the files, runs on the main thread because of this
        // context switch.
        withContext(Dispatchers.Main) {
            val logDirs = listOf(
                File(context.filesDir, "crash_logs"),
                File(context.filesDir, "api_logs")
            )

            // A toast is shown for each missing directory, so up to two appear. This does not stop
            // uploading from a directory that does exist.
            for (logDir in logDirs) {
                if (!logDir.exists()) {
                    Utils.showToast(HomeActivity.finalContext, "No Crash report found")
                }
            }

            for (logDir in logDirs) {
                if (!logDir.exists()) continue

                // listFiles returns null for an unreadable directory, and the safe call then skips
                // it. An exception while preparing one file is logged, and the next file is still
                // processed.
                logDir.listFiles()?.forEach { file ->
                    try {
                        Log.d("CrashUploader", "Preparing file: ${file.name}")

                        // NO_WRAP emits the base64 without line breaks, so it sits in the JSON as
                        // one continuous string.
                        val pdfBase64 = Base64.encodeToString(
                            convertPdfFileToByteArray(file.absolutePath),
                            Base64.NO_WRAP
                        )

                        // A null or empty device country code falls back to "CA".
                        var countryCode = Utils.getDeviceCountryCode(context)
                        if (countryCode.isNullOrEmpty()) countryCode = "CA"

                        val countryCodeUpper = countryCode?.toString() ?: "CA"
                        val countryCodes = Utils.getNumericCountryCode(countryCodeUpper)
                        // If the numeric lookup returns null, an empty string is sent.
                        val countryCodeReal = countryCodes?.toString() ?: ""

                        // The form type comes from the directory name: files from api_logs become
                        // "ApiErrorLog", and all others become "CrashLog".
                        val crashFormType = if (logDir.name == "api_logs") "ApiErrorLog" else "CrashLog"

                        // The attachment list carries exactly this one file, under its on-disk
                        // name.
                        val model = InvoiceResponse(
                            crashFormType,
                            "",
                            "dev@vendor.example",
                            countryCodeUpper,
                            "en",
                            HomeActivity.businessB1.id,
                            CollectionUtils.listOf(Attachment(pdfBase64, file.name)),
                            countryCodeReal,
                            ""
                        )

                        // The token is read again for each file, from the "bearerTokens" key.
                        val bearerToken = appPreferences.getString("bearerTokens", "")
                        sendCrashReportApi(bearerToken, model, file)

                    } catch (e: Exception) {
                        Log.e("CrashUploader", "Error preparing ${file.name}", e)
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file into memory. use closes the stream even if reading throws.
     */
    private fun convertPdfFileToByteArray(filePath: String): ByteArray {
        val file = File(filePath)
        return file.inputStream().use { it.readBytes() }
    }

    private fun sendCrashReportApi(bearerTokens: String?, model: InvoiceResponse, file: File) {
        // Posting defers building and enqueueing the request. The loop in uploadAllLogs therefore
        // moves on before any request is made.
        Handler(Looper.getMainLooper()).post {
            try {
                Utils.showToast(HomeActivity.finalContext, "Sending Crash report...")

                val requestBody = Gson().toJson(model)
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val apiService = APIclient.client.create(ApiService::class.java)

                val call: Call<SendanInvoiceResponse> =
                    apiService.sendanInvoiceCall(requestBody, "Bearer $bearerTokens")

                call.enqueue(object : Callback<SendanInvoiceResponse> {
                    override fun onResponse(
                        call: Call<SendanInvoiceResponse>,
                        response: Response<SendanInvoiceResponse>
                    ) {
                        val body = response.body()
                        Log.d("CrashUploader", "Upload response for ${file.name}: $body")

                        // Success needs a non-null body with status true. An HTTP error response
                        // has a null body and lands in the failure branch, which keeps the file.
                        if (body != null && body.status) {
                            Log.d("CrashUploader", "Uploaded successfully: ${file.name}")
                            Utils.showToast(HomeActivity.finalContext, "Crash report send")
                            // Only the file that was just confirmed is removed. The delete result
                            // is not checked.
                            file.delete() // delete only this file on success
                        } else {
                            Utils.showToast(HomeActivity.finalContext, "Crash report failed")
                            Log.e("CrashUploader", "Upload failed (${response.code()}): ${file.name}")
                        }
                    }

                    // On a network or conversion failure the file is kept for a later retry.
                    override fun onFailure(call: retrofit2.Call<SendanInvoiceResponse>, t: Throwable) {
                        Log.e("CrashUploader", "Upload failed for ${file.name}: ${t.message}")
                        Utils.showToast(HomeActivity.finalContext, "Crash report failed")
                    }
                })

            } catch (e: Exception) {
                Log.e("CrashUploader", "Exception during upload", e)
            }
        }
    }
    /**
     * Fire-and-forget entry point. It starts a new main-thread scope that is not tied to any
     * lifecycle and uses HomeActivity.finalContext as the context.
     */
    fun uploadCrashReportToServer(
        appPreferences: AppPreferences
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            uploadAllLogs(HomeActivity.finalContext, appPreferences)
        }
    }
}
