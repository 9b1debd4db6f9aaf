package com.belritra.datacapture.barcode

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.Size
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.internal.sdk.extensions.getDisplayDensity
import com.belritra.datacapture.core.internal.sdk.extensions.getOrientation
import com.belritra.datacapture.core.internal.sdk.extensions.toPixels
import kotlin.math.max

/**
 * Positions the shutter button inside a RelativeLayout, keeping it off the container edge by the
 * configured offset.
 */
internal class ShutterButtonProvider(
    private val context: Context,
    private val settings: BarcodePickViewSettings
) : ShutterButtonFactory {

    override fun createButton(onClick: () -> Unit): ShutterButton2 {
        return ShutterButton2(context).apply {
            id = BarcodeLayoutDefaults.viewId
            // The container is not measured yet, so a zero size makes the offset fall back to the
            // default.
            layoutParams = createLayoutParams(getOrientation(), Size(0, 0))
            setOnClickListener { onClick() }
        }
    }

    override fun setButtonSize(shutterButton: ShutterButton2, containerSize: Size) {
        // Call this again once the container has a real size, because the offset is recomputed
        // from it.
        shutterButton.layoutParams = createLayoutParams(shutterButton.getOrientation(), containerSize)
    }

    private fun createLayoutParams(orientation: Int, containerSize: Size): RelativeLayout.LayoutParams {
        val buttonLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Portrait pins the button to the bottom centre with a bottom margin. Any other
        // orientation pins it to the right edge, vertically centred, with a right margin.
        if (orientation == ORIENTATION_PORTRAIT) {
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            val buttonOffset = calculateButtonOffset(settings, max(containerSize.width, containerSize.height))
            buttonLayoutParams.setMargins(0, 0, 0, buttonOffset)
        } else {
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            val buttonOffset = calculateButtonOffset(settings, max(containerSize.width, containerSize.height))
            buttonLayoutParams.setMargins(0, 0, buttonOffset, 0)
        }
        return buttonLayoutParams
    }

    /**
     * Calculates the offset in pixels for the shutter button based on the specified distance
     * from the bottom (portrait) or from the right (landscape) of the screen.
     * The offset is clamped between 0 and half of the [containerSize] minus a fixed size.
     *
     * @param settings The settings to use for the view.
     * @param containerSize The container size specified according to the current orientation.
     */
    private fun calculateButtonOffset(settings: BarcodePickViewSettings, containerSize: Int): Int {
        return if (containerSize == 0) {
            // The container size is still 0 before the first layout, so a default offset is used.
            BarcodeLayoutDefaults.buttonsOffset.toPixels(0f, context.getDisplayDensity()).toInt()
        } else {
            val offset = settings.uiButtonsOffset.toPixels(
                containerSize.toFloat(),
                context.getDisplayDensity()
            )
                .toInt()
            val maxOffset = if (context.isPortrait()) {
                // Keeps the button within half the container minus a fixed size. For example, a
                // 2000 px container caps the offset at 1000 minus maxSize.
                containerSize / 2 - BarcodeLayoutDefaults.maxSize
            } else {
                containerSize / 2 - BarcodeLayoutDefaults.minSize
            }
            // A negative configured offset becomes 0.
            offset.coerceIn(0, maxOffset)
        }
    }
}
