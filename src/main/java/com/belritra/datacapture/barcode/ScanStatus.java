/*
 * Enumerates four scan states: unknown, scanned, unscanned and filtered out.
 */
package com.belritra.datacapture.barcode;

public enum ScanStatus {
    UNKNOWN,

    SCANNED,

    UNSCANNED,

    FILTERED_OUT
}
