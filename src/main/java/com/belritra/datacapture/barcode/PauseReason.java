/*
 * Lists pause causes, each carrying a lowercase string that getValue returns unchanged.
 */
package com.belritra.datacapture.barcode;

public enum PauseReason {
    USER("user"),
    TIMEOUT("timeout");

    private final String value;

    PauseReason(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
