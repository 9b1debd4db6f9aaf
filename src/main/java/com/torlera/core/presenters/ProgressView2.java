/*
 * Declares view callbacks to hide loading, show a message, or report no data.
 */
package com.torlera.core.presenters;

public interface ProgressView2 extends BaseView {

    void hideLoading();

    void showMessage(String message);

    void showNoData();
}
