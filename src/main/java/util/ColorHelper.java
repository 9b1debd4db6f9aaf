package util;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic for the app's views. */
public final class ColorHelper {

    private ColorHelper() {
    }

    /** color with its opacity set to alpha (0 transparent to 1 opaque). */
    public static int withAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }
}
