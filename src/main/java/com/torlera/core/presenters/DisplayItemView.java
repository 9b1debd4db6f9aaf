/*
 * Declares the callbacks a display-item screen receives: progress, retry, loading and content
 * visibility, a busy flag, a barcode dialog, item detail, empty states and pause.
 */
package com.torlera.core.presenters;

import common.BarcodeFormat2;

import com.torlera.core.models.views.DisplayItem;

public interface DisplayItemView extends BasePresenter {
    void showProgress();

    void showRetry();

    void hideContent();

    void showLoading();

    void hideLoading();

    void showContent();

    void setBusy(boolean busy);

    void showDialog(String format, BarcodeFormat2 type);

    void showDetail(DisplayItem item);

    void showEmptyState();

    void showEmptyMessage();

    void onPause();
}
