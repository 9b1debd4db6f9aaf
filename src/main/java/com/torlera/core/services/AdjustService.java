/*
 * Declares switching the remarketing tracker on or off and starting it.
 */
package com.torlera.core.services;

/**
 * The remarketing tracker.
 */
public interface AdjustService {
    void setEnabled(boolean enabled);
    void start(Object connectionSettings);
}
