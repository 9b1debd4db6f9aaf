package com.torlera.core.presenters;

import common.AfterSearchFilter;

/**
 * Navigation screen; showProduct takes an AfterSearchFilter, not a product model.
 */
public interface NavigationView extends BasePresenter {
    void applyFilter();

    /** The screen's name for applyFilter: the chosen filters go to the results. */
    default void showLoading() {
        applyFilter();
    }

    void hideProgress();
    void showEmptyState();
    void showProduct(AfterSearchFilter product);
    void showMessage(String title, String message);
}
