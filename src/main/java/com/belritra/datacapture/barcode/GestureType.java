/*
 * Enumerates touch gestures: down, click, four drag directions, long-press start and finish.
 */
package com.belritra.datacapture.barcode;

public enum GestureType {
    TOUCH_DOWN,

    CLICK,

    DRAG_UP,

    DRAG_RIGHT,

    DRAG_DOWN,

    DRAG_LEFT,

    LONG_PRESS_STARTED,

    LONG_PRESS_FINISHED
}
