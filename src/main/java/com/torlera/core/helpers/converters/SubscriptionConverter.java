package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.views.SubscriptionsDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function;

/**
 * A subscription as its row shows it: name, number of articles, interval, next delivery and its
 * state; only an active subscription can be edited.
 */
public class SubscriptionConverter implements Function {

    public SubscriptionsDisplayItem convert(GetSubscriptionsOverviewResponse.Subscription subscription) {
        boolean active = "ACTIVE".equals(subscription.getStatus());
        int articles = subscription.getItems() != null ? subscription.getItems().size() : 0;
        return new SubscriptionsDisplayItem()
                .setRequisitionId(subscription.getId())
                .setEditable(active)
                .setTitle(subscription.getName())
                .setArticleCount(String.valueOf(articles))
                .setInterval(Strings.get("subscription_interval_" + String.valueOf(subscription.getInterval()).toLowerCase()))
                .setNextRun(subscription.getNextDelivery())
                .setStateText(Strings.get("subscription_state_" + String.valueOf(subscription.getStatus()).toLowerCase()))
                .setStateColor(active ? "#2E7D32" : "#9E9E9E");
    }

    @Override
    public Object apply(Object o) {
        return convert((GetSubscriptionsOverviewResponse.Subscription) o);
    }
}
