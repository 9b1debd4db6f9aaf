package com.torlera.core.services;

/**
 * Where translations come from.
 */
public enum TranslationSource {
    SERVER, BUNDLED
}
