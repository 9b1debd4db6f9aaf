package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

public interface BarcodeCountCameraHandler {
    /**
     * Single setter for the camera callback.
     */
    void setCameraCallback(Kd.a_2 callback);
}
