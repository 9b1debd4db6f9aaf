/*
 * Draws one tracked barcode as a tinted dot over a warning background that shows only for
 * unscanned barcodes. The overlay controller calls feed it the barcode, scan status, list
 * membership and color scheme, and each change reruns updateAppearance, which asks the brush
 * provider for a tint and toggles the background. Clicks report the current barcode, status and
 * membership to the listener given through setMode.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class BarcodeCountDotView : FrameLayout, BarcodeOverlayController {

    private lateinit var warningBackground: WarningBackgroundView
    private lateinit var dot: ImageView

    private var status: ScanStatus = ScanStatus.UNKNOWN
    private var listUsage: ListMembership = ListMembership.NOT_USING_LIST
    private var colorScheme =
        NativeBarcodeCountBasicOverlayColorScheme.DEFAULT

    /**
     * Does nothing until setMode supplies a listener.
     */
    private var clickListener: (TrackedBarcode, ScanStatus, ListMembership) -> Unit = { _, _, _ -> }
    /**
     * Returns null by default, which leaves the dot's drawable untinted until
     * overrideBrushProvider replaces it.
     */
    private var brushProvider
        : (ScanStatus, ListMembership, NativeBarcodeCountBasicOverlayColorScheme) -> Brush? =
        { _, _, _ -> null }

    /**
     * Passes null attributes and a zero default style to the full constructor.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        isClickable = true
        isFocusable = true
        setOnClickListener { innerView -> onDotClicked(innerView) }
        // The background is added before the dot, so the dot is drawn on top of it.
        setUpWarningBackground()
        setUpDot()
    }

    private fun onDotClicked(innerView: View?) {
        // Clicks before addBarcode, or after it was given null, are ignored.
        trackedBarcode?.let { barcode ->
            clickListener(barcode, status, listUsage)
        }
    }

    private var trackedBarcode: TrackedBarcode? = null

    private fun setUpWarningBackground() {
        warningBackground = WarningBackgroundView(context)
        val params =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        addView(warningBackground, params)
    }

    private fun updateAppearance() {
        // A null brush keeps whatever tint was applied last rather than clearing it.
        brushProvider(status, listUsage, colorScheme)?.let { brush ->
            dot.setColorFilter(brush.fillColor, PorterDuff.Mode.SRC_IN)
        }

        warningBackground.visibility = if (status == ScanStatus.UNSCANNED) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The warning background's attach and detach follow this view's window lifecycle.
        warningBackground.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        warningBackground.detach()
    }

    fun overrideBrushProvider(
        provider: (ScanStatus, ListMembership, NativeBarcodeCountBasicOverlayColorScheme) ->
            Brush?
    ) {
        brushProvider = provider
    }

    private fun setUpDot() {
        dot = ImageView(context).apply {
            setImageResource(R.drawable.sc_ic_barcode_dot)
            adjustViewBounds = true
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        addView(dot, params)
    }

    override fun addBarcode(trackedBarcode: TrackedBarcode?) {
        this.trackedBarcode = trackedBarcode
    }

    override fun setState(barcodeState: ScanStatus) {
        status = barcodeState
        updateAppearance()
    }

    override fun setStyle(barcodeStyle: ListMembership) {
        listUsage = barcodeStyle
        updateAppearance()
    }

    override fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme
        // Forwarded so the warning background uses the same scheme as the dot.
        warningBackground.setColorScheme(colorScheme)
        updateAppearance()
    }

    override fun setMode(listener: (TrackedBarcode, ScanStatus, ListMembership) -> Unit) {
        this.clickListener = listener
    }

    /**
     * Keeps status, membership and scheme as they are and only reapplies them to the child views.
     */
    override fun reset() {
        updateAppearance()
    }
}
