/*
 * Lists the hint kinds: hidden, move away, move closer, tap anywhere or text only.
 */
package com.belritra.datacapture.barcode;

public enum HintMode {
    Hidden,
    MoveAway,
    MoveCloser,
    TapAnywhere,
    TextOnly
}
