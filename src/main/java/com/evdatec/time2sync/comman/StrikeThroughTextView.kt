package com.evdatec.time2sync.comman

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class StrikeThroughTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val strikePaint = Paint().apply {
        color = Color.RED
        strokeWidth = 3f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * Draws a red line tilted -15° on top of the normal text. It runs after super so it sits over
     * the glyphs.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val text = text.toString()

        val textWidth = paint.measureText(text)
        val textHeight = baseline.toFloat()

        // Adjust the line start/end based on where you want the strikethrough
        val startX = (width - textWidth) / 2
        // Assumes the text is centred horizontally. Example: width 200 and textWidth 120 give a
        // line from 40 to 160.
        val endX = startX + textWidth

        // Save the canvas state before rotation
        canvas.save()

        // Rotation angle in degrees (tilt effect)
        val angle = -15f

        // Set the pivot point for rotation (you can use the center of the text or any other point)
        val centerX = width / 2f
        // Example: baseline 40 and textSize 30 give 30, near the middle of the glyphs.
        val centerY = textHeight - (paint.textSize / 3)

        // Apply rotation
        canvas.rotate(angle, centerX, centerY)

        // Draw the rotated strikethrough line
        canvas.drawLine(startX, centerY, endX, centerY, strikePaint)

        // Restore the canvas state to normal
        canvas.restore()
    }

}
