/*
 * Holds the title and description of one login option; both setters return this so they chain, and
 * an unset field stays null.
 */
package com.torlera.core.models.views;

public class LoginOptionDisplayItem {
    private String description;
    private String title;

    public LoginOptionDisplayItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LoginOptionDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }
}
