/*
 * Carries one table entry as read-only values: its number, status, active flag, owners and
 * reservation timing fields.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/**
 * The reservation dates and times stay as raw strings, and nothing here parses or validates them.
 */
data class TableListResponceItem(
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
