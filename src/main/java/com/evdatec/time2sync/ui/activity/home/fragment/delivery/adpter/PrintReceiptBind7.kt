/*
 * Sends the bitmap and order info to the adapter's printReceipt function, along with a type string
 * read from preferences.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.delivery.adpter

import android.graphics.Bitmap

   internal fun printReceiptBind7(
    adapter: DeliveryAdapter,
    bitmap: Bitmap,
    orderInfo: String,
) {
    val type = adapter.appPreferences.getString("80MM", "80MM")
    // The arguments go in this order: bitmap, then type, then order info.
    adapter.printReceipt.invoke( bitmap, type, orderInfo)
      }
