/*
 * Gives feedback for an accepted scan. It plays a proportional beep on the notification stream at
 * full volume and vibrates for the same length.
 */
package actions;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import helpers.DelayHelper;

/** The feedback of an accepted scan: a short beep and a short vibration. */
public final class ActionLauncher {

    private static final int BEEP_MILLISECONDS = 100;

    private ActionLauncher() {
    }

    public static void launch(Context context) {
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLISECONDS);
        // Releases the generator on the main thread once the beep's length has passed, freeing its
        // native resources without cutting the tone short.
        new Handler(Looper.getMainLooper()).postDelayed(tone::release, BEEP_MILLISECONDS);
        DelayHelper.vibrate(context, BEEP_MILLISECONDS);
    }
}
