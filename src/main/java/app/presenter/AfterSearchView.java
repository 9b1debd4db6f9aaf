/*
 * View contract for the after-search screen. Callers hand it a display item, item lists, a filter,
 * a footer, accessories or an amount picker, and switch between loading, empty, notice, warning,
 * dialog and error states. BaseView adds showMessage, so implementers cover that as well.
 * Navigation goes out as a NavigationTarget, so the view decides how each target is opened.
 */
package app.presenter;

import common.AccessoryCallback;
import common.AfterSearchFilter;
import common.AmountCallback;
import common.NavigationTarget;

import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface AfterSearchView extends BaseView {
    void showAfterSearch(AfterSearchDisplayItem displayItem);

    void showEmpty();

    void setFilterVisible(boolean visible);

    /**
     * The flag is passed on each call, so the same list can be shown with or without animation.
     */
    void showItems(List items, boolean animate);

    void showFilter(AfterSearchFilter filter);

    void showLoading();

    void hideLoading();

    void showNotice(String message);

    void hideProgress();

    void showDialog(String title, String message);

    void showFooter(AfterSearchDisplayItem.Footer footer);

    void navigate(NavigationTarget target);

    void showWarning(String message);

    void showAccessories(List accessories, AccessoryCallback callback);

    void showSubtitle(List items, String subtitle);

    void showDetails(String productId, String price, String stock);

    /**
     * The picker and its AmountCallback always arrive together, so each picker shown carries its
     * own callback.
     */
    void showAmountPicker(AmountPickerDisplayItem amountPicker, AmountCallback callback);

    void showError(ErrorText error);
}
