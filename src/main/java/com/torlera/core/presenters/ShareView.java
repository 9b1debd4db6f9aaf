/*
 * Declares view calls for submitting a transfer URL and for showing or tracking a deactivation
 * code.
 */
package com.torlera.core.presenters;

public interface ShareView extends BaseView {

    void submitTransfer(String url);

    void showDeactivated(String code);

    void trackDeactivator(String code);
}
