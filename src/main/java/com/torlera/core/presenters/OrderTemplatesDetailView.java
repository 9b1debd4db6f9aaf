package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;

/**
 * Operations the order template detail screen offers to its presenter.
 */
public interface OrderTemplatesDetailView extends BasePresenter {
    void showTemplates(List<OrderTemplatesDetailDisplayItem> templateItems);

    void showTemplateDetail(OrderTemplatesDetailDisplayItem templateItem);

    /**
     * itemGroups is a raw List, so its element type is not checked at compile time. The same holds
     * for the other raw List parameters.
     */
    void showSelectedItems(String templateName, List itemGroups);

    void showTemplateProducts(String templateName, List itemGroups);

    void showTemplateWarnings(String templateName, List<String> warnings);

    void showEmptyTemplates(List<OrderTemplatesDetailDisplayItem> templateItems);

    void showTemplateNames(List itemGroups);

    void showTemplateErrors(String templateName, List<String> warnings);

    void showTemplateList(List<OrderTemplatesDetailDisplayItem> templateItems);
}
