/*
 * Holds the texts, a count and a picture string for one profile entry. It is built with chained
 * setters that each return the same instance. Any field left unset reads as null, or 0 for the
 * count.
 */
package com.torlera.core.models.views;

public class ProfileDisplayItem {
    private String highlightLabel;
    private String title;
    /**
     * Stays 0 until setNumberIndicator is called, so a reader can't tell an unset count from a
     * real zero.
     */
    private int numberIndicator;
    private String pictureBase64;
    private String subtitle;
    private String company;

    /**
     * Each setter returns this, so calls such as setTitle(a).setSubtitle(b) fill one object in a
     * single expression.
     */
    public ProfileDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHighlightLabel() {
        return highlightLabel;
    }

    public int getNumberIndicator() {
        return numberIndicator;
    }

    public String getPictureBase64() {
        return pictureBase64;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ProfileDisplayItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public ProfileDisplayItem setCompany(String company) {
        this.company = company;
        return this;
    }

    public ProfileDisplayItem setHighlightLabel(String highlightLabel) {
        this.highlightLabel = highlightLabel;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ProfileDisplayItem setNumberIndicator(int numberIndicator) {
        this.numberIndicator = numberIndicator;
        return this;
    }

    public ProfileDisplayItem setPictureBase64(String pictureBase64) {
        this.pictureBase64 = pictureBase64;
        return this;
    }
}
