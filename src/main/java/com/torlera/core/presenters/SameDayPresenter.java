/*
 * Defines the same-day screen's contract: load data from JSON strings and refresh the view.
 */
package com.torlera.core.presenters;

public interface SameDayPresenter extends BasePresenter {
    void loadSameDayData(String articles, String timeframe);

    void refreshView();
}
