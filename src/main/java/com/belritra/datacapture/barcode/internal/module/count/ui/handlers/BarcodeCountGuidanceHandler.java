/*
 * Declares a guidance UI for counting. It is given a container and a scale, turns hints on or off,
 * and shows or hides top and bottom messages, help text, overlay text and snackbars, each with a
 * callback that takes no arguments. It can also clear, dismiss or reset its state.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import android.widget.FrameLayout;

import com.belritra.datacapture.barcode.Callback;

public interface BarcodeCountGuidanceHandler {
    void clear();

    void dismiss();

    boolean isHintsEnabled();

    void reset();

    void setContainer(FrameLayout frameLayout);

    void setHintsEnabled(boolean z);

    void setScale(float f);

    /**
     * Each Async show method takes a flag, a text and a callback with no arguments; the
     * DefaultImpls helpers pass these as visible and text.
     */
    void showBottomMessageAsync(boolean z, String str, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void showHelpTextAsync(boolean z, String str, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void showOverlayTextAsync(boolean z, String str, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    void showSnackbarAsync(boolean z, String str, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    /**
     * showState is the only show method that takes a Callback instead of a flag, a text and a
     * function.
     */
    void showState(Callback callback);

    void showTopMessageAsync(boolean z, String str, kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    // Calls with the default callback
    final class DefaultImpls {
        /**
         * Each helper forwards to its Async counterpart with a callback that does nothing and
         * returns Unit, for callers with nothing to run afterwards.
         */
        public static void showTopMessage(
            BarcodeCountGuidanceHandler handler,
            boolean visible,
            String text
        ) {
            handler.showTopMessageAsync(visible, text, () -> kotlin.Unit.INSTANCE);
        }

        public static void showBottomMessage(
            BarcodeCountGuidanceHandler handler,
            boolean visible,
            String text
        ) {
            handler.showBottomMessageAsync(visible, text, () -> kotlin.Unit.INSTANCE);
        }

        public static void showHelpText(
            BarcodeCountGuidanceHandler handler,
            boolean visible,
            String text
        ) {
            handler.showHelpTextAsync(visible, text, () -> kotlin.Unit.INSTANCE);
        }

        public static void showOverlayText(
            BarcodeCountGuidanceHandler handler,
            boolean visible,
            String text
        ) {
            handler.showOverlayTextAsync(visible, text, () -> kotlin.Unit.INSTANCE);
        }

        public static void showSnackbar(
            BarcodeCountGuidanceHandler handler,
            boolean visible,
            String text
        ) {
            handler.showSnackbarAsync(visible, text, () -> kotlin.Unit.INSTANCE);
        }
    }
}
