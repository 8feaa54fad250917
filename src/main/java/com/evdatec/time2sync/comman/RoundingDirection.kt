/*
 * Chooses how a value is rounded: up, down or nearest.
 */
package com.evdatec.time2sync.comman

enum class RoundingDirection {
    UP,
    DOWN,
    NEAREST
}
