package app.presenter;

import com.torlera.core.models.views.FendeMexCheckoutItem;
import com.torlera.core.models.views.FendeMexCheckoutItemId;

import java.util.List;

/**
 * Checkout screen calls on BaseView.
 */
public interface CheckoutView extends BaseView {

    void showLoading();

    /**
     * Four Strings in a row; argument order is not compiler-checked.
     */
    void showItem(String title, String text2, String price, String text4);

    void showItems(String title, String subtitle, List details, String message);

    void showTotals(String title, String subtitle, String photoInfo);

    void showList(List items);

    void showTotal(String title);

    void refresh();

    void showDialog(String title, String text2);

    void showMessage(String title);

    void dismiss();

    void updateItem(FendeMexCheckoutItem cartItem, FendeMexCheckoutItemId cartItemId);

    /**
     * Looks up by FendeMexCheckoutItemId, the same id type updateItem takes.
     */
    FendeMexCheckoutItem findItem(FendeMexCheckoutItemId cartItemId);
}
