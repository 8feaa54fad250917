/*
 * Two-state marker with ON and OFF values.
 */
package com.evdatec.time2sync.comman

enum class OnOffIndicators {
    ON,
    OFF,
}
