/*
 * View contract for a quotation filter screen. It takes filter events, a loading toggle, errors, a
 * title id, a clear call, a status with success flag, messages and hints.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.QuotationFilterEvent;

public interface QuotationFilterView
        extends BasePresenter
{
    void showFilterEvent(QuotationFilterEvent filterEvent);

    void setFilterLoading(boolean loading);

    void showFilterError(String message);

    void showFilterTitle(String id);

    void clearFilter();

    void showFilterStatus(String message, boolean success);

    void showFilterMessage(String message);

    void showFilterHint(String hint);
}
