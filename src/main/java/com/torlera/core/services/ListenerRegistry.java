package com.torlera.core.services;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The screens that listen to the app shell while they are started.
 */
public final class ListenerRegistry {

    public static final Set<Object> listeners = new LinkedHashSet<>();

    private ListenerRegistry() {
    }
}
