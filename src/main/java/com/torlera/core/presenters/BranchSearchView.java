/*
 * Callbacks for a branch search screen: loading data, showing a message or an empty state, and
 * hiding the loader.
 */
package com.torlera.core.presenters;

public interface BranchSearchView {
    void loadData();

    void showMessage(String message);

    void showEmpty();

    void hideLoading();
}
