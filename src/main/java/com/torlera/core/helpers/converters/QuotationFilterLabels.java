package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.QuotationFilterEvent;

import common.Strings;

/**
 * The texts of the quotations' filter header: a title, the period and which quotes (active,
 * inactive) are shown. Without a filter there is no title and the period and activity read "all".
 */
public class QuotationFilterLabels {

    public String getTitle(QuotationFilterEvent filter) {
        return filter != null ? Strings.get("quotations_filter_active") : null;
    }

    public String getSubtitle(QuotationFilterEvent filter) {
        if (filter == null || (filter.getPeriodFrom() == null && filter.getPeriodTo() == null)) {
            return text("quotations_filter_period_all", "");
        }
        return (filter.getPeriodFrom() != null ? filter.getPeriodFrom() : "") + " - "
                + (filter.getPeriodTo() != null ? filter.getPeriodTo() : "");
    }

    public String getDescription(QuotationFilterEvent filter) {
        if (filter == null || filter.isShowActive() == filter.isShowInactive()) {
            return text("quotations_filter_activity_all", "");
        }
        return filter.isShowActive() ? text("quotations_filter_activity_active", "active")
                : text("quotations_filter_activity_inactive", "inactive");
    }

    private static String text(String key, String fallback) {
        String text = Strings.get(key);
        return text != null ? text : fallback;
    }
}
