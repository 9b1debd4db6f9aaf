/*
 * A single BarcodePickBrush that stands for no brush: it serializes to an empty string and
 * converts to a null Brush.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickBrush;
import com.belritra.datacapture.core.ui.style.Brush;

public final class EmptyBarcodePickBrush implements BarcodePickBrush {

    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final EmptyBarcodePickBrush EMPTY = new EmptyBarcodePickBrush();

    private EmptyBarcodePickBrush() {
    }

    @Override
    public final String toJson() {
        return "";
    }

    @Override
    public final Brush asBrush() {
        return null;
    }
}
