package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import com.evdatec.time2sync.ui.activity.auth.login.ITem
import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo

/**
 * Represents a menu entry which can either be a single item or a combo.
 */
sealed class MenuItem {
    /**
     * A single ITem entry; ItemCompo wraps an ITemsCompo.
     */
    data class Item(val item: ITem) : MenuItem()
    data class ItemCompo(val itemCompo: ITemsCompo) : MenuItem()
}
