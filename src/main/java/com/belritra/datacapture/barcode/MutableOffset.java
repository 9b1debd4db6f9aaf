/*
 * Holds a horizontal and a vertical float offset that can be changed in place after construction,
 * with no bounds or unit checks.
 */
package com.belritra.datacapture.barcode;

public final class MutableOffset {
    private float horizontalOffset;

    private float verticalOffset;

    public MutableOffset(float horizontalOffset, float verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    public final float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public final float getVerticalOffset() {
        return this.verticalOffset;
    }

    /**
     * Each setter overwrites one axis only, and every holder of the same instance sees the change.
     */
    public final void setHorizontalOffset(float f) {
        this.horizontalOffset = f;
    }

    public final void setVerticalOffset(float f) {
        this.verticalOffset = f;
    }
}
