/*
 * Declares storage and lookup of the user's privacy choices per tool, the stored version of the
 * company's tool list, and a switch that turns consent off. It also declares backend calls that
 * report whether consent is needed, the version and the tools. Several members act the same in
 * PrivacySettingsRepositoryImpl: save and saveSettings with a version, isFeatureEnabled and
 * isEnabled, and getToolsResponse, loadTools and fetchGdprTools.
 */
package com.torlera.core.services;

import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The privacy (GDPR) settings the user chose and the tools the company names.
 */
public interface PrivacySettingsRepository {
    PrivacySettings getSettings();
    void saveSettings(PrivacySettings settings);
    void saveSettings(PrivacySettings settings, String version);
    void save(PrivacySettings settings, String version);
    void setToolEnabled(String toolKey, boolean enabled);
    void setVersion(String version);
    boolean isEnabled(String toolKey);
    boolean isFeatureEnabled(String feature);
    Observable<Boolean> fetchGdprRequired();
    Observable<GetGDPRCompanyVersionResponse> fetchGdprVersion();
    Observable<GetGDPRCompanyToolsResponse> fetchGdprTools();
    Observable<GetGDPRCompanyToolsResponse> getToolsResponse();
    Observable<GetGDPRCompanyToolsResponse> loadTools();
    void disableGdpr();
    void refresh();
    void reset();
    Observable<String> clear();
}
