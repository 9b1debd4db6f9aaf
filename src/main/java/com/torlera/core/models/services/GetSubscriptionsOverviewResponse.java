/*
 * Lists subscriptions, each with id, name, interval, next delivery date, state and a list of
 * items; its nested Item holds only product number and count, unlike GetShoppingCartResponse.Item.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetSubscriptionsOverviewResponse extends IntershopServiceResponse {
    private List<GetSubscriptionsOverviewResponse.Subscription> subscriptions;

    public List<GetSubscriptionsOverviewResponse.Subscription> getSubscriptions() {
        return subscriptions;
    }

    /** A subscription (requisition): what is delivered, how often, and its state. */
    public static class Subscription implements java.io.Serializable {
        private String id;
        private String name;
        /**
         * Interval and next delivery are kept as strings, so nothing here computes or checks
         * dates.
         */
        private String interval;
        private String nextDelivery;
        private String status;
        /**
         * Returned as stored by getItems; may be null when not set.
         */
        private List<GetSubscriptionsOverviewResponse.Item> items;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInterval() {
            return interval;
        }

        public String getNextDelivery() {
            return nextDelivery;
        }

        public String getStatus() {
            return status;
        }

        public List<GetSubscriptionsOverviewResponse.Item> getItems() {
            return items;
        }
    }

    public static class Item implements java.io.Serializable {
        private String productNumber;
        /**
         * An int that reads 0 when not set.
         */
        private int count;

        public String getProductNumber() {
            return productNumber;
        }

        public int getCount() {
            return count;
        }
    }
}
