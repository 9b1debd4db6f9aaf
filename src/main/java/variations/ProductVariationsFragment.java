/*
 * Packs the navigation params into the fragment's arguments, rebuilds them on each start and asks
 * the presenter for the variations. The presenter answers through the show methods, which draw
 * lines through RouteFragment. Each line's tap calls the presenter back with the lists this
 * fragment last received. setPresenter must run before onStart, since presenter is used without a
 * check.
 */
package variations;

import android.os.Bundle;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import com.torlera.core.presenters.ProductVariationsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter.ProductVariationsScreen;
import base.RouteFragment;
import common.NavigationTarget;

/**
 * The product variations screen (NavigationHelper route), the view of ProductVariationsPresenter;
 * a plain screen of the filters and products the presenter
 * shows, see RouteFragment. Each start loads the variations; a tapped filter offers its values (or
 * takes its value back), a tapped value or product goes to the presenter.
 */
public class ProductVariationsFragment extends RouteFragment implements ProductVariationsScreen {

    private ProductVariationsView presenter;
    /**
     * The full product set from showModelProducts; it is never drawn, only handed back on taps.
     */
    private List<ModelProductItem> allProducts = new ArrayList<>();
    /**
     * The lists last shown; the tap lambdas read these fields when tapped, not when the line was
     * drawn.
     */
    private List<ModelProductItem> shownProducts = new ArrayList<>();
    private List<ModelFilterItem> shownFilters = new ArrayList<>();

    public static ProductVariationsFragment newInstance(ProductVariationsNavigationParams params) {
        Bundle arguments = new Bundle();
        arguments.putString("catalog_id", params.getCatalogId());
        arguments.putString("category_id", params.getCategoryId());
        // The map is copied into a HashMap so it can be stored as Serializable.
        arguments.putSerializable("filter_map", new HashMap<>(params.getFilterMap()));
        arguments.putBoolean("hide_filters", params.isHideFilters());
        return withArguments(new ProductVariationsFragment(), arguments);
    }

    public void setPresenter(ProductVariationsView presenter) {
        this.presenter = presenter;
    }

    private String categoryId() {
        return requireArguments().getString("category_id");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // Clearing before the request stops lines from an earlier start from piling up.
        clearLines();
        presenter.navigateToVariations(new ProductVariationsNavigationParams()
                .setCatalogId(requireArguments().getString("catalog_id")).setCategoryId(categoryId())
                .setFilterMap((Map<String, String>) requireArguments().getSerializable("filter_map"))
                .setHideFilters(requireArguments().getBoolean("hide_filters")));
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    /** The variations show through their filters and products, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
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
        // Only stores the list; no line is drawn.
        allProducts = products;
    }

    @Override
    public void showFilters(List<ModelFilterItem> filters) {
        // Clears every line, products included, so products show only when showProducts comes
        // after this; showProducts appends without clearing.
        clearLines();
        shownFilters = filters;
        for (ModelFilterItem filter : filters) {
            // A filter without a selected value reads as its name followed by ": ".
            showLine(filter.getDisplayName() + ": " + (filter.getSelectedValue() == null ? "" : filter.getSelectedValue()),
                    row -> presenter.showFilterWithItems(filter, shownFilters, shownProducts, allProducts, categoryId()));
        }
    }

    @Override
    public void showProducts(List<ModelProductItem> products) {
        shownProducts = products;
        for (ModelProductItem product : products) {
            showLine(product.getProductNumber() + " " + product.getProductName(),
                    row -> presenter.showProductSelection(product, categoryId()));
        }
    }

    @Override
    public void showFilterSelection(String title, ModelFilterItem filter, List<String> values) {
        // The values are appended below the lines already shown; nothing is cleared.
        showLine(title);
        for (String value : values) {
            showLine(value, row -> presenter.showVariationFilters(filter, value, shownFilters, allProducts, categoryId()));
        }
    }

    @Override
    public void showAlert(String title, String message, String button) {
        // The button text is not used; the alert shows as two plain lines.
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
