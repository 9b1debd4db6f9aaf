/*
 * Camera screen contract: show or hide the preview, switch camera facing, show loading, errors and
 * captured photos as image and thumbnail bytes, or clear them.
 */
package com.torlera.core.presenters;

import app.presenter.MelbeRiaView;

public interface CameraCaptureView extends BasePresenter {

    void showCameraPreview();

    void showCaptureResult(byte[] image, byte[] thumbnail, MelbeRiaView.CaptureSource source, MelbeRiaView.CameraFacing facing);

    void switchCamera(MelbeRiaView.CameraFacing cameraFacing);

    void hideCameraPreview();

    /**
     * Takes the thumbnail first and the image second, the reverse of showCaptureResult.
     */
    void showResult(byte[] thumbnail, byte[] image);

    void showLoading();

    void clearResult();

    void showCameraError();
}
