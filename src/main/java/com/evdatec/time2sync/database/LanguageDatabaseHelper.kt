/*
 * Defines language.db, a SQLite database with two tables of the same shape: an autoincrement id, a
 * key column and a translation text column. SQLiteOpenHelper calls onCreate once, when the file is
 * first made, and calls onUpgrade when DATABASE_VERSION rises.
 */
package com.evdatec.time2sync.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class LanguageDatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        val createStaticTextTable = "CREATE TABLE $TABLE_STATIC_TEXT (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_KEY TEXT, " +
                "$COLUMN_TRANSLATION TEXT)"
        db.execSQL(createStaticTextTable)

        val createStaticSecondTable = "CREATE TABLE $TABLE_STATIC_SECOND (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_KEY TEXT, " +
                "$COLUMN_TRANSLATION TEXT)"
        db.execSQL(createStaticSecondTable)
    }

    /**
     * An upgrade drops both tables and rebuilds them empty, so every stored translation is lost
     * and has to be inserted again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_STATIC_TEXT")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_STATIC_SECOND")
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "language.db"
        const val DATABASE_VERSION = 1

        const val TABLE_STATIC_TEXT = "StaticTextTable"
        const val TABLE_STATIC_SECOND = "StaticSecondTable"

        const val COLUMN_ID = "id"
        const val COLUMN_KEY = "key"
        const val COLUMN_TRANSLATION = "translation"
    }
}
