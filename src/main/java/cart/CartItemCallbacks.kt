package cart

/** The coupon row of the Scan &amp; Go cart and what the user does in it. */
object CartItemCallbacks {

    interface Listener {
        /** The coupon code was submitted to be applied. */
        fun onQuantityEntered(text: String)

        /** The text of the coupon field changed. */
        fun onTextEntered(text: String)

        /** The applied coupon is to be removed. */
        fun onCouponEntered(text: String)
    }
}
