package com.torlera.core.models.presenters;

/**
 * Sort orders of the order template list. Stored by name() and read back with valueOf.
 */
public enum OrderTemplatesSortType {
    ALPHABETIC_ASC,
    ALPHABETIC_DESC,
    CREATED_AT
}
