package ordertemplates;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.torlera.core.models.presenters.OrderTemplatesSortType;
import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.presenters.OrderTemplatesPresenter;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.models.views.SortOption;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import base.RouteFragment;
import common.Strings;
import views.OrderTemplatesOverviewView;

/**
 * The order templates list screen (NavigationHelper.showOrderTemplates), the view of
 * OrderTemplatesPresenter; a plain screen of the templates and texts the presenter shows, see
 * RouteFragment. The presenter is handed in before the screen is created, which loads the
 * templates; a tap on a template's line opens its items (NavigationHelper.showOrderTemplateItems).
 * Below the lines: the sort options, the edit button (in edit mode a tap chooses or un-chooses a
 * template, and the delete button deletes the chosen ones) and the reload button.
 */
public class OrderTemplateListFragment extends RouteFragment implements OrderTemplatesOverviewView {

    private OrderTemplatesPresenter presenter;
    private List<OrderTemplatesOverviewDisplayItem> shownTemplates = new ArrayList<>();
    private List<OrderTemplatesOverviewDisplayItem> deleting = new ArrayList<>();
    private LinearLayout sorting;
    private Button edit;
    private Button delete;
    private boolean editing;
    private String doneLabel;
    private String editLabel;
    private String title;

    public void setPresenter(OrderTemplatesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sorting = new LinearLayout(requireContext());
        sorting.setOrientation(LinearLayout.VERTICAL);
        edit = new Button(requireContext());
        edit.setOnClickListener(clicked -> toggleEditMode());
        delete = new Button(requireContext());
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(clicked -> presenter.showSelectedTemplates(shownTemplates));
        Button reload = new Button(requireContext());
        reload.setText(Strings.get("STR_Reload"));
        reload.setOnClickListener(clicked -> presenter.showNoTemplates());
        showBelowLines(sorting, edit, delete, reload);
        presenter.showLoading();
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

    /** Opens the template, or in edit mode chooses or un-chooses it. */
    private void onTemplateTapped(OrderTemplatesOverviewDisplayItem template) {
        if (!editing) {
            presenter.onTemplateClicked(template);
        } else if (template.isSelected()) {
            presenter.openTemplate(template.getTemplateId(), shownTemplates);
        } else {
            presenter.showFilteredTemplates(template.getTemplateId(), shownTemplates);
        }
        showTemplates(shownTemplates);
    }

    /** The edit button enters edit mode through the presenter; as done button it leaves it, un-choosing the chosen. */
    private void toggleEditMode() {
        if (!editing) {
            presenter.hideLoading();
            return;
        }
        editing = false;
        edit.setText(editLabel);
        delete.setVisibility(View.GONE);
        for (OrderTemplatesOverviewDisplayItem template : shownTemplates) {
            if (template.isSelected()) {
                presenter.openTemplate(template.getTemplateId(), shownTemplates);
            }
        }
        showTemplates(shownTemplates);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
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
        this.doneLabel = doneLabel;
        this.editLabel = editLabel;
        edit.setText(editing ? doneLabel : editLabel);
        sorting.removeAllViews();
        TextView title = new TextView(requireContext());
        title.setText(sortTitle);
        sorting.addView(title);
        for (SortOption option : sortOptions) {
            Button button = new Button(requireContext());
            button.setText(option.getTitle());
            button.setOnClickListener(clicked -> {
                presenter.showSortedTemplates((OrderTemplatesSortType) option.getSortType(), shownTemplates);
                // As created is the order the backend lists them in, which a list sorted by name has lost.
                if (option.getSortType() == OrderTemplatesSortType.CREATED_AT) {
                    presenter.showNoTemplates();
                }
            });
            sorting.addView(button);
        }
    }

    /** The delete button shows, labelled with the count of chosen templates. */
    @Override
    public void showEditMode() {
        editing = true;
        edit.setText(doneLabel);
        delete.setVisibility(View.VISIBLE);
        presenter.showTemplateList(shownTemplates);
    }

    @Override
    public void showTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        // An emptied list (after Done, a sort) keeps the empty state the presenter shows; a load is never empty.
        if (templates.isEmpty()) {
            return;
        }
        clearLines();
        showLine(title);
        shownTemplates = new ArrayList<>(templates);
        // Each opens its template; in edit mode a chosen one is ticked.
        for (OrderTemplatesOverviewDisplayItem template : templates) {
            showLine((editing && template.isSelected() ? "✓ " : "") + template.getTemplateName(), clicked -> onTemplateTapped(template));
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
        delete.setText(label);
    }

    @Override
    public void setDeleteButtonLabel(String label) {
        delete.setText(label);
    }

    @Override
    public void setDeleteButtonEnabled(boolean enabled) {
        delete.setEnabled(enabled);
    }

    @Override
    public void showDeletingTemplates(List<OrderTemplatesOverviewDisplayItem> templates) {
        deleting = templates;
        setProgressVisible(true);
    }

    /** All the templates being deleted are gone: the rest stay listed. */
    @Override
    public void showDeletionSuccess(String message) {
        setProgressVisible(false);
        shownTemplates.removeAll(deleting);
        showTemplates(shownTemplates);
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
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
        clearLines();
        showLine(title);
        showLine(errorText.getTitle());
        showLine(errorText.getMessage());
    }
}
