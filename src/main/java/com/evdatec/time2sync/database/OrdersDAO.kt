/*
 * Writes one kitchen order as a row of orders_table in orders.db. insertOrder takes each order
 * field as its own argument and maps it to the matching OrdersDatabaseHelper column. It turns the
 * Boolean flags into 1 or 0 and inserts the row, opening and closing the database around that one
 * call. Nothing here reads orders back.
 */
package com.evdatec.time2sync.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

class OrdersDAO(context: Context) {

    /**
     * The helper creates orders.db and its table on the first open.
     */
    private val dbHelper = OrdersDatabaseHelper(context)

    /**
     * Each argument is written to a column declared in OrdersDatabaseHelper.onCreate, and a name
     * the table lacks makes the insert fail. The id column is not passed because SQLite assigns
     * it. kitchen_order_id has no uniqueness constraint, so inserting the same order twice stores
     * two rows.
     */
    fun insertOrder(
        kitchenOrderID: Int,
        compoItems: String,
        customerName: String,
        discountAmount: String,
        fullyPaid: Boolean,
        items: String,
        kitchenOrderCanceled: Boolean,
        kitchenOrderCanceledAtTime: String,
        kitchenOrderCompletedAtTime: String,
        kitchenOrderCompletedByPersonalID: Int,
        kitchenOrderDate: String,
        kitchenOrderFReceivedPersonalID: Int,
        kitchenOrderHoldedAtTime: String,
        kitchenOrderIsDineIn: Boolean,
        kitchenOrderIsTakeOut: Boolean,
        kitchenOrderIsThirdPartyTakeOutApp: Boolean,
        kitchenOrderLastReceivedPersonalID: Int,
        kitchenOrderOnHold: Boolean,
        kitchenOrderOrderNumber: String,
        kitchenOrderIconImageFileBytes: String,
        kitchenOrderIconImageFileName: String,
        kitchenOrderIsCompleted: Boolean,
        kitchenID: Int,
        subTotalAmount: String,
        tableName: String,
        tableID: Int,
        tableNumber: Int,
        taxes: String,
        thirdPartyDeliveryName: String?,
        thirdPartyOrderNumber: String?,
        timeInMinutesOrderShouldComplete: Int,
        totalAmount: String
    ) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_ID, kitchenOrderID)
            put(OrdersDatabaseHelper.COLUMN_COMPO_ITEMS, compoItems)
            put(OrdersDatabaseHelper.COLUMN_CUSTOMER_NAME, customerName)
            put(OrdersDatabaseHelper.COLUMN_DISCOUNT_AMOUNT, discountAmount)
            // The INTEGER flag columns hold 1 for true and 0 for false; for example, fullyPaid =
            // true is stored as 1. Code that reads these columns must compare against 1 rather
            // than expect a Boolean.
            put(OrdersDatabaseHelper.COLUMN_FULLY_PAID, if (fullyPaid) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_ITEMS, items)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_CANCELED, if (kitchenOrderCanceled) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_CANCELED_AT_TIME, kitchenOrderCanceledAtTime)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_COMPLETED_AT_TIME, kitchenOrderCompletedAtTime)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_COMPLETED_BY_PERSONAL_ID, kitchenOrderCompletedByPersonalID)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_DATE, kitchenOrderDate)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_F_RECEIVED_PERSONAL_ID, kitchenOrderFReceivedPersonalID)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_HOLDED_AT_TIME, kitchenOrderHoldedAtTime)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_IS_DINE_IN, if (kitchenOrderIsDineIn) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_IS_TAKE_OUT, if (kitchenOrderIsTakeOut) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_IS_THIRD_PARTY_TAKE_OUT_APP, if (kitchenOrderIsThirdPartyTakeOutApp) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_LAST_RECEIVED_PERSONAL_ID, kitchenOrderLastReceivedPersonalID)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_ON_HOLD, if (kitchenOrderOnHold) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_ORDER_NUMBER, kitchenOrderOrderNumber)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_BYTES, kitchenOrderIconImageFileBytes)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_NAME, kitchenOrderIconImageFileName)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ORDER_IS_COMPLETED, if (kitchenOrderIsCompleted) 1 else 0)
            put(OrdersDatabaseHelper.COLUMN_KITCHEN_ID, kitchenID)
            put(OrdersDatabaseHelper.COLUMN_SUB_TOTAL_AMOUNT, subTotalAmount)
            put(OrdersDatabaseHelper.COLUMN_TABLE_NAME, tableName)
            put(OrdersDatabaseHelper.COLUMN_TABLE_ID, tableID)
            put(OrdersDatabaseHelper.COLUMN_TABLE_NUMBER, tableNumber)
            put(OrdersDatabaseHelper.COLUMN_TAXES, taxes)
            // The two third-party fields are the only nullable arguments, and a null here is
            // stored as SQL NULL. Every other string argument must be non-null.
            put(OrdersDatabaseHelper.COLUMN_THIRD_PARTY_DELIVERY_NAME, thirdPartyDeliveryName)
            put(OrdersDatabaseHelper.COLUMN_THIRD_PARTY_ORDER_NUMBER, thirdPartyOrderNumber)
            put(OrdersDatabaseHelper.COLUMN_TIME_IN_MINUTES_ORDER_SHOULD_COMPLETE, timeInMinutesOrderShouldComplete)
            put(OrdersDatabaseHelper.COLUMN_TOTAL_AMOUNT, totalAmount)
        }
        // insert returns the new row id, or -1 when it fails rather than throwing. The value is
        // neither checked nor returned, so the caller cannot tell whether the row was written.
        // Closing straight after the insert means the next call reopens the database.
        db.insert(OrdersDatabaseHelper.TABLE_ORDERS, null, values)
        db.close()
    }
}
