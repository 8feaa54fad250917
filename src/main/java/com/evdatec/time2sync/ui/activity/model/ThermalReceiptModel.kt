/*
 * Holds the pdf and image strings as one immutable value whose equality compares both fields.
 */
package com.evdatec.time2sync.ui.activity.model

data class ThermalReceiptModel(val pdf: String, val image: String)
