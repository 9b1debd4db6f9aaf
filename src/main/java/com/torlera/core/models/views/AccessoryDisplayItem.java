/*
 * Pairs a title with a Recommendation, both fixed at construction. Because the class implements
 * Serializable, the Recommendation it holds must itself be serializable for Java serialization of
 * this object to succeed.
 */
package com.torlera.core.models.views;

import java.io.Serializable;

public class AccessoryDisplayItem implements Serializable {
    private String title;
    private Recommendation recommendation;

    public AccessoryDisplayItem(String title, Recommendation recommendation) {
        this.title = title;
        this.recommendation = recommendation;
    }

    public String getTitle() {
        return title;
    }

    public Recommendation getRecommendation() {
        return recommendation;
    }
}
