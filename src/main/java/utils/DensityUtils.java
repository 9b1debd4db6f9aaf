package utils;

import android.content.res.Resources;

/** Converts density-independent pixels to the screen's pixels. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
