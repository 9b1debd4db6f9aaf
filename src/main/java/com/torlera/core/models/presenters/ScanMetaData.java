package com.torlera.core.models.presenters;

import common.BarcodeFormat2;

/**
 * A scanned value (an article number or an EAN, by value type), the barcode type it came from,
 * and the position data it goes into the cart with.
 */
public class ScanMetaData {

    public enum ValueType {
        ARTICLE,
        EAN
    }

    private String value;
    private ValueType valueType;
    private BarcodeFormat2 barcodeType;
    private PositionMetaData positionMetaData = new PositionMetaData();

    public BarcodeFormat2 getBarcodeType() {
        return barcodeType;
    }

    public PositionMetaData getPositionMetaData() {
        return positionMetaData;
    }

    public String getValue() {
        return value;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public ScanMetaData setBarcodeType(BarcodeFormat2 barcodeType) {
        this.barcodeType = barcodeType;
        return this;
    }

    public ScanMetaData setPositionMetaData(PositionMetaData positionMetaData) {
        this.positionMetaData = positionMetaData;
        return this;
    }

    public ScanMetaData setValue(String value) {
        this.value = value;
        return this;
    }

    public ScanMetaData setValueType(ValueType valueType) {
        this.valueType = valueType;
        return this;
    }
}
