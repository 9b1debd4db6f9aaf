package views;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.models.views.SortOption;

import java.util.List;

/**
 * The order template overview as OrderTemplatesPresenter drives it: the list with its sort sheet
 * and edit mode, the delete button with the count of selected templates, the deletion's progress
 * and result, the items of a tapped template, and the error and empty states.
 */
public interface OrderTemplatesOverviewView {
    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void showRefreshing();

    void hideRefreshing();

    void setSortOptions(List<SortOption> sortOptions, String doneLabel, String editLabel, String sortTitle);

    void showEditMode();

    void showTemplates(List<OrderTemplatesOverviewDisplayItem> templates);

    void showContent();

    void showTemplateItems(List<GetOrderTemplatesResponse.OrderTemplateItem> items);

    void showSelectionLabel(String label);

    void setDeleteButtonLabel(String label);

    void setDeleteButtonEnabled(boolean enabled);

    void showDeletingTemplates(List<OrderTemplatesOverviewDisplayItem> templates);

    void showDeletionSuccess(String message);

    void showDeletionFailure(String message);

    void showFailedTemplates(List<OrderTemplatesOverviewDisplayItem> templates);

    void showError(ErrorText errorText);
}
