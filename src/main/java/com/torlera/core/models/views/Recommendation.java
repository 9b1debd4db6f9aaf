/*
 * A Serializable set of three identifiers and a name, filled through chained setters that return
 * this; unset fields read as null.
 */
package com.torlera.core.models.views;

import java.io.Serializable;

/**
 * Serialization works because every field is a String; adding a field of a non-serializable type
 * would make serializing an instance fail.
 */
public class Recommendation implements Serializable {
    private String id;
    private String identifier2;
    private String identifier3;
    private String name;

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

    public Recommendation setIdentifier2(String identifier2) {
        this.identifier2 = identifier2;
        return this;
    }

    public Recommendation setIdentifier3(String identifier3) {
        this.identifier3 = identifier3;
        return this;
    }

    /** The recommended product's name, where the recommendation came with one. */
    public String getName() {
        return name;
    }

    public Recommendation setName(String name) {
        this.name = name;
        return this;
    }
}
