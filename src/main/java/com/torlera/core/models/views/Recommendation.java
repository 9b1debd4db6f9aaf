package com.torlera.core.models.views;

import java.io.Serializable;

public class Recommendation implements Serializable {
    private String id;
    private String identifier2;
    private String identifier3;

    public String getId() {
        return id;
    }

    public Recommendation setId(String id) {
        this.id = id;
        return this;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public String getIdentifier3() {
        return identifier3;
    }
}
