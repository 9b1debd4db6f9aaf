/*
 * Contract for dropping the app's translated texts and loading them again from a chosen source.
 */
package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The app's translations.
 */
public interface TranslationUpdater {
    void clearTranslations();
    Observable<Boolean> updateTranslations(TranslationSource source);
}
