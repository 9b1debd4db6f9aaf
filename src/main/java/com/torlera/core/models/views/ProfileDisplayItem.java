package com.torlera.core.models.views;

public class ProfileDisplayItem {
    private String highlightLabel;
    private String title;
    private int numberIndicator;
    private String pictureBase64;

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
