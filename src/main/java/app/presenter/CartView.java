/*
 * Display callbacks for the cart screen, added on top of BaseView: cart items, a single item,
 * prices, checkout state, cart errors, the amount picker and an add-to-cart prompt. The results of
 * user choices come back through the callback parameters.
 */
package app.presenter;

import com.torlera.core.models.presenters.FendeMexCartErrorType;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

import common.AmountCallback;

public interface CartView extends BaseView {

    void showProgress();

    void showEmpty();

    void showCartItems(List<CartDisplayItem> itemList);

    void showCartItem(String text, String text2, String text3, String text4);

    void showTitle(String text);

    void clearCart();

    void showMessage(String text);

    /**
     * Toggles the checkout action; true enables it.
     */
    void setCheckoutEnabled(boolean b);

    void hideCart();

    void refresh();

    void showArticle(String title, String text2, String text3, String text4, String text5);

    void showPrice(String text, String currency, String unit);

    void dismiss();

    /**
     * Receives the error text together with its FendeMexCartErrorType.
     */
    void showCartError(ErrorText error, FendeMexCartErrorType type);

    void showAmountPicker(AmountPickerDisplayItem amountPickerModel, AmountCallback callback);

    void showEditItem(String text, String text2, String text3, String text4, CartDisplayItem.CartItem item);

    void showAddToCart(String title, String message, String action, NavigationHelper.Callback callback);

    /**
     * price and quantity arrive as longs, unlike the String prices of the other calls.
     */
    void showPriceDetails(String title, String message, String action, long price, long quantity);

    /** The label of the checkout button. */
    void showTotal(String text);

    void showCartList();
}
