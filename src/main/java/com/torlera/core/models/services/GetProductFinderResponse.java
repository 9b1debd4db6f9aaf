package com.torlera.core.models.services;

import java.util.List;

/**
 * One level of the product finder: the values to choose from (manufacturers, models, build dates,
 * types), or below the last level the products that fit.
 */
public class GetProductFinderResponse extends IntershopServiceResponse {

    private List<Entry> entries;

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
