/*
 * Declares the start, stop and destroy lifecycle calls shared by presenter interfaces.
 */
package com.torlera.core.presenters;

public interface BasePresenter {
    void start();

    void stop();

    void destroy();
}
