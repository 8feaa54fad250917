/*
 * Draws one horizontal dashed line, vertically centred, spanning a fraction of the view width
 * clamped to 0..1. Thickness, dash and gap are kept in dp and turned into pixels through the
 * display density. Each setter updates the shared paint, or just the fraction, then calls
 * invalidate so onDraw repaints.
 */
package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class DashedDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** fraction of the view width covered by the dashed line; the setter clamps to 0f..1f */
    var percent: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /** line thickness in dp */
    var strokeDp: Float = 2f
        set(value) {
            field = value
            paint.strokeWidth = dp(value)
            invalidate()
        }

    /** dash length & gap length in dp */
    var dashWidthDp: Float = 8f
        set(value) {
            field = value
            updateEffect()
        }
    var dashGapDp: Float = 4f
        set(value) {
            field = value
            updateEffect()
        }

    /** line color */
    @ColorInt var lineColor: Int = Color.BLACK
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /**
     * Setters don't run for property defaults, so this block is the only place the starting
     * colour, stroke and dash effect reach the paint.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = dp(strokeDp)
        pathEffect = DashPathEffect(floatArrayOf(dp(dashWidthDp), dp(dashGapDp)), 0f)
    }

    /**
     * A new DashPathEffect is built on each change because the dash intervals are fixed when the
     * effect is created.
     */
    private fun updateEffect() {
        paint.pathEffect = DashPathEffect(floatArrayOf(dp(dashWidthDp), dp(dashGapDp)), 0f)
        invalidate()
    }

    private fun dp(v: Float) = v * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val y = height / 2f
        val lineLen = width * percent
        // Centres the segment: width 200 px with percent 0.5 gives lineLen 100, startX 50 and endX
        // 150.
        val startX =  (width - lineLen) / 2f
        val endX = startX + lineLen

        canvas.drawLine(startX, y, endX, y, paint)
    }
}
