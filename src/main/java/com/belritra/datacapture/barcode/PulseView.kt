/*
 * Draws an expanding, fading radial-gradient disc, with an optional fixed hole in the middle, and
 * repeats it while running. start sets the running flag and, if the view is attached, launches
 * runPulseSequence. That sequence's end callback calls animatePulse, which resets scale and alpha
 * and launches the next cycle. stop and detaching both cancel the current AnimatorSet and hide the
 * view, but only stop clears the flag, so re-attaching resumes through onAttachedToWindow. The
 * animators write the scale and alpha values that draw reads on every frame.
 */
package com.belritra.datacapture.barcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

/**
 * A pulse animation View that may be hooked on Android views.
 *
 * This view ensures the [isRunning] returns this value even if the view is hidden in the whole
 * hierarchy (detached from the window); in this case, once the view is attached to the window,
 * if the running flag has been saved, we'll start it inside the [onAttachedToWindow] function.
 */
@SuppressLint("ViewConstructor")
class PulseView private constructor(
  context: Context,
  private val size: Int,
  innerSize: Int,
  gradientColors: IntArray
) : View(context), Animatable {

  companion object {

    /**
     * Returns null when innerSize is 0, otherwise a circle of diameter innerSize centred in the
     * size box; for example, size 60 and innerSize 20 give centre 30 and radius 10.
     */
    private fun createCirclePath(size: Int, innerSize: Int): Path? = if (innerSize == 0) {
      null
    } else {
      Path().apply {
        val margin = size / 2
        val radius = innerSize / 2
        addCircle(margin.toFloat(), margin.toFloat(), radius.toFloat(), Path.Direction.CW)
      }
    }
  }

  /**
   * The set currently playing; doOnEnd, stop and detach clear it so that no finished set stays
   * referenced.
   */
  private var animatorSet: AnimatorSet? = null
  /**
   * The current growth factor from 0 to 1, written by the scale animator and applied in draw
   * around the view centre.
   */
  private var scale = 0f
  /**
   * Whether the pulse should loop; it is kept across detach so the loop can resume on attach.
   */
  private var running = false

  init {
    val bgDrawable = GradientDrawable()
    bgDrawable.apply {
      colors = gradientColors
      gradientType = GradientDrawable.RADIAL_GRADIENT
      shape = GradientDrawable.OVAL
      // Makes the gradient reach the edge of the size-wide oval.
      gradientRadius = size / 2f
    }
    background = bgDrawable

    // Hidden until a pulse starts.
    visibility = GONE
  }

  private var path: Path? = createCirclePath(size, innerSize)

  fun setGradientColors(value: IntArray) {
    // Does nothing if the background is not a GradientDrawable.
    val bg = background as? GradientDrawable
    bg?.colors = value
  }

  override fun draw(canvas: Canvas) {
    canvas.save()
    val local = path
    // The clip is set before scaling, so the hole keeps its size while the gradient disc grows
    // around it.
    if (local != null) {
      // clipPath with DIFFERENCE covers versions before O, where clipOutPath is not available.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        canvas.clipOutPath(local)
      } else {
        canvas.clipPath(local, Region.Op.DIFFERENCE)
      }
    }
    val pivot = size / 2f
    canvas.scale(scale, scale, pivot, pivot)
    super.draw(canvas)
    canvas.restore()
  }

  override fun isRunning(): Boolean = running

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (running) {
      animatePulse()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // running stays set here, so onAttachedToWindow restarts the loop.
    animatorSet?.cancel().also { animatorSet = null }
    visibility = GONE
  }

  override fun start() {
    if (running) return
    running = true

    // When the view is detached, only the flag is set, and onAttachedToWindow starts the pulse
    // later.
    if (isAttachedToWindow) {
      visibility = VISIBLE
      if (running) {
        visibility = VISIBLE
        alpha = 1f
        scale = 0f
        invalidate()
        runPulseSequence { animatePulse() }
      }
    }
  }

  override fun stop() {
    animatorSet?.cancel().also { animatorSet = null }
    visibility = GONE
    running = false
  }

  private fun animatePulse() {
    // Each cycle ends by calling this again through runPulseSequence, so the loop continues until
    // running is false or the set is cancelled.
    if (!running) return

    visibility = VISIBLE
    alpha = 1f
    scale = 0f
    invalidate()

    runPulseSequence { animatePulse() }
  }

  private fun runPulseSequence(onEnd: () -> Unit) {
    // Cancels any earlier set first, so a previous cycle does not keep playing alongside the new
    // one.
    animatorSet?.cancel()

    val scaleAnim = ValueAnimator.ofFloat(0f, 1f).apply {
      interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
      duration = 1000L
      addUpdateListener { animation ->
        scale = animation.animatedValue as Float
        invalidate()
      }
    }

    // Alpha stays at 1 until 600 ms, then falls linearly to 0 at 1000 ms, so this animator
    // finishes together with the 1000 ms scale animator.
    val alphaAnim = ValueAnimator.ofFloat(1f, 0f).apply {
      interpolator = LinearInterpolator()
      startDelay = 600L
      duration = 400L
      addUpdateListener { animation ->
        alpha = animation.animatedValue as Float
      }
    }

    animatorSet = AnimatorSet().apply {
      playTogether(scaleAnim, alphaAnim)
      addListener(object : AnimatorListenerAdapter() {
        // Cancellation runs the clean-up without a block, so no further cycle is scheduled from
        // it.
        override fun onAnimationCancel(animation: Animator) {
          (animation as AnimatorSet).doOnEnd()
        }

        // A normal end cleans up and then runs onEnd, which starts the next cycle.
        override fun onAnimationEnd(animation: Animator) {
          (animation as AnimatorSet).doOnEnd(onEnd)
        }
      })
      start()
    }
  }

  private fun AnimatorSet.doOnEnd(block: (() -> Unit)? = null) {
    animatorSet = null
    // Every child was built above as a ValueAnimator, so the cast holds; removing the listeners
    // drops the set's links to this view before the next cycle starts.
    childAnimations.forEach { (it as ValueAnimator).removeAllUpdateListeners() }
    removeAllListeners()
    block?.invoke()
  }

  object PulseViewFactory {

    fun createPulseView(
      container: FrameLayout,
      size: Int,
      innerSize: Int,
      gradientColors: IntArray
    ): PulseView = PulseView(container.context, size, innerSize, gradientColors).also { pulseView ->
      container.addView(pulseView, 0)
      // The pulse was added at index 0, so it is drawn before the container's other children, and
      // these params centre it at size by size.
      pulseView.layoutParams = FrameLayout.LayoutParams(
        size,
        size
      ).apply {
        gravity = Gravity.CENTER
      }
    }

    /**
     * Uses a white gradient with two transparent stops, so the inner half of the disc stays
     * transparent and it turns opaque white only towards the rim.
     */
    fun createDefaultPulseView(
      container: FrameLayout,
      size: Int,
      innerSize: Int
    ): PulseView = createPulseView(
      container,
      size,
      innerSize,
      gradientColors = intArrayOf(ColorUtils.withAlpha(Color.WHITE, 0), ColorUtils.withAlpha(Color.WHITE, 0), Color.WHITE)
    )
  }
}
