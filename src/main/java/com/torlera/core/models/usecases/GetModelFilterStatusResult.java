/*
 * Result of a filter status check: the action the caller should perform with its string value, the
 * number of variations, the current filter map and the filter group rows.
 */
package com.torlera.core.models.usecases;

import java.util.Map;
import com.torlera.core.models.views.ModelFilterItem;

import java.util.List;

public class GetModelFilterStatusResult {
    /**
     * Passed in, not derived from the map or the item list.
     */
    private int variationsCount;
    private Map<String, String> currentFilterMap;
    private GetModelFilterStatusResult.PerformActionType performActionType;
    private String value;
    private List<ModelFilterItem> filterGroupDisplayItems;

    /**
     * The parameter order differs from the field order: action type and value come first, then the
     * count, the map and the rows.
     */
    public GetModelFilterStatusResult(PerformActionType performActionType, String value, int variationsCount,
                                      Map<String, String> currentFilterMap, List<ModelFilterItem> filterGroupDisplayItems) {
        this.performActionType = performActionType;
        this.value = value;
        this.variationsCount = variationsCount;
        this.currentFilterMap = currentFilterMap;
        this.filterGroupDisplayItems = filterGroupDisplayItems;
    }

    public int getVariationsCount() {
        return variationsCount;
    }

    public Map<String, String> getCurrentFilterMap() {
        return currentFilterMap;
    }

    public GetModelFilterStatusResult.PerformActionType getPerformActionType() {
        return performActionType;
    }

    public String getValue() {
        return value;
    }

    public List<ModelFilterItem> getFilterGroupDisplayItems() {
        return filterGroupDisplayItems;
    }

    /**
     * Offers two kinds of switch plus NONE; the value string is returned alongside whichever is
     * chosen.
     */
    public enum PerformActionType {
        SWITCH_CATEGORY, SWITCH_PRODUCT, NONE
    }
}
