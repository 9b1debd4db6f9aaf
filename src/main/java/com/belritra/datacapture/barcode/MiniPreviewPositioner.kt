/*
 * Pins the mini preview to a corner of its RelativeLayout parent according to device orientation,
 * changing the given layout params in place. The change only shows once the owning view is laid
 * out again with these params.
 */
package com.belritra.datacapture.barcode

import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_END
import android.widget.RelativeLayout.ALIGN_PARENT_LEFT
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.ALIGN_PARENT_TOP
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation.LANDSCAPE_LEFT
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation.LANDSCAPE_RIGHT
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation.PORTRAIT
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation.PORTRAIT_UPSIDE_DOWN

internal class MiniPreviewPositioner {

    fun applyPositionRules(
        orientation: DeviceOrientation,
        params: RelativeLayout.LayoutParams,
    ) {
        // All five parent-alignment rules are cleared before new ones are added, so rules from an
        // earlier orientation never mix with the new pair; e.g. going from LANDSCAPE_LEFT (right
        // and bottom) to PORTRAIT would otherwise keep bottom alongside top. ALIGN_PARENT_END is
        // cleared even though this method never adds it.
        params.removeRule(ALIGN_PARENT_RIGHT)
        params.removeRule(ALIGN_PARENT_TOP)
        params.removeRule(ALIGN_PARENT_END)
        params.removeRule(ALIGN_PARENT_LEFT)
        params.removeRule(ALIGN_PARENT_BOTTOM)

        // Both portrait orientations use top-right, LANDSCAPE_RIGHT uses top-left and
        // LANDSCAPE_LEFT uses bottom-right. Any other orientation falls to else and leaves the
        // params with none of these alignment rules.
        when (orientation) {
            PORTRAIT,
            PORTRAIT_UPSIDE_DOWN,
            -> {
                params.addRule(ALIGN_PARENT_RIGHT)
                params.addRule(ALIGN_PARENT_TOP)
            }
            LANDSCAPE_RIGHT -> {
                params.addRule(ALIGN_PARENT_LEFT)
                params.addRule(ALIGN_PARENT_TOP)
            }
            LANDSCAPE_LEFT -> {
                params.addRule(ALIGN_PARENT_RIGHT)
                params.addRule(ALIGN_PARENT_BOTTOM)
            }
            else -> Unit
        }
    }
}
