/*
 * A list of table records whose remove_2 removes and returns the element at an index.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

class TableListResponce : ArrayList<TableListResponceItem>(){
    fun remove_2(index: Int): TableListResponceItem {
        return removeAt(index = index)
    }
}
