/*
 * Carries the three lists a product-variations lookup yields. The constructor stores the
 * references it is given and each getter returns that same reference, so a change to a returned
 * list is seen by every other reader of this object.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import java.util.List;

/**
 * The variations of a model: all its products, the filters over them, and the products the
 * current filters leave.
 */
public class GetProductVariationsResult {

    private final List<ModelProductItem> availableModelProductItems;
    private final List<ModelFilterItem> modelFilterItems;
    private final List<ModelProductItem> filteredModelProductItems;

    /**
     * The arguments come in the order available, filters, filtered. The two product lists share a
     * type, so passing them swapped still compiles.
     */
    public GetProductVariationsResult(List<ModelProductItem> availableModelProductItems, List<ModelFilterItem> modelFilterItems, List<ModelProductItem> filteredModelProductItems) {
        this.availableModelProductItems = availableModelProductItems;
        this.modelFilterItems = modelFilterItems;
        this.filteredModelProductItems = filteredModelProductItems;
    }

    public List<ModelProductItem> getAvailableModelProductItems() {
        return availableModelProductItems;
    }

    public List<ModelProductItem> getFilteredModelProductItems() {
        return filteredModelProductItems;
    }

    public List<ModelFilterItem> getModelFilterItems() {
        return modelFilterItems;
    }
}
