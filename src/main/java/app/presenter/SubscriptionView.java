package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;

import java.util.List;

/**
 * Display callbacks for a subscription cart: lists, checked state by id, prices, errors,
 * positions, and an amount picker for a position.
 */
public interface SubscriptionView {
    void clear();

    void refresh();

    void showList(List itemList);

    void setChecked(String id, boolean flag);

    void showPrice(String text, String currency, String unit);

    void showError(ErrorText error);

    void dismiss();

    /**
     * Four Strings plus the PositionItem they describe.
     */
    void showPosition(String title, String text2, String text3, String text4, SubscriptionCartDisplayItem.PositionItem positionItem);

    void showSearchResult(NavigationTarget searchModel);

    void showSubtitle(String subtitle);

    void showTitle(String title);

    void showMessage(String message);

    /**
     * Pairs the position with the picker model for its amount.
     */
    void showPositionPicker(SubscriptionCartDisplayItem.PositionItem positionItem, AmountPickerDisplayItem amountPickerModel);
}
