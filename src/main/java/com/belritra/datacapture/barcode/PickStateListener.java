/*
 * Receives pick requests with a view id, item data, the current BarcodePickState and a callback
 * that takes no arguments.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.pick.capture.BarcodePickState;

public interface PickStateListener {

    void onPickRequested(
        String viewId,
        String itemData,
        BarcodePickState state,
        kotlin.jvm.functions.Function0<kotlin.Unit> callback
    );
}
