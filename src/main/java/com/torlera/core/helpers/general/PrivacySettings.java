package com.torlera.core.helpers.general;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's privacy (GDPR) choice: which tracking tools, by tool key, are switched on, and
 * whether the settings are still the defaults rather than a choice the user made.
 */
public class PrivacySettings {

    private final Map<String, Boolean> enabledKeys = new HashMap<>();

    private boolean enabledByDefault;

    public Map<String, Boolean> getEnabledKeys() {
        return enabledKeys;
    }

    /** A tool the settings do not name is off. */
    public boolean isToolEnabled(String toolKey) {
        return Boolean.TRUE.equals(enabledKeys.get(toolKey));
    }

    public void setToolEnabled(String toolKey, boolean enabled) {
        enabledKeys.put(toolKey, enabled);
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
