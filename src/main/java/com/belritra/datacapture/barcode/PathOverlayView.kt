/*
 * Draws a list of paths filled with one brush color. The setters store state and invalidate, and
 * onDraw paints every path with the shared fill paint.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.belritra.datacapture.core.ui.style.Brush

@SuppressLint("ViewConstructor")
class PathOverlayView(context: Context) : View(context) {
    private val fillPaint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    private var paths: List<Path> = emptyList()

    fun setFillBrush(brush: Brush?) {
        // A null brush maps to transparent, which turns drawing off; invalidating only on a real
        // color change avoids needless redraws.
        val newFillColor = brush?.fillColor ?: Color.TRANSPARENT
        if (newFillColor != fillPaint.color) {
            fillPaint.color = newFillColor
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Transparent fill skips the loop, since drawing it would show nothing.
        if (fillPaint.color != Color.TRANSPARENT) {
            paths.forEach {
                canvas.drawPath(it, fillPaint)
            }
        }
    }

    fun setPaths(paths: List<Path>) {
        // The list is stored as given and drawn on the next pass.
        this.paths = paths
        invalidate()
    }

    fun clearPaths() {
        paths = emptyList()
        invalidate()
    }
}
