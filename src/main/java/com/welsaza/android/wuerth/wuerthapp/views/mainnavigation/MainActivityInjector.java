/*
 * Static setters that fill a MainActivity's two presenter fields from outside: injectPresenter
 * sets sessionPresenter, and injectSecondPresenter puts the CartPresenter2 into the field named
 * presenter.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

public abstract class MainActivityInjector {
    public static void injectPresenter(com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity target, com.torlera.core.presenters.SessionPresenter presenter) {
        target.sessionPresenter = presenter;
    }

    public static void injectSecondPresenter(com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity target, com.torlera.core.presenters.CartPresenter2 presenter) {
        target.presenter = presenter;
    }
}
