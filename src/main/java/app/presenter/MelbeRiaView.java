/*
 * Callbacks for a capture screen: texts and icons, a preview, starting capture, the torch, and
 * messages.
 */
package app.presenter;

import com.torlera.core.models.views.MelbeRiaTextsAndIcons;

public interface MelbeRiaView {

    void showTexts(MelbeRiaTextsAndIcons melbeRiaViewModel);

    void showPreview();

    /**
     * Capture is chosen by facing, FRONT or BACK, and by source, CAMERA or GALLERY.
     */
    void startCapture(CameraFacing cameraFacing, CaptureSource captureSource);

    void setTorch(boolean value);

    void showMessage(String message);

    enum CaptureSource {
        CAMERA, GALLERY;
    }

    enum CameraFacing {
        FRONT, BACK;
    }

}
