/*
 * Span that forces a given Typeface onto text both when it is drawn and when it is measured, so
 * layout widths match the rendered glyphs.
 */
package com.evdatec.time2sync.comman

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(
    family: String?, private val newType: Typeface
) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    // Fakes bold/italic when the old style has them but the new typeface does not
    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val old = paint.typeface
        val oldStyle = old?.style ?: 0
        // Keeps the bits in the old style but not the new: old BOLD_ITALIC (3) with NORMAL (0)
        // gives 3, so both bold and skew are faked.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }
}
