/*
 * Wraps a one-argument function as a LiveData Observer. Equality and hash code come from the
 * wrapped function, so two wrappers around the same function count as one observer.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit?>
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        var equals = other is androidx.lifecycle.Observer<*> && other is FunctionAdapter
        if (!equals) return equals
        // Only another Observer that is also a FunctionAdapter can be equal, and only when the two
        // delegates are equal.
        equals = this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        return equals
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
