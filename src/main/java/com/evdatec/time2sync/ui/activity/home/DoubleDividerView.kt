package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * Draws two parallel horizontal lines, like an equals sign.
 * Only the horizontal width is configurable.
 */
class DoubleDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 0f .. 1f  ->  fraction of view width to span */
    var percent: Float = 0.90f
        set(v) { field = v.coerceIn(0f, 1f); invalidate() }

    /** stroke thickness in dp */
    var strokeDp: Float = 2f
        set(v) { field = v; paint.strokeWidth = dp(v); invalidate() }

    /** line colour */
    @ColorInt var lineColor: Int = Color.BLACK
        set(v) { field = v; paint.color = v; invalidate() }

    /**
     * There is no path effect, so both lines are solid and share this stroke width and colour.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = dp(strokeDp)
    }

    private fun dp(v: Float) = v * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // horizontal placement only
        val targetWidth = width * percent
        // A width of 300 at percent 0.90 gives a 270px line from x 15 to 285.
        val startX = (width - targetWidth) / 2f          // for center align
        val endX   = startX + targetWidth

        // The lines sit at one and two thirds of the height, so a 30px-tall view draws them at 10
        // and 20, with equal gaps above, between and below.
        val y1     = height / 3f
        val y2     = 2f * height / 3f

        // draw two horizontal lines spaced evenly
        canvas.drawLine(startX, y1, endX, y1, paint)
        canvas.drawLine(startX, y2, endX, y2, paint)
    }
}
