package com.evdatec.time2sync.comman

import com.google.gson.reflect.TypeToken
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OfflineOrderDataClass

/**
 * Subclassing keeps the generic List type readable by Gson despite erasure.
 */
class AddOfflineOrderType3TypeToken: TypeToken<List<OfflineOrderDataClass>>() {

}
