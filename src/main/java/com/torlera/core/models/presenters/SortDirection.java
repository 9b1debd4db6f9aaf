package com.torlera.core.models.presenters;

/**
 * Sort direction of a list. Stored by name() and read back with valueOf.
 */
public enum SortDirection {
    ASC,
    DESC
}
