/*
 * Declares show, hide, explicit visibility and release operations for an overlay.
 */
package com.belritra.datacapture.barcode;

public interface OverlayController {
    void hide();
    void release();
    void setVisible(boolean z);
    void show();
}
