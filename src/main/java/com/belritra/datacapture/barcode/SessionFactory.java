/*
 * Builds a view position from a session config and status icon draw data.
 */
package com.belritra.datacapture.barcode;

public interface SessionFactory {
    ViewPosition create(SessionConfig config, BarcodePickStatusIconDrawData drawData);
}
