/*
 * Handles a screen that collects a front and a back image, each from the camera or the gallery.
 * Each capture request is tracked with a source-and-side key and then forwarded to the view's
 * startCapture. When images change, the upload is tracked, and setTorch receives true only while
 * both images are present. onViewCreated fills the screen texts and resets setTorch to false. stop
 * and destroy clear and dispose the composite subscription.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.models.views.MelbeRiaTextsAndIcons;
import com.torlera.core.services.TrackingService;

import app.presenter.MelbeRiaView;

public class MelbeRiaPresenter implements MelbeRiaActions {
    private final MelbeRiaView view;
    private final TrackingService tracker;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public MelbeRiaPresenter(MelbeRiaView view, TrackingService tracker) {
        this.view = view;
        this.tracker = tracker;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    //region MelbeRiaActions

    @Override
    public void captureFrontImage() {
        this.tracker.trackSelection("camera_front", "melberia");
        this.view.startCapture(MelbeRiaView.CameraFacing.FRONT, MelbeRiaView.CaptureSource.CAMERA);
    }

    @Override
    public void pickFrontImage() {
        this.tracker.trackSelection("gallery_front", "melberia");
        this.view.startCapture(MelbeRiaView.CameraFacing.FRONT, MelbeRiaView.CaptureSource.GALLERY);
    }

    @Override
    public void onImageDeleted(MelbeRiaView.CameraFacing facing) {
        // FRONT maps to upload option 1 and any other side to 2; after any deletion setTorch is
        // forced to false.
        int option = facing == MelbeRiaView.CameraFacing.FRONT ? 1 : 2;
        this.tracker.trackUploadOption(option, "melberia");
        this.view.setTorch(false);
    }

    @Override
    public void captureBackImage() {
        this.tracker.trackSelection("camera_back", "melberia");
        this.view.startCapture(MelbeRiaView.CameraFacing.BACK, MelbeRiaView.CaptureSource.CAMERA);
    }

    @Override
    public void pickBackImage() {
        this.tracker.trackSelection("gallery_back", "melberia");
        this.view.startCapture(MelbeRiaView.CameraFacing.BACK, MelbeRiaView.CaptureSource.GALLERY);
    }

    @Override
    public void onImagesChanged(byte[] frontImage, byte[] backImage, MelbeRiaView.CaptureSource captureSource, MelbeRiaView.CameraFacing facing) {
        // Tracking needs both the source and the side, but setTorch is updated even when either is
        // null.
        if (captureSource != null && facing != null) {
            String imageType = this.resolveImageKey(captureSource, facing);
            this.tracker.trackUpload(imageType, "melberia");
        }
        // Example: a front image with a null back image gives false; both arrays non-null give
        // true.
        this.view.setTorch(frontImage != null && backImage != null);
    }

    /**
     * Produces the same keys used by the capture and pick methods; CAMERA with BACK gives
     * "camera_back", and any case not matched above, including GALLERY with BACK, gives
     * "gallery_back".
     */
    private String resolveImageKey(MelbeRiaView.CaptureSource captureSource, MelbeRiaView.CameraFacing facing) {
        if (captureSource == MelbeRiaView.CaptureSource.CAMERA && facing == MelbeRiaView.CameraFacing.FRONT) return "camera_front";
        if (captureSource == MelbeRiaView.CaptureSource.GALLERY && facing == MelbeRiaView.CameraFacing.FRONT) return "gallery_front";
        if (captureSource == MelbeRiaView.CaptureSource.CAMERA && facing == MelbeRiaView.CameraFacing.BACK) return "camera_back";
        return "gallery_back";
    }

    @Override
    public void onResultClicked(byte[] frontImage, byte[] backImage) {
        this.view.showPreview();
    }

    //endregion

    @Override
    public void start() {
        tracker.trackScreen("Melberia");
    }

    @Override
    public void onViewCreated() {
        // Both image sections share the same upload label and the "doc_upload" icon; only their
        // headings differ.
        MelbeRiaTextsAndIcons textsAndIcons = new MelbeRiaTextsAndIcons()
        .setHeading(Strings.get("melberia_heading"))
        .setNote(Strings.get("melberia_note"))
        .setHeadingFrontImage(Strings.get("melberia_heading_front_image"))
        .setHeadingBackImage(Strings.get("melberia_heading_back_image"))
        .setButtonLabelFrontImage(Strings.get("melberia_upload_button"))
        .setButtonLabelBackImage(Strings.get("melberia_upload_button"))
        .setButtonIconFrontImage("doc_upload")
        .setButtonIconBackImage("doc_upload")
        .setResultButtonLabel(Strings.get("melberia_result_button"));

        view.showTexts(textsAndIcons);
        // The heading text is shown twice, once inside the texts object and once as a message.
        this.view.showMessage(Strings.get("melberia_heading"));
        // Reset to false each time the texts are shown, as in onImageDeleted.
        this.view.setTorch(false);
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }
}
