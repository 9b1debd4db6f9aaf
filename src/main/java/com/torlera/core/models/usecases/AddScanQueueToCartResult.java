/*
 * Result of adding queued scans to the cart: one display row per scan, whether every article was
 * found, and whether any error occurred.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.MultipleProductDisplayItem;

import java.util.List;

public class AddScanQueueToCartResult {
    private List<MultipleProductDisplayItem> scanDisplayItems;
    /**
     * The two flags are set independently, so all articles can be found while errors are still
     * reported, and the reverse.
     */
    private boolean allArticlesFound;
    private boolean hasErrors;

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * here.
     */
    public AddScanQueueToCartResult(List<MultipleProductDisplayItem> scanDisplayItems, boolean allArticlesFound, boolean hasErrors) {
        this.scanDisplayItems = scanDisplayItems;
        this.allArticlesFound = allArticlesFound;
        this.hasErrors = hasErrors;
    }

    public List<MultipleProductDisplayItem> getScanDisplayItems() {
        return scanDisplayItems;
    }

    public boolean isAllArticlesFound() {
        return allArticlesFound;
    }

    /**
     * Named is plus the field name, giving isHasErrors.
     */
    public boolean isHasErrors() {
        return hasErrors;
    }
}
