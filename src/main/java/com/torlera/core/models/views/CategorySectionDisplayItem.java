/*
 * Wraps a category row that exposes only a read-only identifier and has no setter.
 */
package com.torlera.core.models.views;

public class CategorySectionDisplayItem {

    public static class CategoryDisplayItem {
        private String identifier;

        public String getIdentifier() {
            return identifier;
        }
    }
}
