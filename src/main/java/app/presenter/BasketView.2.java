package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface BasketView extends BaseView {
    void showItems(List items);
    void showTitle(String title);
    /**
     * Total, quantity and discount arrive as preformatted Strings in this order.
     */
    void showProductList(List products, String total, String quantity, String discount);
    void showNote(String note);
    void showPrice(String price);
    void showEmpty();
    void showWarning(String message);
    void showLoading();
    void hideLoading();
    void setEnabled(boolean enabled);
    void showCartItems(List cartItems);
    void clearCart();
    void showStock(List stock);
    void showSummary();
    /**
     * Errors come in as ErrorText, while warnings are plain Strings.
     */
    void showError(ErrorText error);
    void showDelivery(List delivery);
    void showCheckout();
}
