package com.torlera.core.models.usecases;

public class GetModelFilterStatusResult {
    private int variationsCount;
    private String currentFilterMap;
    private GetModelFilterStatusResult.PerformActionType performActionType;
    private String value;
    private String filterGroupDisplayItems;

    public int getVariationsCount() {
        return variationsCount;
    }

    public String getCurrentFilterMap() {
        return currentFilterMap;
    }

    public GetModelFilterStatusResult.PerformActionType getPerformActionType() {
        return performActionType;
    }

    public String getValue() {
        return value;
    }

    public String getFilterGroupDisplayItems() {
        return filterGroupDisplayItems;
    }

    public enum PerformActionType {
        SWITCH_CATEGORY, SWITCH_PRODUCT, NONE
    }
}
