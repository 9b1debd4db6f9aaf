package com.torlera.core.models.usecases;

import java.util.List;

public class GetAfterSearchFilterSectionsResult {
    private List<Object> sections;
    private int numberOfFoundModels;
    private boolean anyFilterSelected;
    private String nativeSearch;
    private String displaySequence;

    public List<Object> getSections() {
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
