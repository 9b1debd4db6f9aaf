/*
 * Immutable value that holds a top and a left margin, whether an arrow is shown, and the arrow's
 * offset. Equality, hashing and its text form use all four fields.
 */
package com.belritra.datacapture.barcode;

public final class ViewPosition {
    private final boolean arrowVisible;

    private final int arrowOffset;
    private final int leftMargin;

    private final int topMargin;

    public final int getArrowOffset() {
        return this.arrowOffset;
    }

    public final boolean isArrowVisible() {
        return this.arrowVisible;
    }

    public final int getLeftMargin() {
        return this.leftMargin;
    }

    public final int getTopMargin() {
        return this.topMargin;
    }

    /**
     * The constructor takes the top margin before the left margin, and both are ints, so swapped
     * arguments compile without any error.
     */
    public ViewPosition(int topMargin, int leftMargin, boolean arrowVisible, int arrowOffset) {
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
        this.arrowVisible = arrowVisible;
        this.arrowOffset = arrowOffset;
    }

    public final String toString() {
        // Produces text such as ViewPosition(topMargin=10, leftMargin=20, arrowVisible=true,
        // arrowOffset=5).
        StringBuilder sb = new StringBuilder("ViewPosition(topMargin=").append(this.topMargin).append(", leftMargin=").append(this.leftMargin).append(", arrowVisible=").append(this.arrowVisible).append(", arrowOffset=");
        sb.append(this.arrowOffset);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Compares every field, so two positions that differ only in arrow offset are unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewPosition)) {
            return false;
        }
        ViewPosition viewPosition = (ViewPosition) obj;
        if (this.topMargin != viewPosition.topMargin) {
            return false;
        }
        if (this.leftMargin != viewPosition.leftMargin) {
            return false;
        }
        if (this.arrowVisible != viewPosition.arrowVisible) {
            return false;
        }
        return this.arrowOffset == viewPosition.arrowOffset;
    }

    public final int hashCode() {
        // Combines the fields with a multiplier of 31, counting the arrow flag as 1 or 0, and int
        // overflow simply wraps. For 10, 20, true and 5 it gives ((10*31+20)*31+1)*31+5 = 317166.
        return (((((this.topMargin * 31) + this.leftMargin) * 31) + (this.arrowVisible ? 1 : 0)) * 31) + this.arrowOffset;
    }
}
