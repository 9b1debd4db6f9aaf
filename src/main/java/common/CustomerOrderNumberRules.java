package common;

import com.torlera.core.models.services.LoginResponse;

/**
 * Whether the customer must give an order number: when the customer's order number setting is
 * active and the numbers are not drawn from a number pool.
 */
public final class CustomerOrderNumberRules {

    private CustomerOrderNumberRules() {
    }

    public static boolean isRequired(LoginResponse.OrderNumberSettings settings) {
        return settings != null && settings.isActive() && !settings.isNumberPool();
    }
}
