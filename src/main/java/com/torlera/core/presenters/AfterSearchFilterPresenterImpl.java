/*
 * Drives a filter screen shown after a search, with the storage object as the shared filter state:
 * each action changes storage first, then loadFilters asks the use case for sections using the
 * request built from storage. Loads run on the IO scheduler, return on the main thread and are
 * held in one composite that stop clears and destroy disposes. Each success first runs a
 * caller-specific callback, then applySearchResult redraws the sections, the results button and
 * the reset button.
 */
package com.torlera.core.presenters;

import app.presenter.AfterSearchFilterView;

import app.checkout.AfterSearchFilterUseCase;

import common.AfterSearchFilter;
import common.AfterSearchFilterStorage;
import common.BackgroundScheduler;
import common.EventBusProvider;
import common.Strings;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.usecases.GetAfterSearchFilterSectionsResult;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AfterSearchFilterPresenterImpl implements NavigationView {

    private static final Logger logger = Logger.getLogger(AfterSearchFilterPresenterImpl.class.getName());

    private final AfterSearchFilterView view;
    private final TrackingService tracker;
    private final AfterSearchFilterUseCase filterUseCase;
    private final AfterSearchFilterStorage storage;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public AfterSearchFilterPresenterImpl(AfterSearchFilterView view,
                                          TrackingService tracker,
                                          AfterSearchFilterUseCase filterUseCase,
                                          AfterSearchFilterStorage storage) {
        this.view = view;
        this.tracker = tracker;
        this.filterUseCase = filterUseCase;
        this.storage = storage;

        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void showProduct(AfterSearchFilter category) {
        view.showTitle(Strings.get("applications_gluefinder_filter"));
        // The category is saved before reloading because the load request is read from storage.
        storage.saveFilter(category);
        reloadFilters();
    }

    @Override
    public void applyFilter() {
        // Tracking and the bus event both use the stored selection; the event is posted before
        // dismiss, so listeners get it as the screen closes.
        AfterSearchFilter item = storage.getSelectedFilter();
        tracker.trackFilter(
                item.getFilterId(),
                item.getValueId(),
                item.getDisplayName()
        );

        EventBusProvider.get().post(new BusEvents.AfterSearchFilterEvent(item));
        view.dismiss();
    }

    @Override
    public void showMessage(String itemId, String itemName) {
        // The tracking choice is made before toggleFilter, since afterwards the check would report
        // the opposite state.
        if (storage.isFilterSelected(itemId, itemName)) {
            tracker.trackFilterRemoved(itemId, itemName);
        } else {
            tracker.trackFilterAdded(itemId, itemName);
        }
        storage.toggleFilter(itemId, itemName);
        view.showProgress(Strings.get("after_search_refresh_filter_message"));

        loadFilters(
                result -> {
                    // Only this path writes the new sections to storage; the view updates follow
                    // in applySearchResult.
                    storage.saveSections(result.getSections());
                    view.hideProgress();
                },
                error -> {
                    logger.log(Level.SEVERE, error.toString(), error);
                    view.hideProgress();
                    view.showDialog(Strings.get("mywuerth_error"),
                            Strings.get("after_search_filter_unknown_error_dialog_message"),
                            Strings.get("STR_Reload"));
                }
        );
    }

    @Override
    public void showEmptyState() {
        // On success only the progress dialog needs hiding, as applySearchResult redraws the
        // screen.
        tracker.trackReset();
        storage.clearFilters();
        view.showProgress(Strings.get("after_search_refreh_filter_message"));

        loadFilters(
                result ->
                        view.hideProgress(),
                error -> {
                    logger.log(Level.SEVERE, error.toString(), error);
                    view.hideProgress();
                    view.showDialog(Strings.get("mywuerth_error"),
                            Strings.get("after_search_filter_unknown_error_dialog_message"),
                            Strings.get("STR_Reload"));
                }
        );
    }

    @Override
    public void stop() {
        // clear cancels running loads but keeps the composite usable for later loads, whereas the
        // dispose in destroy makes any load added later be disposed at once.
        disposables.clear();
    }

    @Override
    public void hideProgress() {
        // Same reset as showEmptyState but untracked, with the loading state and the full error
        // screen instead of a dialog.
        storage.clearFilters();
        reloadFilters();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void start() {
        tracker.trackScreen("AfterSearchFilter");
    }

    void reloadFilters() {
        view.showLoading();
        loadFilters(this::saveFilterState, throwable -> {
            logger.log(Level.SEVERE, throwable.toString(), throwable);
            view.hideLoading();
            view.showError(new ErrorText(Strings.get("after_search_filter_unknown_error_title"),
                    Strings.get("after_search_filter_unknown_error_message")));
        });
    }

    void loadFilters(Consumer<GetAfterSearchFilterSectionsResult> onSuccess, Consumer<Throwable> onError) {
        // The request is read from storage when loadFilters is called, so it reflects every change
        // made just before.
        disposables.add(
                filterUseCase.loadSections(storage.getFilterRequest())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(result -> applySearchResult(onSuccess, result), onError)
        );
    }

    private void applySearchResult(Consumer<GetAfterSearchFilterSectionsResult> onSuccess, GetAfterSearchFilterSectionsResult result) throws Throwable {
        onSuccess.accept(result);

        view.setSections(result.getSections());

        // MessageFormat puts the count into {0}; a numeric count gets locale grouping, e.g. 1234
        // shows as 1,234 in an English locale.
        String button = MessageFormat.format(Strings.get("after_search_show_results"), result.getNumberOfFoundModels());
        view.setResultsText(button);

        storage.setResultCount(result.getNumberOfFoundModels());

        if (result.isAnyFilterSelected()) {
            view.showResetButton(Strings.get("ResetButtonConfirm"));
        } else {
            view.hideResetButton();
        }
    }

    private void saveFilterState(GetAfterSearchFilterSectionsResult result) {
        // Native search and display sequence are stored only on full reloads, not after toggles or
        // resets.
        storage.setNativeSearch(result.getNativeSearch());
        storage.setDisplaySequence(result.getDisplaySequence());
        view.hideLoading();
    }
}
