package interpolator;

import android.animation.TimeInterpolator;

/**
 * The curve of a row's highlight flash: eases in and out, so the colour lingers at its peak in
 * the middle of the animation instead of passing it at constant speed.
 */
public class HighlightInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
