/*
 * Receives a MotionEvent and returns a boolean, in the shape of Android's onTouchEvent.
 */
package com.belritra.datacapture.barcode;

import android.view.MotionEvent;

public interface TouchEventHandler {
    boolean onTouchEvent(MotionEvent event);
}
