/*
 * Handles touches on the scan button: tracks its vertical drag, classifies quick gestures as
 * swipes, and stores the final position in SparkScanStateManager. On down, it records the
 * finger-to-view offset and the start position. On move, it clamps the new position, dragging only
 * vertically, and applies a rubber-band effect above the mini preview's bottom edge. On up, it
 * reports a swipe for short presses, saves the position, and bounces the button back if it was
 * released inside the rubber-band zone. The offset getters and setOffset keep the stored button Y
 * and touchedAt in step.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonTouchListener
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import kotlin.math.max

internal class DraggableScanButtonTouchListener(
    context: Context,
    private val sparkScanStateManager: SparkScanStateManager
) : SparkScanViewScanButtonTouchListener {

    /**
     * Offsets between the view's position and the raw finger position, captured on ACTION_DOWN so
     * that rawX + dragX gives the view's x during the drag.
     */
    private var dragX = 0f
    private var dragY = 0f
    private var pressTime = 0L

    private var draggedView: View? = null
    private var miniPreview: View? = null

    private var callback: (GestureType) -> Unit = {}

    private val classifier = SwipeClassifier(context)

    /**
     * A negative value means unset; it takes the finger's rawY the first time a drag goes above
     * minTopMargin and is reset on release.
     */
    private var anchorY: Float = -1f
    /**
     * The view's position at ACTION_DOWN; its horizontal part also pins x during the drag.
     */
    private val startAt: MutableOffset = MutableOffset(0f, 0f)
    /**
     * The latest clamped drag position, seeded from the stored button position.
     */
    private val touchedAt = MutableOffset(
        sparkScanStateManager.scanButtonX,
        sparkScanStateManager.scanButtonY,
    )

    /**
     * Takes the larger of the preview's bottom edge and the stored Y, so the button never starts
     * above the preview, and stores the result.
     */
    override fun getMinimumOffset(): Float {
        val offset = max(previewBottomOffset(), sparkScanStateManager.scanButtonY)

        setOffset(offset)
        return offset
    }

    override fun getEndOffset(containerHeight: Int): Float {
        return computeOffset(containerHeight, isStart = false)
    }

    override fun getStartOffset(containerHeight: Int): Float {
        return computeOffset(containerHeight, isStart = true)
    }

    // Shifts the stored button position by half the panel/button height difference;
    // the end offset is additionally clamped to the container
    private fun computeOffset(containerHeight: Int, isStart: Boolean): Float {
        // If clearButtonHeight were 40 and panelHeight 100, extraStartY would be 30: the start
        // offset is the stored Y plus 30, and the end offset is the stored Y minus 30, clamped to
        // 0..containerHeight−100. coerceIn throws if the container is shorter than the view.
        val halfButtonHeight = BarcodeDimens.clearButtonHeight / 2
        val extraStartY = BarcodeDimens.panelHeight / 2 - halfButtonHeight
        val viewHeight = if (isStart) {
            BarcodeDimens.clearButtonHeight
        } else {
            BarcodeDimens.panelHeight
        }
        val offset = if (isStart) {
            sparkScanStateManager.scanButtonY + extraStartY
        } else {
            (sparkScanStateManager.scanButtonY - extraStartY)
                .coerceIn(0f, (containerHeight - viewHeight).toFloat())
        }

        setOffset(offset)
        return offset
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Falls back to the touched view when no dragged view was set; its parent must be a View,
        // or the cast throws.
        val draggedView = this.draggedView ?: view
        val parentView = draggedView.parent as View

        // With no visible mini preview this is 0, so the rubber-band branch below never applies.
        val minTopMargin = previewBottomOffset()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                dragX = draggedView.x - event.rawX
                dragY = draggedView.y - event.rawY
                startAt.horizontalOffset = event.rawX + dragX
                startAt.verticalOffset = event.rawY + dragY
            }
            MotionEvent.ACTION_MOVE -> {
                val newX = event.rawX + dragX

                // X is clamped to the parent's width; the result only reaches the swipe
                // classifier.
                touchedAt.horizontalOffset = when {
                    newX < 0 -> 0f
                    newX + draggedView.width >= parentView.width -> (parentView.width - draggedView.width).toFloat()
                    else -> newX
                }

                val newY = event.rawY + dragY
                val maxTopMargin = (parentView.height - draggedView.height).toFloat()

                touchedAt.verticalOffset = if (newY < minTopMargin) {
                    if (minTopMargin > 0f) {
                        // The anchor fixes the finger height where the rubber band began, so later
                        // movement is measured relative to it.
                        if (anchorY < 0) {
                            anchorY = event.rawY
                        }
                        // Calculate the cap at which the scan button will stop going before arriving to the top
                        val topArea = minTopMargin / 3
                        val offsetTop = minTopMargin - topArea
                        minTopMargin - (minTopMargin - offsetTop) * (1f - event.rawY / anchorY)
                    } else {
                        // The scan button will not be dragged
                        minTopMargin
                    }
                } else if (newY >= maxTopMargin) {
                    maxTopMargin
                } else {
                    newY
                }

                // Duration 0 makes the view follow the finger at once. X is pinned to startAt.horizontalOffset,
                // so touchedAt.horizontalOffset only feeds the swipe classifier.
                draggedView.animate()
                    .x(startAt.horizontalOffset)
                    .y(touchedAt.verticalOffset)
                    .setDuration(0)
                    .start()
            }
            MotionEvent.ACTION_UP -> {
                val releaseTime = System.currentTimeMillis()
                // Only releases within 200 ms of the press count as swipes; the classifier
                // compares the press position with the last clamped position.
                if (releaseTime - pressTime < 200) {
                    callback(classifier.classifySwipe(startAt, touchedAt))
                }

                sparkScanStateManager.scanButtonX = startAt.horizontalOffset
                // The saved Y never lies above minTopMargin, even if the button was released
                // inside the rubber-band zone.
                sparkScanStateManager.scanButtonY = touchedAt.verticalOffset.coerceAtLeast(minTopMargin)

                anchorY = -1f

                // A release inside the rubber-band zone bounces the button back down to the saved
                // Y over 600 ms.
                if (touchedAt.verticalOffset < minTopMargin) {
                    draggedView.animate()
                        .x(startAt.horizontalOffset)
                        .y(sparkScanStateManager.scanButtonY)
                        .setDuration(600)
                        .setInterpolator(BounceInterpolator())
                        .start()
                }
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Returns 0 when the mini preview is disabled, unset or not visible; otherwise returns its
     * bottom edge plus paddingMedium.
     */
    private fun previewBottomOffset(): Float {
        if (!sparkScanStateManager.isMiniPreviewEnabled()) {
            return 0f
        }

        val preview = miniPreview ?: return 0f
        if (preview.visibility != View.VISIBLE) {
            return 0f
        }

        return preview.y + preview.height + BarcodeDimens.paddingMedium
    }

    /**
     * Writes both the stored Y and touchedAt, so a later drag or release starts from this value.
     */
    override fun setOffset(offset: Float) {
        sparkScanStateManager.scanButtonY = offset
        touchedAt.verticalOffset = offset
    }

    override fun setCallback(callback: (GestureType) -> Unit) {
        this.callback = callback
    }

    override fun setDraggedView(draggedView: View) {
        this.draggedView = draggedView
    }

    override fun setMiniPreview(preview: SparkScanViewMiniPreview) {
        this.miniPreview = preview
    }
}
