package com.torlera.core.services;

import com.google.gson.Gson;
import com.torlera.core.models.services.CreateShoppingCartFromQuoteResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.UpdateShoppingCartItemResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import cc.CartListener;
import common.BackgroundScheduler;
import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart of the logged-in user, kept by the backend. Every answer is cached as JSON in
 * "preferences_cart_cache", which is also the app cart that a login offers to merge (the pending cart). The
 * items of the order being placed are kept in "preferences_cart_to_order".
 */
public class ShoppingCartServiceImpl implements ShoppingCartService, CartManager, CartStore {

    static final String URL = "https://{domainWS}/ws/cart";

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public ShoppingCartServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    private Observable send(String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(GetShoppingCartResponse.class).setUrl(URL + path).setRequestBody(body))
                .map(response -> cache((GetShoppingCartResponse) response));
    }

    private GetShoppingCartResponse cache(GetShoppingCartResponse cart) {
        preferences.putString("preferences_cart_cache", gson.toJson(cart));
        // The shell's cart listeners show its count of positions (the cart tab's badge) and, for a cart
        // whose prices the ERP could not confirm, the ERP warning (else none).
        int positions = common.CartUtils.countItems(cart, true);
        boolean erpWarning = "ERROR_ERP".equals(cart.getStatusCode());
        BackgroundScheduler.mainThread().scheduleDirect(() -> {
            for (Object listener : new ArrayList<>(ListenerRegistry.listeners)) {
                if (listener instanceof CartListener) {
                    ((CartListener) listener).showProgress(positions);
                    if (erpWarning) {
                        ((CartListener) listener).showErpWarning();
                    } else {
                        ((CartListener) listener).hideErpWarning();
                    }
                }
            }
        });
        return cart;
    }

    private static RemoteClient.Body item(String productNumber, Object quantity) {
        return new RemoteClient.Body().put("productNumber", productNumber).put("quantity", String.valueOf(quantity));
    }

    /** The pieces of a cart item: the backend takes quantities in pieces, a cart item's count is packaging units. */
    private static int pieces(GetShoppingCartResponse.BaseItem item) {
        int pu = item instanceof GetShoppingCartResponse.Item ? ((GetShoppingCartResponse.Item) item).getPu() : 1;
        return common.AmountFormatter.computeAmount(item.getCount(), Math.max(pu, 1));
    }

    @Override
    public Observable loadCart() {
        return send("", null);
    }

    @Override
    public Observable updateCart() {
        return loadCart();
    }

    @Override
    public Observable addItem(String productId, String quantity) {
        return send("/add", item(productId, quantity));
    }

    /**
     * Adds the item to the cart, its count of packaging units as pieces in the packaging unit of its EAN, and reports success.
     */
    @Override
    public Observable updateItem(GetShoppingCartResponse.Item item, String orderId, String weAdditionalItemId) {
        return send("/add", item(item.getProduct(), pieces(item)).put("ean", item.getEan())
                .put("source", orderId).put("categoryId", weAdditionalItemId))
                .map(cart -> Boolean.TRUE);
    }

    /**
     * Sets the count, position text and cost unit of a cart item; a count of 0 removes it.
     */
    @Override
    public Observable updateItem(GetShoppingCartResponse.BaseItem item) {
        return remoteClient.request(new Request(UpdateShoppingCartItemResponse.class).setUrl(URL + "/update")
                .setRequestBody(new RemoteClient.Body().put("itemId", item.getItemId()).put("quantity", pieces(item))
                        .put("text", item.getText1()).put("costUnit", item.getCostUnit())));
    }

    @Override
    public Observable addBaseItem(GetShoppingCartResponse.BaseItem baseItem) {
        return send("/add", item(baseItem.getProduct(), pieces(baseItem)));
    }

    @Override
    public GetShoppingCartResponse.BaseItem findBaseItem(String productId) {
        GetShoppingCartResponse cart = getCachedCart();
        if (cart == null || cart.getCart() == null || cart.getCart().getItems() == null) {
            return null;
        }
        for (GetShoppingCartResponse.Item item : cart.getCart().getItems()) {
            if (productId.equals(item.getProduct())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The cached cart item of that id, or null.
     */
    @Override
    public GetShoppingCartResponse.BaseItem getItem(String identifier) {
        GetShoppingCartResponse cart = getCachedCart();
        if (cart == null || cart.getCart() == null || cart.getCart().getItems() == null) {
            return null;
        }
        for (GetShoppingCartResponse.Item item : cart.getCart().getItems()) {
            if (identifier.equals(item.getItemId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Puts the positions of a quotation into the cart; null puts all of them.
     */
    @Override
    public Observable updateQuantities(String quoteId, List quantities) {
        return createCartFromQuote(quoteId, quantities);
    }

    @Override
    public Observable createCartFromQuote(String quoteId, List positions) {
        return remoteClient.request(new Request(CreateShoppingCartFromQuoteResponse.class).setUrl(URL + "/fromQuote")
                .setRequestBody(new RemoteClient.Body().put("id", quoteId).put("positions", positions)));
    }

    @Override
    public GetShoppingCartResponse getCachedCart() {
        String json = preferences.getString("preferences_cart_cache", "");
        return json.isEmpty() ? null : gson.fromJson(json, GetShoppingCartResponse.class);
    }

    @Override
    public void clearCart() {
        preferences.putString("preferences_cart_cache", "");
    }

    @Override
    public Observable deleteCartItem(String itemId) {
        return send("/delete", new RemoteClient.Body().put("itemId", itemId));
    }

    /**
     * Deletes the item and tells whether the cart is empty now.
     */
    @Override
    public Observable deleteItem(String itemId) {
        return deleteCartItem(itemId).map(cart -> ((GetShoppingCartResponse) cart).getCart().getItems().isEmpty());
    }

    @Override
    public Observable deleteAll() {
        return send("/clear", null).map(cart -> Boolean.TRUE);
    }

    /**
     * The cart with its totals for the summary: net, plus the delivery cost, plus VAT when asked.
     */
    @Override
    public Observable calculatePrice(Float deliveryCost, boolean includeShipping, boolean includeTax) {
        return send("", new RemoteClient.Body().put("deliveryCost", deliveryCost).put("includeShipping", includeShipping)
                .put("includeTax", includeTax));
    }

    /**
     * The app cart held before this login (the pending cart, which the login keeps apart), empty when there is none.
     */
    @Override
    public Observable refreshCart() {
        String pending = preferences.getString("preferences_pending_cart", "");
        GetShoppingCartResponse cart = pending.isEmpty() ? null : gson.fromJson(pending, GetShoppingCartResponse.class);
        return Observable.just(cart != null ? cart : gson.fromJson("{\"cart\":{\"items\":[]}}", GetShoppingCartResponse.class));
    }

    /**
     * "merge" adds the items to the account's cart; "merge-use-app" first empties it, so the app cart wins.
     */
    @Override
    public Observable saveCartItems(List items, String orderReferenceId) {
        List<GetShoppingCartResponse.Item> toAdd = new ArrayList<>(items);
        Observable start = "merge-use-app".equals(orderReferenceId) ? send("/clear", null) : Observable.just(Boolean.TRUE);
        return start.concatMap(done -> Observable.fromIterable(toAdd)
                .concatMap(item -> addItem(item.getProduct(), String.valueOf(pieces(item)))));
    }

    @Override
    public Observable submitCart(List itemsToSubmit, String orderReference) {
        return saveCartItems(itemsToSubmit, orderReference);
    }

    @Override
    public Observable clearPendingCart() {
        preferences.putString("preferences_pending_cart", "");
        clearCart();
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public void clear() {
        clearCart();
    }

    @Override
    public void saveOrderedItems(GetShoppingCartResponse.Item... items) {
        preferences.putString("preferences_cart_to_order", gson.toJson(items));
    }
}
