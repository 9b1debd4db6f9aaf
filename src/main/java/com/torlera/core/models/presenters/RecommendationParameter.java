/*
 * A name, value and type triple, set through chained setters that each return this.
 */
package com.torlera.core.models.presenters;

public class RecommendationParameter {
    private String name;
    private String value;
    private String type;

    public RecommendationParameter setName(String name) {
        this.name = name;
        return this;
    }

    public RecommendationParameter setValue(String value) {
        this.value = value;
        return this;
    }

    public RecommendationParameter setType(String type) {
        this.type = type;
        return this;
    }
}
