/*
 * Shows a message, optionally as temporary, and exposes an Android View.
 */
package com.belritra.datacapture.barcode;

import android.view.View;

public interface ToastPresenter {
    void showMessage(String message, boolean isTemporary);

    View getView();
}
