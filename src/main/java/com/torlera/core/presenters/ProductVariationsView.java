package com.torlera.core.presenters;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import java.util.List;

/**
 * Choosing one product of a model by its filter values: the filters, the products they leave and the
 * products before the last choice.
 */
public interface ProductVariationsView extends BaseView {
    void showFilterWithItems(ModelFilterItem filterItem, List<ModelFilterItem> items, List<ModelProductItem> displayFilters,
                             List<ModelProductItem> variations, String tagCategory);
    void showVariationFilters(ModelFilterItem activeFilter, String tagCategory, List<ModelFilterItem> displayFilters,
                              List<ModelProductItem> variations, String tagVariations);

    void navigateToVariations(ProductVariationsNavigationParams params);

    void showMessage(String message);
    void showProductDetail(ModelProductItem productItem, String pageTitle);
    void showProductSelection(ModelProductItem productItem, String id);
}
