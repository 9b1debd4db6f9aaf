package fendemex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlera.core.models.presenters.StripeConfiguration;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FendeMexCheckoutItem;
import com.torlera.core.models.views.FendeMexCheckoutItemId;
import com.torlera.core.presenters.FendeMexCheckoutView;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.presenter.CheckoutView;
import base.RouteFragment;
import common.Strings;

/**
 * Scan &amp; Go's checkout of a plant's cart (NavigationHelper.openPlantPage), the view of
 * FendeMexCheckoutPresenter2: the customer's address, the cost center and order number rows (a tap opens the
 * input of its value), and the checkout line, which validates them and then opens the summary. A plain screen,
 * see RouteFragment; the payment calls of the contract are not made in Scan &amp; Go.
 */
public class FendeMexCheckoutFragment extends RouteFragment implements CheckoutView {

    public FendeMexCheckoutView presenter;
    /** The cost center and order number rows, below the lines: each shows its label and value and opens its input. */
    private final Map<FendeMexCheckoutItemId, TextView> rows = new EnumMap<>(FendeMexCheckoutItemId.class);

    public static FendeMexCheckoutFragment newInstance(String plant) {
        Bundle arguments = new Bundle();
        arguments.putString("plant", plant);
        return withArguments(new FendeMexCheckoutFragment(), arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showError(plant());
        presenter.showCount(plant());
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

    /** The plant shows through the presenter's texts, not as a raw line. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    private String plant() {
        return requireArguments().getString("plant");
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    @Override
    public void showTotal(String title) {
        showLine(title, v -> presenter.showEmpty());
    }

    @Override
    public void showList(List items) {
        for (Object item : items) {
            if (item instanceof DisplayItem) {
                showLine(((DisplayItem) item).getTitle());
                showLine(((DisplayItem) item).getIdentifier1());
            } else {
                FendeMexCheckoutItem row = (FendeMexCheckoutItem) item;
                TextView text = new WuerthTextView(requireContext());
                text.setOnClickListener(v -> presenter.showItem(row));
                rows.put(row.getIdentifier(), text);
                showBelowLines(text);
                updateItem(row, row.getIdentifier());
            }
        }
    }

    private void ask(String title, String message, String value, Consumer<String> onEntered) {
        EditText input = new EditText(requireContext());
        input.setText(value);
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onEntered.accept(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void showMessage(String title) {
        setProgressVisible(true);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    /** The cost center and order number are valid: the summary of the plant's cart. */
    @Override
    public void showLoading() {
        navigation().showPlantDetail(plant());
    }

    /** The order number's input: title, the missing-number message or none, the current number. */
    @Override
    public void showTotals(String title, String subtitle, String photoInfo) {
        ask(title, subtitle, photoInfo, presenter::showMessage);
    }

    /** The cost unit's text input: title, the missing-cost-center message or none, the current value, its type. */
    @Override
    public void showItem(String title, String text2, String price, String text4) {
        ask(title, text2, price, value -> presenter.showPair(value, null));
    }

    /** The cost unit types to choose from; the chosen one asks for its value. */
    @Override
    public void showItems(String title, String subtitle, List details, String message) {
        CharSequence[] texts = new CharSequence[details.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((DisplayItem) details.get(i)).getTitle();
        }
        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setItems(texts, (dialog, which) -> presenter.selectItem((DisplayItem) details.get(which), null)).show();
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    @Override
    public void dismiss() {
        requireActivity().onBackPressed();
    }

    @Override
    public void updateItem(FendeMexCheckoutItem cartItem, FendeMexCheckoutItemId cartItemId) {
        String label = Strings.get(cartItemId == FendeMexCheckoutItemId.COST_CENTER ? "cart_item_costcenter" : "STR_CUSTOMER_ORDER_NUMBER");
        rows.get(cartItemId).setText(label + ": " + cartItem.getSubtitle());
    }

    @Override
    public FendeMexCheckoutItem findItem(FendeMexCheckoutItemId cartItemId) {
        return new FendeMexCheckoutItem(cartItemId, null);
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    @Override public void showCardDetails(String cardNumber, String expiry, String name, String billingCountry) { }
    @Override public void showInvalid(String message) { }
    @Override public void showPaymentSuccess() { }
    @Override public void hidePaymentForm() { }
    @Override public void hideLoading() { }
    @Override public void showRedirect(String url) { }
    @Override public void showPending(String message) { }
    @Override public void showCancelled(String message) { }
    @Override public void showProcessing() { }
    @Override public void showSuccess() { }
    @Override public void showPaymentDetails(String amount, String currency) { }
    @Override public void showSecureDialog(String title, String message, String action, boolean loading, Runnable callback) { }
    @Override public void showStripeConfiguration(StripeConfiguration configuration) { }
    @Override public void showPaymentMethods(List methods) { }
    @Override public void showFailure(String title, String message) { }
}
