/*
 * Display callbacks for the main screen that combine RefreshableView and BaseView with favorites,
 * lists, titles and navigation.
 */
package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.FavoriteDisplayItem;

import java.util.List;

public interface MainView extends RefreshableView, BaseView {

    void showFavorite(FavoriteDisplayItem favoriteDisplayItem, String itemCount);

    void showList(List displayItemList);

    void showEmpty();

    void showSearchResult(NavigationTarget searchModel);

    void showTitle(String emptyMessage);

    void setTitle(String title);

    void clear();

    void dismiss();

    @Override
    void refresh();
}
