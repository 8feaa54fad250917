/*
 * Links an item id and a component id to tax type, business sector and creation-date strings.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class MevTypeNameTax(
    val id: Int,
    val iTem_ID: Int,
    val compo_ID: Int,
    val mev_TaxType: String,
    val mev_BusinessSector_Acti: String,
    val created_Date: String
)
