package com.torlera.core.presenters;

/**
 * The Scan &amp; Go order success screen's presenter: it shows the success texts, tracks the screen
 * and closes it.
 */
public interface FendeMexOrderSuccessPresenter {

    void showRecommendations(String orderNumber);

    void showInfo(String title);

    void refresh();

    void stop();

    void destroy();
}
