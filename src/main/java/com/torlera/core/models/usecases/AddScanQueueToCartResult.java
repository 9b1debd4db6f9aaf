package com.torlera.core.models.usecases;

import com.torlera.core.models.views.MultipleProductDisplayItem;

import java.util.List;

public class AddScanQueueToCartResult {
    private List<MultipleProductDisplayItem> scanDisplayItems;
    private boolean allArticlesFound;
    private boolean hasErrors;

    public List<MultipleProductDisplayItem> getScanDisplayItems() {
        return scanDisplayItems;
    }

    public boolean isAllArticlesFound() {
        return allArticlesFound;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }
}
