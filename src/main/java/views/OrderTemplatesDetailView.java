package views;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import common.NavigationTarget;

import java.util.List;

/**
 * The order template detail as OrderTemplatesDetailPresenterImpl drives it: the item rows (shown,
 * filtered, removed), the action buttons for the selected items, progress, messages and the
 * error and empty states, and the product screen a row opens.
 */
public interface OrderTemplatesDetailView {
    void showLoading();

    void hideLoading();

    void setItems(List<OrderTemplatesDetailDisplayItem> items);

    void removeItem(OrderTemplatesDetailDisplayItem item);

    void notifyDataChanged();

    void scrollToTop();

    void showHint(String hint);

    void setActionsEnabled(boolean enabled);

    void setDeleteButtonTitle(String title);

    void setAddAllButtonTitle(String title);

    void setAddAllVisible(boolean visible);

    void showProgress(String message);

    void hideProgress();

    void showMessage(String message);

    void showToast(String message);

    void showErrorMessage(String message);

    void showError(ErrorText errorText);

    void navigateTo(NavigationTarget target);
}
