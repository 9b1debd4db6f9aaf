// Stand-in for the Matomo SDK's TrackHelper (not served): builds one hit's parameters (event, search, screen,
// impression, cart update, order, custom dimension) and hands them to a Tracker with with(tracker). value(...)
// stands for the obfuscated member the app calls without sending (its real name is not known).
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * track() starts a helper whose value and dimension calls fill its params; each of event, search,
 * screen, impression, cartUpdate and order copies those params into a new Sender's hit and adds
 * its own keys, so later helper calls don't reach it. with(tracker) passes the hit to
 * Tracker.track, which in this stub only stores it, unlike Matomo, which queues it for sending.
 */
public class TrackHelper {
    protected final Map<String, Object> params = new LinkedHashMap<>();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    private TrackHelper() {
    }

    private TrackHelper(TrackHelper base) {
        params.putAll(base.params);
    }

    /** Adds the value to the hits this helper builds. */
    public TrackHelper value(String value) {
        params.put("value", value);
        return this;
    }

    public TrackHelper dimension(int id, String value) {
        params.put("dimension" + id, value);
        return this;
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public SearchBuilder search(String keyword) {
        return new SearchBuilder(this, keyword);
    }

    public Sender screen(String path) {
        return new Sender(this, "action_name", path);
    }

    public Sender impression(String contentName) {
        return new Sender(this, "c_n", contentName);
    }

    public CartUpdate cartUpdate(int grandTotal) {
        return new CartUpdate(this, grandTotal);
    }

    public Order order(String orderId, int grandTotal) {
        return new Order(this, orderId, grandTotal);
    }

    /** A hit ready to send. */
    public static class Sender {
        final Map<String, Object> hit = new LinkedHashMap<>();

        Sender(TrackHelper base, String key, Object value) {
            hit.putAll(new TrackHelper(base).params);
            hit.put(key, value);
        }

        public void with(Tracker tracker) {
            tracker.track(hit);
        }
    }

    public static class EventBuilder extends Sender {
        EventBuilder(TrackHelper base, String category, String action) {
            super(base, "e_c", category);
            hit.put("e_a", action);
        }

        public EventBuilder name(String name) {
            hit.put("e_n", name);
            return this;
        }
    }

    public static class SearchBuilder extends Sender {
        SearchBuilder(TrackHelper base, String keyword) {
            super(base, "search", keyword);
        }

        public SearchBuilder category(String category) {
            hit.put("search_cat", category);
            return this;
        }

        public SearchBuilder count(int count) {
            hit.put("search_count", count);
            return this;
        }
    }

    public static class CartUpdate extends Sender {
        CartUpdate(TrackHelper base, int grandTotal) {
            super(base, "revenue", grandTotal);
        }

        public CartUpdate items(EcommerceItems items) {
            hit.put("ec_items", items.items.values());
            return this;
        }
    }

    public static class Order extends Sender {
        Order(TrackHelper base, String orderId, int grandTotal) {
            super(base, "ec_id", orderId);
            hit.put("revenue", grandTotal);
        }

        public Order items(EcommerceItems items) {
            hit.put("ec_items", items.items.values());
            return this;
        }

        public Order subTotal(int subTotal) {
            hit.put("ec_st", subTotal);
            return this;
        }

        public Order tax(int tax) {
            hit.put("ec_tx", tax);
            return this;
        }

        public Order shipping(int shipping) {
            hit.put("ec_sh", shipping);
            return this;
        }

        public Order discount(int discount) {
            hit.put("ec_dt", discount);
            return this;
        }
    }
}
