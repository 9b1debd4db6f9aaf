package ordertemplateitems;

import android.os.Bundle;
import android.widget.Toast;

import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.presenters.OrderTemplatesDetailView;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;

/**
 * The items of an order template (NavigationHelper.showOrderTemplateItems), the view of
 * OrderTemplatesDetailPresenterImpl; a plain screen of the values it is opened with and of each
 * item (name, product number, amount) once the presenter has loaded the products, see
 * RouteFragment. The presenter is handed in before the screen is created, which loads them.
 */
public class OrderTemplateItemsFragment extends RouteFragment implements views.OrderTemplatesDetailView {

    private OrderTemplatesDetailView presenter;

    public static OrderTemplateItemsFragment newInstance(int tzOffsetInSeconds, ArrayList orderTemplateItems) {
        Bundle arguments = new Bundle();
        arguments.putInt("tz_offset_in_seconds", tzOffsetInSeconds);
        arguments.putSerializable("order_template_items", orderTemplateItems);
        return withArguments(new OrderTemplateItemsFragment(), arguments);
    }

    public void setPresenter(OrderTemplatesDetailView presenter) {
        this.presenter = presenter;
    }

    /** The route hands the template's items, not the template: the rows know no template id. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<OrderTemplatesDetailDisplayItem> items = new ArrayList<>();
        for (Object item : (List<?>) requireArguments().getSerializable("order_template_items")) {
            items.add(new OrderTemplatesDetailDisplayItem(null, (GetOrderTemplatesResponse.OrderTemplateItem) item));
        }
        presenter.showTemplateNames(items);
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
        clearLines();
        for (OrderTemplatesDetailDisplayItem item : items) {
            showLine(item.getName() + " " + item.getProduct() + " " + item.getCount());
        }
    }

    @Override
    public void removeItem(OrderTemplatesDetailDisplayItem item) {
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
    }

    @Override
    public void setAddAllVisible(boolean visible) {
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
