package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The texts of the app the user comes from: the primary app's are loaded from the server, the other's are
 * the bundled ones (as at start). Answers true once they are in place.
 */
public class MigrationServiceImpl implements MigrationService {

    private final TranslationUpdater translationUpdater;

    public MigrationServiceImpl(TranslationUpdater translationUpdater) {
        this.translationUpdater = translationUpdater;
    }

    @Override
    public Observable migrate(MigrationType type) {
        return translationUpdater.updateTranslations(type == MigrationType.PRIMARY ? TranslationSource.SERVER : TranslationSource.BUNDLED);
    }
}
