package ordertemplates;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.models.views.SortOption;

import java.util.List;

import base.RouteFragment;
import views.OrderTemplatesOverviewView;

/**
 * The order templates list screen (NavigationHelper.showOrderTemplates), the view of
 * OrderTemplatesPresenter; a plain screen of the templates and texts the presenter shows, see
 * RouteFragment.
 */
public class OrderTemplateListFragment extends RouteFragment implements OrderTemplatesOverviewView {

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showRefreshing() {
        setProgressVisible(true);
    }

    @Override
    public void hideRefreshing() {
        setProgressVisible(false);
    }

    @Override
    public void setSortOptions(List<SortOption> sortOptions, String doneLabel, String editLabel, String sortTitle) {
    }

    @Override
    public void showEditMode() {
    }

    @Override
    public void showTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        clearLines();
        for (OrderTemplatesOverviewDisplayItem template : templates) {
            showLine(template.getTemplateName());
        }
    }

    @Override
    public void showContent() {
        setProgressVisible(false);
    }

    @Override
    public void showTemplateItems(List<GetOrderTemplatesResponse.OrderTemplateItem> items) {
        for (GetOrderTemplatesResponse.OrderTemplateItem item : items) {
            showLine(item.getProductNumber() + " " + item.getCount());
        }
    }

    @Override
    public void showSelectionLabel(String label) {
        showLine(label);
    }

    @Override
    public void setDeleteButtonLabel(String label) {
    }

    @Override
    public void setDeleteButtonEnabled(boolean enabled) {
    }

    @Override
    public void showDeletingTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        setProgressVisible(true);
    }

    @Override
    public void showDeletionSuccess(String message) {
        setProgressVisible(false);
        showLine(message);
    }

    @Override
    public void showDeletionFailure(String message) {
        setProgressVisible(false);
        showLine(message);
    }

    @Override
    public void showFailedTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        for (OrderTemplatesOverviewDisplayItem template : templates) {
            showLine(template.getTemplateName());
        }
    }

    @Override
    public void showError(ErrorText errorText) {
        showLine(errorText.getTitle());
        showLine(errorText.getMessage());
    }
}
