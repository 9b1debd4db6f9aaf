package com.torlera.core.models.views;

public class Recommendation {
    private String id;
    private String identifier2;
    private String identifier3;

    public String getId() {
        return id;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public String getIdentifier3() {
        return identifier3;
    }
}
