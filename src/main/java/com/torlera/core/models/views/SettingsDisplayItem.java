package com.torlera.core.models.views;

/**
 * A row of the settings screen: what it does (its identifier, which SettingsPresenter switches on)
 * and its title.
 */
public class SettingsDisplayItem {
    private int identifier;
    private String title;

    public SettingsDisplayItem(int identifier, String title) {
        this.identifier = identifier;
        this.title = title;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }
}
