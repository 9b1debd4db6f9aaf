/*
 * A two-method listener: update receives view settings plus a time interval, and reset takes no
 * arguments.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.core.time.TimeInterval;

public interface FrameListener {
    void update(SettingsHost.ViewSettings settings, TimeInterval interval);

    void reset();
}
