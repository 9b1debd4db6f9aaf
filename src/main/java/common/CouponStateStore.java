package common;

import com.torlera.core.models.presenters.CartCouponState;

/**
 * The coupon of the cart while it is shown: the code typed in and how the coupon field shows.
 */
public class CouponStateStore {

    private final CartCouponState state = new CartCouponState();

    public CartCouponState getState() {
        return state;
    }

    public void setCouponCode(String couponCode) {
        state.setCouponCode(couponCode);
    }

    public void setDisplayMode(CartCouponState.CouponDisplayMode displayMode) {
        state.setDisplayMode(displayMode);
    }
}
