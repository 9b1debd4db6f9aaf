/*
 * Draws a tappable round dot with a white ring, with a pulse animation behind it. The constructor
 * builds three paints and adds a PulseView as the container's first child. draw paints the dot
 * over that child, picking the highlighted or ring style from the highlighted flag. start, stop
 * and isRunning pass straight through to the pulse. All sizes come from one shared Dimens object,
 * whose values are computed lazily on first use and then reused by every instance.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.roundToInt

class BaseView : FrameLayout, Animatable {

  companion object {
    /**
     * Shared by all instances; its properties delegate to the companion lazies below, so each size
     * is computed only once.
     */
    private val DIMENS = Dimens()

    private val dotRadiusProvider = lazy { pxFromDp(16f) }
    /**
     * Reads dotRadius through DIMENS and rounds twice that radius to whole pixels, for use in
     * measuring.
     */
    private val dotDiameterProvider = lazy { (DIMENS.dotRadius * 2).roundToInt() }
    private val ringRadiusProvider = lazy { pxFromDp(9f) }
    private val ringStrokeProvider = lazy { pxFromDp(5f) }
    private val elevationProvider = lazy { pxFromDp(4f) }
    private val dotSizeProvider = lazy { pxFromDp(60) }
  }

  private val dotPaint: Paint
  private val ringPaint: Paint
  private val highlightPaint: Paint

  private var pulseView: PulseView

  var highlighted = false
    set(value) {
      // The outline is invalidated as well because DotOutlineProvider shrinks the oval while
      // highlighted, and the elevation shadow must follow it.
      if (value != field) {
        field = value
        runOnMainThread {
          invalidate()
          invalidateOutline()
        }
      }
    }

  var dotColor: Int
    get() = dotPaint.color
    set(value) {
      if (value != dotPaint.color) {
        dotPaint.color = value
        pulseView.setGradientColors(DIMENS.makeGradientColors(value))
        // The highlighted drawing uses only highlightPaint, so a redraw is needed only when not
        // highlighted; the pulse gradient is updated in either case.
        if (!highlighted) {
          runOnMainThread {
            invalidate()
          }
        }
      }
    }

  constructor(context: Context) : this(context, null, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs, defStyle) {
    val colorResId = R.color.sc_barcode_find_dot_default
    dotPaint = Paint().apply {
      color = resources.getColor(colorResId, context.theme)
      style = Paint.Style.FILL
    }
    ringPaint = Paint().apply {
      style = Paint.Style.FILL
      color = Color.WHITE
    }
    highlightPaint = Paint().apply {
      style = Paint.Style.FILL
      color = Color.WHITE
    }

    isClickable = true
    isFocusable = true

    elevation = DIMENS.elevation
    // Turned off so the pulse child, which is sized dotSize rather than dotDiameter, is not
    // clipped at this level.
    clipChildren = false

    // Reads dotColor, which comes from dotPaint, so this must run after dotPaint is created; an
    // innerSize of 0 gives a pulse with no hole.
    pulseView = PulseView.PulseViewFactory.createPulseView(
      container = this,
      size = DIMENS.dotSize,
      innerSize = 0,
      gradientColors = DIMENS.makeGradientColors(dotColor)
    )

    // Without this, a FrameLayout can be skipped for drawing, and the circles in draw would never
    // be painted.
    setWillNotDraw(false)
  }

  override fun draw(canvas: Canvas) {
    // super draws the children first, so the circles land on top of the pulse. The ring style is a
    // full white disc with a dot-coloured disc, smaller by ringStroke, drawn over it.
    super.draw(canvas)
    if (highlighted) {
      // draw the highlighted inner dot
      canvas.drawCircle(
        DIMENS.dotRadius,
        DIMENS.dotRadius,
        DIMENS.ringRadius,
        highlightPaint
      )
    } else {
      // draw the "non-highlighted" dot
      canvas.drawCircle(DIMENS.dotRadius, DIMENS.dotRadius, DIMENS.dotRadius, ringPaint)
      canvas.drawCircle(
        DIMENS.dotRadius,
        DIMENS.dotRadius,
        DIMENS.dotRadius - DIMENS.ringStroke,
        dotPaint
      )
    }
  }

  override fun getMinimumHeight(): Int = DIMENS.dotDiameter

  override fun getMinimumWidth(): Int = DIMENS.dotDiameter

  override fun isRunning() = pulseView.isRunning()

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Ignores the parent's specs and forces an exact dotDiameter square; the centres at
    // (dotRadius, dotRadius) in draw rely on this.
    val measureSpec = MeasureSpec.makeMeasureSpec(DIMENS.dotDiameter, MeasureSpec.EXACTLY)
    super.onMeasure(measureSpec, measureSpec)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    // The outline is rebuilt for the new size, and it checks the highlighted flag each time the
    // framework asks for it.
    outlineProvider = DotOutlineProvider(w, h)
  }

  override fun start() {
    pulseView.start()
  }

  override fun stop() {
    pulseView.stop()
  }

  fun setHighlightColor(value: Int) {
    if (value != highlightPaint.color) {
      highlightPaint.color = value
      // Only the highlighted drawing uses this paint, so no redraw is needed otherwise.
      if (highlighted) {
        runOnMainThread {
          invalidate()
        }
      }
    }
  }

  private inner class DotOutlineProvider(
    private val width: Int,
    private val height: Int
  ) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
      if (highlighted) {
        // Both radius should already be converted in px, so the difference is already in px in the
        // right scale factor
        val margin = (DIMENS.dotRadius - DIMENS.ringRadius).toInt()
        // For example, radii of 32px and 18px on a 64px view give a margin of 14 and an oval from
        // 14 to 50, which matches the 36px highlighted circle.
        outline.setOval(margin, margin, width - margin, height - margin)
      } else {
        outline.setOval(0, 0, width, height)
      }
    }
  }

  private class Dimens {

    val dotRadius by dotRadiusProvider
    val dotDiameter by dotDiameterProvider
    val ringRadius by ringRadiusProvider
    val ringStroke by ringStrokeProvider
    val elevation by elevationProvider
    val dotSize by dotSizeProvider

    /**
     * A radial gradient that runs from the dot colour at alpha 0 in the centre to alpha 230 at the
     * rim.
     */
    fun makeGradientColors(color: Int): IntArray =
      intArrayOf(ColorUtils.withAlpha(color, 0), ColorUtils.withAlpha(color, 230))
  }
}
