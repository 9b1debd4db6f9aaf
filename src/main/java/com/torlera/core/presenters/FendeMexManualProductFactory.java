/*
 * Dagger factory with one static create method that builds a FendeMexManualProductPresenter from
 * its view, tracker, save use case and permission checker. Because it sits in the same package, it
 * can reach the presenter's package-private constructor.
 */
package com.torlera.core.presenters;

import com.torlera.core.services.TrackingService;

import app.checkout.ManualProductSaveUseCase;
import app.presenter.DialogView;

import platform.PermissionChecker;

import dagger.internal.Factory;

public abstract class FendeMexManualProductFactory implements Factory {
    public static FendeMexManualProductPresenter create(DialogView view, TrackingService tracker,
                                                  ManualProductSaveUseCase saveItemUseCase,
                                                  PermissionChecker permissionManager) {
        return new FendeMexManualProductPresenter(
            view,
            tracker,
            saveItemUseCase,
            permissionManager
        );
    }
}
