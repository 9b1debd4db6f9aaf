/*
 * Holds one row of an order template's detail screen: the template id and the item's EAN, product
 * and count, copied at construction, plus name, designation and image filled later through chained
 * setters. The selection and filter flags both start false and change only through their setters.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.services.GetOrderTemplatesResponse;

import java.util.UUID;

public class OrderTemplatesDetailDisplayItem {
    private String ean;
    private String name;
    private String uuid;
    private String product;
    private boolean selected;
    private boolean filtered;
    private String templateId;
    private int count;
    private String designation;
    private String imageUrl;

    /**
     * Leaves uuid null, so rows made this way lack the random key the other constructor gives.
     */
    public OrderTemplatesDetailDisplayItem() {
    }

    /**
     * A row for an item of the template; its uuid tells it from the other rows of the screen. The
     * name and picture come later, from the product data.
     */
    public OrderTemplatesDetailDisplayItem(String templateId, GetOrderTemplatesResponse.OrderTemplateItem item) {
        // The item must not be null, since its getters are called directly.
        this.templateId = templateId;
        // A fresh random value on each construction, so two rows built from the same template item
        // still get different uuids.
        this.uuid = UUID.randomUUID().toString();
        this.ean = item.getEan();
        this.product = item.getProductNumber();
        // The count is copied once; later changes to the response item do not reach this row.
        this.count = item.getCount();
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getCount() {
        return count;
    }

    public OrderTemplatesDetailDisplayItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getDesignation() {
        return designation;
    }

    public OrderTemplatesDetailDisplayItem setDesignation(String designation) {
        this.designation = designation;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public OrderTemplatesDetailDisplayItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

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
