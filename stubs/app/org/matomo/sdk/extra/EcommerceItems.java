// Stand-in for the Matomo SDK's EcommerceItems (not served): the items of a cart update or order, by SKU.
package org.matomo.sdk.extra;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cart or order items keyed by SKU; a repeated SKU replaces the earlier item.
 */
public class EcommerceItems {
    public final Map<String, Item> items = new LinkedHashMap<>();

    public void addItem(Item item) {
        items.put(item.sku, item);
    }

    public static class Item {
        public final String sku;
        public String name;
        public String category;
        public int price;
        public int quantity;

        public Item(String sku) {
            this.sku = sku;
        }

        public Item name(String name) {
            this.name = name;
            return this;
        }

        public Item category(String category) {
            this.category = category;
            return this;
        }

        public Item price(int price) {
            this.price = price;
            return this;
        }

        public Item quantity(int quantity) {
            this.quantity = quantity;
            return this;
        }
    }
}
