/*
 * Product list screen contract built on BaseView: a category header, loading and progress states,
 * product lists that are plain or tied to a search query, filters and facets, a sort label, brand,
 * stock, and navigation to a single product.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface ProductListView2 extends BaseView {

    void showCategory(String definition, String availability);

    void showProductsLoading();

    void hideProductsLoading();

    void showProducts(List products);

    void showFilters();

    /**
     * Carries the search query together with the items it matched.
     */
    void showProductsForQuery(List displayItems, String query);

    void hideProgress();

    void showProductInfo(String query, String placeholderImageName);

    void setSearchEnabled(boolean enabled);

    void showNoResults();

    void showFacets(String noResultsText, List facetedElements);

    void showSortLabel(String status);

    void showBrand(String text);

    void hideFilters();

    void clearProducts();

    void scrollProductsToTop();

    void showProductDetails(String definition, String articleNumber, String price, String articleNumber2);

    void showProduct(NavigationTarget navigationTarget);

    void showStock(String status, String label, String text);

    void showProductsEmpty();

    void showProgress();
}
