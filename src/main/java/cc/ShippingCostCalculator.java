package cc;

import com.torlera.core.models.services.LoginResponse;

/**
 * The shipping cost of a delivery: the customer's flat shipping cost, free from the order value the
 * login settings name (0 there: never free).
 */
public final class ShippingCostCalculator {

    private ShippingCostCalculator() {
    }

    public static double calculate(LoginResponse loginResponse, double orderValue) {
        LoginResponse.Settings settings = loginResponse.getSettings();
        if (settings.getFreeShippingFrom() > 0 && orderValue >= settings.getFreeShippingFrom()) {
            return 0;
        }
        return settings.getShippingCost();
    }
}
