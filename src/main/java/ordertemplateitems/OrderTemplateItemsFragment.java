package ordertemplateitems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.presenters.OrderTemplatesDetailView;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import common.Strings;

/**
 * The items of an order template (NavigationHelper.showOrderTemplateItems), the view of
 * OrderTemplatesDetailPresenterImpl; a plain screen of each item (name, product number, amount)
 * once the presenter has loaded the products, see RouteFragment: an item's tap opens its product,
 * the line below it deletes it from its template, and the button below the items puts them all
 * into the cart. The presenter is handed in before the screen is created, which loads them.
 */
public class OrderTemplateItemsFragment extends RouteFragment implements views.OrderTemplatesDetailView {

    private OrderTemplatesDetailView presenter;
    private List<OrderTemplatesDetailDisplayItem> items = new ArrayList<>();
    private Button addAll;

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
        showBelowLines(addAll);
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
        clearLines();
        for (OrderTemplatesDetailDisplayItem item : items) {
            showLine(item.getName() + " " + item.getProduct() + " " + item.getCount(), row -> presenter.showTemplateDetail(item));
            showLine(Strings.get("STR_Delete"), row -> presenter.showSelectedItems(item.getUuid(), this.items));
        }
    }

    /** The presenter has deleted the item and takes it out of the items next. */
    @Override
    public void removeItem(OrderTemplatesDetailDisplayItem item) {
        List<OrderTemplatesDetailDisplayItem> all = items;
        List<OrderTemplatesDetailDisplayItem> rest = new ArrayList<>(all);
        rest.removeIf(shown -> shown.getUuid().equals(item.getUuid()));
        setItems(rest);
        items = all;
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void showHint(String hint) {
        showLine(hint);
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
    }

    @Override
    public void setDeleteButtonTitle(String title) {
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
        showLine(message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(String message) {
        showLine(message);
    }

    @Override
    public void showError(ErrorText errorText) {
        showLine(errorText.getTitle());
        showLine(errorText.getMessage());
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        navigate(target);
    }
}
