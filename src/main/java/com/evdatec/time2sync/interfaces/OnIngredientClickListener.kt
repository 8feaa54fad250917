/*
 * A single no-argument callback that runs when an ingredient is clicked.
 */
package com.evdatec.time2sync.interfaces

interface OnIngredientClickListener {
    fun onIngredientClick()
}
