/*
 * Holds immutable shadow drawing values: a color, horizontal and vertical offsets and a radius.
 * The constructor takes radius, dy and color in that order and fixes dx at zero. Equality and
 * hashing compare all four values.
 */
package com.belritra.datacapture.barcode;

public final class DrawDataShadow {

    private final int color;

    private final float dx;

    private final float dy;

    private final float radius;

    public DrawDataShadow(
            float radius,
            float dy,
            int color
    ) {
        this.dy = dy;
        this.color = color;
        // No constructor parameter sets dx, so every instance has a horizontal offset of zero.
        this.dx = 0;
        this.radius = radius;
    }

    public final int getColor() {
        return color;
    }

    public final float getDx() {
        return dx;
    }

    public final float getDy() {
        return dy;
    }

    public final float getRadius() {
        return radius;
    }

    @Override
    public final int hashCode() {
        // floatToIntBits agrees with the Float.compare checks in equals: both count NaN equal to
        // NaN and 0.0f unequal to -0.0f, so equal shadows hash alike.
        int result = Float.floatToIntBits(radius);
        result = 31 * result + Float.floatToIntBits(dx);
        result = 31 * result + Float.floatToIntBits(dy);
        result = 31 * result + color;
        return result;
    }

    @Override
    public final String toString() {
        return "DrawDataShadow(radius=" + radius + ", dx=" + dx + ", dy=" + dy + ", color=" + color + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawDataShadow)) {
            return false;
        }
        DrawDataShadow that = (DrawDataShadow) other;
        if (Float.compare(radius, that.radius) != 0) {
            return false;
        }
        if (Float.compare(dx, that.dx) != 0) {
            return false;
        }
        if (Float.compare(dy, that.dy) != 0) {
            return false;
        }
        return color == that.color;
    }
}
