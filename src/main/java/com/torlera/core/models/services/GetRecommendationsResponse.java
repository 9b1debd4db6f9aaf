package com.torlera.core.models.services;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendations of a widget for its parameters, best first: each the recommended product's
 * number (id), name and category.
 */
public class GetRecommendationsResponse extends IntershopServiceResponse {

    private String widget;
    private List<Item> recommendations = new ArrayList<>();

    public String getWidget() {
        return widget;
    }

    public List<Item> getRecommendations() {
        return recommendations;
    }

    public static class Item implements java.io.Serializable {
        private String id;
        private String name;
        private String categoryId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
