/*
 * A FrameLayout shutter control that can only be built through Factory.create. Its size and offset
 * are given in dp and converted to pixels, which then size a centered image and a pulse animation.
 * In FLOATING mode a drag touch listener is installed when the view attaches to a window and
 * removed on detach, while FIXED mode never installs it. Callers toggle the enabled, animating,
 * visible and selected appearance through setters, and setFeedback forwards a callback to the drag
 * listener.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.ShutterButton.Factory.ShutterMode
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

@SuppressLint("ViewConstructor")
class ShutterButton private constructor(
    context: Context,
    size: Int,
    offset: Int,
    private val mode: ShutterMode
) : FrameLayout(context) {

    object Factory {

        /**
         * JvmStatic lets Java callers use ShutterButton.Factory.create without going through the
         * Factory INSTANCE.
         */
        @JvmStatic
        fun create(
            context: Context,
            size: Int,
            offset: Int,
            mode: ShutterMode
        ): ShutterButton {
            // The constructor is private, so this call is the only way to obtain a button.
            return ShutterButton(context, size, offset, mode)
        }

        enum class ShutterMode {
            FIXED,
            FLOATING
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val touchHandler: DraggableTouchListener = DraggableTouchListener()
    private val animator: PulseView
    private val imageView: ImageView
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these pixel
     * values must stay above init, which reads them.
     */
    private val offsetPx: Int = pxFromDp(offset)
    private val sizePx: Int = pxFromDp(size)

    init {
        isClickable = true
        isFocusable = true
        // Accessibility
        contentDescription = resources.getString(R.string.sc_button_shutter_contentDescription)
        animator = PulseView.PulseViewFactory.createDefaultPulseView(this, offsetPx, sizePx)
        // Adds the image as a centered child, sizePx pixels square.
        imageView = createImageView()
        attachTouchListener()
    }

    // The drag touch listener is only active in floating mode while attached.
    private fun attachTouchListener() {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // mode is fixed at construction, so attach and detach always take the same branch.
                if (mode == ShutterMode.FLOATING) {
                    view.setOnTouchListener(touchHandler)
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                if (mode == ShutterMode.FLOATING) {
                    view.setOnTouchListener(null)
                }
            }
        })
    }

    /**
     * Clickability and focusability follow the enabled flag, and the image is dimmed while
     * disabled: setEnabled(false) sets alpha 0.5, and setEnabled(true) restores 1.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled
        isFocusable = enabled
        imageView.alpha = if (enabled) 1f else 0.5f
    }

    fun setFeedback(feedback: Feedback2) {
        touchHandler.setCallback(feedback)
    }

    fun setAnimating(isAnimating: Boolean) {
        if (isAnimating) {
            animator.start()
        } else {
            animator.stop()
        }
    }

    fun setShutterVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
        visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    /**
     * The selected state reaches the image too, whose drawable may show it.
     */
    fun setSelectedState(selected: Boolean) {
        isSelected = selected
    }

    private fun createImageView(): ImageView {
        return ImageView(context).apply {
            setImageResource(R.drawable.sc_button_shutter)
            // Lets the image keep its drawable's aspect ratio inside the square bounds.
            adjustViewBounds = true

            val params = FrameLayout.LayoutParams(sizePx, sizePx)
            params.gravity = Gravity.CENTER

            // Inside apply, this is the new ImageView, while addView resolves to the enclosing
            // ShutterButton, which becomes its parent.
            addView(this, params)
        }
    }
}
