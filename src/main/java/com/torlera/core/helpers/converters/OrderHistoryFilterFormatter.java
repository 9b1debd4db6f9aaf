/*
 * Renders an order-history filter event as short summary texts for its date range and its search
 * term.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.BusEvents;

import common.Strings;

/**
 * formats a filter event for display
 */
public abstract class OrderHistoryFilterFormatter {

    public static String formatDateOption(BusEvents.OrderHistoryFilterEvent filter){
        // A missing filter or date option reads as the two-week default, matching
        // OrderHistoryFilterConverter's default selection.
        if(filter == null || filter.getDateOptionType() == null){
            return Strings.get("order_history_search_date_2w");
        }

        if(("DATE_OPTION_CUSTOM".equals(filter.getDateOptionType()))){
            // A custom range shows both dates as yyyy-MM-dd joined by a spaced dash.
            String start = DateFormatter.format(filter.getDateFrom(), "yyyy-MM-dd");
            String end = DateFormatter.format(filter.getDateTo(), "yyyy-MM-dd");
            return start + " - " + end;
        }

        switch (filter.getDateOptionType()){
            case "DATE_OPTION_1M": return Strings.get("order_history_search_date_1m");
            case "DATE_OPTION_2W": return Strings.get("order_history_search_date_2w");
            case "DATE_OPTION_3M": return Strings.get("order_history_search_date_3m");
            // Any unlisted code, DATE_OPTION_6M included, falls through to the six-month text.
            default: return Strings.get("order_history_search_date_6m");
        }
    }

    public static String formatSearchTerm(BusEvents.OrderHistoryFilterEvent filter){
        // Null is returned when there is nothing to show: no filter, a null or empty term, or no
        // search type.
        if(filter == null ||
                filter.getSearchTerm() == null ||
                filter.getSearchTerm().length() <= 0 ||
                filter.getSearchTermType() == null){
            return null;
        }

        String label;

        //get label for search type
        if("PRODUCTNUMBER".equals(filter.getSearchTermType())){
            label = Strings.get("order_history_search_article_number");
        } else{
            label = Strings.get("order_history_search_requisition_number");
        }

        //return formatted
        return String.format("%s: \"%s\"", label, filter.getSearchTerm());
    }

}
