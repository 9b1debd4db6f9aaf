/*
 * View contract: show progress, or a toast with duration and key.
 */
package com.torlera.core.presenters;

public interface MessageView extends BaseView {
    void showProgress();
    void showToast(String message, int duration, String key);
}
