/*
 * Declares access to the customer app config: checks of its validity, the stored copy, lookups of
 * a company's entry, and remote fetch, refresh and version calls.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.ConfigVersion;

import io.reactivex.rxjava3.core.Observable;

/**
 * The customer app config from the backend and the entry of the chosen company (RemoteConfigServiceImpl).
 */
public interface ConfigService {
    boolean hasValidConfig();
    boolean isCurrentAppValid();
    ConfigResponse loadStoredConfig();
    ConfigResponse.CompanyConfig findCompanyConfig(String companyCode);
    /**
     * These remote calls return raw Observables; only getConfigVersion and fetchBranches fix their
     * element types.
     */
    Observable fetchRemoteConfig();
    String getRegistrationUrl();
    Observable refreshConfig();
    Observable<ConfigVersion> getConfigVersion();
    ConfigResponse.CompanyConfig getCurrentCompanyConfig();
    ConfigResponse.CompanyConfig getCompanyConfig();
    ConfigResponse.CompanyConfig getCompanyConfig(String companyCode);
    ConfigResponse.CompanyConfig getConfig();
    ConfigResponse.CompanyConfig getCurrentConfig();
    ConfigResponse.CompanyConfig getOrderHistoryConfig();
    ConfigResponse.CompanyConfig getSettings();
    ConfigResponse.CompanyConfig current();
    String getCompanyName();
    boolean isConfigured();
    boolean isLoggedIn();
    Observable loadConfig();
    Observable<Boolean> fetchBranches();
}
