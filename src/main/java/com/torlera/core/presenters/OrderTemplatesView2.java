package com.torlera.core.presenters;

import com.torlera.core.models.presenters.OrderTemplatesSortType;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.List;

/**
 * Extends BasePresenter and mixes order-template display calls with onTemplateClicked. Lists are
 * raw, so element types are unchecked.
 */
public interface OrderTemplatesView2 extends BasePresenter {

    public void showTemplates(String templateName, List template);
    public void showTemplateList(List templates);
    public void onTemplateClicked(OrderTemplatesOverviewDisplayItem item);
    void showLoading();
    void hideLoading();
    void showNoTemplates();
    void showSortedTemplates(OrderTemplatesSortType sortType, List templates);
    void openTemplate(String templateId, List templates);
    void showFilteredTemplates(String searchTerm, List templates);
    void showSelectedTemplates(List selectedTemplates);
}
