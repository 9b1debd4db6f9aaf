package com.torlera.core.services;

import android.content.Context;

import common.Strings;
import io.reactivex.rxjava3.core.Observable;

/**
 * Keeps the texts of {@link Strings}: clearing drops them, an update loads the translations bundled
 * with the app. The backend names no translation endpoint, so a server update reads the bundled
 * texts as well.
 */
public class TranslationUpdaterImpl implements TranslationUpdater {

    private final Context context;

    public TranslationUpdaterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void clearTranslations() {
        Strings.clear();
        // the bundled texts stand in until the update has answered
        updateTranslations(TranslationSource.BUNDLED).blockingFirst();
    }

    @Override
    public Observable<Boolean> updateTranslations(TranslationSource source) {
        return Observable.fromCallable(() -> {
            Strings.loadBundled(context);
            return true;
        });
    }
}
