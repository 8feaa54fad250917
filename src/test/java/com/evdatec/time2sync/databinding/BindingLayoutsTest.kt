/*
 * Inflates every generated view binding by reflection and fails with one message per binding whose
 * static inflate threw. The binding names come from the file names in the databinding source
 * folder. That path is relative, so the test depends on the working directory being the module.
 */
package com.evdatec.time2sync.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.evdatec.time2sync.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Each view binding finds its views, of its types, in the layout it inflates. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // The app theme is wrapped around the application so the theme attributes in the layouts
        // resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = File("src/main/java/com/evdatec/time2sync/databinding").listFiles()!!
            .map { it.name.removeSuffix(".java") }
            .mapNotNull { name ->
                val inflate = Class.forName("com.evdatec.time2sync.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java)
                try {
                    // inflate is static, so the receiver is null; an exception it throws arrives
                    // wrapped in InvocationTargetException, and its target is what gets recorded.
                    inflate.invoke(null, inflater)
                    null
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    "$name: ${e.targetException}"
                }
            }
        // Comparing with an empty list prints every failing binding at once.
        assertEquals(emptyList<String>(), failures)
    }
}
