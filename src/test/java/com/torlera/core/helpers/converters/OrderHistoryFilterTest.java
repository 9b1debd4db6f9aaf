/*
 * Checks OrderHistoryFilterConverter's defaults and mapping, and OrderHistoryFilterFormatter's
 * texts, against a fixed set of strings. Every test runs between texts, which loads the string
 * keys into Strings, and clear, which empties it, so no test sees another's texts. Filter events
 * are parsed from JSON with Gson, and a null event means no filter was chosen.
 */
package com.torlera.core.helpers.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;

import common.Strings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * OrderHistoryFilterConverter and OrderHistoryFilterFormatter: the filter screen's defaults and the
 * texts of a chosen filter.
 */
public class OrderHistoryFilterTest {

    @Before
    public void texts() {
        Map<String, String> texts = new HashMap<>();
        texts.put("order_history_search_date_2w", "2 weeks");
        texts.put("order_history_search_date_3m", "3 months");
        texts.put("order_history_search_date_6m", "6 months");
        texts.put("order_history_search_article_number", "Article");
        texts.put("order_history_search_requisition_number", "Requisition");
        texts.put("order_history_search_for_article_number", "Search article");
        texts.put("order_history_search_for_requisition_number", "Search requisition");
        Strings.putAll(texts);
    }

    @After
    public void clear() {
        Strings.clear();
    }

    private static BusEvents.OrderHistoryFilterEvent filter(String json) {
        return new Gson().fromJson(json, BusEvents.OrderHistoryFilterEvent.class);
    }

    @Test
    public void noFilterShowsAnArticleSearchOverTwoWeeks() {
        // With no event, the filter is an article search with an empty term over two weeks. The
        // placeholder comes from order_history_search_for_article_number, and there are five date
        // options, running from 2W to CUSTOM.
        OrderHistoryFilterDisplayItem item = new OrderHistoryFilterConverter().convert(null);

        assertEquals("PRODUCTNUMBER", item.getSearchTermType());
        assertEquals("", item.getSearchTerm());
        assertEquals("DATE_OPTION_2W", item.getSelectedDateType());
        assertEquals("Search article", item.getPlaceholder());
        assertEquals(5, item.getDateOptions().size());
        assertEquals("DATE_OPTION_2W", item.getDateOptions().get(0).getType());
        assertEquals("DATE_OPTION_CUSTOM", item.getDateOptions().get(4).getType());
        assertEquals("2 weeks", OrderHistoryFilterFormatter.formatDateOption(null));
    }

    @Test
    public void aRequisitionFilterKeepsItsTermAndOptionAndNamesThem() {
        BusEvents.OrderHistoryFilterEvent event = filter(
                "{\"searchTermType\":\"ORDERNUMBER\",\"searchTerm\":\"R-17\",\"dateOptionType\":\"DATE_OPTION_3M\"}");

        OrderHistoryFilterDisplayItem item = new OrderHistoryFilterConverter().convert(event);

        assertEquals("R-17", item.getSearchTerm());
        assertEquals("DATE_OPTION_3M", item.getSelectedDateType());
        assertEquals("Search requisition", item.getPlaceholder());
        // The label comes from the requisition text, followed by a colon and the term in quotes.
        assertEquals("Requisition: \"R-17\"", OrderHistoryFilterFormatter.formatSearchTerm(event));
        assertEquals("3 months", OrderHistoryFilterFormatter.formatDateOption(event));
        // The unknown option OTHER formats as "6 months".
        assertEquals("6 months", OrderHistoryFilterFormatter.formatDateOption(filter("{\"dateOptionType\":\"OTHER\"}")));
        // An order-number filter with an empty term has no search-term text and gives null.
        assertNull(OrderHistoryFilterFormatter.formatSearchTerm(filter("{\"searchTermType\":\"ORDERNUMBER\",\"searchTerm\":\"\"}")));
    }
}
