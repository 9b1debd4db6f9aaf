/*
 * Carries five strings for the success screen and has no logic of its own. Each setter returns
 * this, so the whole screen is described in one chain, and any field not set stays null.
 */
package com.torlera.core.models.views;

/**
 * Texts and icon of the Scan & Go order success screen.
 */
public class FendeMexOrderSuccessViewData {

    private String title;
    private String description;
    private String icon;
    /**
     * The icon color is kept as its own string, apart from the icon, so each can be set
     * independently.
     */
    private String iconColor;
    private String buttonTitle;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters return this same instance, not a copy, so chained calls all fill one object.
     */
    public FendeMexOrderSuccessViewData setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
        return this;
    }

    public FendeMexOrderSuccessViewData setDescription(String description) {
        this.description = description;
        return this;
    }

    public FendeMexOrderSuccessViewData setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public FendeMexOrderSuccessViewData setIconColor(String iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public FendeMexOrderSuccessViewData setTitle(String title) {
        this.title = title;
        return this;
    }
}
