/*
 * View contract for a catalog listing: products, search info as text, a title with subtitle, and
 * navigation.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface CatalogView {
    void showProducts(List products);
    void showSearchInfo(String query, String count, String filter);
    void showTitle(String title, String subtitle);
    void navigate(NavigationTarget target);
}
