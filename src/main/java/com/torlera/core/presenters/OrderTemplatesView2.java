/*
 * Declares the callbacks of an order-template overview: loading and empty states, template lists
 * shown plain, sorted, filtered by a search term or by selection, a named template list, and
 * opening one template by ID together with its list.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.OrderTemplatesSortType;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.List;

/**
 * Extends BasePresenter and mixes order-template display calls with onTemplateClicked.
 */
public interface OrderTemplatesView2 extends BasePresenter {

    public void showTemplates(String templateName, List<OrderTemplatesOverviewDisplayItem> template);
    public void showTemplateList(List<OrderTemplatesOverviewDisplayItem> templates);
    public void onTemplateClicked(OrderTemplatesOverviewDisplayItem item);
    void showLoading();
    void hideLoading();
    void showNoTemplates();
    void showSortedTemplates(OrderTemplatesSortType sortType, List<OrderTemplatesOverviewDisplayItem> templates);
    void openTemplate(String templateId, List<OrderTemplatesOverviewDisplayItem> templates);
    void showFilteredTemplates(String searchTerm, List<OrderTemplatesOverviewDisplayItem> templates);
    void showSelectedTemplates(List<OrderTemplatesOverviewDisplayItem> selectedTemplates);
}
