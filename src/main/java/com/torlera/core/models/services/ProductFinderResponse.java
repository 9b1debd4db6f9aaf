package com.torlera.core.models.services;

import java.util.List;

/**
 * One level of the product finder: what its entries are (MANUFACTURER, MODEL, TYPE, BUILDDATE or PRODUCT)
 * and the entries, each with the id the next search is made with and the name shown.
 */
public class ProductFinderResponse extends IntershopServiceResponse {
    private String level;
    private List<Entry> entries;

    public String getLevel() {
        return level;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public static class Entry {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
