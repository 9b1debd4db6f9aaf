/*
 * Defines start and end notifications for a camera state.
 */
package com.belritra.datacapture.barcode;

public interface CameraStateListener {

    void onCameraOnStart();

    void onCameraOnEnd();
}
