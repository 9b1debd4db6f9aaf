package callbacks;

/**
 * The cart's coupon row: what the customer types, applies and removes.
 */
public final class CartItemCallbacks {

    private CartItemCallbacks() {
    }

    public interface CartItemListener {

        /** A coupon code is applied. */
        void onCartInputChanged(String couponCode);

        /** The text of the coupon field changed. */
        void onInputTextSubmitted(String inputText);

        /** The applied coupon is to be removed. */
        void onCouponApplied(String couponCode);
    }
}
