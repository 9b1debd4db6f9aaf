package cc;

import com.torlera.core.models.views.CartDisplayItem;

/**
 * One line naming a cart position: its name and, where it has one, its product number.
 */
public final class CartItemFormatter {

    private CartItemFormatter() {
    }

    public static String format(CartDisplayItem.CartItem item) {
        if (item.getProductNo() == null || item.getProductNo().isEmpty()) {
            return item.getName();
        }
        return item.getName() + " (" + item.getProductNo() + ")";
    }
}
