package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import android.util.Size;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belritra.datacapture.barcode.BarcodeCountButtonsUi;
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountScreenRatioForUi;
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession;

/**
 * Contract for the count screen UI: text getters and setters, visibility toggles, and toggles that
 * take a callback.
 */
public interface BarcodeCountUiHandler {
    /**
     * Declares InterruptedException, so every caller must handle interruption. The trailing
     * boolean has a default in DefaultImpls.
     */
    void attachLayouts(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, FrameLayout frameLayout, boolean z) throws InterruptedException;

    void bindSession(InternalBarcodeCountSession internalBarcodeCountSession, kotlin.jvm.functions.Function0 callback);

    void applyViewMode(BarcodeCountButtonsUi.ButtonListener buttonListener);

    void updateSizes(Size size, Size otherSize);

    String getLabelText();

    BarcodeCountScreenRatioForUi getScreenRatio();

    String getStatusText();

    String getTipText();

    String getTotalText();

    String getTitleText();

    String getSubtitleText();

    String getBannerText();

    String getCounterText();

    String getFooterText();

    void hideHighlights();

    boolean isClearEnabled();

    boolean isListEmpty();

    boolean isListVisible();

    boolean isOverlayVisible();

    boolean isScanningPaused();

    boolean isScanningStarted();

    boolean isToolbarVisible();

    void resetUi();

    void setBannerText(String str);

    void setCameraSwitchVisible(boolean z);

    void setClearButtonVisible(boolean z);

    void setCounterText(String str);

    void setDetailText(String str);

    void setErrorText(String str);

    /**
     * Flash and torch are set through separate methods, each with its own callback.
     */
    void setFlashEnabled(boolean z, kotlin.jvm.functions.Function0 callback);

    void setFooterText(String str);

    void setHint(String str);

    void setHintVisible(boolean z);

    void setListButtonEnabled(boolean z, kotlin.jvm.functions.Function0 callback);

    void setLoadingVisible(boolean z);

    void setScanningEnabled(boolean z, kotlin.jvm.functions.Function0 callback);

    void setShutterVisible(boolean z);

    void setStatusText(String str);

    void setStopVisible(boolean z);

    void setSubtitleText(String str);

    void setTapListener(kotlin.jvm.functions.Function0 callback);

    void setTitleText(String str);

    void setToolbarVisible(boolean z);

    void setTorchEnabled(boolean z, kotlin.jvm.functions.Function0 callback);

    void setUiCallback(kotlin.jvm.functions.Function0 callback);

    void showLoading();

    // Calls with the default arguments
    final class DefaultImpls {
        /**
         * Three-layout overload; it always passes true for the trailing flag.
         */
        public static void attachLayouts(
                BarcodeCountUiHandler handler,
                RelativeLayout topLayout,
                RelativeLayout bottomLayout,
                FrameLayout frameLayout) throws InterruptedException {
            handler.attachLayouts(topLayout, bottomLayout, frameLayout, true);
        }

        /**
         * Each helper below supplies a separate shared default callback for its matching method.
         * Do not swap callback objects between helpers.
         */
        public static void setUiCallback(BarcodeCountUiHandler handler) {
            handler.setUiCallback(q.a);
        }

        public static void setScanningEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setScanningEnabled(z, p_2.a);
        }

        public static void setListButtonEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setListButtonEnabled(z, r_2.a);
        }

        public static void setTorchEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setTorchEnabled(z, n_2.a);
        }

        public static void setFlashEnabled(BarcodeCountUiHandler handler, boolean z) {
            handler.setFlashEnabled(z, o_2.a);
        }

        /**
         * Binds the session with the default callback; the two-argument interface method is the
         * only way to pass a custom one.
         */
        public static void bindSession(
                BarcodeCountUiHandler handler,
                InternalBarcodeCountSession internalBarcodeCountSession) {
            handler.bindSession(internalBarcodeCountSession, s_2.a);
        }

        public static void setTapListener(BarcodeCountUiHandler handler) {
            handler.setTapListener(m_2.a);
        }
    }
}
