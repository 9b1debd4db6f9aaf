/*
 * View contract for product search results with items, details, a message, the empty state, hiding
 * the loading state and navigation.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface ProductSearchView {
    void showEmpty();
    void navigate(NavigationTarget target);
    void showMessage(String message);
    void showDetails(String title, String message, String price, String availability);
    void showItems(List items);
    void hideLoading();
}
