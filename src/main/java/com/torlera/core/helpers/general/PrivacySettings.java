package com.torlera.core.helpers.general;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracking tools the user allowed, by tool key, and whether they are still the defaults the user has not
 * confirmed.
 */
public class PrivacySettings {

    private final Map<String, Boolean> enabledKeys = new LinkedHashMap<>();
    private boolean enabledByDefault;

    public void setToolEnabled(String toolKey, boolean enabled) {
        enabledKeys.put(toolKey, enabled);
    }

    public boolean isToolEnabled(String toolKey) {
        return Boolean.TRUE.equals(enabledKeys.get(toolKey));
    }

    public Map<String, Boolean> getEnabledKeys() {
        return enabledKeys;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
