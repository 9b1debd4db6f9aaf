/*
 * Drives a visual-search result screen: it tracks the screen on start, sends two image byte arrays
 * to the predictions use case, and hands the results or an error dialog to the view. It also turns
 * a chosen result into a category navigation target. Loading runs on the io scheduler, results
 * arrive on the main thread, and each subscription is held in a shared CompositeDisposable.
 */
package com.torlera.core.presenters;

import app.checkout.PredictionsUseCase;
import app.presenter.AddressPickerView;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.views.MelbeRiaResultDisplayItem;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class MelbeRiaResultPresenter implements MelbeRiaResultView {

    private final AddressPickerView view;
    private final PredictionsUseCase visualSearchUseCase;
    private final TrackingService tracker;
    private final CompositeDisposable disposables;

    public MelbeRiaResultPresenter(AddressPickerView view, PredictionsUseCase visualSearchUseCase, TrackingService tracker) {
        this.view = view;
        this.visualSearchUseCase = visualSearchUseCase;
        this.tracker = tracker;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        tracker.trackScreen("MelberiaResult");
    }

    @Override
    public void showImages(byte[] image1, byte[] image2) {
        view.showMessage(Strings.get("visualsearch_results_title"));
        view.dismiss();
        // A load failure goes to showSearchError, so the view gets an error dialog instead of
        // items.
        disposables.add(visualSearchUseCase.loadPredictions(image1, image2)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(view::showItems, this::showSearchError));
    }

    @Override
    public void showFinderResult(MelbeRiaResultDisplayItem item) {
        // Only TopHitItem and OtherHitItem carry a category id here; any other subtype reaches the
        // OtherHitItem cast and throws ClassCastException.
        NavigationTarget target = NavigationTarget.forCategory(item instanceof MelbeRiaResultDisplayItem.TopHitItem
                ? ((MelbeRiaResultDisplayItem.TopHitItem) item).getCategoryId()
                : ((MelbeRiaResultDisplayItem.OtherHitItem) item).getCategoryId(), "FC015");
        view.showSearchResult(target);
    }

    @Override
    public void showRecommendedItem(MelbeRiaResultDisplayItem item) {
    }

    @Override
    public void showStep(int step) {
        // Only step 1 acts: it records the feature use and passes a fixed form address to the view
        // as the title. Every other step does nothing.
        switch (step) {
            case 1:
                tracker.trackFeature("melberia");
                view.showTitle("https://forms.office.com/e/FEEDBACK_FORM_ID");
        }
    }

    private void showSearchError(Throwable error) {
        String message = Strings.get("visualsearch_results_error_message");
        String title = Strings.get("visualsearch_results_error_title");
        view.showDialog(title, message);
    }

}
