/*
 * Holds one row of language text: ids, language names and translated text.
 */
package com.evdatec.time2sync.ui.activity.auth.login.model

data class Data(
    val id: Int,
    val languageName: String,
    val languageNameISO: String,
    val mainStaticText: String,
    val mainStaticTextId: Int,
    val translatedText: String,
)
