/*
 * Stores key-to-translation pairs in two tables of the same shape, StaticTextTable and
 * StaticSecondTable, and looks them up again, all through LanguageDatabaseHelper. Each method
 * opens the database, does one insert, count or lookup, and closes it before returning. No
 * connection stays open between calls, so they can come in any order. A lookup returns null when
 * no row has the key.
 */
package com.evdatec.time2sync.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class LanguageDAO(context: Context) {

    /**
     * The helper creates language.db and both tables the first time a readable or writable
     * database is requested.
     */
    private val dbHelper = LanguageDatabaseHelper(context)

    /**
     * Appends a row. Nothing makes the key unique, so inserting the same key twice leaves two
     * rows. On failure insert returns -1 instead of throwing, and that result is dropped here.
     */
    fun insertStaticText(key: String, translation: String) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put(LanguageDatabaseHelper.COLUMN_KEY, key)
            put(LanguageDatabaseHelper.COLUMN_TRANSLATION, translation)
        }
        db.insert(LanguageDatabaseHelper.TABLE_STATIC_TEXT, null, values)
        db.close()
    }

    fun insertStaticSecond(key: String, translation: String) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put(LanguageDatabaseHelper.COLUMN_KEY, key)
            put(LanguageDatabaseHelper.COLUMN_TRANSLATION, translation)
        }
        db.insert(LanguageDatabaseHelper.TABLE_STATIC_SECOND, null, values)
        db.close()
    }

    /**
     * COUNT(*) always returns exactly one row, even for an empty table, so moveToFirst succeeds
     * and getInt(0) reads 0, which gives true.
     */
    fun isStaticTextTableEmpty(): Boolean {
        val db = dbHelper.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT COUNT(*) FROM ${LanguageDatabaseHelper.TABLE_STATIC_TEXT}", null)
        cursor.moveToFirst()
        val count = cursor.getInt(0)
        cursor.close()
        db.close()
        return count == 0
    }

    fun isStaticSecondTableEmpty(): Boolean {
        val db = dbHelper.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT COUNT(*) FROM ${LanguageDatabaseHelper.TABLE_STATIC_SECOND}", null)
        cursor.moveToFirst()
        val count = cursor.getInt(0)
        cursor.close()
        db.close()
        return count == 0
    }

    /**
     * The key is bound to the "?" placeholder, so quotes in it need no escaping. The method
     * returns the first matching translation, or null if there is none; with duplicate keys and no
     * ORDER BY, SQLite decides which row comes first.
     */
    fun getStaticTextTranslation(key: String): String? {
        val db = dbHelper.readableDatabase
        val cursor: Cursor = db.query(
            LanguageDatabaseHelper.TABLE_STATIC_TEXT,
            arrayOf(LanguageDatabaseHelper.COLUMN_TRANSLATION),
            "${LanguageDatabaseHelper.COLUMN_KEY} = ?",
            arrayOf(key),
            null, null, null
        )
        var translation: String? = null
        if (cursor.moveToFirst()) {
            translation = cursor.getString(cursor.getColumnIndexOrThrow(LanguageDatabaseHelper.COLUMN_TRANSLATION))
        }
        cursor.close()
        db.close()
        return translation
    }

    fun getStaticSecondTranslation(key: String): String? {
        val db = dbHelper.readableDatabase
        val cursor: Cursor = db.query(
            LanguageDatabaseHelper.TABLE_STATIC_SECOND,
            arrayOf(LanguageDatabaseHelper.COLUMN_TRANSLATION),
            "${LanguageDatabaseHelper.COLUMN_KEY} = ?",
            arrayOf(key),
            null, null, null
        )
        var translation: String? = null
        if (cursor.moveToFirst()) {
            translation = cursor.getString(cursor.getColumnIndexOrThrow(LanguageDatabaseHelper.COLUMN_TRANSLATION))
        }
        cursor.close()
        db.close()
        return translation
    }
}
