/*
 * Actions the order-history filter screen sends to its presenter: date picking, search term and
 * type, date option, applying a search and loading a filter.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.BusEvents;

public interface OrderHistoryFilterView extends BaseView {
    void applySearch();

    void setDate(String selectedDate, boolean isFrom);

    void pickDate(boolean isFrom);

    void setSearchTermType(String type);

    void setDateOptionType(String stringDateOptionType);

    void setSearchTerm(String searchTerm);

    void loadFilter(BusEvents.OrderHistoryFilterEvent filterEvent);
}
