/*
 * Builds Feedback for find and count events from two flags. A false flag leaves its vibration or
 * sound part null, so both false gives Feedback with neither.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.core.common.feedback.Feedback;
import com.belritra.datacapture.core.common.feedback.ResourceSound;
import com.belritra.datacapture.core.common.feedback.Vibration;

public final class FeedbackFactory {

    /**
     * Uses the find sound resource; createCountFeedback differs only in using the count success
     * sound.
     */
    public static Feedback createFindFeedback(boolean isSoundEnabled, boolean isVibrationEnabled) {
        return new Feedback(
                isVibrationEnabled ? Vibration.Companion.defaultVibration() : null,
                isSoundEnabled ? new ResourceSound(R.raw.sc_barcode_find_found) : null
        );
    }

    public static Feedback createCountFeedback(boolean isSoundEnabled, boolean isVibrationEnabled) {
        return new Feedback(
                isVibrationEnabled ? Vibration.Companion.defaultVibration() : null,
                isSoundEnabled ? new ResourceSound(R.raw.sc_barcode_count_success) : null
        );
    }
}
