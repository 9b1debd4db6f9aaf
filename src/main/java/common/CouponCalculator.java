package common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlera.core.models.database.FendeMexCartItem;
import com.torlera.core.models.services.fendemex.FendeMexCheckCouponResponse;

import java.util.List;

/**
 * The Scan &amp; Go cart total with the applied coupon: each cart item counts its amount times the
 * discounted unit price the coupon check gave for its article (stored as the coupon object); an item
 * the coupon check priced no price for counts nothing.
 */
public class CouponCalculator {

    public double calculate(List cartItems, String couponCode, String couponObject) {
        FendeMexCheckCouponResponse.Item priced = parse(couponCode, couponObject);
        double total = 0;
        for (Object entry : cartItems) {
            FendeMexCartItem item = (FendeMexCartItem) entry;
            if (priced != null && (matches(item.getArticleNumber(), priced.getProduct()) || matches(item.getEan(), priced.getEan()))) {
                total += item.getAmount() * priced.getPrice();
            }
        }
        return total;
    }

    private static FendeMexCheckCouponResponse.Item parse(String couponCode, String couponObject) {
        if (couponCode == null || couponCode.isEmpty() || couponObject == null || couponObject.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(couponObject, FendeMexCheckCouponResponse.Item.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static boolean matches(String value, String other) {
        return value != null && value.equals(other);
    }
}
