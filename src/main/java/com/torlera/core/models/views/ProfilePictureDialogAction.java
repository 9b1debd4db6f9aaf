package com.torlera.core.models.views;

/**
 * An option of the profile picture dialog: its label and the action number it stands for.
 */
public class ProfilePictureDialogAction {

    private final String title;
    private final int action;

    public ProfilePictureDialogAction(String title, int action) {
        this.title = title;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }
}
