/*
 * Data for a filter screen after a search: the section rows, the number of models found, whether
 * any filter is selected, the native search string and a display sequence string, all fixed at
 * construction.
 */
package com.torlera.core.models.usecases;

import java.util.List;

public class GetAfterSearchFilterSectionsResult {
    /** Rows of the filter screen (app.search.FilterDisplayItem). */
    private List sections;
    /**
     * Passed in separately, not derived from the size of sections.
     */
    private int numberOfFoundModels;
    private boolean anyFilterSelected;
    private String nativeSearch;
    private String displaySequence;

    /**
     * Accepts List<Object> and stores the reference without copying it.
     */
    public GetAfterSearchFilterSectionsResult(List<Object> sections, int numberOfFoundModels, boolean anyFilterSelected,
                                              String nativeSearch, String displaySequence) {
        this.sections = sections;
        this.numberOfFoundModels = numberOfFoundModels;
        this.anyFilterSelected = anyFilterSelected;
        this.nativeSearch = nativeSearch;
        this.displaySequence = displaySequence;
    }

    public List getSections() {
        return sections;
    }

    public int getNumberOfFoundModels() {
        return numberOfFoundModels;
    }

    public boolean isAnyFilterSelected() {
        return anyFilterSelected;
    }

    public String getNativeSearch() {
        return nativeSearch;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }
}
