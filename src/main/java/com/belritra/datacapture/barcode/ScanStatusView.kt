/*
 * A clickable overlay cell for one tracked barcode that draws a status icon over a warning
 * background and reports taps. Three setters (status, list membership and color scheme) each store
 * their value and redraw through updateIcon, while addBarcode and setMode only store theirs. The
 * warning background is attached and detached together with the window and is shown only for
 * unscanned barcodes. Taps made before any barcode is added do nothing.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class ScanStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BarcodeOverlayController {

    /**
     * Both lateinit views are created in init, so they are set before any other method can run.
     */
    private lateinit var icon: ImageView
    private lateinit var warningBackground: WarningBackgroundView
    private var status = ScanStatus.UNKNOWN
    private var trackedBarcode: TrackedBarcode? = null
    private var listState = ListMembership.NOT_USING_LIST
    private var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
    /**
     * Defaults to a no-op, so taps before setMode are harmless.
     */
    private var callback: (TrackedBarcode, ScanStatus, ListMembership) -> Unit = { _, _, _ -> }

    init {
        isClickable = true
        isFocusable = true

        setOnClickListener { handleClick(it) }
        // The background is added before the icon, so FrameLayout draws the icon on top of it.
        addWarningBackground()
        addIcon()
    }

    /**
     * The callback receives the status and list membership current at tap time, not those from
     * when the barcode was added.
     */
    private fun handleClick(view: View) {
        trackedBarcode?.let {
            callback.invoke(it, status, listState)
        }
    }

    private fun addWarningBackground() {
        warningBackground = WarningBackgroundView(context)
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        ).apply {
            gravity = Gravity.CENTER
            addView(warningBackground, this)
        }
    }

    private fun addIcon() {
        icon = ImageView(context).apply {
            // Until the first updateIcon call, this default image shows even though the initial
            // status is UNKNOWN.
            setImageResource(R.drawable.sc_ic_barcode_scanned)
            // Keeps the drawable's aspect ratio when it is scaled to fit the cell.
            adjustViewBounds = true
        }
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        ).apply {
            gravity = Gravity.CENTER
            addView(icon, this)
        }
    }

    private fun updateIcon() {
        // Status decides first, then list membership, then color scheme; e.g. SCANNED with
        // NOT_IN_LIST and ACCESSIBLE gives sc_ic_barcode_not_in_list_alt, and IN_LIST is drawn the
        // same as NOT_USING_LIST.
        val iconResource = when (status) {
            // A resource of 0 leaves the ImageView with no drawable, so these statuses show no
            // icon.
            ScanStatus.UNKNOWN, ScanStatus.FILTERED_OUT -> 0
            ScanStatus.SCANNED -> when (listState) {
                ListMembership.IN_LIST,
                ListMembership.NOT_USING_LIST,
                -> when (colorScheme) {
                    NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_scanned
                    NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> R.drawable.sc_ic_barcode_scanned_alt
                }
                ListMembership.NOT_IN_LIST -> when (colorScheme) {
                    NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_not_in_list
                    NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> R.drawable.sc_ic_barcode_not_in_list_alt
                }
            }
            ScanStatus.UNSCANNED -> when (colorScheme) {
                NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_unscanned
                NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> R.drawable.sc_ic_barcode_unscanned_alt
            }
        }
        icon.setImageResource(iconResource)
        warningBackground.visibility = if (status == ScanStatus.UNSCANNED) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with detach below, so the background is attached only while the view is in a
        // window.
        warningBackground.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        warningBackground.detach()
    }

    /**
     * Redraws from the stored state without changing any of it.
     */
    override fun reset() {
        updateIcon()
    }

    /**
     * Replaces any earlier barcode and does not redraw.
     */
    override fun addBarcode(barcode: TrackedBarcode) {
        trackedBarcode = barcode
    }

    override fun setState(value: ScanStatus) {
        status = value
        updateIcon()
    }

    override fun setStyle(value: ListMembership) {
        listState = value
        updateIcon()
    }

    override fun setColorScheme(value: NativeBarcodeCountBasicOverlayColorScheme) {
        colorScheme = value
        // The scheme goes to the background before updateIcon, so both parts switch together.
        warningBackground.setColorScheme(colorScheme)
        updateIcon()
    }

    /**
     * Only the stored callback changes; it runs on the next tap.
     */
    override fun setMode(value: (TrackedBarcode, ScanStatus, ListMembership) -> Unit) {
        callback = value
    }
}
