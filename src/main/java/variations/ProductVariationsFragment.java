package variations;

import android.os.Bundle;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import java.util.HashMap;
import java.util.List;

import app.presenter.ProductVariationsScreen;
import base.RouteFragment;
import common.NavigationTarget;

/**
 * The product variations screen (NavigationHelper route), the view of ProductVariationsPresenter;
 * a plain screen of the values it is opened with and the filters and products the presenter
 * shows, see RouteFragment.
 */
public class ProductVariationsFragment extends RouteFragment implements ProductVariationsScreen {

    public static ProductVariationsFragment newInstance(ProductVariationsNavigationParams params) {
        Bundle arguments = new Bundle();
        arguments.putString("catalog_id", params.getCatalogId());
        arguments.putString("category_id", params.getCategoryId());
        arguments.putSerializable("filter_map", new HashMap<>(params.getFilterMap()));
        arguments.putBoolean("hide_filters", params.isHideFilters());
        return withArguments(new ProductVariationsFragment(), arguments);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showModelProducts(List<ModelProductItem> products) {
        showProducts(products);
    }

    @Override
    public void showFilters(List<ModelFilterItem> filters) {
        for (ModelFilterItem filter : filters) {
            showLine(filter.getDisplayName() + ": " + filter.getSelectedValue());
        }
    }

    @Override
    public void showProducts(List<ModelProductItem> products) {
        for (ModelProductItem product : products) {
            showLine(product.getProductNumber() + " " + product.getProductName());
        }
    }

    @Override
    public void showFilterSelection(String title, ModelFilterItem filter, List<String> values) {
        showLine(title);
        showLine(String.join(", ", values));
    }

    @Override
    public void showAlert(String title, String message, String button) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    @Override
    public void showSearchResult(NavigationTarget target) {
        navigate(target);
    }
}
