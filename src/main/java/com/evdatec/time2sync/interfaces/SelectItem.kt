/*
 * A callback that passes the chosen language string back to its listener.
 */
package com.evdatec.time2sync.interfaces

interface SelectItem {
    fun selectedData(selectedLanguage: String)
}
