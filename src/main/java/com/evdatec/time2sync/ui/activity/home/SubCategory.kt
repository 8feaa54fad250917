package com.evdatec.time2sync.ui.activity.home

/**
 * A sub-category of the menu; HomeFragment matches a scanned item's category against its id.
 */
data class SubCategory(val subCatagorie_id: Int)
