package address;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.views.ShippingAddressMigrationDisplayItem;
import com.torlera.core.presenters.OrderDetailView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ProductListView;
import base.RouteFragment;
import common.Strings;

/**
 * The delivery addresses an earlier app version kept on the device, to move to the customer's account
 * (NavigationHelper.showDeliveryAddresses opens it in place of the list while such addresses are stored); a plain
 * screen, see RouteFragment, and the view of ShippingAddressMigrationPresenter: a row per stored address (the config's
 * shippingAddressFields), tapped to choose it or not; the button moves the chosen ones, "Not now" drops them; the
 * ones the shop refused are listed under "Moving failed" (again on the next visit). Done, the list opens in its place.
 */
public class ShippingAddressMigrationFragment extends RouteFragment implements ProductListView {

    private OrderDetailView presenter;
    private final List<Object> chosen = new ArrayList<>();
    private Button button;
    private String decline;

    public static ShippingAddressMigrationFragment newInstance() {
        return withArguments(new ShippingAddressMigrationFragment(), new Bundle());
    }

    public void setPresenter(OrderDetailView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button = new Button(requireContext());
        button.setOnClickListener(clicked -> presenter.showInvoices(new ArrayList<>(chosen)));
        showBelowLines(button);
        presenter.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setTitle(String title) {
        requireActivity().setTitle(title);
    }

    /** The button's text, enabled once an address is chosen. */
    @Override
    public void setChecked(String label, boolean enabled) {
        button.setText(label);
        button.setEnabled(enabled);
    }

    @Override
    public void showItem(String title, String description, String confirm, String decline) {
        showLine(title);
        showLine(description);
        this.decline = decline;
    }

    /** The stored addresses, each tapped to choose it or not, then the way to drop them all. */
    @Override
    public void showResults(List items) {
        for (Object item : items) {
            String text = String.join("\n", ((ShippingAddressMigrationDisplayItem) item).getLines());
            showLine(text, row -> {
                if (!chosen.remove(item)) {
                    chosen.add(item);
                }
                ((TextView) row).setText(chosen.contains(item) ? "✓ " + text : text);
                presenter.showPositions(chosen);
            });
        }
        showLine(decline, row -> presenter.showContent());
    }

    /** The addresses the shop refused (their form fields), from a move before. */
    @Override
    public void showList(List failures) {
        showLine(Strings.get("shipping_address_migration_failed_title"));
        for (Object failure : failures) {
            List<String> values = new ArrayList<>();
            for (FormField field : (List<FormField>) failure) {
                values.add(field.getValue());
            }
            showLine(String.join("\n", values));
        }
    }

    @Override
    public void showQuantity(String text, int total) {
        setProgressVisible(true);
    }

    @Override
    public void showEmpty() {
        setProgressVisible(false);
    }

    /** Some addresses were refused. */
    @Override
    public void showSummary(String title, String text, String ok) {
        showLine(title);
        showLine(text);
    }

    /** Nothing is left to move: the delivery addresses in its place. */
    @Override
    public void reload() {
        navigation().showDeliveryAddresses();
        requireActivity().finish();
    }

    @Override public void showCount(int moved) { }
    @Override public void showMessage(String message) { }
    @Override public void showItems(List items) { }
    @Override public void showDetails(String title, String body, boolean expanded) { }
    @Override public void showFilter(String target, String min, String max, String selected, String action) { }
    @Override public void showLoading() { }
    @Override public void showNotice(String message) { }
    @Override public void hideLoading() { }
    @Override public void showInfo(String message) { }
    @Override public void showDialog(String title, String message) { }
    @Override public void showWarning(String message) { }
}
