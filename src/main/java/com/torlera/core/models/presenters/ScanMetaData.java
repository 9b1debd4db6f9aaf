package com.torlera.core.models.presenters;

public class ScanMetaData {
    private ScanMetaData.PositionMetaData positionMetaData;
    private String value;
    private ScanMetaData.ValueType valueType;
    private String barcodeType;

    public ScanMetaData() {}

    public ScanMetaData.PositionMetaData getPositionMetaData() {
        return positionMetaData;
    }

    public ScanMetaData setPositionMetaData(ScanMetaData.PositionMetaData positionMetaData) {
        this.positionMetaData = positionMetaData;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ScanMetaData setValue(String value) {
        this.value = value;
        return this;
    }

    public ScanMetaData setValueType(ScanMetaData.ValueType valueType) {
        this.valueType = valueType;
        return this;
    }

    public ScanMetaData setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
        return this;
    }

    public static class PositionMetaData {
        private String costUnitType;
        private String positionText;
        private String costCenter;

        public String getCostUnitType() {
            return costUnitType;
        }

        public PositionMetaData setCostUnitType(String costUnitType) {
            this.costUnitType = costUnitType;
            return this;
        }

        public PositionMetaData setPositionText(String positionText) {
            this.positionText = positionText;
            return this;
        }

        public PositionMetaData setCostCenter(String costCenter) {
            this.costCenter = costCenter;
            return this;
        }
    }

    public enum ValueType {
        ARTICLE, EAN
    }
}
