/*
 * Fetches the app's remote configuration, stores it as JSON in preferences and looks up company
 * settings from the stored copy. Network fetches map each response through persistConfig, which
 * rejects responses lacking companies or version, writes JSON, date and version, and clears the
 * company cache. Reads parse the stored JSON on demand; findCompanyConfig picks a company by ID,
 * and getCurrentCompanyConfig keeps that pick in static fields shared by all instances until the
 * company code changes or a new config is stored. Most remaining getters delegate to that cached
 * lookup.
 */
package com.torlera.core.services;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.torlera.core.models.services.ConfigRequest;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.ConfigVersion;
import com.torlera.core.models.services.MobileManagementServiceRequest;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.models.usecases.GetUrlFromConfigForLanguageParams;

import common.AppScheme;
import common.BooleanAdapter;

import io.reactivex.rxjava3.core.Observable;

import platform.AppContext;
import platform.PreferencesStore;

import app.checkout.LocalizedUrlResolver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemoteConfigServiceImpl implements ConfigService {

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final AppContext context;
    private final LocalizedUrlResolver urlResolver;

    /**
     * Static, so every instance shares one cached company and the code it was found for;
     * persistConfig resets the company to force a new lookup.
     */
    static ConfigResponse.CompanyConfig cachedCompanyConfig;
    static String cachedCompanyCode;

    public RemoteConfigServiceImpl(RemoteClient remoteClient,PreferencesStore preferences,AppContext context,LocalizedUrlResolver urlResolver) {

        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.context = context;
        this.urlResolver = urlResolver;

    }

    /**
     * True for either of two fixed package-name prefixes, or, whatever the package, when the app's
     * code equals the stored company code.
     */
    private boolean isSupportedPackage(String companyCode, String appCode, String packageName) {
        return packageName.startsWith("com.welsaza.android.wuerth.wuerthapp") || packageName.startsWith("com.wuerth.iphone") || appCode.equals(companyCode);
    }

    /**
     * Null, a missing company list or a missing version makes a config invalid; an empty company
     * list still passes.
     */
    private boolean isValidResponse(ConfigResponse response) {
        return response != null
            && response.getSupportedCompanies() != null
            && response.getVersion() != null;
    }

    private ConfigResponse saveConfig(ConfigResponse configResponse) {
        persistConfig(configResponse);
        return configResponse;
    }

    /**
     * A response failing validation makes persistConfig throw inside map, which reaches
     * subscribers as an error.
     */
    private Observable requestRemoteConfig(ConfigRequest request) {
        return remoteClient.request(new Request(ConfigResponse.class)
            .setUrl("https://{domainMM}/mobile/service/index.php/customerAppConfig")
            .setRequestBody(request))
            .map(responseData -> saveConfig((ConfigResponse) responseData));
    }

    @Override
    public boolean hasValidConfig() {
        ConfigResponse config = loadStoredConfig();
        return isValidResponse(config);
    }

    @Override
    public boolean isCurrentAppValid() {

        // The app's code is the first of its company codes, so that list must not be empty.
        String appCode = (String) AppScheme.getCompanyCodes().get(0);
        String packageName = this.context.getPackageName();
        String companyCode = this.preferences.getString("preferences_company_code", "1401");

        return isSupportedPackage(companyCode,appCode,packageName);
    }

    @Override
    public ConfigResponse loadStoredConfig() {

        // Syntax errors in the stored JSON yield null instead of an exception, and callers check
        // the result with isValidResponse; the same Boolean adapters as in persistConfig are
        // registered so stored booleans read back.
        String storedConfig = preferences.getString("preferences_remote_config", "");

        ConfigResponse config;
        try {
            config = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .create()
                .fromJson(storedConfig, ConfigResponse.class);
        } catch (JsonSyntaxException e) {
            config = null;
        }

        return config;
    }

    @Override
    public ConfigResponse.CompanyConfig findCompanyConfig(String companyCode) {
        ConfigResponse.CompanyConfig companyConfig;
        try {
            ConfigResponse configuration = loadStoredConfig();
            if(!isValidResponse(configuration)) {
                return null;
            }

            // Try to find the exact match.
            for (ConfigResponse.CompanyConfig currentCompanyConfig : configuration.getSupportedCompanies()) {
                if (currentCompanyConfig.getCompanyID().equals(companyCode)) {
                    return currentCompanyConfig;
                }
            }
            // In case there is no match: Return the first config.
            // This is a primitive "Fallback" mechanism.
            companyConfig = configuration.getSupportedCompanies().isEmpty() ? null : configuration.getSupportedCompanies().get(0);

        } catch (JsonSyntaxException e) {
            companyConfig = null;
        }

        return companyConfig;
    }

    @Override
    public Observable fetchRemoteConfig() {

        // Any domain other than that one fixed value counts as production and gives flag 1; that
        // value gives 0.
        boolean isProduction = !"staging.example".equals(AppScheme.getDomain());
        int productionFlag = isProduction ? 1 : 0;

        ConfigRequest configRequest =new ConfigRequest(4, productionFlag, AppScheme.getAppVersion());

        return requestRemoteConfig(configRequest);
    }

    @Override
    public String getRegistrationUrl() {
        ConfigResponse.CompanyConfig companyConfig = this.getCurrentCompanyConfig();
        // Needs a current company config to exist; resolveUrl receives that config's registration
        // URLs.
        GetUrlFromConfigForLanguageParams urlParams = new GetUrlFromConfigForLanguageParams(companyConfig.getRegisterUrls());
        return urlResolver.resolveUrl(urlParams);
    }
    @Override
    public Observable refreshConfig() {

        // fetchRemoteConfig already stores the response through saveConfig; flatMap stores it
        // again and emits the single true from persistConfig.
        return fetchRemoteConfig().flatMap(response -> persistConfig((ConfigResponse) response));
    }
    @Override
    public Observable<ConfigVersion> getConfigVersion() {
        return remoteClient.request(new Request(ConfigVersion.class)
            .setUrl("https://{domainMM}/mobile/service/index.php/customerAppConfigVersion")
            .setRequestBody(new MobileManagementServiceRequest()));
    }

        @Override
    public ConfigResponse.CompanyConfig getCurrentCompanyConfig() {

        String companyCode = preferences.getString("preferences_company_code", "1401");

        // The lookup reruns when nothing was cached, the stored company code changed, or the last
        // lookup found no company; otherwise the static cache is returned.
        if(cachedCompanyCode == null || !cachedCompanyCode.equals(companyCode) || cachedCompanyConfig == null)
        {
            cachedCompanyCode = companyCode;
            cachedCompanyConfig = findCompanyConfig(companyCode);
        }
        return cachedCompanyConfig;
    }

    public Observable persistConfig(ConfigResponse configResponse) {
        if(!isValidResponse(configResponse)) {
            throw new IllegalArgumentException("Config response is invalid");
        } else {
            // The stored date is local time in this pattern, formatted with the default locale.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String config = (new GsonBuilder()).registerTypeAdapter(Boolean.class, new BooleanAdapter()).registerTypeAdapter(Boolean.TYPE, new BooleanAdapter()).create().toJson(configResponse, ConfigResponse.class);
            preferences.putString("preferences_remote_config", config);
            preferences.putString("preferences_remote_config_date", df.format(new Date()));
            preferences.putString("preferences_company_config_version", configResponse.getVersion());
            // Only the company is cleared and the cached code stays; the null company alone makes
            // the next getCurrentCompanyConfig look up again.
            cachedCompanyConfig = null;
            return Observable.just(Boolean.valueOf(true));
        }
    }

    /**
     * This and the other no-argument company-config getters below return the cached current
     * company from getCurrentCompanyConfig.
     */
    @Override
    public ConfigResponse.CompanyConfig getCompanyConfig() {
        return getCurrentCompanyConfig();
    }

    @Override
    public ConfigResponse.CompanyConfig getCompanyConfig(String companyCode) {
        return findCompanyConfig(companyCode);
    }

    @Override
    public ConfigResponse.CompanyConfig getConfig() {
        return getCurrentCompanyConfig();
    }

    @Override
    public ConfigResponse.CompanyConfig getCurrentConfig() {
        return getCurrentCompanyConfig();
    }

    @Override
    public ConfigResponse.CompanyConfig getOrderHistoryConfig() {
        return getCurrentCompanyConfig();
    }

    @Override
    public ConfigResponse.CompanyConfig getSettings() {
        return getCurrentCompanyConfig();
    }

    @Override
    public ConfigResponse.CompanyConfig current() {
        return getCurrentCompanyConfig();
    }

    @Override
    public String getCompanyName() {
        // Needs a current company config to exist.
        return getCurrentCompanyConfig().getName();
    }

    @Override
    public boolean isConfigured() {
        return hasValidConfig();
    }

    @Override
    public boolean isLoggedIn() {
        // Any non-empty login response stored under its preferences key counts as logged in.
        return !"".equals(preferences.getString("preferences_login_response", ""));
    }

    @Override
    public Observable loadConfig() {
        return fetchRemoteConfig();
    }

    /**
     * Fetches and stores the config; emits true once it is stored.
     */
    @Override
    public Observable fetchBranches() {
        return refreshConfig();
    }
}
