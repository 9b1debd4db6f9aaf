/*
 * Holds one order's detail: number, date, status text, total text, its articles and its tracking
 * links. ArticleDisplayItem and TrackingDisplayItem extend this class, so both can be held as this
 * type, but they go through the protected no-argument constructor, so their inherited order fields
 * and lists are null. TrackingUrls is a separate plain holder used for the order's own tracking
 * list.
 */
package com.torlera.core.models.views;

import java.util.List;

public class OrderHistoryDetailDisplayItem {
    private List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls;
    private String orderNumber;
    private String orderDate;
    private String statusText;
    private String totalText;
    private List<OrderHistoryDetailDisplayItem.ArticleDisplayItem> articles;

    /**
     * Runs implicitly for both subclasses, which leaves every order field null in an article or
     * tracking row.
     */
    protected OrderHistoryDetailDisplayItem() {
    }

    public OrderHistoryDetailDisplayItem(String orderNumber, String orderDate, String statusText, String totalText,
                                         List<OrderHistoryDetailDisplayItem.ArticleDisplayItem> articles,
                                         List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls) {
        this.orderNumber = orderNumber;
        this.orderDate = orderDate;
        this.statusText = statusText;
        this.totalText = totalText;
        // Lists are kept as passed, without copying, so later changes by the caller show through
        // the getters.
        this.articles = articles;
        this.trackingUrls = trackingUrls;
    }

    public List<OrderHistoryDetailDisplayItem.TrackingUrls> getTrackingUrls() {
        return trackingUrls;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTotalText() {
        return totalText;
    }

    public List<OrderHistoryDetailDisplayItem.ArticleDisplayItem> getArticles() {
        return articles;
    }

    public static class ArticleDisplayItem extends OrderHistoryDetailDisplayItem {
        private String articleNumber;
        private String name;
        private String amountText;

        public ArticleDisplayItem(String articleNumber, String name, String amountText) {
            this.articleNumber = articleNumber;
            this.name = name;
            this.amountText = amountText;
        }

        public String getName() {
            return name;
        }

        public String getAmountText() {
            return amountText;
        }

        public String getArticleNumber() {
            return articleNumber;
        }
    }

    /**
     * Carries a single URL like TrackingUrls, but as a subclass, so it can be held where a detail
     * item is expected.
     */
    public static class TrackingDisplayItem extends OrderHistoryDetailDisplayItem {
        private String trackingUrl;

        public TrackingDisplayItem(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }
    }

    /**
     * Not a subclass; the order's trackingUrls list holds these.
     */
    public static class TrackingUrls {
        private String trackingUrl;

        public TrackingUrls(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }
    }
}
