package com.torlera.core.models.presenters;

/**
 * Kinds of Scan \& Go cart error.
 */
public enum FendeMexCartErrorType {
    EMPTY
}
