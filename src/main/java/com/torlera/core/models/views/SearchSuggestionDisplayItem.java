/*
 * Describes one entry of the search suggestion list by its result type, an identifier and optional
 * meta data about a search term. equals and hashCode, here and in MetaData, compare values across
 * all fields, so two separately built entries with the same values count as the same item.
 */
package com.torlera.core.models.views;

public class SearchSuggestionDisplayItem {
    private SearchSuggestionDisplayItem.SearchResultType searchResultType;
    private SearchSuggestionDisplayItem.MetaData metaData;
    private String identifier;

    public SearchSuggestionDisplayItem(SearchResultType searchResultType, MetaData metaData, String identifier) {
        this.searchResultType = searchResultType;
        this.metaData = metaData;
        this.identifier = identifier;
    }

    public SearchSuggestionDisplayItem.SearchResultType getSearchResultType() {
        return searchResultType;
    }

    public SearchSuggestionDisplayItem.MetaData getMetaData() {
        return metaData;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Suggestions are read by the list's divider; none hides its divider.
     */
    public boolean isHideDivider() {
        return false;
    }

    /**
     * Equal suggestions (type, identifier and meta data) let the search screen keep its scroll position.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof SearchSuggestionDisplayItem)) return false;
        SearchSuggestionDisplayItem other = (SearchSuggestionDisplayItem) o;
        // Enum constants are compared with ==, and Objects.equals lets identifier and metaData be
        // null on both sides. For example, two PRODUCT entries with identifier "x" and null meta
        // data are equal.
        return searchResultType == other.searchResultType && java.util.Objects.equals(identifier, other.identifier)
                && java.util.Objects.equals(metaData, other.metaData);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items hash alike; a field
        // added to one must be added to the other.
        return java.util.Objects.hash(searchResultType, identifier, metaData);
    }

    public static class MetaData {
        private String searchTerm;
        private int resultCount;
        private String catalogId;

        public MetaData(String searchTerm, int resultCount, String catalogId) {
            this.searchTerm = searchTerm;
            this.resultCount = resultCount;
            this.catalogId = catalogId;
        }

        @Override
        public boolean equals(Object o) {
            // MetaData("drill", 12, "a") equals MetaData("drill", 12, "a") but not
            // MetaData("drill", 13, "a"), so a changed result count makes the whole suggestion
            // differ.
            if (!(o instanceof MetaData)) return false;
            MetaData other = (MetaData) o;
            return resultCount == other.resultCount && java.util.Objects.equals(searchTerm, other.searchTerm)
                    && java.util.Objects.equals(catalogId, other.catalogId);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(searchTerm, resultCount, catalogId);
        }

        public String getSearchTerm() {
            return searchTerm;
        }

        public int getResultCount() {
            return resultCount;
        }

        public String getCatalogId() {
            return catalogId;
        }
    }

    public enum SearchResultType {
        PRODUCT, MODEL, CATEGORY, DID_YOU_MEAN, PERMUTATION, RECENT
    }
}
