/*
 * Is a mutable holder: every field has a void setter and a getter, and nothing is derived or
 * checked. The selected date type is a plain string; nothing here ties it to an entry of
 * dateOptions, so a match exists only if the caller stores the same string as one option's type.
 */
package com.torlera.core.models.views;

import java.util.List;

/**
 * The order history filter screen: the search term with its type and placeholder, the date
 * options with the selected one, and the section labels.
 */
public class OrderHistoryFilterDisplayItem {

    /**
     * A plain string with no fixed set of values here; the search term and placeholder are stored
     * apart from it and set separately.
     */
    private String searchTermType;
    private String searchTerm;
    private String placeholder;
    private String selectedDateType;
    private List<DateOption> dateOptions;
    /**
     * Labels for the order number and article number choices and for the date section, kept apart
     * from the entered term.
     */
    private String orderNumberText;
    private String articleNumberText;
    private String dateTitle;

    public String getArticleNumberText() {
        return articleNumberText;
    }

    public List<DateOption> getDateOptions() {
        return dateOptions;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public String getOrderNumberText() {
        return orderNumberText;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getSearchTermType() {
        return searchTermType;
    }

    public String getSelectedDateType() {
        return selectedDateType;
    }

    public void setArticleNumberText(String articleNumberText) {
        this.articleNumberText = articleNumberText;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDateOptions.
     */
    public void setDateOptions(List<DateOption> dateOptions) {
        this.dateOptions = dateOptions;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public void setOrderNumberText(String orderNumberText) {
        this.orderNumberText = orderNumberText;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchTermType(String searchTermType) {
        this.searchTermType = searchTermType;
    }

    public void setSelectedDateType(String selectedDateType) {
        this.selectedDateType = selectedDateType;
    }

    /**
     * A date range choice: its type (e.g. DATE_OPTION_2W) and label.
     */
    public static class DateOption {
        private String type;
        private String title;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * Unlike the outer class's void setters, the two DateOption setters return this, so an
         * option is built in one chain.
         */
        public DateOption setTitle(String title) {
            this.title = title;
            return this;
        }

        public DateOption setType(String type) {
            this.type = type;
            return this;
        }
    }
}
