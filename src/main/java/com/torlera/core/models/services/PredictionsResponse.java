/*
 * Holds a parsed response made of an identifier string and a list of predictions, each pairing a
 * category identifier with an integer position. Both classes are plain mutable holders whose
 * setters store what they are given. Their equals, hashCode and toString cover every field, so two
 * instances compare equal exactly when all their values do.
 */
package com.torlera.core.models.services;

import java.util.Objects;

import java.util.List;

public class PredictionsResponse {
    /**
     * Kept as the caller's list itself. List.equals compares elements in order, so the same
     * predictions in a different order make two responses unequal.
     */
    private List<Prediction> predictions;

    private String responseId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain PredictionsResponse.
        if (o == null || getClass() != o.getClass()) return false;

        PredictionsResponse that = (PredictionsResponse) o;

        if (!Objects.equals(responseId, that.responseId)) return false;
        return Objects.equals(predictions, that.predictions);
    }

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public String getResponseId() {
        return responseId;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode maps null to 0, so a response with no id and no list hashes to 31*0+0 =
        // 0.
        int result = Objects.hashCode(responseId);
        result = 31 * result + Objects.hashCode(predictions);
        return result;
    }

    public void setPredictions(List<Prediction> predictions) {
        this.predictions = predictions;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    @Override
    public String toString() {
        return "PredictionsResponse{" +
                "responseId='" + responseId + '\'' +
                ", predictions=" + predictions +
                '}';
    }

    /**
     * Static nested, so a Prediction can be created without an enclosing response.
     */
    public static class Prediction {
        private String categoryId;

        /**
         * A primitive int, so an unset position reads as 0 and equals compares it with != rather
         * than Objects.equals.
         */
        private int positionId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Prediction that = (Prediction) o;

            if (positionId != that.positionId) return false;
            return Objects.equals(categoryId, that.categoryId);
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getPositionId() {
            return positionId;
        }

        @Override
        public int hashCode() {
            int result = Objects.hashCode(categoryId);
            // For categoryId null and positionId 3 this gives 31*0+3 = 3; larger values may
            // overflow and wrap, which a hash code tolerates.
            result = 31 * result + positionId;
            return result;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        @Override
        public String toString() {
            return "Prediction{" +
                    "categoryId='" + categoryId + '\'' +
                    ", positionId=" + positionId +
                    '}';
        }
    }
}
