package com.torlera.core.models.views;

public class SettingsDisplayItem {
    private int identifier;

    public int getIdentifier() {
        return identifier;
    }
}
