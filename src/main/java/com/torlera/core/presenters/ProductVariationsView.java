package com.torlera.core.presenters;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import java.util.List;

/**
 * The List parameters are raw. The compiler checks no element types, so callers and
 * implementations must agree on them.
 */
public interface ProductVariationsView extends BaseView {
    void showFilterWithItems(ModelFilterItem filterItem, List items, List displayFilters, List variations,
                             String tagCategory);
    void showVariationFilters(ModelFilterItem activeFilter, String tagCategory, List displayFilters, List variations,
                              String tagVariations);

    void navigateToVariations(ProductVariationsNavigationParams params);

    void showMessage(String message);
    void showProductDetail(ModelProductItem productItem, String pageTitle);
    void showProductSelection(ModelProductItem productItem, String id);
}
