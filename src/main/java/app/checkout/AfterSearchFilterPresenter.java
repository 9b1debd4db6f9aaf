package app.checkout;

import com.torlera.core.models.services.GetShoppingCartResponse;

import java.util.List;

/**
 * Whether a cart item is among given cart items (ItemInCartPredicate).
 */
public final class AfterSearchFilterPresenter {

    private AfterSearchFilterPresenter() {
    }

    /**
     * True when one of the items names the same article as the item.
     */
    public static boolean isItemInList(List<GetShoppingCartResponse.Item> items, GetShoppingCartResponse.Item item) {
        for (GetShoppingCartResponse.Item listed : items) {
            if (listed.getArticle() != null && listed.getArticle().equals(item.getArticle())) {
                return true;
            }
        }
        return false;
    }
}
