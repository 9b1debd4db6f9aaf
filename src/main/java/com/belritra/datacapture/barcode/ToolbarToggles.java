/*
 * Switches audio feedback, haptic feedback, strap mode and color filter on or off individually.
 */
package com.belritra.datacapture.barcode;

public interface ToolbarToggles {
    void setAudioFeedbackEnabled(boolean enabled);

    void setHapticFeedbackEnabled(boolean enabled);

    void setStrapModeEnabled(boolean enable);

    void setColorFilterEnabled(boolean enable);
}
