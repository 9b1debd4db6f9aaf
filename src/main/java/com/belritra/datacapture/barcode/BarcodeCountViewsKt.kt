/*
 * Creates the overlay view that matches a basic-overlay style and fills it with one barcode's
 * data: scan state, list membership, color scheme, click handler and, for dot views, a brush
 * provider bound to that barcode. Separate helpers create a status view and push a count status
 * into it.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

fun createOverlayView(context: Context, style: NativeBarcodeCountBasicOverlayStyle): FrameLayout =
    when (style) {
        NativeBarcodeCountBasicOverlayStyle.DOT -> BarcodeCountDotView(context)
        NativeBarcodeCountBasicOverlayStyle.ICON -> ScanStatusView(context)
    }

/**
 * The two casts are independent, so a view may receive the brush adapter, the controller calls,
 * both, or nothing at all if it matches neither type.
 */
fun bindOverlayView(
    normalView: FrameLayout,
    scanStatus: ScanStatus,
    listStatus: ListMembership,
    colorScheme: NativeBarcodeCountBasicOverlayColorScheme,
    barcode: TrackedBarcode,
    dotBrushProvider: (TrackedBarcode, ScanStatus, ListMembership, NativeBarcodeCountBasicOverlayColorScheme) -> com.belritra.datacapture.core.ui.style.Brush?,
    onClickListener: (TrackedBarcode, ScanStatus, ListMembership) -> Unit
) {
    (normalView as? BarcodeCountDotView)?.overrideBrushProvider(
        BrushStatusAdapter(dotBrushProvider, barcode)
    )
    (normalView as? BarcodeOverlayController)?.apply {
        setState(scanStatus)
        setStyle(listStatus)
        addBarcode(barcode)
        setMode(onClickListener)
        setColorScheme(colorScheme)
    }
}

fun createStatusView(context: Context): StatusView = StatusView(context)

fun updateStatusView(statusView: StatusView, status: BarcodeCountStatus) {
	statusView.setStatus(status)
}
