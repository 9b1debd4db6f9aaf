/*
 * View contract for an order template detail screen. It shows the name, items, note, summary,
 * code, reference and quantity, and it sets the editable and button-enabled flags. It also has
 * empty, loading, warning, error and add-dialog states, navigation, and a detail display item.
 */
package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;

import java.util.List;

public interface OrderTemplatesDetailView {
    /**
     * Editability and button state are separate flags, so each must be set on its own.
     */
    void setEditable(boolean editable);

    void showName(String name);

    void showItems(List items);

    void showNote(String note);

    void showSummary(String summary);

    void setButtonsEnabled(boolean enabled);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showWarning(String message);

    void hideDialog();

    void showQuantity(String quantity);

    void showAddDialog();

    void navigate(NavigationTarget target);

    void showCode(String code);

    void showReference(String reference);

    void showError(ErrorText error);

    void showDetail(OrderTemplatesDetailDisplayItem detail);
}
