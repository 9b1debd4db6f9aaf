package com.torlera.core.models.views;

import java.util.List;

public class OrderHistoryFilterDisplayItem {
    private List<OrderHistoryFilterDisplayItem.DateOption> dateOptions;
    private String searchTermType;
    private String searchTerm;
    private String selectedDateType;
    private String placeholder;
    private String orderNumberText;
    private String articleNumberText;
    private String dateTitle;

    public OrderHistoryFilterDisplayItem() {}

    public OrderHistoryFilterDisplayItem setDateOptions(List<OrderHistoryFilterDisplayItem.DateOption> dateOptions) {
        this.dateOptions = dateOptions;
        return this;
    }

    public String getSearchTermType() {
        return searchTermType;
    }

    public OrderHistoryFilterDisplayItem setSearchTermType(String searchTermType) {
        this.searchTermType = searchTermType;
        return this;
    }

    public OrderHistoryFilterDisplayItem setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public String getSelectedDateType() {
        return selectedDateType;
    }

    public OrderHistoryFilterDisplayItem setSelectedDateType(String selectedDateType) {
        this.selectedDateType = selectedDateType;
        return this;
    }

    public OrderHistoryFilterDisplayItem setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public OrderHistoryFilterDisplayItem setOrderNumberText(String orderNumberText) {
        this.orderNumberText = orderNumberText;
        return this;
    }

    public OrderHistoryFilterDisplayItem setArticleNumberText(String articleNumberText) {
        this.articleNumberText = articleNumberText;
        return this;
    }

    public OrderHistoryFilterDisplayItem setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
        return this;
    }

    public static class DateOption {
        private String type;

        public DateOption() {}

        public DateOption setType(String type) {
            this.type = type;
            return this;
        }
    }
}
