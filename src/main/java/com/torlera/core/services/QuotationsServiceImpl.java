package com.torlera.core.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetQuoteDetailResponse;
import com.torlera.core.models.services.GetQuotesListResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import platform.PreferencesStore;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The customer's quotations. The ids of the quotations the user has seen are kept ;-separated (as the quotes list keeps them) in
 * "preferences_seen_quotes"; the badge counts the open ones not seen yet.
 */
public class QuotationsServiceImpl implements QuotationsService {

    static final String URL = "https://{domainWS}/ws/quotes";

    /** The counts made again as a quotation is opened, for every screen's service (each has its own). */
    private static final Subject<Object> counted = PublishSubject.create().toSerialized();

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;

    public QuotationsServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    /**
     * The filter is applied by the caller; refresh bypasses the six-hour cache.
     */
    @Override
    public Observable getQuotes(QuotationFilterEvent filter, boolean refresh) {
        return remoteClient.request(new Request(GetQuotesListResponse.class).setUrl(URL).setCacheable(!refresh));
    }

    @Override
    public Observable getQuoteDetail(String quoteId) {
        return remoteClient.request(new Request(GetQuoteDetailResponse.class).setUrl(URL + "/detail")
                .setRequestBody(new RemoteClient.Body().put("id", quoteId)));
    }

    private Observable quotes() {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL))
                .map(response -> ((JsonObject) response).getAsJsonArray("quotes"));
    }

    private Set<String> seen() {
        String stored = preferences.getString("preferences_seen_quotes", "");
        return new LinkedHashSet<>(support.StringListUtils.split(stored));
    }

    /**
     * The number of open quotations not seen yet, then again each time one is opened (updateSeenQuotes).
     */
    @Override
    public Observable getCount() {
        return Observable.merge(count(), counted);
    }

    private Observable count() {
        return quotes().map(quotes -> {
            Set<String> seen = seen();
            int count = 0;
            for (JsonElement quote : (Iterable<JsonElement>) quotes) {
                JsonObject q = quote.getAsJsonObject();
                if ("OPEN".equals(q.get("status").getAsString()) && !seen.contains(q.get("id").getAsString())) {
                    count++;
                }
            }
            return count;
        });
    }

    @Override
    public Observable getBadgeCount() {
        return count();
    }

    /**
     * A quotation was opened, its id stored as seen by the caller: the number not seen yet is counted
     * again (in the background) for those following getCount.
     */
    @Override
    public void updateSeenQuotes() {
        count().subscribeOn(Schedulers.io()).subscribe(counted::onNext, error -> { });
    }
}
