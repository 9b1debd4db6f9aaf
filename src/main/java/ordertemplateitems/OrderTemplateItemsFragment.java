package ordertemplateitems;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.presenters.OrderTemplatesDetailView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import common.Strings;

/**
 * The items of an order template (NavigationHelper.showOrderTemplateItems), the view of
 * OrderTemplatesDetailPresenterImpl; a plain screen of each item (name, product number, amount)
 * once the presenter has loaded the products, see RouteFragment: an item's tap opens its product,
 * the lines below it choose (or un-choose) it and delete it from its template; below the items a
 * field filters them by name, a button puts the chosen ones (none chosen: all) into the cart and
 * one deletes the chosen ones. The presenter is handed in before the screen is created, which loads them.
 */
public class OrderTemplateItemsFragment extends RouteFragment implements views.OrderTemplatesDetailView {

    private OrderTemplatesDetailView presenter;
    private List<OrderTemplatesDetailDisplayItem> items = new ArrayList<>();
    private List<OrderTemplatesDetailDisplayItem> shown = items;
    private final List<String> notes = new ArrayList<>();
    private Button addAll;
    private Button deleteSelected;

    public static OrderTemplateItemsFragment newInstance(int tzOffsetInSeconds, ArrayList orderTemplateItems) {
        Bundle arguments = new Bundle();
        arguments.putInt("tz_offset_in_seconds", tzOffsetInSeconds);
        arguments.putSerializable("order_template_items", orderTemplateItems);
        return withArguments(new OrderTemplateItemsFragment(), arguments);
    }

    public void setPresenter(OrderTemplatesDetailView presenter) {
        this.presenter = presenter;
    }

    /** The route hands the template's items, each naming its template. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addAll = new Button(requireContext());
        addAll.setOnClickListener(clicked -> presenter.showEmptyTemplates(items));
        deleteSelected = new Button(requireContext());
        deleteSelected.setText(MessageFormat.format(Strings.get("mywuerth_templates_detail_delete_selected_btn"), 0));
        deleteSelected.setEnabled(false);
        deleteSelected.setOnClickListener(clicked -> presenter.showTemplateList(items));
        EditText filter = new EditText(requireContext());
        filter.setHint(Strings.get("STR_PRODUCTMODEL_SECTION_FILTER"));
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            /** The presenter shows the matching items; all items stay the ones chosen from and filtered next. */
            @Override
            public void afterTextChanged(Editable text) {
                List<OrderTemplatesDetailDisplayItem> all = items;
                presenter.showTemplateProducts(text.toString(), all);
                items = all;
            }
        });
        showBelowLines(filter, addAll, deleteSelected);
        List<OrderTemplatesDetailDisplayItem> items = new ArrayList<>();
        for (Object item : (List<?>) requireArguments().getSerializable("order_template_items")) {
            GetOrderTemplatesResponse.OrderTemplateItem templateItem = (GetOrderTemplatesResponse.OrderTemplateItem) item;
            items.add(new OrderTemplatesDetailDisplayItem(templateItem.getTemplateId(), templateItem));
        }
        presenter.showTemplateNames(items);
    }

    @Override
    protected boolean showsArguments() {
        return false;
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

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void setItems(List<OrderTemplatesDetailDisplayItem> items) {
        this.items = items;
        shown = items;
        notes.clear();
        showItems();
    }

    /** The lines of the items shown, then the texts handed since they were set. */
    private void showItems() {
        clearLines();
        for (OrderTemplatesDetailDisplayItem item : shown) {
            showLine(item.getName() + " " + item.getProduct() + " " + item.getCount(), row -> presenter.showTemplateDetail(item));
            showLine(Strings.get(item.isSelected() ? "mywuerth_templates_detail_chosen" : "mywuerth_templates_detail_choose"), row -> choose(item));
            showLine(Strings.get("STR_Delete"), row -> presenter.showSelectedItems(item.getUuid(), this.items));
        }
        for (String note : notes) {
            showLine(note);
        }
    }

    private void note(String text) {
        if (text != null) {
            notes.add(text);
            showLine(text);
        }
    }

    /** Chooses the item, or un-chooses a chosen one; its line says which it is. */
    private void choose(OrderTemplatesDetailDisplayItem item) {
        if (item.isSelected()) {
            presenter.showTemplateErrors(item.getUuid(), items);
        } else {
            presenter.showTemplateWarnings(item.getUuid(), items);
        }
        notifyDataChanged();
    }

    /** The presenter has deleted the item (it may pass a copy of the items): it goes from the items shown and all items. */
    @Override
    public void removeItem(OrderTemplatesDetailDisplayItem item) {
        items.removeIf(kept -> kept.getUuid().equals(item.getUuid()));
        shown.removeIf(kept -> kept.getUuid().equals(item.getUuid()));
        notifyDataChanged();
    }

    /** The items shown again, as chosen now. */
    @Override
    public void notifyDataChanged() {
        showItems();
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void showHint(String hint) {
        note(hint);
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        deleteSelected.setEnabled(enabled);
    }

    @Override
    public void setDeleteButtonTitle(String title) {
        deleteSelected.setText(title);
    }

    @Override
    public void setAddAllButtonTitle(String title) {
        addAll.setText(title);
    }

    @Override
    public void setAddAllVisible(boolean visible) {
        addAll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(String message) {
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showMessage(String message) {
        note(message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(String message) {
        note(message);
    }

    @Override
    public void showError(ErrorText errorText) {
        note(errorText.getTitle());
        note(errorText.getMessage());
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        navigate(target);
    }
}
