package com.torlera.core.models.views;

public class SameDayCombinationDisplayItem {
    private String plant;

    public String getPlant() {
        return plant;
    }
}
