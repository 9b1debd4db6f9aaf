/*
 * Computes the area that accepts taps on a pick item, based on the highlight style. Rectangular
 * styles use the item's bounding rectangle, grown about its centre until each side reaches the
 * minimum hotspot width. Dot styles use a square centred on the item whose half-side is the dot
 * radius from DotSizeProvider, and the custom view style throws.
 */
package com.belritra.datacapture.barcode;

import android.graphics.RectF;

import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle;
import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.sdk.common.geometry.QuadrilateralUtilsKt;

public final class TapQuadrilateralFactory {

    /**
     * The input comes back unchanged only for rectangular styles whose bounds already exceed the
     * minimum in both directions. Every other successful case returns a new axis-aligned
     * quadrilateral.
     */
    public static final Quadrilateral createTapQuadrilateral(
            final Quadrilateral quadrilateral,
            final BarcodePickViewHighlightStyle highlightStyle,
            float minimumHotspotWidth
    ) {
        Quadrilateral tapQuadrilateral;
        // The bounds are axis-aligned, so a rotated item gets a tap area that covers all of its
        // corners.
        if (highlightStyle instanceof BarcodePickViewHighlightStyle.Rectangular) {
            RectF rect = QuadrilateralBounds.toRect(quadrilateral);
            float targetQuadrilateralHeight = rect.height();
            float targetQuadrilateralWidth = rect.width();
            // Grow the bounds so that both sides reach the minimum hotspot size
            if (!(targetQuadrilateralWidth > minimumHotspotWidth) || !(targetQuadrilateralHeight > minimumHotspotWidth)) {
                // Negative insets grow the rectangle, and the max with zero keeps a side that is
                // already long enough from shrinking. Example: bounds of 40 by 100 with a minimum
                // of 60 give insets of -10 and 0, so the rectangle becomes 60 by 100 about the
                // same centre.
                float horizontalInset = -Math.max(0f, minimumHotspotWidth - targetQuadrilateralWidth) / 2;
                float verticalInset = -Math.max(0f, minimumHotspotWidth - targetQuadrilateralHeight) / 2;
                rect.inset(horizontalInset, verticalInset);
                tapQuadrilateral = QuadrilateralUtilsKt.Quadrilateral(rect);
            } else {
                tapQuadrilateral = quadrilateral;
            }
        } else if (highlightStyle instanceof BarcodePickViewHighlightStyle.RectangularWithIcons) {
            RectF rect = QuadrilateralBounds.toRect(quadrilateral);
            float targetQuadrilateralHeight = rect.height();
            float targetQuadrilateralWidth = rect.width();
            if (!(targetQuadrilateralWidth > minimumHotspotWidth) || !(targetQuadrilateralHeight > minimumHotspotWidth)) {
                float horizontalInset = -Math.max(0f, minimumHotspotWidth - targetQuadrilateralWidth) / 2;
                float verticalInset = -Math.max(0f, minimumHotspotWidth - targetQuadrilateralHeight) / 2;
                rect.inset(horizontalInset, verticalInset);
                tapQuadrilateral = QuadrilateralUtilsKt.Quadrilateral(rect);
            } else {
                tapQuadrilateral = quadrilateral;
            }
        } else if (highlightStyle instanceof BarcodePickViewHighlightStyle.Dot) {
            // Only the item's centre is used, and the minimum hotspot width is ignored. For
            // example, a radius of 12 around centre (50, 80) gives corners from (38, 68) to (62,
            // 92).
            Point targetCenter = QuadrilateralUtilsKt.getCenter(quadrilateral);
            float left = targetCenter.getX() - DotSizeProvider.getDotRadius();
            float right = targetCenter.getX() + DotSizeProvider.getDotRadius();
            float top = targetCenter.getY() - DotSizeProvider.getDotRadius();
            float bottom = targetCenter.getY() + DotSizeProvider.getDotRadius();

            // Corners go top-left, top-right, bottom-right, bottom-left.
            tapQuadrilateral = new Quadrilateral(
                    new Point(left, top),
                    new Point(right, top),
                    new Point(right, bottom),
                    new Point(left, bottom)
            );
        } else if (highlightStyle instanceof BarcodePickViewHighlightStyle.DotWithIcons) {
            Point targetCenter = QuadrilateralUtilsKt.getCenter(quadrilateral);
            float left = targetCenter.getX() - DotSizeProvider.getDotRadius();
            float right = targetCenter.getX() + DotSizeProvider.getDotRadius();
            float top = targetCenter.getY() - DotSizeProvider.getDotRadius();
            float bottom = targetCenter.getY() + DotSizeProvider.getDotRadius();

            tapQuadrilateral = new Quadrilateral(
                    new Point(left, top),
                    new Point(right, top),
                    new Point(right, bottom),
                    new Point(left, bottom)
            );
        } else if (highlightStyle instanceof BarcodePickViewHighlightStyle.CustomView) {
            // Custom views get no computed tap shape, so asking for one fails with an exception.
            throw new IllegalStateException("Cannot create tap quadrilateral for CustomView style");
        } else {
            // Any other highlight style subtype throws Kotlin's NoWhenBranchMatchedException.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return tapQuadrilateral;
    }
}
