package com.torlera.core.presenters;

/**
 * Lifecycle of a presenter as its screen calls it: started when shown, stopped when hidden and
 * destroyed with the screen. A presenter overrides only the steps it needs.
 */
public interface BaseView {
    default void start() {
    }

    default void stop() {
    }

    default void destroy() {
    }
}
