package com.torlera.core.presenters;

/**
 * The part of a presenter's lifecycle its screen ends: stop when the screen is hidden, destroy
 * when it goes.
 */
public interface BaseView {
    void stop();

    void destroy();
}
