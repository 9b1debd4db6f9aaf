/*
 * View contract adding message, screen-tracking and refresh calls.
 */
package com.torlera.core.presenters;

public interface TrackingView extends BaseView {
    void showMessage(String message);

    void trackScreen(String screenName);

    void refresh();
}
