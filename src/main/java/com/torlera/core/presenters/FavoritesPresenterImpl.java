/*
 * Loads the user's favorites from the repository on an IO thread, converts them to display items
 * and shows them on the main thread. The same presenter also removes favorites, opens products and
 * navigates to a product search. The count of shown favorites is kept in shared state: each load
 * resets it and each successful removal lowers it, so the view can switch to the empty state.
 * Every subscription goes into one CompositeDisposable. stop() cancels the running work and the
 * presenter can still be used afterwards, while destroy() ends it for good.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.FavoriteConverter;
import com.torlera.core.models.services.RemoveFavoritesResponse;
import com.torlera.core.models.views.FavoriteDisplayItem;
import com.torlera.core.services.FavoritesRepository;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.Disposable;

import exceptions.ProductNotAvailableException;
import ac.ProductNotFoundException;

import io.reactivex.rxjava3.schedulers.Schedulers;

import support.FavoritesService;

import app.presenter.MainView;

import java.util.List;

public class FavoritesPresenterImpl implements FavoriteListView {
    private final MainView view;
    private final FavoritesRepository favoritesRepository;
    private final FavoriteConverter favoritesConverter;
    private final TrackingService trackingService;
    private final FavoritesService favoritesService;
    /**
     * Holds every subscription started here, so stop() and destroy() can cancel them together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    /**
     * Favorites still on screen. showFavorites sets it to the list size and onRemoveSuccess lowers
     * it by one for each removal that returns "OK". For example, 3 loaded and 3 OK removals gives
     * 0, which shows the empty state.
     */
    private int remainingCount;

    public FavoritesPresenterImpl(final MainView view,
                                  final FavoritesRepository favoritesRepository,
                                  final FavoriteConverter favoritesConverter,
                                  final TrackingService trackingService,
                                  final FavoritesService favoritesService) {
        this.view = view;
        this.favoritesRepository = favoritesRepository;
        this.favoritesConverter = favoritesConverter;
        this.trackingService = trackingService;
        this.favoritesService = favoritesService;
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        // Tracking happens before the load. Each start() call adds a new load subscription.
        trackingService.trackScreen("Favorites");
        loadFavorites();
    }

    /**
     * Chooses a message by exception type. Only ProductNotFoundException and
     * ProductNotAvailableException get their own text, and any other failure falls back to the
     * generic product-loading error.
     */
    private void showLoadError(Throwable exception) {
        view.refresh();
        if (exception instanceof ProductNotFoundException) {
            view.showTitle(Strings.get("model_detail_error_product_not_found"));
        } else if (exception instanceof ProductNotAvailableException) {
            view.showTitle(Strings.get("model_detail_error_product_not_available"));
        } else {
            view.showTitle(Strings.get("model_detail_error_loading_product"));
        }
    }

    private void onRemoveSuccess(FavoriteDisplayItem favorite, RemoveFavoritesResponse response) {
        // Only the status "OK" counts as removed. The literal-first equals means a null status
        // code falls into the else branch instead of throwing.
        if ("OK".equals(response.getStatusCode())) {
            trackingService.trackRemoval(null, favorite.getName(),
                    favorite.getIdentifier(), "favorites");
            remainingCount--;

            // The check is equality to zero, so only the removal that empties the list shows the
            // empty state.
            if (remainingCount == 0) {
                view.showEmpty();
            }
        } else {
            // On a non-OK status the favorite is handed back to the view together with the error
            // text.
            String message = Strings.get("remove_favorite_error");
            view.showFavorite(favorite, message);
        }
    }

    /**
     * A failed request is treated like a non-OK status: the item is restored with the same error
     * message.
     */
    private void onRemoveError(FavoriteDisplayItem favorite, Throwable throwable) {
        String message = Strings.get("remove_favorite_error");
        view.showFavorite(favorite, message);
    }

    /**
     * A load error refreshes the view and shows the generic error text.
     */
    private void loadFavorites() {
        // The converter is passed to map() as the mapping function. Fetching runs on the IO
        // scheduler, and results are observed on the main thread because they touch the view. The
        // subscription is tracked so stop() can cancel a load that is still running.
        disposables.add(
                this.favoritesRepository.getFavorites()
                        .map(this.favoritesConverter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(favorites -> showFavorites((List<FavoriteDisplayItem>) favorites),
                                error -> {
                                    view.refresh();
                                    view.showTitle(Strings.get("wuerthapp_error_unknown"));
                                })
        );
    }

    @Override
    public void showScreenTitle() {
        // Sets the screen title, then dismisses whatever the view is currently showing.
        view.setTitle(Strings.get("dashboard_favorites"));
        view.dismiss();

    }

    @Override
    public void showError(String message) {
        // The Disposable returned by open is tracked so it is cancelled with the other work.
        this.disposables.add(favoritesService.open(message));
    }

    private void showFavorites(final List<FavoriteDisplayItem> favorites) {
        // The view is cleared first so a reload replaces the old list instead of adding to it.
        view.clear();
        view.showList(favorites);
        // The counter is reset on every load, so removals always count down from the list that is
        // currently shown.
        remainingCount = favorites.size();
        if (favorites.size() == 0) {
            view.showEmpty();
        }
    }

    @Override
    public void openFavorite(final FavoriteDisplayItem favorite) {
        // The removal request uses getIdentifier2, while the tracking in onRemoveSuccess reports
        // getIdentifier. Both callbacks run on the main thread.
        disposables.add(
                favoritesRepository.removeFavorite(favorite.getIdentifier2())
                        .subscribeOn(Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(response -> onRemoveSuccess(favorite, (RemoveFavoritesResponse) response),
                                throwable -> onRemoveError(favorite, (Throwable) throwable))
        );
    }

    @Override
    public void stop() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // starts.
        disposables.clear();
    }

    @Override
    public void showFavoriteEdit(FavoriteDisplayItem favorite) {
        // Opens the product by its first identifier with a null second argument and "favorites" as
        // the source. Failures are sent to showLoadError, which picks the message.
        Disposable disposable = favoritesService.openProduct(
                favorite.getIdentifier(),
                null,
                "favorites",
                throwable -> showLoadError((Throwable) throwable)
        );
        disposables.add(disposable);
    }

    @Override
    public void destroy() {
        // Once disposed, the container disposes any Disposable added to it later at once, so
        // nothing started after destroy() keeps running.
        disposables.dispose();
    }

    @Override
    public void removeFavorite(FavoriteDisplayItem favorite) {
        // Makes no network call: it tracks the navigation and builds a target carrying both
        // identifiers for the view.
        trackingService.trackNavigation("product");
        NavigationTarget target = NavigationTarget.create(favorite.getIdentifier())
                .withIdentifier2(favorite.getIdentifier2());
        view.showSearchResult(target);
    }
}
