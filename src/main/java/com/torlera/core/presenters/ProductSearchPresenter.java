/*
 * Drives a drill-down product search through manufacturer, model, type and build date.
 * showProductInfo stores the four values and loads one list for the most specific value that is
 * set. The list is converted on the io scheduler and delivered on the main thread. showItem reads
 * an item's identifier2 as its level and opens a new search that keeps the stored values above
 * that level and adds the item's identifier1; a PRODUCT item navigates to the product page
 * instead. All loads share one CompositeDisposable, which stop clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.BuildDateConverter;
import com.torlera.core.helpers.converters.ManufacturerConverter;
import com.torlera.core.helpers.converters.ModelConverter;
import com.torlera.core.helpers.converters.ProductListConverter;
import com.torlera.core.helpers.converters.TypeConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ProductService;
import com.torlera.core.services.TrackingService;

import views.ProductSearchView;

import java.util.List;

public class ProductSearchPresenter implements ProductInfoView {

    /**
     * These hold the filters of the last showProductInfo call. showItem builds the next search
     * from them, so they are null before the first call.
     */
    private String manufacturer = null;
    private String model = null;
    private String type = null;
    private String buildDate = null;

    private final ProductService productService;
    private final ProductSearchView view;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService trackingService;
    private final ProductListConverter unfilteredConverter;
    private final ManufacturerConverter manufacturerConverter;
    private final ModelConverter modelConverter;
    private final TypeConverter typeConverter;
    private final BuildDateConverter buildDateConverter;

    public ProductSearchPresenter(
            ProductService productService,
            ProductSearchView view,
            TrackingService trackingService) {
        this.productService = productService;
        this.view = view;
        this.trackingService = trackingService;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // Each level has its own converter, which map applies to turn the service result into
        // display items.
        this.unfilteredConverter = new ProductListConverter();
        this.manufacturerConverter = new ManufacturerConverter();
        this.modelConverter = new ModelConverter();
        this.typeConverter = new TypeConverter();
        this.buildDateConverter = new BuildDateConverter();
    }

    private void showBuildDateResults(List<DisplayItem> products) {
        view.hideLoading();
        view.showItems(products);
    }

    private void showBuildDateError(Throwable error) {
        view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    private void showTypeResults(List<DisplayItem> products) {
        view.hideLoading();
        view.showItems(products);
    }

    private void showTypeError(Throwable error) {
        view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    private void showModelResults(List<DisplayItem> products) {
        view.hideLoading();
        view.showItems(products);
    }

    private void showModelError(Throwable error) {
        view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    private void showManufacturerResults(List<DisplayItem> products) {
        view.hideLoading();
        view.showItems(products);
    }

    private void showManufacturerError(Throwable error) {
        view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    private void showAllResults(List<DisplayItem> products) {
        view.hideLoading();
        view.showItems(products);
    }

    private void showAllError(Throwable error) {
        view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    @Override
    public void showProductInfo(String manufacturer, String model, String type, String buildDate) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.type = type;
        this.buildDate = buildDate;
        view.showLoading();
        // Load the results for the most specific filter that is set.
        if (buildDate != null) {
            disposables.add(
                    productService.loadByBuildDate(manufacturer, model, type, buildDate).map(buildDateConverter)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                            .subscribe(this::showBuildDateResults, this::showBuildDateError));
        } else if (type != null) {
            disposables.add(
                    productService.loadByType(manufacturer, model, type).map(typeConverter)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                            .subscribe(this::showTypeResults, this::showTypeError));
        } else if (model != null) {
            disposables.add(
                    productService.loadByModel(manufacturer, model).map(modelConverter)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                            .subscribe(this::showModelResults, this::showModelError));
        } else if (manufacturer != null) {
            disposables.add(
                    productService.loadByManufacturer(manufacturer).map(manufacturerConverter)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                            .subscribe(this::showManufacturerResults, this::showManufacturerError));
        } else {
            disposables.add(
                    productService.loadAll().map(unfilteredConverter).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(BackgroundScheduler.mainThread())
                            .subscribe(this::showAllResults, this::showAllError));
        }
    }

    @Override
    public void stop() {
        // clear cancels pending loads but keeps the composite usable for later showProductInfo
        // calls, while dispose in destroy ends it.
        disposables.clear();
    }

    @Override
    public void showItem(DisplayItem item) {
        // A string switch on a null identifier2 throws NullPointerException, and any level not
        // listed here is ignored.
        switch (item.getIdentifier2()) {
            case "MANUFACTURER":
                view.openSearch(item.getIdentifier1(), null, null, null);
                break;
            case "MODEL":
                // Example: after showProductInfo("A", null, null, null), a MODEL item with
                // identifier1 "B" calls openSearch("A", "B", null, null).
                view.openSearch(manufacturer, item.getIdentifier1(), null, null);
                break;
            case "PRODUCT":
                String style = item.getIdentifier1();
                trackingService.trackNavigation("product");
                view.navigateTo(NavigationTarget.forProduct(style, "FS001"));
                break;
            case "TYPE":
                view.openSearch(manufacturer, model, item.getIdentifier1(), null);
                break;
            case "BUILDDATE":
                view.openSearch(manufacturer, model, type, item.getIdentifier1());
                break;
            default:
                break;
        }
    }


    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void start() {
        trackingService.trackSectionScreen("Application", "WiperFinder");
    }
}
