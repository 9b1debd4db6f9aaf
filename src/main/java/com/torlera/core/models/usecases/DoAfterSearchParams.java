/*
 * Fluent parameters for a search call, holding a term, a catalog id, a native search string and an
 * offset. Each setter returns this so the calls can be chained.
 */
package com.torlera.core.models.usecases;

public class DoAfterSearchParams {
    private String searchTerm;
    private String catalogId;
    /**
     * DoAfterSearchResult carries a string field with the same name.
     */
    private String nativeSearch;
    /**
     * Defaults to 0 when setOffset is never called; no check rejects negative values.
     */
    private int offset;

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

    public DoAfterSearchParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getNativeSearch() {
        return nativeSearch;
    }

    public int getOffset() {
        return offset;
    }
}
