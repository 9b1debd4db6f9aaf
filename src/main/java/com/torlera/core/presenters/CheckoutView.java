package com.torlera.core.presenters;

import app.presenter.MelbeRiaView;
import com.torlera.core.models.views.CheckoutDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FileDisplayItem;
import java.util.Map;

/**
 * Operations the checkout screen offers to its presenter.
 */
public interface CheckoutView extends BasePresenter {

    void showCameraPreview();

    /**
     * Takes image before thumbnail. Note that showResult takes them the other way round.
     */
    void showCaptureResult(byte[] image, byte[] thumbnail, MelbeRiaView.CaptureSource source, MelbeRiaView.CameraFacing facing);

    void switchCamera(MelbeRiaView.CameraFacing cameraFacing);

    void hideCameraPreview();

    /**
     * Thumbnail comes first here, unlike showCaptureResult.
     */
    void showResult(byte[] thumbnail, byte[] image);

    void showLoading();

    void clearResult();

    void showCameraError();

    void showCheckout(CheckoutDisplayItem checkout);

    void showContent();

    void showEmptyCart();

    void hideLoading();

    void showItemUpdate(DisplayItem item, String quantity);

    /**
     * Attachments are keyed by a String, and each key maps to one FileDisplayItem.
     */
    void showItemMap(Map<String, FileDisplayItem> attachments);

    void showAttachment(FileDisplayItem attachment);

    void showAddressDialog(String orderNumber, String comment);

    void showCheckoutSuccess();

    /**
     * The net value arrives already formatted as a String.
     */
    void showItemPrice(DisplayItem item, String netValue);

    void showCheckoutMessage(String orderNumber);

    void showOrderNumber(String netValue);

    void showTimeframe(String orderNumber);

    void showCouponError(String couponId);

    void showDeliveryError(String couponId);

    void showBranch(String headline);

    void hideCheckoutProgress();
}
