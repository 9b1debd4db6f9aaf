/*
 * The top sellers' screen gets a title, a loading state, the list, an error with title and
 * message, and a target to open.
 */
package views;

import com.torlera.core.models.views.DisplayItem;

import common.NavigationTarget;

import java.util.List;

/**
 * The top sellers' list, as TopSellerPresenter drives it.
 */
public interface TopSellerView {

    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void showList(List<DisplayItem> items);

    void showError(String title, String message);

    void showItem(NavigationTarget target);
}
