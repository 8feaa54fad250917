/*
 * Posts an invoice-email request with the fragment's bearer token on a main-thread coroutine and
 * reports the outcome as a toast; only a 2xx answer whose body is "true" counts as sent.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders

import com.evdatec.time2sync.apiclient.APIclient
import com.evdatec.time2sync.apiclient.ApiService
import com.evdatec.time2sync.comman.DialogUtils
import com.evdatec.time2sync.comman.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

internal fun OrdersFragment.sendInvoiceRequest(requestBody: RequestBody) = CoroutineScope(Dispatchers.Main).launch {
    try {
        val apiService = APIclient.getClient().create(ApiService::class.java)
        val response = apiService.sendanInvoiceApi(requestBody, "Bearer $bearerTokens")
        if (response.isSuccessful && response.body() == "true") {
            // context is null once the fragment is detached, and in that case the toast is
            // skipped.
            context?.let { Utils.showToast(it, "Email sent successfully.") }
        } else {
            context?.let { Utils.showToast(it, "Failed to send email.") }
        }
    } catch (e: Exception) {
        context?.let { Utils.showToast(it, e.message.toString()) }
    } finally {
        // Placed in finally so the dialog is dismissed whichever branch ran.
        DialogUtils.mDialog?.dismiss()
    }
}
