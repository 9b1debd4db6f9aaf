package com.torlera.core.services;

/**
 * The products the user viewed last.
 */
public interface EmptyIcon {
    void saveLastViewed(Object lastViewed);
}
