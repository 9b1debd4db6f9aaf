package com.torlera.core.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetQuoteDetailResponse;
import com.torlera.core.models.services.GetQuotesListResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import platform.PreferencesStore;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The customer's quotations. The ids of the quotations the user has seen are kept ;-separated (as the quotes list keeps them) in
 * "preferences_seen_quotes"; the badge counts the open ones not seen yet.
 */
public class QuotationsServiceImpl implements QuotationsService {

    static final String URL = "https://{domainWS}/ws/quotes";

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
     * The number of open quotations not seen yet.
     */
    @Override
    public Observable getCount() {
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
        return getCount();
    }

    /**
     * Marks every quotation the customer has as seen (in the background).
     */
    @Override
    public void updateSeenQuotes() {
        quotes().subscribeOn(Schedulers.io()).subscribe(quotes -> {
            Set<String> seen = seen();
            for (JsonElement quote : (Iterable<JsonElement>) quotes) {
                seen.add(quote.getAsJsonObject().get("id").getAsString());
            }
            preferences.putString("preferences_seen_quotes", String.join(";", seen));
        }, error -> { });
    }
}
