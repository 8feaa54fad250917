/*
 * A callback that receives the whole picked TableListResponceItem, even though the parameter is
 * named tableId.
 */
package com.evdatec.time2sync.interfaces

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem

interface SelectTableInterFace {
    fun selected(tableId: TableListResponceItem)
}
