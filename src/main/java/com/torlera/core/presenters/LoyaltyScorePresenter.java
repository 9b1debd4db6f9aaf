/*
 * Loads the loyalty score when showProgress is called and turns the response into an intro text
 * item and a score item for the view. A failed load shows an error dialog instead. The response's
 * more-info link is kept, so a later showError call can open it. start only tracks the screen, and
 * destroy drops a pending load.
 */
package com.torlera.core.presenters;

import app.presenter.LoyaltyScoreView;

import com.torlera.core.models.services.GetLoyaltyProgramScoreResponse;
import com.torlera.core.models.views.LoyaltyProgramScoreDisplayItem;
import com.torlera.core.services.LoyaltyProgramService;
import com.torlera.core.services.TrackingService;

import common.BackgroundScheduler;
import common.Strings;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The loyalty score screen: once the screen is set up (showProgress) it loads the customer's
 * points and shows an intro text and the score; the more-info button (showError) opens the
 * program's page. A customer who is not registered gets a dialog instead of a score.
 */
public class LoyaltyScorePresenter implements SimpleView {

    private final LoyaltyScoreView view;
    private final LoyaltyProgramService loyaltyProgramService;
    private final TrackingService tracking;
    /**
     * Holds the score request so destroy can drop it; clear leaves the container usable
     * afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until a score arrives, and replaced with each successful response; showError checks it
     * before opening anything.
     */
    private String moreInfoUrl;

    public LoyaltyScorePresenter(LoyaltyScoreView view, LoyaltyProgramService loyaltyProgramService,
                                 TrackingService tracking) {
        this.view = view;
        this.loyaltyProgramService = loyaltyProgramService;
        this.tracking = tracking;
    }

    @Override
    public void start() {
        tracking.trackScreen("LoyaltyScore");
    }

    @Override
    public void showProgress() {
        view.showHeader(Strings.get("loyalty_score_title"));
        view.setMoreInfoText(Strings.get("loyalty_score_more_info"));
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // showScore and showLoadError can touch the view.
        disposables.add(loyaltyProgramService.getScore()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::showScore, this::showLoadError));
    }

    private void showScore(GetLoyaltyProgramScoreResponse response) {
        // The link is stored before the items are built, so a more-info tap made after the score
        // appears can open it. The intro item always comes before the score item.
        moreInfoUrl = response.getMoreInfoUrl();
        List<LoyaltyProgramScoreDisplayItem> items = new ArrayList<>();
        items.add(new LoyaltyProgramScoreDisplayItem.TextItem("intro", text("loyalty_score_intro"), "body"));
        items.add(new LoyaltyProgramScoreDisplayItem.ScoreItem("score", response.getScore(), text("loyalty_score_points")));
        view.hideProgress();
        view.showScoreItems(items);
    }

    /**
     * Progress is hidden before the dialog so it does not stay behind it. moreInfoUrl keeps its
     * earlier value, so a link from an earlier successful load still opens.
     */
    private void showLoadError(Throwable error) {
        error.printStackTrace();
        view.hideProgress();
        view.showDialog(text("loyalty_score_error_title"), text("loyalty_score_error_message"), text("STR_OK"));
    }

    @Override
    public void showError() {
        // Before the first successful load there is no link, and the tap does nothing.
        if (moreInfoUrl != null) {
            view.openUrl(moreInfoUrl);
        }
    }

    /**
     * A missing string becomes "", so the items and the dialog never receive null text.
     */
    private static String text(String key) {
        String text = Strings.get(key);
        return text != null ? text : "";
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Clearing disposes the pending request, so a late result never reaches a destroyed view.
        disposables.clear();
    }
}
