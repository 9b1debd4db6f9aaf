/*
 * Builds the dashboard list from the backend's items and the locally stored views. The stored
 * views are kept as one JSON array string, which saveLastViewed rewrites and every read parses
 * anew. getDashboardItems and getLastSeen both wrap that array in a LASTSEEN entry through
 * lastSeenItem, so a view saved before a later emission shows up there.
 */
package com.torlera.core.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlera.core.models.database.LastViewedModel;
import com.torlera.core.models.services.GetDashboardResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's items: those of the shop backend (e.g. top sellers) and, first, the models the user viewed
 * last (type LASTSEEN), which are kept on the device as JSON in "preferences_last_viewed", newest first.
 */
public class DashboardServiceImpl implements DashboardService, LastSeenService, EmptyIcon, managers.LastViewedService {

    /**
     * Caps the stored list: the new entry plus at most nine older ones.
     */
    static final int MAX_LAST_VIEWED = 10;

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public DashboardServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    /**
     * Parses the stored string on every call; an absent or empty value yields an empty array, so
     * callers need no null check.
     */
    private JsonArray lastViewed() {
        String stored = preferences.getString("preferences_last_viewed", "");
        return stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray();
    }

    /**
     * The models viewed last, newest first.
     */
    @Override
    public LastViewedModel[] getLastViewed() {
        return gson.fromJson(lastViewed(), LastViewedModel[].class);
    }

    /**
     * Puts the model first; an earlier view of the same model is dropped.
     */
    @Override
    public void saveLastViewed(LastViewedModel lastViewed) {
        JsonObject entry = gson.toJsonTree(lastViewed).getAsJsonObject();
        JsonArray updated = new JsonArray();
        updated.add(entry);
        for (JsonElement old : lastViewed()) {
            // Older entries keep their order. One with the same modelNumber is skipped, and the
            // rest stop being added once ten are held. Example: ten stored and a new model gives
            // the new one first plus the nine newest old ones, and the tenth is dropped.
            if (updated.size() < MAX_LAST_VIEWED && !old.getAsJsonObject().get("modelNumber").equals(entry.get("modelNumber"))) {
                updated.add(old);
            }
        }
        preferences.putString("preferences_last_viewed", updated.toString());
    }

    private GetDashboardResponse lastSeenItem() {
        JsonObject item = new JsonObject();
        item.addProperty("type", "LASTSEEN");
        item.add("items", lastViewed());
        return gson.fromJson(item, GetDashboardResponse.class);
    }

    @Override
    public Observable getLastSeen() {
        // Unlike getDashboardItems, this emits the LASTSEEN entry even when nothing was viewed,
        // reading the stored list when subscribed.
        return Observable.fromCallable(() -> {
            List<GetDashboardResponse> items = new ArrayList<>();
            items.add(lastSeenItem());
            return items;
        });
    }

    @Override
    public Observable getDashboardItems() {
        return remoteClient.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/dashboard"))
                .map(response -> {
                    List<GetDashboardResponse> items = new ArrayList<>();
                    // The LASTSEEN entry comes first and only when something was viewed; the
                    // stored list is read when the response arrives.
                    if (lastViewed().size() > 0) {
                        items.add(lastSeenItem());
                    }
                    for (JsonElement item : ((JsonObject) response).getAsJsonArray("items")) {
                        items.add(gson.fromJson(item, GetDashboardResponse.class));
                    }
                    return items;
                });
    }
}
