/*
 * Renders a FrameLayout overlay of dot views, one per DotInfo, each positioned by translation so
 * it is centred on its point. Assigning dotInfos drives everything: existing children are sorted
 * into two reuse pools by their highlighted flag, each DotInfo takes a dot from the matching pool
 * or gets a new one, and the pools' leftovers are trimmed to two each and hidden. Each dot's tag
 * holds its DotInfo; the click handler reads it to pass the item to the listener, and highlightDot
 * reads it to choose which dot animates. The color is applied on the next dotInfos assignment,
 * while setAnimating acts on existing children at once.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.belritra.datacapture.barcode.find.capture.BarcodeFindItem

/**
 * Shows one BaseView per DotInfo and reuses existing child dots across updates instead of
 * recreating them.
 */
class BarcodeFindOverlayView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Reuse pool of non-highlighted children, which serve DotInfos that carry an item; it is
     * filled and emptied within a single dotInfos assignment.
     */
    private val itemDots = ArrayDeque<BaseView>()
    /**
     * Reuse pool of highlighted children, which serve DotInfos whose barcodeFindItem is null.
     */
    private val emptyDots = ArrayDeque<BaseView>()

    private var onDotClickListener: ((BarcodeFindItem?) -> Unit)? = null
    private var dotSize = -1
    private var dotColor = Color.BLUE
    /**
     * Read when a new item dot is created, so dots added while this is true start their animation
     * right away.
     */
    private var animating = true

    constructor(context: Context) : this(context, null, 0)

    init {
        // Dots are shifted by half their size around their points, so a point near an edge would
        // otherwise have its dot cut off.
        clipChildren = false
    }

    var dotInfos: List<DotInfo> = emptyList()
        set(dotInfos) {
            field = dotInfos
            // Pools are rebuilt from the current children on every assignment, so each existing
            // dot can be reused no matter which list it was built for.
            emptyDots.clear()
            itemDots.clear()

            for (i in 0 until childCount) {
                // Every child must be a BaseView, or this cast throws.
                val child = getChildAt(i) as BaseView
                if (child.highlighted) {
                    emptyDots.addLast(child)
                } else {
                    itemDots.addLast(child)
                }
            }
            for (dotInfo: DotInfo in dotInfos) {
                val barcodeFindItem: BarcodeFindItem? = dotInfo.barcodeFindItem
                val findDotView: BaseView
                if (barcodeFindItem == null) {
                    // A null item needs a highlighted dot, so a new one is created with that flag
                    // when the pool is empty.
                    findDotView = emptyDots.removeFirstOrNull() ?: createDot().apply {
                        highlighted = true
                    }
                } else {
                    // New item dots begin animating only while animation is on; reused ones keep
                    // whatever state setAnimating or highlightDot left them in.
                    findDotView = itemDots.removeFirstOrNull() ?: createDot().apply {
                        if (animating) {
                            start()
                        }
                    }
                }

                findDotView.apply {
                    this.isVisible = true
                    // Set for reused dots as well, so the flag always matches whether this DotInfo
                    // has an item.
                    this.highlighted = dotInfo.barcodeFindItem == null
                    this.dotColor = this@BarcodeFindOverlayView.dotColor
                    this.setHighlightColor(dotColor)
                    // Centring uses the dot's minimumWidth and minimumHeight: with position.x 100
                    // and minimumWidth 40, translationX is 80.
                    this.translationX = dotInfo.position.x - minimumWidth / 2.0f
                    this.translationY = dotInfo.position.y - minimumHeight / 2.0f
                    // The tag links the dot to its DotInfo for the click handler and for
                    // highlightDot's equality check.
                    this.tag = dotInfo
                }
            }

            // free some dots
            while (itemDots.size > 2) {
                removeView(itemDots.removeLast())
            }
            while (emptyDots.size > 2) {
                removeView(emptyDots.removeLast())
            }

            itemDots.forEach { view -> (view as BaseView).isVisible = false }
            emptyDots.forEach { view -> (view as BaseView).isVisible = false }

            // Emptied so that the pools hold no views between assignments.
            itemDots.clear()
            emptyDots.clear()
        }

    /**
     * Only stored; existing dots take the new color on the next dotInfos assignment.
     */
    fun setDotColor(color: Int) {
        this.dotColor = color
    }

    fun setDotSize(size: Int) {
        this.dotSize = size
    }

    /**
     * Starts every non-highlighted dot when turned on and stops every dot when turned off;
     * highlighted dots are always stopped here.
     */
    fun setAnimating(animating: Boolean) {
        this.animating = animating
        for (i in 0 until childCount) {
            val dotView = getChildAt(i) as? BaseView ?: continue

            if (animating && !dotView.highlighted) {
                dotView.start()
            } else {
                dotView.stop()
            }
        }
    }

    fun setOnDotClickListener(listener: ((BarcodeFindItem?) -> Unit)?) {
        this.onDotClickListener = listener
    }

    /**
     * The dot is added to this layout at once, and its click handler resolves the item through the
     * tag, so a dot whose tag is not a DotInfo reports null.
     */
    private fun createDot(): BaseView {
        return BaseView(context).also {
            it.setOnClickListener { dotView: View ->
                val dotInfo = dotView.tag as? DotInfo
                onDotClickListener?.invoke(dotInfo?.barcodeFindItem)
            }
            addView(it)
        }
    }

    /**
     * Animates only the child whose tag equals the given DotInfo and stops every other child,
     * highlighted or not.
     */
    fun highlightDot(dotInfo: DotInfo) {
        for (i in 0 until childCount) {
            val dotView = getChildAt(i) as? BaseView ?: continue

            if (dotView.tag == dotInfo) {
                dotView.start()
            } else {
                dotView.stop()
            }
        }
    }
}
