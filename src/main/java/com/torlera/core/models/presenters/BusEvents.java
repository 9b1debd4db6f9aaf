package com.torlera.core.models.presenters;

import com.torlera.core.models.services.GetShoppingCartResponse;

/**
 * Events posted on the app's event bus. Each is a small holder; most carry nothing but their type.
 */
public class BusEvents {

    /**
     * Posted when after-search filters are applied. The state is the selected filter that was
     * posted, as the filter storage takes it.
     */
    public static class AfterSearchFilterEvent {
        private final Object state;

        public AfterSearchFilterEvent(Object state) {
            this.state = state;
        }

        public Object getState() {
            return state;
        }
    }

    public static class CheckoutDeliveryAddressSelectedEvent {
    }

    public static class DashboardLastSeenWidgetUpdate {
    }

    /**
     * The order history filter: a search term with its type, and a date option with its range
     * (yyyy-MM-dd strings).
     */
    public static class OrderHistoryFilterEvent {
        private String searchTermType;
        private String searchTerm;
        private String dateOptionType;
        private String dateFrom;
        private String dateTo;

        public String getDateFrom() {
            return dateFrom;
        }

        public String getDateOptionType() {
            return dateOptionType;
        }

        public String getDateTo() {
            return dateTo;
        }

        public String getSearchTerm() {
            return searchTerm;
        }

        public String getSearchTermType() {
            return searchTermType;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public void setDateOptionType(String dateOptionType) {
            this.dateOptionType = dateOptionType;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        public void setSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        public void setSearchTermType(String searchTermType) {
            this.searchTermType = searchTermType;
        }
    }

    public static class OrderTemplateItemDelete {
    }

    public static class PrivacyCancelEvent {
    }

    /**
     * Posted after a scanned product was added to the cart, with the cart item the cart returned.
     */
    public static class ScanPreviewAddToCartEvent {
        private final GetShoppingCartResponse.Item item;

        public ScanPreviewAddToCartEvent(GetShoppingCartResponse.Item item) {
            this.item = item;
        }

        public GetShoppingCartResponse.Item getItem() {
            return item;
        }
    }

    /**
     * Posted after a requisition position was deleted, with the requisition it belonged to.
     */
    public static class SubscriptionPositionDeleteEvent {
        private final String requisitionId;

        public SubscriptionPositionDeleteEvent(String requisitionId) {
            this.requisitionId = requisitionId;
        }

        public String getRequisitionId() {
            return requisitionId;
        }
    }

    public static class SubscriptionPositionUpdateEvent {
    }

    public static class UnlockReceiptsEvent {
    }
}
