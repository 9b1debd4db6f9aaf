package com.belritra.datacapture.barcode;

import com.belritra.datacapture.core.common.geometry.Anchor;

/**
 * A view that is placed at an {@link Anchor}.
 */
public interface AnchorOverlay {
    /**
     * Returns the anchor this overlay is currently placed at.
     */
    Anchor getAnchor();

    void setAnchor(Anchor anchor);

    void setVisible(boolean visible);

    void show();

    void hide();

    /**
     * Argument order is top, left, right, bottom, not Android's left-first order.
     */
    void setMargins(int top, int left, int right, int bottom);

}
