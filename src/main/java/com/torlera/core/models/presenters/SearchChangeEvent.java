package com.torlera.core.models.presenters;

/**
 * A change of the search input: the term and the catalog it is searched in, with the default
 * catalog.
 */
public class SearchChangeEvent {

    private final String searchTerm;
    private final String catalogId;
    private final String defaultCatalogId;

    public SearchChangeEvent(String searchTerm, String catalogId, String defaultCatalogId) {
        this.searchTerm = searchTerm;
        this.catalogId = catalogId;
        this.defaultCatalogId = defaultCatalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getDefaultCatalogId() {
        return defaultCatalogId;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
