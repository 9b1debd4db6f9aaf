/*
 * A play/pause shutter button that sizes itself exactly to its foreground drawable's intrinsic
 * size, whatever the parent asks. Its Animatable calls go to a PulseView created in init. The
 * pulse is built from the foreground width and a default size of 140dp, computed lazily once.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.FrameLayout

class ShutterButton2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), Animatable {

    constructor(context: Context) : this(context, null, 0)

    private val animator: PulseView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(foreground.intrinsicWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(foreground.intrinsicHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun isRunning(): Boolean = animator.isRunning()

    override fun start() {
        animator.start()
    }

    override fun stop() {
        animator.stop()
    }

    private companion object {

        val defaultSize: Int by lazy(DefaultSizeProvider)
    }

    init {
        // Must be set before the pulse view is created, since that step reads its intrinsic width.
        foreground = context.getDrawable(
            R.drawable.sc_button_shutter_play_pause
        )
        // Lets content draw outside the button's bounds.
        clipChildren = false
        animator = PulseView.PulseViewFactory.createDefaultPulseView(
            this,
            defaultSize,
            foreground.intrinsicWidth
        )
    }
}
