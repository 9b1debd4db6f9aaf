/*
 * Wraps a category identifier in a nested class; the outer class has no members of its own.
 */
package com.torlera.core.models.views;

public class ThemeWorldDisplayItem {

    public static class CategoryDisplayItem {
        private String identifier;

        public CategoryDisplayItem(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
