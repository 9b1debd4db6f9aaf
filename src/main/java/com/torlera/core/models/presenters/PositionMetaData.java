package com.torlera.core.models.presenters;

public class PositionMetaData {
    private PositionMetaData.FromPositionMetaData fromPositionMetaData;

    public PositionMetaData() {}

    public PositionMetaData setFromPositionMetaData(PositionMetaData.FromPositionMetaData fromPositionMetaData) {
        this.fromPositionMetaData = fromPositionMetaData;
        return this;
    }

    public static class FromPositionMetaData {
        private String costUnitType;
        private String positionText;
        private String costCenter;

        public String getCostUnitType() {
            return costUnitType;
        }

        public FromPositionMetaData setCostUnitType(String costUnitType) {
            this.costUnitType = costUnitType;
            return this;
        }

        public FromPositionMetaData setPositionText(String positionText) {
            this.positionText = positionText;
            return this;
        }

        public FromPositionMetaData setCostCenter(String costCenter) {
            this.costCenter = costCenter;
            return this;
        }
    }
}
