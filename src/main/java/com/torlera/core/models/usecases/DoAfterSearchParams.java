package com.torlera.core.models.usecases;

public class DoAfterSearchParams {
    private String searchTerm;
    private String catalogId;
    private String nativeSearch;

    public DoAfterSearchParams() {}

    public DoAfterSearchParams setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public DoAfterSearchParams setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public DoAfterSearchParams setNativeSearch(String nativeSearch) {
        this.nativeSearch = nativeSearch;
        return this;
    }
}
