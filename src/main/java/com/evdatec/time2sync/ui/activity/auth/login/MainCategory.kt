/*
 * Groups one main category's ID, owning business ID, name, description, active flag, and banner
 * and icon file names and byte strings with its item and compo lists.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class MainCategory(
    val addedBy_BusinessID: Int,
    val iTems: List<ITem>,
    val iTemsCompo: List<ITemsCompo>,
    val id: Int,
    val mainCatagorie_Active: Boolean,
    val mainCatagorie_BannerImage_file_bytes: String,
    val mainCatagorie_BannerImage_file_name: String,
    val mainCatagorie_Description: String,
    val mainCatagorie_Name: String,
    val mainCatagorie_icon_file_bytes: String,
    val mainCatagorie_icon_file_name: String,
    val mainCatagorie_MevTax: String,
    val mainCatagorie_Mev_acti: String
)
