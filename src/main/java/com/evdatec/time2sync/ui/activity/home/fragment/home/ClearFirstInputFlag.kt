/*
 * Sets the shared first-input flag to false each time it is invoked.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import kotlin.jvm.internal.Ref

class ClearFirstInputFlag(private val isFirstInput: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        isFirstInput.element = false
    }
}
