/*
 * Declares the UI of the count screen: layouts are attached, a session is bound, and view mode and
 * layout size are applied. Many getters and setters expose labels, texts, visibility and enabled
 * flags. Several setters take a callback with no arguments, and DefaultImpls supplies overloads
 * that fill in a callback that does nothing or a fixed flag.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import android.util.Size;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belritra.datacapture.barcode.BarcodeCountButtonsUi;
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountScreenRatioForUi;
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession;

public interface BarcodeCountUiHandler {
    /**
     * Declared to throw InterruptedException, so callers, including the DefaultImpls overload,
     * must catch it or declare it.
     */
    void attachLayouts(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, FrameLayout frameLayout, boolean z) throws InterruptedException;

    void bindSession(InternalBarcodeCountSession internalBarcodeCountSession, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void applyViewMode(BarcodeCountButtonsUi.ButtonListener buttonListener);

    /**
     * Takes both the screen size and the preview size.
     */
    void updateLayoutSize(Size screenSize, Size previewSize);

    String getLabelText();

    BarcodeCountScreenRatioForUi getScreenRatio();

    String getStatusText();

    String getTipText();

    String getTotalText();

    String getSideText();

    String getErrorText();

    String getBannerText();

    String getCounterText();

    String getTotalCountText();

    void hideHighlights();

    boolean isCenterEnabled();

    boolean isListEmpty();

    boolean isListVisible();

    boolean isOverlayVisible();

    boolean isHintButtonVisible();

    boolean isScanning();

    boolean isToolbarVisible();

    /**
     * Takes no callback, unlike refreshUi.
     */
    void resetUi();

    void setCountText(String str);

    void setCancelEnabled(boolean z);

    void setSideEnabled(boolean z);

    void setCancelLabel(String str);

    void setDetailText(String str);

    void setErrorText(String str);

    /**
     * Like the scanning, list button and torch setters, it pairs a flag with a callback that takes
     * no arguments.
     */
    void setFlashEnabled(boolean z, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void setFooterText(String str);

    void setHintText(String str);

    void setHintButtonVisible(boolean z);

    void setListButtonEnabled(boolean z, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void setSideDefault(boolean z);

    void setScanningEnabled(boolean z, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void setOverlayDefault(boolean z);

    void setCenterText(String str);

    void setTextLabelVisible(boolean z);

    void setSubtitleText(String str);

    void resetSideIcon(kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void setTipText(String str);

    void setCenterVisible(boolean z);

    void setTorchEnabled(boolean z, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void refreshUi(kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void showLoading();

    // Calls with the default arguments
    final class DefaultImpls {
        /**
         * Passes true for the final boolean argument.
         */
        public static void attachLayouts(
                BarcodeCountUiHandler handler,
                RelativeLayout topLayout,
                RelativeLayout bottomLayout,
                FrameLayout frameLayout) throws InterruptedException {
            handler.attachLayouts(topLayout, bottomLayout, frameLayout, true);
        }

        /**
         * Forwards to refreshUi with a callback that does nothing.
         */
        public static void setUiCallback(BarcodeCountUiHandler handler) {
            handler.refreshUi(() -> kotlin.Unit.INSTANCE);
        }

        /**
         * These overloads and the ones after them pass the flag on unchanged, together with a
         * callback that does nothing.
         */
        public static void setScanningEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setScanningEnabled(z, () -> kotlin.Unit.INSTANCE);
        }

        public static void setListButtonEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setListButtonEnabled(z, () -> kotlin.Unit.INSTANCE);
        }

        public static void setTorchEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setTorchEnabled(z, () -> kotlin.Unit.INSTANCE);
        }

        public static void setFlashEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setFlashEnabled(z, () -> kotlin.Unit.INSTANCE);
        }

        /**
         * Binds the session with a callback that does nothing.
         */
        public static void bindSession(
                BarcodeCountUiHandler handler,
                InternalBarcodeCountSession internalBarcodeCountSession) {
            handler.bindSession(internalBarcodeCountSession, () -> kotlin.Unit.INSTANCE);
        }

        /**
         * Forwards to resetSideIcon with a callback that does nothing.
         */
        public static void setTapListener(BarcodeCountUiHandler handler) {
            handler.resetSideIcon(() -> kotlin.Unit.INSTANCE);
        }
    }
}
