package helpers;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** Short haptic feedback, as after a scan. Needs the VIBRATE permission. */
public final class DelayHelper {

    private DelayHelper() {
    }

    /** Vibrates for milliseconds, where the device has a vibrator. */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /** The short haptic tick of an answer arriving, for milliseconds. */
    public static void delay(Context context, int milliseconds) {
        vibrate(context, milliseconds);
    }
}
