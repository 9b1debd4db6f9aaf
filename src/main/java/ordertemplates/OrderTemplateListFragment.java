package ordertemplates;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.presenters.OrderTemplatesPresenter;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.models.views.SortOption;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import base.RouteFragment;
import views.OrderTemplatesOverviewView;

/**
 * The order templates list screen (NavigationHelper.showOrderTemplates), the view of
 * OrderTemplatesPresenter; a plain screen of the templates and texts the presenter shows, see
 * RouteFragment. The presenter is handed in before the screen is created, which loads the
 * templates; a tap on a template's line opens its items (NavigationHelper.showOrderTemplateItems).
 */
public class OrderTemplateListFragment extends RouteFragment implements OrderTemplatesOverviewView {

    private OrderTemplatesPresenter presenter;
    private List<OrderTemplatesOverviewDisplayItem> shownTemplates = new ArrayList<>();

    public void setPresenter(OrderTemplatesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showLoading();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindTemplateClicks(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /** Each line showing a template's name opens that template. */
    private void bindTemplateClicks(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindTemplateClicks(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            for (OrderTemplatesOverviewDisplayItem template : shownTemplates) {
                if (template.getTemplateName().contentEquals(((TextView) view).getText())) {
                    view.setOnClickListener(clicked -> presenter.onTemplateClicked(template));
                }
            }
        }
    }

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
        shownTemplates = new ArrayList<>(templates);
        for (OrderTemplatesOverviewDisplayItem template : templates) {
            showLine(template.getTemplateName());
        }
        if (getView() != null) {
            bindTemplateClicks(getView());
        }
    }

    @Override
    public void showContent() {
        setProgressVisible(false);
    }

    @Override
    public void showTemplateItems(List<GetOrderTemplatesResponse.OrderTemplateItem> items) {
        navigation().showOrderTemplateItems(new ArrayList<>(items), TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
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
