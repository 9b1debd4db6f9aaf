package com.torlera.core.models.views;

import java.util.List;

public class OrderHistoryDetailDisplayItem {
    private List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls;

    public List<OrderHistoryDetailDisplayItem.TrackingUrls> getTrackingUrls() {
        return trackingUrls;
    }

    public static class ArticleDisplayItem extends OrderHistoryDetailDisplayItem {
        private String articleNumber;

        public String getArticleNumber() {
            return articleNumber;
        }
    }

    public static class TrackingDisplayItem extends OrderHistoryDetailDisplayItem {
        private String trackingUrl;

        public String getTrackingUrl() {
            return trackingUrl;
        }
    }

    public static class TrackingUrls {
        private String trackingUrl;

        public String getTrackingUrl() {
            return trackingUrl;
        }
    }
}
