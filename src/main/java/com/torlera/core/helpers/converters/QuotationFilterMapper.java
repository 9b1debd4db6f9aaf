package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationFilterDisplayItem;

import common.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The filter screen's state from a filter (none yet: a fresh one, all periods and both options, as the
 * list shows every quote without one): its period type and its two activity options, active and inactive quotes.
 */
public class QuotationFilterMapper {

    public QuotationFilterDisplayItem convert(QuotationFilterEvent event) {
        QuotationFilterEvent filter = event != null ? event : new QuotationFilterEvent().setPeriodType("PERIOD_OPTION_ALL").setShowActive(true).setShowInactive(true);
        Map<String, QuotationFilterDisplayItem.ActivityOptions> options = new LinkedHashMap<>();
        options.put("ACTIVITY_OPTION_ACTIVE", new QuotationFilterDisplayItem.ActivityOptions(
                Strings.get("quotation_filter_activity_active"), filter.isShowActive()));
        options.put("ACTIVITY_OPTION_INACTIVE", new QuotationFilterDisplayItem.ActivityOptions(
                Strings.get("quotation_filter_activity_inactive"), filter.isShowInactive()));
        return new QuotationFilterDisplayItem(filter.getPeriodType(), options);
    }
}
