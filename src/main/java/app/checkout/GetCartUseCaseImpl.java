/*
 * Picks the cached or freshly loaded cart, then builds rows in a fixed order: the caller's error
 * rows, one row per base item, the caller's validation rows, and for a non-empty cart a coupon row
 * and a totals row. The result also carries the flags the screen reads: empty state, continue
 * button, coupon input reset, and whether order templates may be created, which follows the login
 * state. The params contribute only the extra rows, the typed coupon code and the cache choice.
 */
package app.checkout;

import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.usecases.GetCartParams;
import com.torlera.core.models.usecases.GetCartResult;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;

import common.CartUtils;
import common.PriceCalculator;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as the cart screen lists it: the error rows, the positions with their prices, the validation
 * notes, the coupon field and the totals. With loadFromCache the cart last loaded is used where there is
 * one; otherwise it is loaded. A failed load gives a result marked as error.
 */
public class GetCartUseCaseImpl implements GetCartUseCase {

    private final ShoppingCartService cartService;
    private final LoginService session;

    public GetCartUseCaseImpl(ShoppingCartService cartService, LoginService session) {
        this.cartService = cartService;
        this.session = session;
    }

    @Override
    public Observable execute(GetCartParams params) {
        // When loadFromCache is false or no cached cart exists, cached stays null and the service
        // loads the cart.
        GetShoppingCartResponse cached = params.isLoadFromCache() ? cartService.getCachedCart() : null;
        Observable cart = cached != null ? Observable.just(cached) : cartService.loadCart();
        // onErrorReturn sits after map, so a failed load and an exception while building rows both
        // end in an error result instead of an error signal.
        return cart.map(response -> toResult((GetShoppingCartResponse) response, params))
                .onErrorReturn(error -> new GetCartResult().setError(true));
    }

    GetCartResult toResult(GetShoppingCartResponse cart, GetCartParams params) {
        List<CartDisplayItem> rows = new ArrayList<>();
        if (params.getErrorItems() != null) {
            rows.addAll(params.getErrorItems());
        }
        String currency = cart.getCurrency();
        for (GetShoppingCartResponse.BaseItem baseItem : CartUtils.getBaseItems(cart)) {
            rows.add(toCartItem(baseItem, currency));
        }
        if (params.getValidationItems() != null) {
            rows.addAll(params.getValidationItems());
        }
        boolean empty = CartUtils.isEmpty(cart);
        // Only the first coupon is shown; a null coupon list counts as no coupon applied.
        List<Coupon> coupons = cart.getCart() != null ? cart.getCart().getCoupons() : null;
        boolean couponApplied = coupons != null && !coupons.isEmpty();
        if (!empty) {
            CartCouponState couponState = params.getCouponState();
            // With no coupon applied the row shows the code the user typed, or an empty string
            // when there is no coupon state.
            String typed = couponState != null ? couponState.getCouponCode() : "";
            rows.add(new CartDisplayItem.CouponItem(couponApplied ? coupons.get(0).getCouponCode() : typed, couponApplied));
            rows.add(new CartDisplayItem.SummaryItem(PriceCalculator.format(cart.getCart().getTotalNetPrice(), currency),
                    PriceCalculator.format(cart.getCart().getTotalGrossPrice(), currency)));
        }
        // The coupon input reset flag is true exactly when a coupon is applied, the case in which
        // the coupon row shows the applied code.
        return new GetCartResult()
                .setGetShoppingCartResponse(cart)
                .setCartEmpty(empty)
                .setShowContinueButton(!empty)
                .setResetCouponInputState(couponApplied)
                .setCreateOrderTemplatesAvailable(session.isLoggedIn())
                .setDisplayItems(rows);
    }

    private static CartDisplayItem.CartItem toCartItem(GetShoppingCartResponse.BaseItem baseItem, String currency) {
        CartDisplayItem.CartItem item = new CartDisplayItem.CartItem()
                .setIdentifier(baseItem.getItemId())
                .setName(baseItem.getName())
                .setProductNo(baseItem.getProduct())
                .setAmountInt(baseItem.getCount())
                .setCostCenter(baseItem.getCostUnit())
                .setSupplementarySupplierItem(baseItem.isSupplementarySupplierItem());
        if (baseItem instanceof GetShoppingCartResponse.Item) {
            GetShoppingCartResponse.Item article = (GetShoppingCartResponse.Item) baseItem;
            // A packaging unit of zero or less is treated as 1, so pu 0 gives packaging size 1.
            int pu = Math.max(article.getPu(), 1);
            // The row price is unit price times count, so a price of 2.5 with count 4 formats 10.0
            // in the cart currency. Base items that are not articles get no EAN, packaging, unit
            // or price.
            item.setIdentifier2(article.getEan()).setPackagingSize(pu).setAmountMin(1).setQuantityUnit(article.getQuantityUnit())
                    .setPrice(PriceCalculator.format(article.getPrice() * article.getCount(), currency));
        }
        return item;
    }
}
