/*
 * View contract for an amount screen with items, an amount picker plus callback, and loading,
 * notice, empty, dialog, warning and error states; it can also dismiss itself.
 */
package app.presenter;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;

import common.AmountCallback;

import java.util.List;

public interface AmountView extends BaseView {
    void showItems(List items);

    void showAmountPicker(AmountPickerDisplayItem item, AmountCallback callback);

    void showLoading();

    void hideLoading();

    void showNotice(String message);

    void showEmpty();

    void dismiss();

    /**
     * Both parameters are Strings in the order message then title, so swapped arguments still
     * compile.
     */
    void showDialog(String message, String title);

    void showWarning(String message);

    void showError(ErrorText error);
}
