/*
 * Models the screen for adding a product to a subscription as three separate parts: the button and
 * section texts, the amount chosen with its packaging unit, and the subscription chosen from a
 * list. Each part, like the outer object, is built empty and filled through setters that return
 * this, so calls chain. The outer setters take finished parts, and a part never set stays null, so
 * readers of getTextContent, getAmountData or getSubscriptionData must expect null.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;

import java.util.List;

public class AddProductToSubscriptionDisplayItem {
    private AddProductToSubscriptionDisplayItem.TextContent textContent;
    private AddProductToSubscriptionDisplayItem.AmountData amountData;
    private AddProductToSubscriptionDisplayItem.SubscriptionData subscriptionData;

    public AddProductToSubscriptionDisplayItem.TextContent getTextContent() {
        return textContent;
    }

    public AddProductToSubscriptionDisplayItem setTextContent(AddProductToSubscriptionDisplayItem.TextContent textContent) {
        this.textContent = textContent;
        return this;
    }

    public AddProductToSubscriptionDisplayItem.AmountData getAmountData() {
        return amountData;
    }

    public AddProductToSubscriptionDisplayItem setAmountData(AddProductToSubscriptionDisplayItem.AmountData amountData) {
        this.amountData = amountData;
        return this;
    }

    public AddProductToSubscriptionDisplayItem.SubscriptionData getSubscriptionData() {
        return subscriptionData;
    }

    public AddProductToSubscriptionDisplayItem setSubscriptionData(AddProductToSubscriptionDisplayItem.SubscriptionData subscriptionData) {
        this.subscriptionData = subscriptionData;
        return this;
    }

    /**
     * The amount half of the screen: the packaging units on offer, the one selected, the amount as
     * text and the quantity unit, each set through its own chained setter.
     */
    public static class AmountData {
        /**
         * Not tied to packagingUnits by this class, so keeping the selected unit among the listed
         * ones is up to the code that fills it.
         */
        private PackagingUnit selectedPackagingUnit;
        /**
         * Kept as display text rather than a number, so any parsing or formatting of the amount
         * happens outside this class.
         */
        private String selectedAmountText;
        private List<PackagingUnit> packagingUnits;
        private QuantityUnit quantityUnit;

        public PackagingUnit getSelectedPackagingUnit() {
            return selectedPackagingUnit;
        }

        public AmountData setSelectedPackagingUnit(PackagingUnit selectedPackagingUnit) {
            this.selectedPackagingUnit = selectedPackagingUnit;
            return this;
        }

        public String getSelectedAmountText() {
            return selectedAmountText;
        }

        public List<PackagingUnit> getPackagingUnits() {
            return packagingUnits;
        }

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }

        public AmountData setSelectedAmountText(String selectedAmountText) {
            this.selectedAmountText = selectedAmountText;
            return this;
        }

        public AmountData setPackagingUnits(List<PackagingUnit> packagingUnits) {
            this.packagingUnits = packagingUnits;
            return this;
        }

        public AmountData setQuantityUnit(QuantityUnit quantityUnit) {
            this.quantityUnit = quantityUnit;
            return this;
        }
    }

    /**
     * The subscription half of the screen. The choices come as service-response Subscription
     * objects, but the current choice is a SubscriptionsDisplayItem, so matching the selection to
     * an entry of the list happens outside this class.
     */
    public static class SubscriptionData {
        private SubscriptionsDisplayItem selectedSubscription;
        private List<GetSubscriptionsOverviewResponse.Subscription> subscriptions;

        public SubscriptionsDisplayItem getSelectedSubscription() {
            return selectedSubscription;
        }

        public SubscriptionData setSelectedSubscription(SubscriptionsDisplayItem selectedSubscription) {
            this.selectedSubscription = selectedSubscription;
            return this;
        }

        public List<GetSubscriptionsOverviewResponse.Subscription> getSubscriptions() {
            return subscriptions;
        }

        public SubscriptionData setSubscriptions(List<GetSubscriptionsOverviewResponse.Subscription> subscriptions) {
            this.subscriptions = subscriptions;
            return this;
        }
    }

    /**
     * Only the strings for the screen's labels: the add and cancel buttons and the amount and
     * subscription section titles. Each is null until its setter runs.
     */
    public static class TextContent {
        private String addButtonTitle;
        private String cancelButtonTitle;
        private String amountTitle;
        private String subscriptionTitle;

        public String getAddButtonTitle() {
            return addButtonTitle;
        }

        public String getCancelButtonTitle() {
            return cancelButtonTitle;
        }

        public String getAmountTitle() {
            return amountTitle;
        }

        public String getSubscriptionTitle() {
            return subscriptionTitle;
        }

        public TextContent setAddButtonTitle(String addButtonTitle) {
            this.addButtonTitle = addButtonTitle;
            return this;
        }

        public TextContent setCancelButtonTitle(String cancelButtonTitle) {
            this.cancelButtonTitle = cancelButtonTitle;
            return this;
        }

        public TextContent setAmountTitle(String amountTitle) {
            this.amountTitle = amountTitle;
            return this;
        }

        public TextContent setSubscriptionTitle(String subscriptionTitle) {
            this.subscriptionTitle = subscriptionTitle;
            return this;
        }
    }
}
