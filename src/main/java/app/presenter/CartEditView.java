/*
 * Display callbacks for editing a cart item: title, subtitle, the item and its list, the total,
 * errors, and an amount picker whose chosen value comes back through AmountCallback.
 */
package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

import common.AmountCallback;

public interface CartEditView {
    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showItem(CartDisplayItem.CartItem item);

    /**
     * Passes the list together with the single CartItem it relates to.
     */
    void showItems(List itemList, CartDisplayItem.CartItem item);

    void showTotal(String title);

    void showSearchResult(NavigationTarget searchModel);

    void showMessage(String message);

    void showDialog(String title, String text2);

    void clear();

    void refresh();

    void hideProgress();

    void dismiss();

    void showError(ErrorText error);

    void showAmountPicker(AmountPickerDisplayItem amountPickerModel, AmountCallback callback);
}
