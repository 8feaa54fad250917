/*
 * Callbacks asking the screen to refresh, either for normal items or for one adapter position.
 */
package com.evdatec.time2sync.interfaces

interface UpdateScreen {
    fun updateForNormalItem()
    fun update(adapterPosition:Int)
}
