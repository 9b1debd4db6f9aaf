/*
 * Builder-style result of loading the cart. It holds flags for an error, a coupon input reset, a
 * removed article, the continue button, an empty cart and order template availability, plus the
 * raw cart response and the display rows. Each setter stores one value and returns this. Every
 * flag starts false and every reference starts null, so a reader sees only what the producer set.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;

import java.util.List;

public class GetCartResult {
    private boolean error;
    private boolean resetCouponInputState;
    private boolean didRemoveEncoreArticleFromCart;
    /**
     * Keeps the whole service response next to the display rows, so callers can reach data that is
     * not turned into rows.
     */
    private GetShoppingCartResponse getShoppingCartResponse;
    private boolean showContinueButton;
    /**
     * Set independently of displayItems; nothing here derives it from the size of that list.
     */
    private boolean cartEmpty;
    private boolean createOrderTemplatesAvailable;
    private List<CartDisplayItem> displayItems;

    public boolean isError() {
        return error;
    }

    public boolean isResetCouponInputState() {
        return resetCouponInputState;
    }

    /**
     * Named is plus the field name, giving isDidRemoveEncoreArticleFromCart.
     */
    public boolean isDidRemoveEncoreArticleFromCart() {
        return didRemoveEncoreArticleFromCart;
    }

    /**
     * The doubled get comes from the field name getShoppingCartResponse.
     */
    public GetShoppingCartResponse getGetShoppingCartResponse() {
        return getShoppingCartResponse;
    }

    public boolean isShowContinueButton() {
        return showContinueButton;
    }

    public boolean isCartEmpty() {
        return cartEmpty;
    }

    public boolean isCreateOrderTemplatesAvailable() {
        return createOrderTemplatesAvailable;
    }

    public List<CartDisplayItem> getDisplayItems() {
        return displayItems;
    }

    /**
     * Each setter returns this, so a result can be built in one chain, e.g. new
     * GetCartResult().setError(true).setCartEmpty(false).
     */
    public GetCartResult setError(boolean error) {
        this.error = error;
        return this;
    }

    public GetCartResult setResetCouponInputState(boolean resetCouponInputState) {
        this.resetCouponInputState = resetCouponInputState;
        return this;
    }

    public GetCartResult setDidRemoveEncoreArticleFromCart(boolean didRemoveEncoreArticleFromCart) {
        this.didRemoveEncoreArticleFromCart = didRemoveEncoreArticleFromCart;
        return this;
    }

    public GetCartResult setGetShoppingCartResponse(GetShoppingCartResponse getShoppingCartResponse) {
        this.getShoppingCartResponse = getShoppingCartResponse;
        return this;
    }

    public GetCartResult setShowContinueButton(boolean showContinueButton) {
        this.showContinueButton = showContinueButton;
        return this;
    }

    public GetCartResult setCartEmpty(boolean cartEmpty) {
        this.cartEmpty = cartEmpty;
        return this;
    }

    public GetCartResult setCreateOrderTemplatesAvailable(boolean createOrderTemplatesAvailable) {
        this.createOrderTemplatesAvailable = createOrderTemplatesAvailable;
        return this;
    }

    /**
     * The list reference is stored without copying it.
     */
    public GetCartResult setDisplayItems(List<CartDisplayItem> displayItems) {
        this.displayItems = displayItems;
        return this;
    }
}
