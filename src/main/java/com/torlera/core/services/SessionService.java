package com.torlera.core.services;

/**
 * The app session.
 */
public interface SessionService {
    void startSession();
}
