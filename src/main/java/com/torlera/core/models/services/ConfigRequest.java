package com.torlera.core.models.services;

/**
 * Asks the mobile management service for the app config: for which platform, production (1) or
 * test (0) config, and the app version.
 */
public class ConfigRequest extends MobileManagementServiceRequest {

    private final int platform;
    private final int production;
    private final String appVersion;

    public ConfigRequest(int platform, int production, String appVersion) {
        this.platform = platform;
        this.production = production;
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public int getProduction() {
        return production;
    }
}
