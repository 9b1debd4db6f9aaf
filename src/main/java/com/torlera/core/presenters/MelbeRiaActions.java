package com.torlera.core.presenters;

import app.presenter.MelbeRiaView;

/**
 * What the glove finder's photo screen tells its presenter: the screen is shown, a front or back
 * photo is to be taken or picked, the photos changed or one was deleted, and the results are asked for.
 */
public interface MelbeRiaActions extends BasePresenter {

    void onViewCreated();

    void captureFrontImage();

    void captureBackImage();

    void pickFrontImage();

    void pickBackImage();

    void onImagesChanged(byte[] frontImage, byte[] backImage, MelbeRiaView.CaptureSource captureSource,
                         MelbeRiaView.CameraFacing facing);

    void onImageDeleted(MelbeRiaView.CameraFacing facing);

    void onResultClicked(byte[] frontImage, byte[] backImage);
}
