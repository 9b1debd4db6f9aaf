/*
 * Loads recommendations for a dashboard category and shows them, an empty-state title, or an error
 * title. loadRecommendationsFor shows a wait state, builds request parameters from the first
 * category and display ids, and combines the service's results with the second category name
 * through the converter, delivering on the main thread. Selecting an item saves it through the
 * service and navigates to its category, tagged with the source remembered from the last load.
 * Subscriptions are cleared on stop and disposed on destroy.
 */
package com.torlera.core.presenters;

import app.checkout.RecommendationParamsFactory;
import app.presenter.LoginView;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.RecommendationConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.RecommendationService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class DashboardRecommendationsPresenter implements ProductListView {

    private final RecommendationService dashboardService;
    private final LoginView view;
    private final TrackingService tracker;
    /**
     * Set by each loadRecommendationsFor call and read by onRecommendationSelected; it stays null
     * until the first load.
     */
    private String source;
    private final RecommendationConverter converter;
    private final RecommendationParamsFactory recommendationsUseCase;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;

    public DashboardRecommendationsPresenter(LoginView view, RecommendationService dashboardService, TrackingService tracker, RecommendationConverter converter, RecommendationParamsFactory recommendationsUseCase) {
        this.view = view;
        this.dashboardService = dashboardService;
        this.tracker = tracker;
        this.converter = converter;
        this.recommendationsUseCase = recommendationsUseCase;
        this.subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        tracker.trackScreen("DashboardRecommendations");
    }

    @Override
    public void loadRecommendationsFor(String category1name, String category2name, List displayIds, String source) {
        this.source = source;

        // A null second category becomes the empty string, so both the fetch and the converter
        // receive a non-null name.
        if (category2name == null) {
            category2name = "";
        }
        
        view.dismiss();
        view.showEmpty();
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        // Only the first category and the display ids feed the parameters; the second category is
        // used for the fetch and the conversion.
        final List params = recommendationsUseCase.buildRecommendationParams(category1name, displayIds);
        loadRecommendations(params, category2name);

    }

    @Override
    public void onRecommendationSelected(DisplayItem displayItem) {
        // The first, third and fourth identifiers are saved, and only the first one is used as the
        // navigation target.
        dashboardService.saveRecommendation(displayItem.getIdentifier1(), displayItem.getIdentifier3(), displayItem.getIdentifier4());

        NavigationTarget navData = NavigationTarget.category(displayItem.getIdentifier1(), source);
        view.showSearchResult(navData);
        tracker.trackSelection("model");
    }

    private void loadRecommendations(List params, String categoryName) {
        subscriptions.add(
                Observable.combineLatest(dashboardService.fetchRecommendations(categoryName, params), Observable.just(categoryName), converter)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        recommendations -> showRecommendations((List<DisplayItem>) recommendations),
                        error -> onLoadError((Throwable) error)
                )
        );
    }

    private void showRecommendations(List<DisplayItem> recommendations) {
        view.clear();
        // An empty list shows a no-recommendations title instead of an empty list.
        if (recommendations.size() > 0) {
            view.showItems(recommendations);
            return;
        }
        view.showTitle(Strings.get("no_recommendations_found"));
    }

    private void onLoadError(Throwable error) {
        error.printStackTrace();
        view.clear();
        view.showTitle(Strings.get("recommendations_error_loading"));
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void destroy() {
        subscriptions.dispose();
    }
}
