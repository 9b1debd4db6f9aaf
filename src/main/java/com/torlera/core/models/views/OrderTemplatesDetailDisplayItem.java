package com.torlera.core.models.views;

public class OrderTemplatesDetailDisplayItem {
    private String ean;
    private String name;
    private String uuid;
    private String product;
    private boolean selected;
    private boolean filtered;

    public String getEan() {
        return ean;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getProduct() {
        return product;
    }

    public boolean isSelected() {
        return selected;
    }

    public OrderTemplatesDetailDisplayItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public OrderTemplatesDetailDisplayItem setFiltered(boolean filtered) {
        this.filtered = filtered;
        return this;
    }
}
