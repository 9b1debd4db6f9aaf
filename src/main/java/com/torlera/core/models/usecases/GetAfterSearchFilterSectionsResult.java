package com.torlera.core.models.usecases;

public class GetAfterSearchFilterSectionsResult {
    private String sections;
    private int numberOfFoundModels;
    private boolean anyFilterSelected;
    private String nativeSearch;
    private String displaySequence;

    public String getSections() {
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
