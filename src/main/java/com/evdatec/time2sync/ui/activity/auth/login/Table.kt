/*
 * Immutable data holder for one table's ids, active flag, status, number and reservation times,
 * which are kept as strings.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Every property is a val, so changes need copy(), and equality compares all ten fields.
 */
data class Table(
    val addedBy_BusinessID: Int,
    val addedBy_PersonID: Int,
    val id: Int,
    val tableList_Active: Boolean,
    val tableList_Reserved_date: String,
    val tableList_Reserving_LastEnd_datetime: String,
    val tableList_Reserving_ending_datetime: String,
    val tableList_Reserving_starting_datetime: String,
    val tableList_Status: String,
    val tableList_number: Int
)
