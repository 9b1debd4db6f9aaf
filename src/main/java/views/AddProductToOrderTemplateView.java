package views;

import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import common.AmountCallback;

import java.util.List;

/**
 * The sheet that adds a product to one of the customer's order templates: the templates to pick
 * from, the amount picker, and the progress and result of the adding.
 */
public interface AddProductToOrderTemplateView {
    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void showOrderTemplates(List<OrderTemplatesOverviewDisplayItem> templates);

    void showError(ErrorText errorText);

    void showAmountPicker(AmountPickerDisplayItem picker, AmountCallback callback);

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showMessage(String message);

    void showErrorDialog(String title, String message);

    void dismiss();
}
