/*
 * Holds one application world for display: its id, title, description and image URL. It is built
 * empty and filled through setters that each return this, so they can be chained in any order, and
 * any field not set stays null.
 */
package com.torlera.core.models.views;

public class ApplicationWorldDisplayItem {
    private String appWorldID;
    private String title;
    private String description;
    private String imageUrl;

    public String getAppWorldID() {
        return appWorldID;
    }

    public String getTitle() {
        return title;
    }

    public ApplicationWorldDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ApplicationWorldDisplayItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ApplicationWorldDisplayItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ApplicationWorldDisplayItem setAppWorldID(String appWorldID) {
        this.appWorldID = appWorldID;
        return this;
    }
}
