package com.torlera.core.services;

/**
 * A tracker that refreshes its state.
 */
public interface ListStatus {
    void refresh();
}
