package app.presenter;

public interface CartView {
    /**
     * Uses NavigationHelper.Callback, which is declared in an interface that itself extends
     * CartView.
     */
    void showAddToCart(String title, String message, String action, NavigationHelper.Callback callback);

    void showPriceDetails(String title, String message, String action, long price, long quantity);

    void hideCart();
}
