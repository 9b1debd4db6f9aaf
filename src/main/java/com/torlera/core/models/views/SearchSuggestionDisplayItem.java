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

    public static class MetaData {
        private String searchTerm;
        private int resultCount;
        private String catalogId;

        public MetaData(String searchTerm, int resultCount, String catalogId) {
            this.searchTerm = searchTerm;
            this.resultCount = resultCount;
            this.catalogId = catalogId;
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
