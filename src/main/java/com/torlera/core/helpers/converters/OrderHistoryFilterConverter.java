/*
 * Builds the order-history filter form from the current filter event, which may be null. It fills
 * localized field titles, a fixed list of five date options in display order, and the selected
 * search type, term and date option, falling back to product-number search, an empty term and the
 * two-week option when the event or its fields are missing; the input placeholder then follows the
 * chosen search type.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;

import common.Strings;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * converts a filter to the filter display item
 */
public class OrderHistoryFilterConverter implements Function {

    public OrderHistoryFilterDisplayItem convert(BusEvents.OrderHistoryFilterEvent filter) {
        // A null filter leaves both flags false, so the ternaries below never dereference it.
        boolean hasSearchTerm = filter != null && filter.getSearchTermType() != null;
        boolean hasDateOption = filter != null && filter.getDateOptionType() != null;

        OrderHistoryFilterDisplayItem item = new OrderHistoryFilterDisplayItem();

        //title bookkeeping
        item.setOrderNumberText(Strings.get("order_history_search_requisition_number"));
        item.setArticleNumberText(Strings.get("order_history_search_article_number"));
        item.setDateTitle(Strings.get("order_history_search_date_title"));

        List<OrderHistoryFilterDisplayItem.DateOption> dateOptions = new ArrayList<>();
        dateOptions.add(new OrderHistoryFilterDisplayItem.DateOption()
                .setType("DATE_OPTION_2W")
                .setTitle(Strings.get("order_history_search_date_2w")));
        dateOptions.add(new OrderHistoryFilterDisplayItem.DateOption()
                .setType("DATE_OPTION_1M")
                .setTitle(Strings.get("order_history_search_date_1m")));
        dateOptions.add(new OrderHistoryFilterDisplayItem.DateOption()
                .setType("DATE_OPTION_3M")
                .setTitle(Strings.get("order_history_search_date_3m")));
        dateOptions.add(new OrderHistoryFilterDisplayItem.DateOption()
                .setType("DATE_OPTION_6M")
                .setTitle(Strings.get("order_history_search_date_6m")));
        dateOptions.add(new OrderHistoryFilterDisplayItem.DateOption()
                .setType("DATE_OPTION_CUSTOM")
                .setTitle(Strings.get("order_history_search_date_custom")));

        item.setDateOptions(dateOptions);

        // The term is read whenever a search type is set, so a null term passes through as null;
        // the empty default applies only when the type itself is missing.
        String searchTermType = hasSearchTerm ? filter.getSearchTermType() : "PRODUCTNUMBER";
        String searchTerm = hasSearchTerm ? filter.getSearchTerm() : "";
        String dateOption = hasDateOption ? filter.getDateOptionType() : "DATE_OPTION_2W";

        item.setSearchTermType(searchTermType);
        item.setSearchTerm(searchTerm);
        item.setSelectedDateType(dateOption);
        // The placeholder is derived from the resolved type, so a defaulted product-number search
        // gets the article-number placeholder.
        item.setPlaceholder(getPlaceholder(searchTermType));

        return item;
    }

    @Override
    public Object apply(Object o) {
        return convert((BusEvents.OrderHistoryFilterEvent) o);
    }

    /**
     * returns the placeholder text based on the search type
     * @param searchType the current search type
     * @return placeholder string
     */
    public String getPlaceholder(String searchType){
        // Only ORDERNUMBER selects the requisition-number text; null and any other type get the
        // article-number text.
        if("ORDERNUMBER".equals(searchType)){
            return Strings.get("order_history_search_for_requisition_number");
        }

        return Strings.get("order_history_search_for_article_number");
    }
}
