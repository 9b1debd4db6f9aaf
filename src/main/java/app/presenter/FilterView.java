package app.presenter;

import common.NavigationTarget;

import java.util.List;

/**
 * Filter list and navigation calls on BaseView.
 */
public interface FilterView extends BaseView {
    void showFilters(List filterList);

    void showTitle(String channelName);

    void showSearchResult(NavigationTarget searchModel);
}
