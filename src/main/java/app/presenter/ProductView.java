package app.presenter;

import common.NavigationTarget;
import common.AccessoryCallback;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.presenters.SearchView;

import java.util.List;

/**
 * Product screen calls.
 */
public interface ProductView {
    /**
     * The choice comes back through SearchView.PackagingSizeListener; the List is raw.
     */
    void showPackagingSizes(String title, List items, SearchView.PackagingSizeListener callback);

    void refresh();

    void showDialog(String title, String text2);

    /**
     * Accessory choices come back through AccessoryCallback.
     */
    void showAccessories(List items, AccessoryCallback callback);

    void showTitle(String title);

    void showMessage(String message);

    /**
     * Three Strings in a row; order is not compiler-checked.
     */
    void showDetails(String title, String text2, String text3);

    void openVariations(ProductVariationsNavigationParams productVariationsNavigationParams);

    void showSearchResult(NavigationTarget navigationTarget);

    void showPriceRange(String min, String max);

    void showLoading();

    void hideLoading();

    void showDetails(String title, String message);

    void showEmpty();

    /**
     * The first price is passed beside the list as a separate String.
     */
    void showItems(List items, String firstPrice);

    void showCartEmpty();

    void dismiss();

    void showQuantity(String message, long quantity, int min);

    void showResults(List products);

    void showVariations(String title, List items, SearchView.PackagingSizeListener callback);

    /**
     * The accessory choice comes back through AccessoryCallback.
     */
    void showFilters(List accessories, AccessoryCallback callback);

    /**
     * A category position: the catalog id (empty for the default), the category id and the media code.
     */
    void showPrice(String catalogId, String categoryId, String mediaCode);
}
