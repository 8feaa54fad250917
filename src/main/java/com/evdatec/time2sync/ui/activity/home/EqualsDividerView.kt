/*
 * Fills the view's width with repeated "=" glyphs in black at 14sp. Each glyph advances by its
 * measured width plus 2 px, and the baseline is shifted so the glyphs sit vertically centred.
 */
package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws a row of "=" characters, vertically centered, across the full width of the view.
 */
class EqualsDividerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 14f * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.LEFT
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val char = "="
        val charWidth = paint.measureText(char) + 2f        // +2-px gap
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the glyph box centres on height/2.
        val centerY   = height / 2f - (paint.descent() + paint.ascent()) / 2f

        var x = 0f
        while (x < width) {
            canvas.drawText(char, x, centerY, paint)
            x += charWidth
        }
    }
}
