/*
 * Takes a single callback with no arguments through one setter method.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

public interface BarcodeCountCameraHandler {
    void setCameraCallback(kotlin.jvm.functions.Function0<kotlin.Unit> callback);
}
