/*
 * Declares how order template content reaches the screen: template lists, empty lists and name
 * lists, the detail of one template, and for a named template its selected items, products,
 * warnings and errors. Every item is an OrderTemplatesDetailDisplayItem.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;

public interface OrderTemplatesDetailView extends BasePresenter {
    void showTemplates(List<OrderTemplatesDetailDisplayItem> templateItems);

    void showTemplateDetail(OrderTemplatesDetailDisplayItem templateItem);

    void showSelectedItems(String templateName, List<OrderTemplatesDetailDisplayItem> itemGroups);

    void showTemplateProducts(String templateName, List<OrderTemplatesDetailDisplayItem> itemGroups);

    void showTemplateWarnings(String templateName, List<OrderTemplatesDetailDisplayItem> warnings);

    void showEmptyTemplates(List<OrderTemplatesDetailDisplayItem> templateItems);

    void showTemplateNames(List<OrderTemplatesDetailDisplayItem> itemGroups);

    void showTemplateErrors(String templateName, List<OrderTemplatesDetailDisplayItem> warnings);

    void showTemplateList(List<OrderTemplatesDetailDisplayItem> templateItems);
}
