/*
 * Holds the rows of a multi-scan list together with the EAN of the row to update. Both are set
 * through chained setters, independently of each other. Nothing here checks that eanToUpdate
 * matches one of the displayItems.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.views.MultipleProductDisplayItem;

import java.util.List;

public class MultiScanListState {
    /**
     * Stores the caller's list reference, not a copy.
     */
    private List<MultipleProductDisplayItem> displayItems;
    private String eanToUpdate;

    public List<MultipleProductDisplayItem> getDisplayItems() {
        return displayItems;
    }

    public MultiScanListState setDisplayItems(List<MultipleProductDisplayItem> displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    public String getEanToUpdate() {
        return eanToUpdate;
    }

    public MultiScanListState setEanToUpdate(String eanToUpdate) {
        this.eanToUpdate = eanToUpdate;
        return this;
    }
}
