/*
 * Holds a mutable list of discount items. Every override here only calls the ArrayList version, so
 * it behaves like a plain ArrayList.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

class DiscountApiResponce : ArrayList<DiscountApiResponceItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: DiscountApiResponceItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: DiscountApiResponceItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DiscountApiResponceItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first item equal to the argument, compared field by field.
     */
    override fun remove(element: DiscountApiResponceItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when the index is outside the list.
     */
    override fun removeAt(index: Int): DiscountApiResponceItem {
        return super.removeAt(index)
    }


}
