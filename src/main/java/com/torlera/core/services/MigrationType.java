package com.torlera.core.services;

/**
 * Which app the data to migrate comes from.
 */
public enum MigrationType {
    PRIMARY, SECONDARY
}
