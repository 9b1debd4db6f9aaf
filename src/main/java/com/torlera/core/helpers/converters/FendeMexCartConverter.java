package com.torlera.core.helpers.converters;

import common.PriceCalculator;

import com.torlera.core.models.database.FendeMexCartItem;
import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.CartDisplayItem;

import io.reactivex.rxjava3.functions.Function4;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the Scan &amp; Go cart: one per cart item (type 0), the validation messages (as
 * given), and the coupon row (type 4: the applied coupon, else the code being entered). An empty
 * cart has no rows.
 */
public class FendeMexCartConverter implements Function4<List<FendeMexCartItem>, ConfigResponse.CompanyConfig,
        CartCouponState, List<CartDisplayItem>, List<CartDisplayItem>> {

    static final int TYPE_ITEM = 0;
    static final int TYPE_COUPON = 4;

    private final PreferencesStore preferences;

    public FendeMexCartConverter(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public List<CartDisplayItem> apply(List<FendeMexCartItem> cartItems, ConfigResponse.CompanyConfig companyConfig,
                                       CartCouponState couponState, List<CartDisplayItem> validationItems) {
        List<CartDisplayItem> rows = new ArrayList<>();
        if (cartItems.isEmpty()) {
            return rows;
        }
        for (FendeMexCartItem item : cartItems) {
            String price = item.getPrice() == null ? null : PriceCalculator.format(
                    PriceCalculator.multiply(Float.parseFloat(item.getPrice()), item.getAmount()), item.getCurrency(), true);
            // an article described by hand (no name, no EAN): its description, kept as article number, is its name; it has no number
            boolean byHand = item.getName() == null && item.getEan() == null;
            rows.add(new CartDisplayItem.CartItem(item.getIdentifier(), item.getName() != null ? item.getName() : item.getArticleNumber(),
                    byHand ? null : item.getArticleNumber(), item.getAmount(), item.getPu()).setPrice(price).setType(TYPE_ITEM));
        }
        rows.addAll(validationItems);
        String applied = preferences.getString("preferences_scan_and_go_coupon", "");
        rows.add(new CartDisplayItem.CouponItem(applied.isEmpty() ? couponState.getCouponCode() : applied,
                couponState.getDisplayMode(), !applied.isEmpty()).setType(TYPE_COUPON));
        return rows;
    }
}
