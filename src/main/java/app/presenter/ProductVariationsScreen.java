package app.presenter;

import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import common.NavigationTarget;

import java.util.List;

/**
 * The variations screen of a model, as ProductVariationsPresenter drives it: its filters, the products
 * they leave, the values a filter offers, and the product page a choice opens.
 */
public interface ProductVariationsScreen {

    void showProgress();

    void hideProgress();

    void hideLoading();

    void showModelProducts(List<ModelProductItem> products);

    void showFilters(List<ModelFilterItem> filters);

    void showProducts(List<ModelProductItem> products);

    /** The values to pick for a filter. */
    void showFilterSelection(String title, ModelFilterItem filter, List<String> values);

    void showAlert(String title, String message, String button);

    void showError(String message);

    void showSearchResult(NavigationTarget target);
}
