/*
 * Supplies, through one getter, the FrameLayout that callers put their views into.
 */
package com.belritra.datacapture.barcode;

import android.widget.FrameLayout;

public interface ContainerProvider {
    FrameLayout getContainer();
}
