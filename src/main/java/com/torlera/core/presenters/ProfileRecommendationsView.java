/*
 * View callbacks for a profile recommendations screen, extending BasePresenter.
 */
package com.torlera.core.presenters;

public interface ProfileRecommendationsView extends BasePresenter {

    void showRecommendations(String recommendations);
    void showInfo(String pid);
    void refresh();
}
