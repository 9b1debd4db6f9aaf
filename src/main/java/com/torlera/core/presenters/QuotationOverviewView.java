/*
 * Quotation overview screen contract: loading and empty states, showing the list, opening one
 * quotation's detail, and editing or sharing it.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.QuotationOverviewDisplayItem;

public interface QuotationOverviewView extends BasePresenter {

    void hideLoading();

    void onQuotationEdit(QuotationOverviewDisplayItem summary);

    void onQuotationShare(QuotationOverviewDisplayItem summary);

    void showEmptyState();

    void showLoading();

    void showQuotationDetail(QuotationOverviewDisplayItem summary);

    void showQuotations();
}
