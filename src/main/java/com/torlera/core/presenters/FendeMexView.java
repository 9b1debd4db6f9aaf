package com.torlera.core.presenters;

import common.BarcodeFormat2;

import com.torlera.core.models.presenters.FendeMexScanMode;
import com.torlera.core.models.views.FendeMexArticle;

/**
 * Scan & Go scanner screen: scanning lifecycle, article, price and duplicate feedback, and opening
 * a scanned code.
 */
public interface FendeMexView extends BasePresenter {

    void showArticle(FendeMexArticle article);

    void hideScanner();

    void showLoading();

    void showResult(String ean8Format, String integer);

    void resumeScanning();

    void stopScanning();

    void showDuplicateWarning();

    void showPrice(int qty, int buyPrice, float buyUnit, String text);

    void showError(String buyUnit);

    void showInfo(String error);

    void openScan(String code, BarcodeFormat2 barcodeFormat, FendeMexScanMode mode, String google);

    void onScanStarted();

    void onPause();

    void resetScanner();

    /**
     * The amount picker of an article whose price the article sheet holds as text; an article
     * without price is priced at 0.
     */
    default void selectAmount(int amount, int pu, String price, String currency) {
        showPrice(amount, pu, price == null ? 0f : Float.parseFloat(price), currency);
    }
}
