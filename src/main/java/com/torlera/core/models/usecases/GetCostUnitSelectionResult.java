/*
 * Tells a caller how to ask for a cost unit, either a list to pick from or free text input,
 * together with a title, a default value and the cost unit type.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

public class GetCostUnitSelectionResult {
    private GetCostUnitSelectionResult.InputType inputType;
    private String title;
    private String defaultValue;
    private String costUnitType;
    private List<DisplayItem> listOptions;

    public GetCostUnitSelectionResult.InputType getInputType() {
        return inputType;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getCostUnitType() {
        return costUnitType;
    }

    public List<DisplayItem> getListOptions() {
        return listOptions;
    }

    /**
     * The constructor does not check that listOptions matches the input type, so any combination
     * can be built.
     */
    public enum InputType {
        COST_UNIT_LIST, TEXT_INPUT
    }

    /**
     * All five values are fixed here, since the class has no setters; the list is stored by
     * reference.
     */
    public GetCostUnitSelectionResult(InputType inputType, String title, String defaultValue, String costUnitType,
                                      List<DisplayItem> listOptions) {
        this.inputType = inputType;
        this.title = title;
        this.defaultValue = defaultValue;
        this.costUnitType = costUnitType;
        this.listOptions = listOptions;
    }
}
