/*
 * Drives the dialog for adding a product by hand: it fills in the dialog's texts, checks the
 * camera permission and saves the entered product. showSuccess and showLoading both check CAMERA.
 * If it is granted, the empty state shows at once; otherwise they request it and
 * onCameraPermissionResult handles the answer. hideLoading sets the texts and makes the dialog
 * non-cancelable, and showResult makes it cancelable again only for valid, non-blank input.
 * showError records the add, builds save params from the message and path, saves them, shows a
 * confirmation text and dismisses the dialog.
 */
package com.torlera.core.presenters;

import app.checkout.ManualProductSaveUseCase;
import app.presenter.DialogView;

import common.Strings;

import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;
import com.torlera.core.services.TrackingService;

import platform.PermissionChecker;

/**
 * Dialog for adding a product by hand. The constructor is package-private, and
 * FendeMexManualProductFactory.create builds it.
 */
public class FendeMexManualProductPresenter implements OrderSuccessView {
    private final DialogView view;
    private final TrackingService tracker;

    private final ManualProductSaveUseCase saveItemUseCase;
    private final PermissionChecker permissionManager;

    FendeMexManualProductPresenter(DialogView view, TrackingService tracker,
                                    ManualProductSaveUseCase saveItemUseCase,
                                    PermissionChecker permissionManager) {
        this.view = view;
        this.tracker = tracker;

        this.saveItemUseCase = saveItemUseCase;
        this.permissionManager = permissionManager;
    }

    @Override
    public void start() {
        this.tracker.trackScreen("FendeMexManualProduct");
    }

    @Override
    public void showSuccess() {
        if (
            this.permissionManager.isGranted(PermissionChecker.Permission.CAMERA)
        ) {
            this.view.showEmpty();
        } else {
            // The callback receives the user's answer: a grant shows the empty state, and a denial
            // shows an explanation dialog.
            this.permissionManager.requestPermission(
                Strings.get("scan_and_go_manual_product_camera_permission"),
                PermissionChecker.Permission.CAMERA,
                granted -> this.onCameraPermissionResult(granted)
            );
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void goBack() {
        this.view.dismiss();
    }

    @Override
    public void hideLoading() {
        this.view.showMessage(Strings.get("scan_and_go_manual_product_title"));
        this.view.showTitle(Strings.get("scan_and_go_upload_photo"));
        this.view.showDescription(Strings.get("scan_and_go_manual_product_description"));
        this.view.showButton(Strings.get("STR_Approve"));
        // From here the dialog stays non-cancelable until showResult reports valid, non-blank
        // input.
        this.view.setCancelable(false);
    }

    @Override
    public void showResult(boolean isValid, String message) {
        // message must not be null, because trim is called on it. For example, isValid true with
        // message "  " trims to empty, so cancelable stays false.
        boolean cancelable = isValid && !message.trim().isEmpty();
        this.view.setCancelable(cancelable);
    }

    @Override
    public void showError(String message, String path) {
        this.tracker.trackManualProductAdd();

        SaveFendeMexItemManualParams params = SaveFendeMexItemManualParams.fromManual(
            message,
            path
        );
        // The save runs before the confirmation text and the dismiss. Its result is not used here.
        this.saveItemUseCase.save(params);

        this.view.showError(
            Strings.get("article_cart_added")
        );
        this.view.dismiss();
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            this.view.showEmpty();
        } else {
            this.view.showDialog(
                Strings.get("productsearch_camera_perm_expl_title"),
                Strings.get("scan_and_go_manual_product_permission_missing")
            );
        }
    }

    // The dialog is shown: it asks for the camera as showSuccess does.
    @Override
    public void showLoading() {
        showSuccess();
    }
}
