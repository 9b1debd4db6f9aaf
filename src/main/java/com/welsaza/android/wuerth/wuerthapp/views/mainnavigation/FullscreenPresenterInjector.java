/*
 * Static setter that puts a SimpleView presenter into a FullscreenActivity's presenter field,
 * replacing any value it held.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

public abstract class FullscreenPresenterInjector {
    public static void injectPresenter(com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity target, com.torlera.core.presenters.SimpleView presenter) {
        target.presenter = presenter;
    }
}
