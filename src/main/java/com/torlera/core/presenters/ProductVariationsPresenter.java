/*
 * Lets the user narrow a group of product variations by attribute filters and pick one. Loading
 * starts in navigateToVariations, which fetches variations off the main thread and then shows all
 * available products, the filter list and the filtered products. Filter changes mutate the shared
 * ModelFilterItem objects in place, re-filter the product list and report the result count to
 * tracking. A chosen product is either opened through the favorites service or navigated to within
 * its group. Subscriptions live in one CompositeDisposable, which stop clears.
 */
package com.torlera.core.presenters;

import app.checkout.ProductVariationsUseCase;
import app.presenter.ProductVariationsScreen;

import common.BackgroundScheduler;
import common.IconBitmapLoader;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.usecases.GetProductVariationsResult;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.services.TrackingService;

import support.FavoritesService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter to let the user choose one product from many similar products. The products have attributes to further
 * filter the list of choices.
 */
public class ProductVariationsPresenter implements ProductVariationsView {

    private final ProductVariationsScreen view;
    private final ProductVariationsUseCase variationsUseCase;
    private final FavoritesService modelsUseCase;
    private final TrackingService tracker;
    private final CompositeDisposable disposables;

    public ProductVariationsPresenter(ProductVariationsScreen view,
                                      TrackingService tracker,
                                      ProductVariationsUseCase variationsUseCase,
                                      FavoritesService modelsUseCase) {
        this.view = view;
        this.tracker = tracker;
        this.variationsUseCase = variationsUseCase;
        this.modelsUseCase = modelsUseCase;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // nothing to do here
    }

    @Override
    public void stop() {
        // Clearing cancels pending loads but keeps the container usable, so a later
        // navigateToVariations still works.
        disposables.clear();
    }

    @Override
    public void navigateToVariations(ProductVariationsNavigationParams params) {
        view.showProgress();
        disposables.add(variationsUseCase.loadVariations(params)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(variations -> onVariationsLoaded(params, variations), this::onLoadVariationsError));
    }

    @Override
    public void showFilterWithItems(ModelFilterItem filter, List<ModelFilterItem> filters, List<ModelProductItem> products, List<ModelProductItem> previousProducts, String AGID) {
        // A filter that already has a non-empty value is reset: passing null as the value clears
        // it on every matching filter and re-filters. Otherwise the value choices are gathered
        // from the current and previous products for the picker.
        if (filter.getSelectedValue() != null && filter.getSelectedValue().length() > 0) {
            showVariationFilters(filter, null, filters, products, AGID);
        } else {
            List<String> filterValues = IconBitmapLoader.collectFilterValues(products, previousProducts, filter.getFilterName());
            view.showFilterSelection(filter.getDisplayName(), filter, filterValues);
        }
    }

    @Override
    public void showVariationFilters(ModelFilterItem selectedFilter, String placeFor, List<ModelFilterItem> filters, List<ModelProductItem> products, String AGID) {
        // Every filter with the same name gets the new value. These are the caller's objects, so
        // the change persists in its list.
        for (ModelFilterItem filter : filters) {
            if (filter.getFilterName().equals(selectedFilter.getFilterName())) {
                filter.setSelectedValue(placeFor);
            }
        }
        List<ModelProductItem> newProducts = IconBitmapLoader.filterItems(products, filters);
        showFilteredProducts(newProducts, filters);

        // The tracked count is the size after filtering, so 12 products narrowed to 3 reports 3.
        // placeFor is null when a filter was reset.
        tracker.trackFilter(
                AGID, selectedFilter.getFilterName(), placeFor, newProducts.size());
    }

    @Override
    public void showProductDetail(ModelProductItem item, String AGID) {
        // Errors from opening the product come back through the callback and end in
        // showVariationsError, which hides progress and shows an alert.
        disposables.add(modelsUseCase.openProduct(
                item.getProductNumber(),
                AGID,
                "model",
                error -> showVariationsError((Throwable) error)));
    }

    @Override
    public void showProductSelection(ModelProductItem item, String agid) {
        tracker.trackEvent("product");
        NavigationTarget target = NavigationTarget.forProductInGroup(item.getProductNumber(), agid);
        view.showSearchResult(target);
    }

    @Override
    public void showMessage(String message) {
        disposables.add(modelsUseCase.open(message));
    }

    private void onVariationsLoaded(ProductVariationsNavigationParams params, GetProductVariationsResult variations) {
        tracker.trackProducts(variations.getAvailableModelProductItems(), params.getCategoryId());
        view.hideLoading();
        view.showModelProducts(variations.getAvailableModelProductItems());
        // With hideFilters set, an empty list is shown instead, so no filter controls appear,
        // though the filtered product list still comes from the result.
        List<ModelFilterItem> filters = params.isHideFilters()
                ? new ArrayList<>()
                : variations.getModelFilterItems();
        showFilteredProducts(variations.getFilteredModelProductItems(), filters);
    }

    void showFilteredProducts(List<ModelProductItem> products, List<ModelFilterItem> filters) {
        view.showFilters(filters);
        // An empty product list shows the not-available alert instead of the list; the filters are
        // shown either way.
        if (products.size() > 0) {
            view.showProducts(products);
        } else {
            view.showAlert(
                    null,
                    Strings.get("model_detail_error_product_not_available"),
                    Strings.get("STR_OK"));
        }
    }

    private void onLoadVariationsError(Throwable error) {
        error.printStackTrace();
        view.hideLoading();
        view.showError(Strings.get("error_loading_model_detail"));
    }

    private void showVariationsError(Throwable error) {
        view.hideProgress();
        view.showAlert(null, IconBitmapLoader.errorMessage(error), Strings.get("STR_OK"));
    }
}
