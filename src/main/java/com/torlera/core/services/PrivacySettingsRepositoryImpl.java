/*
 * Keeps the parsed choices in memory, loaded in the constructor and again on refresh, and writes
 * every change straight back to preferences so the cache and the stored JSON stay in step. Methods
 * that touch the cached settings are synchronized on the instance; methods that only write
 * preferences are not. The backend calls read the company code and the answered version from
 * preferences when they are called, then return the client's Observable.
 */
package com.torlera.core.services;

import com.google.gson.Gson;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

/**
 * The user's privacy (GDPR) choices, kept as JSON in "preferences_privacy_settings" with the version of the
 * company's tool list they answer in "preferences_privacy_version". Where the company needs no consent
 * ("preferences_privacy_disabled"), every tool counts as enabled. The company's tools and their version come
 * from the shop backend.
 */
public class PrivacySettingsRepositoryImpl implements PrivacySettingsRepository {

    static final String URL = "https://{domainWS}/ws/gdpr/";

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final Gson gson = new Gson();
    /**
     * The cached choices. They are null when nothing is stored or after reset, so callers of
     * getSettings must handle null.
     */
    private PrivacySettings settings;

    public PrivacySettingsRepositoryImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        // Loads the stored choices at construction, so getSettings and isEnabled answer from
        // preferences before any save.
        refresh();
    }

    /**
     * Reads the stored choices again.
     */
    @Override
    public synchronized void refresh() {
        // An empty string is the stored form of "no choices": saveSettings(null) writes it, and
        // the default turns a missing key into it.
        String stored = preferences.getString("preferences_privacy_settings", "");
        settings = stored.isEmpty() ? null : gson.fromJson(stored, PrivacySettings.class);
    }

    @Override
    public synchronized PrivacySettings getSettings() {
        return settings;
    }

    @Override
    public synchronized void saveSettings(PrivacySettings privacySettings) {
        // Replaces the cached object first, then the stored JSON. A null settings object is stored
        // as an empty string, which refresh reads back as null.
        settings = privacySettings;
        preferences.putString("preferences_privacy_settings", privacySettings == null ? "" : gson.toJson(privacySettings));
    }

    @Override
    public void saveSettings(PrivacySettings privacySettings, String version) {
        saveSettings(privacySettings);
        setVersion(version);
    }

    @Override
    public void save(PrivacySettings privacySettings, String version) {
        saveSettings(privacySettings, version);
    }

    @Override
    public synchronized void setToolEnabled(String toolKey, boolean enabled) {
        // Edits the cached object in place when there is one, so a PrivacySettings returned
        // earlier by getSettings sees the change; otherwise it starts from a new one. The lock is
        // reentrant, so the nested synchronized saveSettings does not block.
        PrivacySettings changed = settings != null ? settings : new PrivacySettings();
        changed.setToolEnabled(toolKey, enabled);
        saveSettings(changed);
    }

    @Override
    public void setVersion(String version) {
        // Takes no lock, because it only writes the version string to preferences.
        preferences.putString("preferences_privacy_version", version);
    }

    @Override
    public synchronized boolean isEnabled(String toolKey) {
        // A "1" in the disabled flag enables every key regardless of settings; otherwise a key is
        // enabled only if settings exist and enable it. So after reset every key reads false until
        // choices are saved, and after disableGdpr every key reads true.
        return "1".equals(preferences.getString("preferences_privacy_disabled", ""))
                || settings != null && settings.isToolEnabled(toolKey);
    }

    @Override
    public boolean isFeatureEnabled(String feature) {
        return isEnabled(feature);
    }

    /**
     * Whether the company asks for consent at all.
     */
    @Override
    public Observable fetchGdprRequired() {
        // True if either tool list in the version answer is non-empty; no necessary tools and no
        // normal tools gives false.
        return fetchGdprVersion().map(version -> !((GetGDPRCompanyVersionResponse) version).getNecessaryTools().isEmpty()
                || !((GetGDPRCompanyVersionResponse) version).getNormalTools().isEmpty());
    }

    /**
     * The company's current tool list version, with the tools added since the version the user answered.
     */
    @Override
    public Observable fetchGdprVersion() {
        // When no company code is stored, "1401" is sent instead. knownVersion is the stored
        // answered version, which is empty before any version is saved and after reset.
        return remoteClient.request(new Request(GetGDPRCompanyVersionResponse.class).setUrl(URL + "version")
                .setRequestBody(new RemoteClient.Body().put("companyCode", preferences.getString("preferences_company_code", "1401"))
                        .put("knownVersion", preferences.getString("preferences_privacy_version", ""))));
    }

    @Override
    public Observable fetchGdprTools() {
        // Sends only the company code, with the same fallback as the version call.
        return remoteClient.request(new Request(GetGDPRCompanyToolsResponse.class).setUrl(URL + "tools")
                .setRequestBody(new RemoteClient.Body().put("companyCode", preferences.getString("preferences_company_code", "1401"))));
    }

    @Override
    public Observable getToolsResponse() {
        // Each call issues a new tools request; no result is kept here.
        return fetchGdprTools();
    }

    @Override
    public Observable loadTools() {
        return fetchGdprTools();
    }

    @Override
    public void disableGdpr() {
        // Only sets the flag. Stored choices stay as they are but are ignored by isEnabled until
        // the flag is cleared, which only reset does here.
        preferences.putString("preferences_privacy_disabled", "1");
    }

    /**
     * Forgets the choices and whether consent was needed, so the next start asks again.
     */
    @Override
    public void reset() {
        // Goes through saveSettings, so both the cache and the stored JSON are emptied.
        saveSettings(null);
        preferences.putString("preferences_privacy_version", "");
        preferences.putString("preferences_privacy_disabled", "");
    }

    @Override
    public Observable<String> clear() {
        // fromCallable runs reset only when the Observable is subscribed, then emits an empty
        // string. An unsubscribed result changes nothing, and each subscription resets again.
        return Observable.fromCallable(() -> {
            reset();
            return "";
        });
    }
}
