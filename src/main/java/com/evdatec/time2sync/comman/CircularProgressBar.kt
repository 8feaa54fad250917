/*
 * Custom view that draws a round gauge: a light grey full ring with a coloured arc over it. The
 * arc starts at twelve o'clock, sweeps clockwise in proportion to progress, and takes its colour
 * from the band progress falls in. Setting progress clamps it to 0–100 and triggers a redraw.
 */
package com.evdatec.time2sync.comman

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evdatec.time2sync.R
import kotlin.math.min

class CircularProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint: Paint = Paint()
    private val strokeWidth: Float = 20f
    private val circleBounds = RectF()
    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate() // Request a redraw
        }
    private val poorColor = ContextCompat.getColor(context, R.color.red5)
    private val goodColor = ContextCompat.getColor(context, R.color.orange)
    private val veryGoodColor = ContextCompat.getColor(context, R.color.yellow2)
    private val excellentColor = ContextCompat.getColor(context, R.color.excellent_color)
    private val backgroundColor = Color.LTGRAY

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2f
        val centerY = height / 2f
        // Subtracting the stroke width keeps the outer half of the stroke inside the view; a 200px
        // view gives radius 90.
        val radius = (min(width, height) - strokeWidth) / 2

        circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        // Draw the background circle
        paint.color = backgroundColor
        canvas.drawArc(circleBounds, 0f, 360f, false, paint)

        // Determine the color based on the progress
        val progressColor = when {
            // Bands are: below 50 poor, 50 to under 65 good, 65 to under 90 very good, and 90 and
            // above excellent.
            progress < 50f -> poorColor
            progress < 65f -> goodColor
            progress < 90f -> veryGoodColor
            else -> excellentColor
        }

        // Draw the progress arc
        paint.color = progressColor
        // Progress 75 sweeps 270°, from the top (-90°) round to nine o'clock.
        val sweepAngle = (progress / 100f) * 360f
        canvas.drawArc(circleBounds, -90f, sweepAngle, false, paint)
    }
}
