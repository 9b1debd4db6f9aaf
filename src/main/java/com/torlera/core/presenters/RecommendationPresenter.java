/*
 * Loads product recommendations for the stored customer id and lets the user work through them one
 * at a time. allRecommendations is a copy of the loaded list. remainingRecommendations is the
 * loaded list itself and shrinks from the front as items are accepted or rejected, each with a
 * different feedback code. The info action opens the first remaining item, found by its position
 * in the full list. When nothing is left, an empty-state message is shown.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.IdEncoder;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.IconBitmapLoader;
import com.torlera.core.models.presenters.RecommendationParameter;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.services.RecommendationService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.presenter.OrderView2;

import java.util.ArrayList;
import java.util.List;

public class RecommendationPresenter implements OrderTemplatesListView {

    private final OrderView2 view;
    private final RecommendationService recommendationService;
    private final PreferencesStore coachmarkPreferences;

    private final TrackingService analytics;
    private final PreferencesStore preferences;
    private final CompositeDisposable disposables;
    private final IconBitmapLoader converter;
    /**
     * Snapshot of the loaded items; its order is used to locate the first remaining
     * recommendation.
     */
    public List allRecommendations;
    /**
     * Starts empty and is replaced by the loaded list, which is the same instance handed to
     * view.showOrders.
     */
    public List remainingRecommendations = new ArrayList();



    public RecommendationPresenter (
        OrderView2 view, RecommendationService recommendationService, TrackingService analytics, PreferencesStore coachmarkPreferences ,PreferencesStore preferences, IconBitmapLoader converter
    ) {
        this.view = view;
        this.recommendationService = recommendationService;
        this.analytics = analytics;
        this.preferences = preferences;
        this.coachmarkPreferences = coachmarkPreferences;
        disposables = new CompositeDisposable();
        this.converter = converter;
    }

    /**
     * Works on the first remaining item. It sends feedback code "61" and removes that item, then
     * shows the empty state if the list is now empty.
     */
    private void rejectRecommendation(int position) {
        Recommendation recommendation = (Recommendation) remainingRecommendations.get(0);
        recommendationService.sendFeedback(recommendation.getId(), "61", "CATEGORY");
        remainingRecommendations.remove(remainingRecommendations.get(0));
        showEmptyStateIfNone();
    }

    private void onRecommendationsLoaded(List items) {

        allRecommendations = new ArrayList();
        allRecommendations.addAll(items);

        remainingRecommendations = items;

        view.showOrders(items);
        view.showOrderEmpty();

        // The coachmark is shown once: it appears while the preference still reads "0" (its
        // default) and the preference is then set to "1".
        if (coachmarkPreferences.getString("preferences_reco_coachmark_already_shown","0").equals("0")) {
            view.showOrderDetails(Strings.get("recommendation_coachmark_1"),Strings.get("recommendation_coachmark_2"),Strings.get("recommendation_coachmark_3"),Strings.get("recommendation_coachmark_4"));
            coachmarkPreferences.putString("preferences_reco_coachmark_already_shown", "1");
        }
    }

    private void showLoadError(Throwable it) {
        view.showOrderNote(Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown"));
        view.showOrderEmpty();
    }

    private void showEmptyStateIfNone() {
        if (remainingRecommendations.size() == 0) {
            view.showOrderStatus(
                Strings.get("recommendation_empty_title"),
                Strings.get("recommendation_empty_message")
            );
        }
    }

    /**
     * Same as rejectRecommendation but sends feedback code "62".
     */
    private void acceptRecommendation(int position) {
        Recommendation recommendation = (Recommendation) remainingRecommendations.get(0);
        recommendationService.sendFeedback(recommendation.getId(), "62", "CATEGORY");
        remainingRecommendations.remove(remainingRecommendations.get(0));
        showEmptyStateIfNone();
    }

    @Override
    public void showTemplateCount(int index) {
        acceptRecommendation(index);
    }

    /**
     * Sets the title and starts a refresh. It then builds one "userid" parameter from the encoded
     * customer id, which is "" when none is stored. combineLatest pairs each fetched result with
     * the fixed string "usershouldlike", and converter combines the two into the List passed to
     * onRecommendationsLoaded.
     */
    @Override
    public void showTitle(String title) {
        view.showTitle(Strings.get("profile_recommendations"));
        view.refreshOrders();

        String id = preferences.getString("preferences_customer_id", "");
        List parameterList = new ArrayList();
        RecommendationParameter parameter = new RecommendationParameter();
        parameter.setName("userid");
        parameter.setValue(IdEncoder.encode(id));
        parameterList.add(parameter);

        disposables.add(
            Observable.combineLatest(
                recommendationService.fetchRecommendations("userprofileproducts_app", parameterList),
                Observable.just("usershouldlike"), converter
            )
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe((it) -> onRecommendationsLoaded((List) it), (it) -> showLoadError((Throwable) (it)))
        );
    }

    @Override
    public void showTemplateAt(int index) {
        rejectRecommendation(index);
    }

    @Override
    public void start() {
        analytics.trackScreen("ProfileRecommendations");
    }

    @Override
    public void showEmptyAt(int index) {
        System.out.println("infoClicked: index:" + (allRecommendations.size() - remainingRecommendations.size()));

        // position of the first remaining recommendation in the full list
        String pid = ((Recommendation)allRecommendations.get(allRecommendations.size() - remainingRecommendations.size())).getId();
        String algorithmType = ((Recommendation)allRecommendations.get(allRecommendations.size() - remainingRecommendations.size())).getIdentifier2();
        String groupPosition = ((Recommendation)allRecommendations.get(allRecommendations.size() - remainingRecommendations.size())).getIdentifier3();
        NavigationTarget target = NavigationTarget.of(pid, "CS018");
        view.showOrderProduct(target);
        recommendationService.trackInfoClick(pid,algorithmType,groupPosition);
        analytics.trackEvent("model");
    }
}
