/*
 * Reports a failure with two integer codes and a message, or a cancellation.
 */
package com.belritra.datacapture.barcode;

public interface ErrorCallback {
    void onError(int errorCode, int resultCode, String message);
    void onCancel();
}
