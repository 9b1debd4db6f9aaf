package com.torlera.core.services;

import com.google.gson.JsonObject;
import com.torlera.core.models.services.BranchCountriesResponse;
import com.torlera.core.models.services.helpers.Request;

import common.BranchListener;
import common.BranchUpdateListener;
import common.DismissListener;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The branches from the shop backend. An update keeps them as JSON in "preferences_branches", its version
 * (the time in milliseconds) in "preferences_last_branch_update", marks the download as done
 * ("preferences_branches_currently_downloading" "0", set by the app start's refresh) and tells the branch listeners. The
 * listener sets are shared by all instances.
 */
public class BranchServiceImpl implements BranchService, BranchUseCase {

    static final String URL = "https://{domainWS}/ws/branches";

    private static final Set<DismissListener> listeners = new LinkedHashSet<>();
    private static final Set<BranchListener> branchListeners = new LinkedHashSet<>();
    private static final Set<BranchUpdateListener> updateListeners = new LinkedHashSet<>();

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;

    public BranchServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    public static Set<DismissListener> getListeners() {
        return listeners;
    }

    public static Set<BranchListener> getBranchListeners() {
        return branchListeners;
    }

    public static Set<BranchUpdateListener> getUpdateListeners() {
        return updateListeners;
    }

    public static void addUpdateListener(BranchUpdateListener listener) {
        updateListeners.add(listener);
    }

    public static void removeUpdateListener(BranchUpdateListener listener) {
        updateListeners.remove(listener);
    }

    /**
     * The country codes to show branches of: the given ones, upper-cased, without blanks and repeats, and
     * only those starting with the query when there is one.
     */
    @Override
    public List getFilteredBranches(List countries, String query) {
        Set<String> filtered = new LinkedHashSet<>();
        for (Object country : countries) {
            String code = country == null ? "" : country.toString().trim().toUpperCase(Locale.ROOT);
            if (!code.isEmpty() && (query == null || code.startsWith(query.trim().toUpperCase(Locale.ROOT)))) {
                filtered.add(code);
            }
        }
        return new ArrayList<>(filtered);
    }

    @Override
    public Observable loadBranchCountries(String appVersion, String languageCode) {
        return remoteClient.request(new Request(BranchCountriesResponse.class).setUrl(URL + "/countries")
                .setRequestBody(new RemoteClient.Body().put("appVersion", appVersion).put("language", languageCode)));
    }

    @Override
    public Observable updateBranches(long version) {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL))
                .map(response -> {
                    preferences.putString("preferences_branches", response.toString());
                    preferences.putString("preferences_last_branch_update", String.valueOf(version));
                    preferences.putString("preferences_branches_currently_downloading", "0");
                    for (BranchListener listener : new ArrayList<>(branchListeners)) {
                        listener.onBranchesUpdated();
                    }
                    return Boolean.TRUE;
                });
    }

    @Override
    public Observable refreshBranches(long timestamp) {
        return updateBranches(timestamp);
    }
}
