package com.torlera.core.models.views;

/**
 * Texts of an error state: an icon name, a title, a message and an optional button title. The
 * two-argument form leaves the icon and the button title null.
 */
public class ErrorText {

    private String icon;
    private String title;
    private String message;
    private String buttonTitle;

    public ErrorText(String title, String message) {
        this(null, title, message, null);
    }

    public ErrorText(String icon, String title, String message) {
        this(icon, title, message, null);
    }

    public ErrorText(String icon, String title, String message, String buttonTitle) {
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.buttonTitle = buttonTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
