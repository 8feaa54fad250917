/*
 * Fetches a print type string from the adapter's preferences and hands it, with the bitmap and
 * order info, to the adapter's printReceipt callback.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.delivery.adpter

import android.graphics.Bitmap

 internal fun printReceiptBind4(
    adapter: DeliveryAdapter,
    bitmap: Bitmap,
    orderInfo: String,
) {
    val type = adapter.appPreferences.getString( "80MM", "80MM")
    adapter.printReceipt.invoke( bitmap, type, orderInfo)
}
