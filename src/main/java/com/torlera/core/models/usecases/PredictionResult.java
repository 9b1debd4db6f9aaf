/*
 * Pairs a category identifier with the model data held for it, as a mutable holder whose equals,
 * hashCode and toString cover both fields.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetEssentialModelDataResponse;

import java.util.Objects;

public class PredictionResult {
    private String categoryId;

    private GetEssentialModelDataResponse modelData;

    /**
     * Stores the model data object itself, so changes made through getModelData show up in this
     * result's equality and hash.
     */
    public PredictionResult(String categoryId, GetEssentialModelDataResponse modelData) {
        this.categoryId = categoryId;
        this.modelData = modelData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PredictionResult that = (PredictionResult) o;

        // Objects.equals treats two nulls as equal, so two results with no category and no data
        // compare equal.
        if (!Objects.equals(categoryId, that.categoryId)) return false;
        return Objects.equals(modelData, that.modelData);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public GetEssentialModelDataResponse getModelData() {
        return modelData;
    }

    @Override
    public int hashCode() {
        // With both fields null this gives 31*0+0 = 0.
        int result = Objects.hashCode(categoryId);
        result = 31 * result + Objects.hashCode(modelData);
        return result;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setModelData(GetEssentialModelDataResponse modelData) {
        this.modelData = modelData;
    }

    @Override
    public String toString() {
        return "PredictionResult{" +
                "categoryId='" + categoryId + '\'' +
                ", modelData=" + modelData +
                '}';
    }
}
