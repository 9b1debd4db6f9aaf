/*
 * Holds one int version with no setter, so unset it reads 0.
 */
package com.torlera.core.models.services;

public class ConfigVersion {
    private int version;

    public int getVersion() {
        return version;
    }
}
