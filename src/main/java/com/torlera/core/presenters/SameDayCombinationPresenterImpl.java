/*
 * Builds same-day delivery combinations from a JSON map of keys to article lists. Each distinct
 * article number is looked up in branch stock, and all stock responses are collected into one
 * list. Each map entry is then paired with that list and its key resolved to a branch, and the
 * responseTransformer turns the triple into a display item. Loading and stock requests run on IO
 * threads and the result is shown on the main thread. Picking a combination stores its plant as
 * the checkout branch.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Pair;
import common.Strings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlera.core.helpers.converters.ResponseTransformer;
import com.torlera.core.models.services.BranchStockResponse;
import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;
import com.torlera.core.models.views.SameDayCombinationDisplayItem;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import platform.BranchRepository;
import platform.PreferencesStore;

import app.presenter.CartListView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SameDayCombinationPresenterImpl implements SameDayCombinationView {
    private final CartListView view;
    private final WebShopService stockService;
    private final ResponseTransformer responseTransformer;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Parsed from JSON in showDescription and kept in this field.
     */
    private GetSameDayDeliveryBranchDataResponse.Timeframe timeframe;

    private final TrackingService trackingService;
    private final PreferencesStore preferences;

    private final BranchRepository skuFormatter;

    public SameDayCombinationPresenterImpl(final CartListView view, BranchRepository skuFormatter,
                                           WebShopService stockService,
                                           ResponseTransformer responseTransformer,
                                           PreferencesStore preferences,
                                           final TrackingService trackingService) {
        this.view = view;
        this.skuFormatter = skuFormatter;
        this.stockService = stockService;
        this.responseTransformer = responseTransformer;
        this.preferences = preferences;
        this.trackingService = trackingService;
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        trackingService.trackScreen("SameDay");
    }

    /**
     * A HashSet removes duplicates, so a number shared by several entries is fetched once. For
     * example, A:[1,2] and B:[2,3] gives {1,2,3}, which means three stock requests in no set
     * order.
     */
    private static Iterable collectArticleNumbers(LinkedHashMap articles) {
        Set<String> numbers = new HashSet<String>();
        for (Object o : articles.entrySet()) {
            Map.Entry<String, List<BranchStockResponse.Article>> entry =
                    (Map.Entry<String, List<BranchStockResponse.Article>>) o;
            for (BranchStockResponse.Article article : entry.getValue()) {
                numbers.add(article.getNumber());
            }
        }
        return numbers;
    }

    private Observable fetchBranchStock(String numbers) {
        // One stock request per article number.
        return stockService.getBranchStock(numbers);
    }

    private static Pair newStockPair(List stock, Map.Entry entry) {
        // The entry comes first and the stock second, and toStockPair reads index 0 and 1 in that
        // order.
        return new Pair(entry, stock);
    }

    private static Observable makeStockObservable(LinkedHashMap articles, List stock) {
        final List i = stock;
        // Every entry is paired with the same full stock list. For example, 2 entries and 3 stock
        // responses give 2 pairs, each holding all 3 responses.
        return Observable.fromIterable(articles.entrySet()).map(entry -> newStockPair(i, (Map.Entry) entry));
    }

    private Pair toStockPair(Pair p) {
        // Builds the triple of branch (looked up by the entry key), the entry's articles and the
        // stock. responseTransformer receives this shape.
        Map.Entry<String, List<BranchStockResponse.Article>> articleList =
                (Map.Entry<String, List<BranchStockResponse.Article>>) p.get(0);
        List stockInfo = (List) p.get(1);
        return new Pair(new Object[]{skuFormatter.getBranch(articleList.getKey()), articleList.getValue(), stockInfo});
    }

    private void showArticles(List stock) {
        view.clear();
        view.showList(stock);
    }

    /**
     * The list is cleared before the dialog, so no partial results stay on screen.
     */
    private void showLoadError(Throwable error) {
        error.printStackTrace();
        view.clear();
        view.showDialog(Strings.get("dashboard_loading_error_heading"), Strings.get("sameday_combinations_error"));
    }

    @Override
    public void showDescription(String articles, String timeframe) {
        // The view is reset and shows a wait title before parsing and the async work start.
        view.refresh();
        view.hideLoading();
        view.showTitle(Strings.get("applications_gluefinder_please_wait"));

        // TypeTokens keep the generic types during parsing. LinkedHashMap keeps the key order of
        // the JSON, so the results follow the input order.
        Gson gson = new Gson();
        final LinkedHashMap<String, List<BranchStockResponse.Article>> flatArticles =
                gson.fromJson(articles, new TypeToken<LinkedHashMap<String, List<BranchStockResponse.Article>>>() {
                }.getType());
        this.timeframe = gson.fromJson(timeframe, new TypeToken<GetSameDayDeliveryBranchDataResponse.Timeframe>() {
        }.getType());
        // toList() waits for every stock request to finish. If any single request fails, the whole
        // chain ends in showLoadError.
        disposables.add(
                // Load the stock for every article number, then combine it with each entry's articles
                Observable.just(flatArticles)
                        .flatMapIterable(map -> collectArticleNumbers((LinkedHashMap) map))
                        .flatMap(number -> fetchBranchStock((String) number))
                        .toList().toObservable()
                        .flatMap(stock -> makeStockObservable(flatArticles, (List) stock))
                        .map(pair -> toStockPair((Pair) pair))
                        .map(responseTransformer)
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(items -> showArticles((List) items),
                                error -> showLoadError((Throwable) error))

        );
    }

    @Override
    public void showCombination(SameDayCombinationDisplayItem combo) {
        Gson gson = new Gson();
        String plant = combo.getPlant();
        // The plant is written to preferences before the view reacts, so the checkout can read the
        // chosen branch.
        preferences.putString("preferences_checkout_branch", plant);
        view.showLoading();
    }

    @Override
    public void stop() {
        // Cancels running loads but keeps the container usable.
        disposables.clear();
    }

    @Override
    public void destroy() {
        // Final teardown: anything added after this is disposed at once.
        disposables.dispose();
    }

}
