package com.torlera.core.presenters;

/**
 * The lifecycle a screen passes on to its presenter: start when shown, stop when hidden, destroy
 * when it goes. A presenter overrides the ones it acts on.
 */
public interface BaseView {
    default void start() {
    }

    default void stop() {
    }

    default void destroy() {
    }
}
