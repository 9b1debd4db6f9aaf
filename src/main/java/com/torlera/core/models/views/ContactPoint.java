/*
 * A read-only image and link. With no setters, both stay null after new.
 */
package com.torlera.core.models.views;

public class ContactPoint {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
