package cc;

import com.torlera.core.models.services.LoginResponse;

/**
 * Whether the customer must enter an order number of their own before ordering: the customer order
 * number is active and entered freely (from a number pool it is not typed).
 */
public final class OrderNumberRequirement {

    private OrderNumberRequirement() {
    }

    public static boolean isRequired(LoginResponse.OrderNumberSettings settings) {
        return settings != null && settings.isActive() && !settings.isNumberPool();
    }
}
