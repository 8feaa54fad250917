/*
 * Gson type token that keeps the generic list type, so JSON can be read back as a mutable list of
 * OfflineOrderDataClass.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OfflineOrderDataClass

class OfflineOrderListType : TypeToken<MutableList<OfflineOrderDataClass>>()
