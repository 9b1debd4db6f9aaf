/*
 * Fluent parameters for a cost unit selection: the current value, the source type, an identifier
 * and the selected cost unit type. Each setter returns this for chaining.
 */
package com.torlera.core.models.usecases;

public class GetCostUnitSelectionParams {
    private String currentValue;
    /**
     * Stays null until setSourceType is called, so a switch on it would throw
     * NullPointerException.
     */
    private GetCostUnitSelectionParams.SourceType sourceType;
    private String identifier;
    private String selectedCostUnitType;

    public GetCostUnitSelectionParams setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        return this;
    }

    public GetCostUnitSelectionParams setSourceType(GetCostUnitSelectionParams.SourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public GetCostUnitSelectionParams setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public GetCostUnitSelectionParams setSelectedCostUnitType(String selectedCostUnitType) {
        this.selectedCostUnitType = selectedCostUnitType;
        return this;
    }

    /**
     * Two possible sources for the selection, HEAD or ITEM.
     */
    public enum SourceType {
        HEAD, ITEM
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public GetCostUnitSelectionParams.SourceType getSourceType() {
        return sourceType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSelectedCostUnitType() {
        return selectedCostUnitType;
    }
}
