package com.torlera.core.models.presenters;

/**
 * What a scanned position carries into the cart besides the product: cost unit type, cost center
 * and position text.
 */
public class PositionMetaData {

    private String costUnitType;
    private String costCenter;
    private String positionText;

    public String getCostCenter() {
        return costCenter;
    }

    public String getCostUnitType() {
        return costUnitType;
    }

    public String getPositionText() {
        return positionText;
    }

    public PositionMetaData setCostCenter(String costCenter) {
        this.costCenter = costCenter;
        return this;
    }

    public PositionMetaData setCostUnitType(String costUnitType) {
        this.costUnitType = costUnitType;
        return this;
    }

    /**
     * Takes over all three values of the other position; null leaves this one unchanged.
     */
    public PositionMetaData setFromPositionMetaData(PositionMetaData other) {
        if (other != null) {
            this.costUnitType = other.costUnitType;
            this.costCenter = other.costCenter;
            this.positionText = other.positionText;
        }
        return this;
    }

    public PositionMetaData setPositionText(String positionText) {
        this.positionText = positionText;
        return this;
    }
}
