/*
 * Holds a status flag, a message and a list of Data entries as one immutable value.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

data class TableOrderReponce(
    val status: Boolean,
        val message: String,
        val `data`: List<Data>,
)
