package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;

import java.util.List;

public class GetCartResult {
    private boolean error;
    private boolean resetCouponInputState;
    private boolean didRemoveEncoreArticleFromCart;
    private GetShoppingCartResponse getShoppingCartResponse;
    private boolean showContinueButton;
    private boolean cartEmpty;
    private boolean createOrderTemplatesAvailable;
    private List<CartDisplayItem> displayItems;

    public boolean isError() {
        return error;
    }

    public boolean isResetCouponInputState() {
        return resetCouponInputState;
    }

    public boolean isDidRemoveEncoreArticleFromCart() {
        return didRemoveEncoreArticleFromCart;
    }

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
}
