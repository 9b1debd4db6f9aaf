/*
 * Declares the one step that registers this device for push messages.
 */
package com.torlera.core.services;

/**
 * Push notifications.
 */
public interface PushService {
    void register(Object appConfig);
}
