/*
 * Handles taps on dashboard positions and on accessory recommendations. showPosition chooses a
 * product, category, variation or article screen by position type. updatePosition and
 * addAccessoryToCart build AddToCartParams and go through addToCart, which runs the cart use case
 * on the io scheduler and handles the result on the main thread. If the result lists packaging
 * sizes, the view offers a chooser, and the picked size re-enters addToCart by EAN. A successful
 * add that has accessories shows them and passes this presenter as their AccessoryCallback.
 */
package com.torlera.core.presenters;

import common.AccessoryCallback;
import common.BackgroundScheduler;
import cc.FilterMapper;
import common.NavigationTarget;
import common.Strings;

import app.checkout.AddToCartUseCase;
import app.presenter.ProductView;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.services.TrackingService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DashboardPositionsPresenter implements DashboardPositionView, AccessoryCallback {

    /**
     * Used only by onAddToCartError, to log failed adds at SEVERE level.
     */
    private static final Logger logger = Logger.getLogger(DashboardPositionsPresenter.class.getName());

    private final ProductView view;
    private final AddToCartUseCase cartUseCase;
    /**
     * Holds every pending add. stop clears it and destroy disposes it.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService tracker;

    public DashboardPositionsPresenter(ProductView view, AddToCartUseCase cartUseCase, TrackingService tracker) {
        this.view = view;
        this.cartUseCase = cartUseCase;
        this.tracker = tracker;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * The source is "dashboard|" plus the title in lower case, so a title "Offers" gives
     * "dashboard|offers"; the title must not be null. Because multiple packaging units are
     * considered, the result may come back as a list of packaging sizes instead of an add.
     */
    @Override
    public void updatePosition(DashboardDisplayItem.Position position, String title, String mediaCode, String section) {
        AddToCartParams params = new AddToCartParams()
                .setProductNumber(position.getNumber())
                .setConsiderMultiplePackagingUnits(true)
                .setMediaCode(mediaCode)
                .setSource("dashboard|" + title.toLowerCase());
        addToCart(params);
    }

    /**
     * Uses a fixed media code and the source "accessories", and does not set the
     * multiple-packaging-units flag.
     */
    @Override
    public void addAccessoryToCart(Recommendation recommendation) {
        addToCart(new AddToCartParams()
                .setProductNumber(recommendation.getId())
                .setMediaCode("CS006B")
                .setSource("accessories"));
    }

    /**
     * Navigates with the same fixed media code as addAccessoryToCart, then tracks a "product"
     * navigation.
     */
    @Override
    public void openRecommendation(Recommendation recommendation) {
        NavigationTarget productTarget = NavigationTarget.ofProduct(recommendation.getId(), "CS006B");
        view.showSearchResult(productTarget);
        tracker.trackNavigation("product");
    }

    /**
     * The name is normalized before tracking, and tracking happens for every type. Types are
     * compared with "X".equals, so a null or unknown type is tracked but leads to no navigation.
     */
    @Override
    public void showPosition(DashboardDisplayItem.Position position, String name, String mediaCode, String url) {

        name = com.torlera.core.helpers.converters.ProductNameConverter.convert(name);
        tracker.trackPosition(name, position.getNumber(), url);

        if ("PRODUCT".equals(position.getPositionType())) {
            tracker.trackNavigation("product");
            NavigationTarget productTarget = NavigationTarget.ofProduct(position.getNumber(), mediaCode);
            view.showSearchResult(productTarget);
        } else if ("CATEGORY".equals(position.getPositionType())) {
            String query = position.getNumber();
            // A category is opened through showPrice, with an empty first argument and the
            // position number as the query.
            view.showPrice("", query, mediaCode);
        } else if ("MODEL".equals(position.getPositionType())) {
            // Variations open only when there is a non-empty filter list. A null or empty list
            // falls back to the article screen.
            if (position.getFilters() != null && !position.getFilters().isEmpty()) {
                ProductVariationsNavigationParams navigationParams = new ProductVariationsNavigationParams()
                        .setCategoryId(position.getNumber())
                        .setMediaCode(mediaCode)
                        .setFilterMap(FilterMapper.toFilterMap(position.getFilters()));
                view.openVariations(navigationParams);
            } else {
                NavigationTarget navigationTarget = NavigationTarget.ofArticle(position.getNumber(), mediaCode);
                view.showSearchResult(navigationTarget);
            }
        }
    }

    /**
     * Package-private. Every call adds its own subscription, so nested calls from
     * addWithPackagingSize can run alongside earlier ones.
     */
    void addToCart(AddToCartParams addToCartParams) {
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));
        disposables.add(cartUseCase.addToCart(addToCartParams)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe((addToCartResult) -> onAddToCartResult(addToCartParams, addToCartResult),
                        (error) -> onAddToCartError(error)));
    }

    /**
     * Refreshes the view even on failure, then shows the add-impossible dialog.
     */
    private void onAddToCartError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.refresh();
        view.showDialog(Strings.get("STR_ProductView_Add_To_Cart_Impossible"), Strings.get("STR_ProductView_Add_To_Cart_Impossible_message"));
    }

    /**
     * The view is refreshed first in every case. A non-null packaging-size list takes precedence
     * over the success flag, so even an empty list opens the chooser. Accessories appear only when
     * the list is non-empty.
     */
    private void onAddToCartResult(AddToCartParams addToCartParams, AddToCartResult addToCartResult) {
        view.refresh();
        if (addToCartResult.getPackagingSizeDisplayItems() != null) {
            view.showVariations(Strings.get("packagingsize_activity_title"), addToCartResult.getPackagingSizeDisplayItems(),
                    (packagingSizeDisplayItem) -> addWithPackagingSize(addToCartParams, packagingSizeDisplayItem));
        } else if (addToCartResult.isAddedSuccessfully()) {
            view.showTitle(Strings.get("productdetail_addedToCart"));
            if (addToCartResult.getAccessoryDisplayItems() != null && !addToCartResult.getAccessoryDisplayItems().isEmpty()) {
                tracker.trackAccessoriesShown();
                view.showFilters(addToCartResult.getAccessoryDisplayItems(), this);
            }
        }
    }

    /**
     * The retry carries only the chosen EAN, the original media code and the plain source
     * "dashboard". The product number and the "|title" part of the source are not carried over.
     */
    private void addWithPackagingSize(AddToCartParams addToCartParams, PackagingSizeDisplayItem packagingSizeDisplayItem) {
        AddToCartParams params = new AddToCartParams()
                .setEan(packagingSizeDisplayItem.getEan())
                .setMediaCode(addToCartParams.getMediaCode())
                .setSource("dashboard");
        addToCart(params);
    }

    @Override
    public void start() {
        tracker.trackScreen("DashboardPositions");
    }

    // Pending adds to the cart are cancelled when the screen goes away.
    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * After dispose, later addToCart subscriptions are disposed as soon as they are added.
     */
    @Override
    public void destroy() {
        disposables.dispose();
    }
}
