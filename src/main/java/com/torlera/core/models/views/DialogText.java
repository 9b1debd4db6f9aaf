package com.torlera.core.models.views;

/**
 * Texts of a dialog: title, message and the labels of its two buttons. The two-argument form
 * leaves the button labels null.
 */
public class DialogText {

    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    public DialogText(String title, String message) {
        this(title, message, null, null);
    }

    public DialogText(String title, String message, String positiveText, String negativeText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }
}
