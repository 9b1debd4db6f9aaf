package com.torlera.core.services;

import java.util.Map;

/**
 * Remote feature settings with local defaults (RemoteConfigProvider); refresh applies them again.
 */
public interface ListStatus {
    void configure(Map<String, Object> defaultValues);

    void configureDefaults();

    default void refresh() {
        configureDefaults();
    }
}
