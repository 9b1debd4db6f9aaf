/*
 * Holds a model's number, name and image URL. It is filled through setters that each return this,
 * so a new instance can be built in one chained expression; any field not set stays null.
 */
package com.torlera.core.models.database;

public class LastViewedModel {
    private String modelNumber;
    private String name;
    private String imageUrl;

    public String getModelNumber() {
        return modelNumber;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LastViewedModel setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
        return this;
    }

    public LastViewedModel setName(String name) {
        this.name = name;
        return this;
    }

    public LastViewedModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
