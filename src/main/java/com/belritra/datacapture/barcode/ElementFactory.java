/*
 * Creates a PickElement subtype for a tracking id from separate item and viewfinder
 * BarcodePickState values.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.pick.capture.BarcodePickState;

public interface ElementFactory<Element extends PickElement> {

    Element createElement(
            String trackingId,
            BarcodePickState itemState,
            BarcodePickState viewfinderState
    );
}
