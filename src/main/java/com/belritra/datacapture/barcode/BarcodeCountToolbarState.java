/*
 * Holds four immutable toolbar flags: audio feedback, haptic feedback, strap mode and color
 * filter. Both the no-argument and int constructors end with every flag false, while the
 * four-argument constructor sets each flag directly. Equality and hashing use all four flags, so
 * instances with the same flags are interchangeable as map keys.
 */
package com.belritra.datacapture.barcode;

public final class BarcodeCountToolbarState {
    private final boolean audioFeedback;
    private final boolean hapticFeedback;
    private final boolean strapMode;
    private final boolean colorFilter;

    public BarcodeCountToolbarState() {
        // Chains through the int constructor, so a default instance equals new
        // BarcodeCountToolbarState(false, false, false, false).
        this(0);
    }

    // The int argument is ignored; all flags start disabled.
    public BarcodeCountToolbarState(int marker) {
        this(false, false, false, false);
    }

    public BarcodeCountToolbarState(boolean audioFeedback, boolean hapticFeedback, boolean strapMode, boolean colorFilter) {
        this.audioFeedback = audioFeedback;
        this.hapticFeedback = hapticFeedback;
        this.strapMode = strapMode;
        this.colorFilter = colorFilter;
    }

    public final boolean isAudioFeedback() {
        return audioFeedback;
    }

    public final boolean isColorFilter() {
        return colorFilter;
    }

    public final boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public final boolean isStrapMode() {
        return strapMode;
    }

    @Override
    public final String toString() {
        return "BarcodeCountToolbarState(audioFeedback=" + audioFeedback +
                ", hapticFeedback=" + hapticFeedback +
                ", strapMode=" + strapMode +
                ", colorFilter=" + colorFilter + ')';
    }

    @Override
    public final int hashCode() {
        // Folds the flags as base-31 digits with audio highest: all false gives 0, only audio
        // gives 29791, and all true gives 30784.
        int result = audioFeedback ? 1 : 0;
        result = 31 * result + (hapticFeedback ? 1 : 0);
        result = 31 * result + (strapMode ? 1 : 0);
        result = 31 * result + (colorFilter ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null; since the class is final, equality stays symmetric.
        if (!(other instanceof BarcodeCountToolbarState)) {
            return false;
        }
        BarcodeCountToolbarState that = (BarcodeCountToolbarState) other;
        if (audioFeedback != that.audioFeedback) {
            return false;
        }
        if (hapticFeedback != that.hapticFeedback) {
            return false;
        }
        if (strapMode != that.strapMode) {
            return false;
        }
        return colorFilter == that.colorFilter;
    }
}
