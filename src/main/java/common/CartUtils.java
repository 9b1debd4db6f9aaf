package common;

import com.torlera.core.models.services.GetShoppingCartResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a shopping cart response: its positions, its total, how many it holds.
 */
public final class CartUtils {

    private CartUtils() {
    }

    /**
     * No response, no cart or no positions.
     */
    public static boolean isEmpty(GetShoppingCartResponse response) {
        return getBaseItems(response).isEmpty();
    }

    public static List<GetShoppingCartResponse.BaseItem> getBaseItems(GetShoppingCartResponse response) {
        List<GetShoppingCartResponse.BaseItem> items = new ArrayList<>();
        if (response != null && response.getCart() != null && response.getCart().getItems() != null) {
            items.addAll(response.getCart().getItems());
        }
        return items;
    }

    /**
     * The net total of the cart (the summary adds delivery and VAT to it, the budget is spent in net), 0 without a cart.
     */
    public static double getTotal(GetShoppingCartResponse response) {
        return response != null && response.getCart() != null ? response.getCart().getTotalNetPrice() : 0;
    }

    /**
     * The number of positions, or with byPosition false the sum of their counts.
     */
    public static int countItems(GetShoppingCartResponse response, boolean byPosition) {
        List<GetShoppingCartResponse.BaseItem> items = getBaseItems(response);
        if (byPosition) {
            return items.size();
        }
        int count = 0;
        for (GetShoppingCartResponse.BaseItem item : items) {
            count += item.getCount();
        }
        return count;
    }

    /**
     * A cart whose positions are all supplementary supplier articles.
     */
    public static boolean isSupplierCart(GetShoppingCartResponse response) {
        List<GetShoppingCartResponse.BaseItem> items = getBaseItems(response);
        for (GetShoppingCartResponse.BaseItem item : items) {
            if (!item.isSupplementarySupplierItem()) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    /**
     * One line per position: count, article number and name.
     */
    public static List<String> toEmailLines(GetShoppingCartResponse response) {
        List<String> lines = new ArrayList<>();
        for (GetShoppingCartResponse.BaseItem item : getBaseItems(response)) {
            lines.add(item.getCount() + " x " + item.getArticle() + " " + item.getName());
        }
        return lines;
    }
}
