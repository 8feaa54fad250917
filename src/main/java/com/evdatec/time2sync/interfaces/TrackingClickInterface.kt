/*
 * Callbacks for a tracked ITem with its selected position, for an ITemsCompo entry, and for
 * reporting a value that was not found.
 */
package com.evdatec.time2sync.interfaces

import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo

interface TrackingClickInterface {
    fun trackingItem(iTem: ITem, selectedItemPosition: Int)
    fun trackingItemCompo(iTemsCompo: ITemsCompo)
    fun notFoundData(value: String)

}
