/*
 * Callbacks that change quantities of normal and combo items, keyed by item id, adapter position
 * and line number, and that remove or edit items.
 */
package com.evdatec.time2sync.interfaces

interface UpdateInterface {
    fun addQty(itemId: Int, qty: Int, adapterPosition: Int, lineNumber: Int)
    fun addComboQty(itemId: Int, qty: Int, adapterPosition: Int, lineNumber: Int)
    fun removeItem(itemId: Int, adapterPosition: Int, itemType: String)
    fun editComboItem(itemId: Int, adapterPosition: Int)
    fun removeComboItem(itemId: Int, adapterPosition: Int)
}
