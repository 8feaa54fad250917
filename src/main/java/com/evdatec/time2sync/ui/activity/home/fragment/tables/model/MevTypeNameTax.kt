/*
 * Immutable record pairing a tax type and sector value with item and compo IDs.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

data class MevTypeNameTax(
    val id: Int,
    val iTem_ID: Int,
    val compo_ID: Int,
    val mev_TaxType: String,
    val mev_BusinessSector_Acti: String,
    val created_Date: String
)
