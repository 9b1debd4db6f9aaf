/*
 * Each cart item is checked against four per-item limits, then the cart's net total against the
 * order limits; each breached limit adds one error with its type, the item name (null for order
 * limits) and the limit, and an empty list means none was breached.
 */
package common;

import com.torlera.core.models.presenters.OrderLimitError;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the cart against the order value limits of the login's settings: the price of one article,
 * the value of one position and the value of the whole order, each with a minimum and a maximum.
 * A limit of 0 is not set.
 */
public class OrderLimitValidator {

    public List<OrderLimitError> validate(GetShoppingCartResponse cart, LoginResponse loginResponse) {
        List<OrderLimitError> errors = new ArrayList<>();
        // The login response and its settings must not be null here; no limits at all give no
        // errors.
        LoginResponse.OrderValueLimits limits = loginResponse.getSettings().getOrderValueLimits();
        if (limits == null) {
            return errors;
        }
        for (GetShoppingCartResponse.BaseItem baseItem : CartUtils.getBaseItems(cart)) {
            if (!(baseItem instanceof GetShoppingCartResponse.Item)) {
                continue;
            }
            GetShoppingCartResponse.Item item = (GetShoppingCartResponse.Item) baseItem;
            // Price per article: price 12.0 with pu 100 gives 0.12; a pu of 0 counts as 1, so no
            // division by zero.
            double price = item.getPrice() / Math.max(item.getPu(), 1);
            double position = item.getPrice() * item.getCount();
            check(errors, OrderLimitError.ErrorType.SINGLE_ARTICLE_MINIMUM, item.getName(), price, limits.getSingleArticleMinimum(), true);
            check(errors, OrderLimitError.ErrorType.SINGLE_ARTICLE_MAXIMUM, item.getName(), price, limits.getSingleArticleMaximum(), false);
            check(errors, OrderLimitError.ErrorType.CART_POSITION_MINIMUM, item.getName(), position, limits.getCartPositionMinimum(), true);
            check(errors, OrderLimitError.ErrorType.CART_POSITION_MAXIMUM, item.getName(), position, limits.getCartPositionMaximum(), false);
        }
        // Without a cart the total is 0, so any set order minimum reports an error.
        double total = cart.getCart() != null ? cart.getCart().getTotalNetPrice() : 0;
        check(errors, OrderLimitError.ErrorType.ORDER_MINIMUM, null, total, limits.getOrderMinimum(), true);
        check(errors, OrderLimitError.ErrorType.ORDER_MAXIMUM, null, total, limits.getOrderMaximum(), false);
        return errors;
    }

    private static void check(List<OrderLimitError> errors, OrderLimitError.ErrorType type, String name,
                              double value, double limit, boolean minimum) {
        // A value equal to the limit passes: with minimum 50, a total of 49.99 adds an error but
        // 50 does not.
        if (limit > 0 && (minimum ? value < limit : value > limit)) {
            errors.add(new OrderLimitError(type, name, limit));
        }
    }
}
