/*
 * Places a torch switch control on a DataCaptureView using the requested anchor, screen
 * orientation, extra margins and an expanded flag. computePosition turns these into a final anchor
 * plus a pixel offset. The control is added with a fixed anchor and offset, so any change made
 * while it is shown removes it and adds it again. The attached flag records whether the control is
 * on the view; only show sets it to true.
 */
package com.belritra.datacapture.barcode

import android.content.res.Configuration
import android.graphics.Rect
import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewDefaults
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.extensions.getOrientation
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.TorchSwitchControl

internal class TorchSwitchPositioner(
    private val dataCaptureView: DataCaptureView
) : AnchorOverlay {

    /**
     * Sizes in pixels, converted from dp on first use and then reused.
     */
    private object Dimens {
        val marginSmall by lazy { pxFromDp(16f) }
        val marginMedium by lazy { pxFromDp(56f) }
        val marginLarge by lazy { pxFromDp(40f) }
        val negativeOffset by lazy { pxFromDp(-120f) }
    }

    companion object {
        /**
         * Requests outside these four anchors fall back to TOP_LEFT in computePosition.
         */
        private val SUPPORTED_ANCHORS = arrayOf(
            Anchor.TOP_LEFT,
            Anchor.TOP_CENTER,
            Anchor.TOP_RIGHT,
            Anchor.BOTTOM_LEFT
        )

        const val ZERO = 0
    }

    private var attached = false
    private var expanded = false

    private val torchSwitchControl = TorchSwitchControl(dataCaptureView.context)
    private val padding = Rect()

    /**
     * Java callers see this setter as placeAt; assigning while attached repositions the control at
     * once.
     */
    @set:JvmName("placeAt")
    private var anchor: Anchor = BarcodeFindViewDefaults.getDefaultTorchControlPosition()
        set(value) {
            field = value
            if (attached) {
                dataCaptureView.removeControl(torchSwitchControl)
                val (anchor, offset) = computePosition(anchor)
                dataCaptureView.addControl(torchSwitchControl, anchor, offset)
            }
        }

    override fun getAnchor(): Anchor = anchor

    override fun setAnchor(anchor: Anchor) {
        this.anchor = anchor
    }

    private fun computePosition(anchor: Anchor): Pair<Anchor, PointWithUnit> {
        var resultAnchor = if (anchor in SUPPORTED_ANCHORS) anchor else Anchor.TOP_LEFT

        // In portrait only BOTTOM_LEFT changes, to BOTTOM_CENTER, whose x is -120 dp and whose y
        // is 56 dp plus the bottom padding.
        if (dataCaptureView.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (resultAnchor == Anchor.BOTTOM_LEFT) {
                resultAnchor = Anchor.BOTTOM_CENTER
            }
        } else {
            // Landscape remaps every anchor; for example, TOP_CENTER becomes CENTER_LEFT, which
            // gives x of 16 dp plus the left padding and y of 16 dp.
            resultAnchor = when (resultAnchor) {
                Anchor.TOP_LEFT -> Anchor.BOTTOM_LEFT
                Anchor.BOTTOM_LEFT -> Anchor.CENTER_RIGHT
                Anchor.TOP_RIGHT -> Anchor.TOP_LEFT
                Anchor.TOP_CENTER -> Anchor.CENTER_LEFT
                else -> throw UnsupportedOperationException("Anchor not supported")
            }
        }

        val x = when (resultAnchor) {
            Anchor.TOP_LEFT, Anchor.CENTER_LEFT, Anchor.BOTTOM_LEFT ->
                Dimens.marginSmall + padding.left
            // TOP_RIGHT and CENTER_RIGHT add the right padding instead of the left.
            Anchor.TOP_RIGHT -> Dimens.marginSmall + padding.right
            Anchor.BOTTOM_CENTER -> Dimens.negativeOffset
            Anchor.CENTER_RIGHT -> Dimens.marginMedium + padding.right
            else -> ZERO.toFloat()
        }

        val y = when (resultAnchor) {
            Anchor.TOP_LEFT, Anchor.TOP_RIGHT, Anchor.TOP_CENTER -> {
                // Only top anchors use expanded: TOP_RIGHT with expanded true and a top padding of
                // 10 gives y of 40 dp plus 10 px.
                val extraMargin = if (expanded) Dimens.marginLarge else Dimens.marginSmall
                extraMargin + padding.top
            }
            Anchor.BOTTOM_CENTER -> Dimens.marginMedium + padding.bottom
            Anchor.CENTER_RIGHT -> Dimens.negativeOffset
            else -> Dimens.marginSmall
        }
        return resultAnchor to PointWithUnit(x, y, MeasureUnit.PIXEL)
    }

    override fun hide() {
        // Clears attached, so later margin or expansion changes do not add the control back.
        dataCaptureView.removeControl(torchSwitchControl)
        attached = false
    }

    override fun show() {
        // Removes the current placement first, so a repeated show recomputes the position from the
        // current state.
        if (attached) {
            dataCaptureView.removeControl(torchSwitchControl)
        }
        val (anchor, offset) = computePosition(anchor)
        dataCaptureView.addControl(torchSwitchControl, anchor, offset)
        attached = true
    }

    override fun setVisible(visible: Boolean) {
        // Stored even when hidden, so the next show uses it.
        expanded = visible

        if (attached) {
            dataCaptureView.removeControl(torchSwitchControl)

            val (anchor, offset) = computePosition(anchor)
            dataCaptureView.addControl(torchSwitchControl, anchor, offset)
        }
    }

    override fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // Margins are in pixels and are stored even when hidden; they are added to the dp-based
        // offsets.
        padding.left = left
        padding.top = top
        padding.right = right
        padding.bottom = bottom

        if (attached) {
            dataCaptureView.removeControl(torchSwitchControl)

            val (anchor, offset) = computePosition(anchor)
            dataCaptureView.addControl(torchSwitchControl, anchor, offset)
        }
    }
}
