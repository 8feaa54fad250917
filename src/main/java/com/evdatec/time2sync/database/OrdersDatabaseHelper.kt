/*
 * Defines orders.db, a SQLite database with one table, orders_table, that holds a row for each
 * kitchen order. The companion object names the file, the version and every column, and OrdersDAO
 * builds its inserts from the same constants. SQLiteOpenHelper runs onCreate once, when the file
 * is first made, and runs onUpgrade when DATABASE_VERSION is raised. onUpgrade throws the table
 * away and rebuilds it through onCreate.
 */
package com.evdatec.time2sync.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OrdersDatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // Flags, ids and counts are INTEGER, while the amount, time, date and item columns are
        // TEXT. SQLite therefore keeps those values as strings and compares them character by
        // character, so "10.00" sorts before "9.00". AUTOINCREMENT stops SQLite from reusing an id
        // after rows are deleted.
        val createOrdersTable = "CREATE TABLE $TABLE_ORDERS (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_KITCHEN_ORDER_ID INTEGER, " +
                "$COLUMN_COMPO_ITEMS TEXT, " +
                "$COLUMN_CUSTOMER_NAME TEXT, " +
                "$COLUMN_DISCOUNT_AMOUNT TEXT, " +
                "$COLUMN_FULLY_PAID INTEGER, " +
                "$COLUMN_ITEMS TEXT, " +
                "$COLUMN_KITCHEN_ORDER_CANCELED INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_CANCELED_AT_TIME TEXT, " +
                "$COLUMN_KITCHEN_ORDER_COMPLETED_AT_TIME TEXT, " +
                "$COLUMN_KITCHEN_ORDER_COMPLETED_BY_PERSONAL_ID INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_DATE TEXT, " +
                "$COLUMN_KITCHEN_ORDER_F_RECEIVED_PERSONAL_ID INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_HOLDED_AT_TIME TEXT, " +
                "$COLUMN_KITCHEN_ORDER_IS_DINE_IN INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_IS_TAKE_OUT INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_IS_THIRD_PARTY_TAKE_OUT_APP INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_LAST_RECEIVED_PERSONAL_ID INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_ON_HOLD INTEGER, " +
                "$COLUMN_KITCHEN_ORDER_ORDER_NUMBER TEXT, " +
                "$COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_BYTES TEXT, " +
                "$COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_NAME TEXT, " +
                "$COLUMN_KITCHEN_ORDER_IS_COMPLETED INTEGER, " +
                "$COLUMN_KITCHEN_ID INTEGER, " +
                "$COLUMN_SUB_TOTAL_AMOUNT TEXT, " +
                "$COLUMN_TABLE_NAME TEXT, " +
                "$COLUMN_TABLE_ID INTEGER, " +
                "$COLUMN_TABLE_NUMBER INTEGER, " +
                "$COLUMN_TAXES TEXT, " +
                "$COLUMN_THIRD_PARTY_DELIVERY_NAME TEXT, " +
                "$COLUMN_THIRD_PARTY_ORDER_NUMBER TEXT, " +
                "$COLUMN_TIME_IN_MINUTES_ORDER_SHOULD_COMPLETE INTEGER, " +
                "$COLUMN_TOTAL_AMOUNT TEXT)"
        // onCreate runs only for a new file. A column added here later reaches existing installs
        // only through a version bump and onUpgrade.
        db.execSQL(createOrdersTable)
    }

    /**
     * Dropping the table deletes every stored order. oldVersion and newVersion are never read, so
     * every upgrade ends with an empty table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ORDERS")
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "orders.db"
        /**
         * Raising this number makes onUpgrade run on existing installs, and with it every stored
         * order is lost.
         */
        const val DATABASE_VERSION = 1

        const val TABLE_ORDERS = "orders_table"

        /**
         * id is the row key that SQLite fills in; the order's own number from the kitchen goes in
         * the separate kitchen_order_id column.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_KITCHEN_ORDER_ID = "kitchen_order_id"
        const val COLUMN_COMPO_ITEMS = "compo_items"
        const val COLUMN_CUSTOMER_NAME = "customer_name"
        const val COLUMN_DISCOUNT_AMOUNT = "discount_amount"
        const val COLUMN_FULLY_PAID = "fully_paid"
        const val COLUMN_ITEMS = "items"
        const val COLUMN_KITCHEN_ORDER_CANCELED = "kitchen_order_canceled"
        const val COLUMN_KITCHEN_ORDER_CANCELED_AT_TIME = "kitchen_order_canceled_at_time"
        const val COLUMN_KITCHEN_ORDER_COMPLETED_AT_TIME = "kitchen_order_completed_at_time"
        const val COLUMN_KITCHEN_ORDER_COMPLETED_BY_PERSONAL_ID = "kitchen_order_completed_by_personal_id"
        const val COLUMN_KITCHEN_ORDER_DATE = "kitchen_order_date"
        const val COLUMN_KITCHEN_ORDER_F_RECEIVED_PERSONAL_ID = "kitchen_order_f_received_personal_id"
        const val COLUMN_KITCHEN_ORDER_HOLDED_AT_TIME = "kitchen_order_holded_at_time"
        const val COLUMN_KITCHEN_ORDER_IS_DINE_IN = "kitchen_order_is_dine_in"
        const val COLUMN_KITCHEN_ORDER_IS_TAKE_OUT = "kitchen_order_is_take_out"
        const val COLUMN_KITCHEN_ORDER_IS_THIRD_PARTY_TAKE_OUT_APP = "kitchen_order_is_third_party_take_out_app"
        const val COLUMN_KITCHEN_ORDER_LAST_RECEIVED_PERSONAL_ID = "kitchen_order_last_received_personal_id"
        const val COLUMN_KITCHEN_ORDER_ON_HOLD = "kitchen_order_on_hold"
        const val COLUMN_KITCHEN_ORDER_ORDER_NUMBER = "kitchen_order_order_number"
        const val COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_BYTES = "kitchen_order_icon_image_file_bytes"
        const val COLUMN_KITCHEN_ORDER_ICON_IMAGE_FILE_NAME = "kitchen_order_icon_image_file_name"
        const val COLUMN_KITCHEN_ORDER_IS_COMPLETED = "kitchen_order_is_completed"
        const val COLUMN_KITCHEN_ID = "kitchen_id"
        const val COLUMN_SUB_TOTAL_AMOUNT = "sub_total_amount"
        const val COLUMN_TABLE_NAME = "table_name"
        const val COLUMN_TABLE_ID = "table_id"
        const val COLUMN_TABLE_NUMBER = "table_number"
        const val COLUMN_TAXES = "taxes"
        const val COLUMN_THIRD_PARTY_DELIVERY_NAME = "third_party_delivery_name"
        const val COLUMN_THIRD_PARTY_ORDER_NUMBER = "third_party_order_number"
        /**
         * Declared INTEGER, so the DAO stores a whole number of minutes here.
         */
        const val COLUMN_TIME_IN_MINUTES_ORDER_SHOULD_COMPLETE = "time_in_minutes_order_should_complete"
        const val COLUMN_TOTAL_AMOUNT = "total_amount"
    }
}
