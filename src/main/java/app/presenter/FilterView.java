package app.presenter;

import common.NavigationTarget;

import java.util.List;

/**
 * Filter list and navigation calls on BaseView.
 *
 * Implementers also owe showMessage, which is inherited from BaseView.
 */
public interface FilterView extends BaseView {
    void showFilters(List filterList);

    void showTitle(String channelName);

    void setHeader(String title);

    void showSearchResult(NavigationTarget searchModel);

    void showEmpty();

    void hideProgress();

    void navigate(NavigationTarget target);

    void showItems(List items);

    void showDialog(String title, String message);
}
