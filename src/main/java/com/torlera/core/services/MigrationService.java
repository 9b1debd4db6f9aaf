package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Moves the data of an earlier app version.
 */
public interface MigrationService {
    Observable migrate(MigrationType type);
}
