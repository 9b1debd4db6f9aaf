package com.torlera.core.services;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The objects subscribed to app-wide events while they are started.
 */
public final class BusRegistry {

    private static final Set<Object> subscribers = new LinkedHashSet<>();

    private BusRegistry() {
    }

    public static void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public static void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
