/*
 * Display callbacks for a basket screen that extend BaseView with loading, item, product, price,
 * stock, delivery and checkout calls. Several names are overloaded, so the argument list decides
 * which method runs.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface BasketView extends BaseView {

    void showProgress();

    void showThumbnail(String title, String text2, List imageList);

    /**
     * A separate overload from showItems(List) below; this one adds an editable flag, a title and
     * a second flag.
     */
    void showItems(List itemList, boolean editable, String title, boolean bool);

    void showTitle(String title);

    void showList(List itemList);

    void showProducts(List itemList);

    void showMessage(String message);

    void showDialog(String title, String text2);

    void clear();

    void refresh();

    void reload();

    void showError(ErrorText error);

    void showItems(List items);

    /**
     * The total, quantity and discount arrive as preformatted Strings.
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

    /**
     * Distinct from the three-argument showSummary declared further down.
     */
    void showSummary();

    void showDelivery(List delivery);

    void showCheckout();

    void setScreenTitle(String title);

    void dismiss();

    /**
     * The address fields of one group, for the address with this id.
     */
    void showSummary(String addressFieldsGroup, String addressId, List addressFields);
}
