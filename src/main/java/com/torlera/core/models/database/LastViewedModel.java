package com.torlera.core.models.database;

public class LastViewedModel {
    private String modelNumber;
    private String name;

    public LastViewedModel() {}

    public LastViewedModel setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
        return this;
    }

    public LastViewedModel setName(String name) {
        this.name = name;
        return this;
    }
}
