package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.GetSubscriptionDetailResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;
import com.torlera.core.models.views.SubscriptionsDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One subscription of the overview as its list row: title, article count, interval, next run and
 * state. Only an active subscription can still be changed or deleted; one whose run is under way
 * cannot.
 */
public class SubscriptionConverter implements Function<GetSubscriptionsOverviewResponse.Subscription, SubscriptionsDisplayItem>,
        Function3<GetSubscriptionDetailResponse, LoginResponse, ConfigResponse.CompanyConfig, List<SubscriptionCartDisplayItem>> {

    @Override
    public SubscriptionsDisplayItem apply(GetSubscriptionsOverviewResponse.Subscription subscription) {
        return convert(subscription);
    }

    public SubscriptionsDisplayItem convert(GetSubscriptionsOverviewResponse.Subscription subscription) {
        String status = subscription.getStatus() != null ? subscription.getStatus() : "";
        boolean active = "ACTIVE".equals(status);
        int articles = subscription.getItems() != null ? subscription.getItems().size() : 0;
        return new SubscriptionsDisplayItem(subscription.getId(), active, subscription.getName(),
                String.valueOf(articles),
                text("subscription_interval_" + lower(subscription.getInterval()), subscription.getInterval()),
                subscription.getNextDelivery(),
                text("subscription_state_" + lower(status), status),
                active ? "#2E7D32" : "#E65100",
                active ? null : text("subscription_delete_error_progressed", null));
    }

    /**
     * A subscription's positions as the rows of its cart tab: each article with its count; the
     * subscription's state goes with each, as a position can't be changed while a run is under way.
     */
    @Override
    public List<SubscriptionCartDisplayItem> apply(GetSubscriptionDetailResponse detail, LoginResponse login,
                                                   ConfigResponse.CompanyConfig config) {
        List<SubscriptionCartDisplayItem> items = new ArrayList<>();
        for (GetShoppingCartResponse.Item item : detail.getCart()) {
            items.add(new SubscriptionCartDisplayItem.PositionItem(item.getProduct(), item.getEan(), detail.getStatus(),
                    item.getName(), null, item.getCount(), item.getProduct()));
        }
        return items;
    }

    private static String lower(String value) {
        return value != null ? value.toLowerCase(Locale.ROOT) : "";
    }

    /** The translation of key, or the fallback where the texts hold none. */
    private static String text(String key, String fallback) {
        String text = Strings.get(key);
        return text != null ? text : fallback;
    }
}
