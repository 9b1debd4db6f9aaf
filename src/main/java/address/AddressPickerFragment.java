package address;

import android.app.AlertDialog;
import android.widget.EditText;

import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.presenters.ProductListView2;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BasketView;
import base.RouteFragment;
import common.Strings;

/**
 * The address picker (NavigationHelper route): a new delivery address, the view of
 * ShippingAddressPresenter; a plain screen (see RouteFragment) of the values it is opened with, the
 * address's fields (each tappable, its value asked for in a dialog; a field named like an argument
 * starts with its value) and the line that saves it. Saved, the screen closes back to the addresses.
 * The composition root sets the presenter.
 */
public class AddressPickerFragment extends RouteFragment implements BasketView {

    private ProductListView2 presenter;
    private List<FormField> fields = new ArrayList<>();
    private String saveLabel;

    public void setPresenter(ProductListView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fields.isEmpty()) {
            presenter.showError(null);
            presenter.showList(null, null);
        }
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

    private String argumentFor(String field) {
        String key = "countryISO".equals(field) ? "country" : "zip".equals(field) ? "zip_code" : field;
        return requireArguments().getString(key, "");
    }

    private void showFields() {
        clearLines();
        for (int i = 0; i < fields.size(); i++) {
            int index = i;
            FormField field = fields.get(i);
            showLine(field.getName() + ": " + field.getValue(), line -> ask(index));
        }
        showLine(saveLabel, line -> presenter.showSelection(fields, null, false));
    }

    private void ask(int index) {
        EditText input = new EditText(requireContext());
        input.setText(fields.get(index).getValue());
        new AlertDialog.Builder(requireContext()).setTitle(fields.get(index).getName()).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    fields.set(index, new FormField(fields.get(index).getName(), input.getText().toString()));
                    showFields();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The form's fields, as the presenter loaded them. */
    @Override
    public void showItems(List itemList, boolean editable, String title, boolean bool) {
        fields = new ArrayList<>();
        for (Object item : itemList) {
            String name = ((FormField) item).getName();
            String value = ((FormField) item).getValue();
            fields.add(new FormField(name, value == null || value.isEmpty() ? argumentFor(name) : value));
        }
        showFields();
    }

    /** The label of the line that saves the address. */
    @Override
    public void showTitle(String title) {
        saveLabel = title;
    }

    @Override
    public void setScreenTitle(String title) {
    }

    /** The fields the shop refused (street, zip and city must be given). */
    @Override
    public void showProducts(List itemList) {
        showLine(Strings.get("shipping_address_incomplete"));
    }

    @Override
    public void showMessage(String message) {
        setProgressVisible(true);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    /** Saved: back to the addresses, which load again. */
    @Override
    public void reload() {
        requireActivity().onBackPressed();
    }

    @Override
    public void showDialog(String title, String text2) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text2).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showError(ErrorText error) {
        showLine(error.getTitle());
        showLine(error.getMessage());
    }

    @Override
    public void clear() {
        clearLines();
    }

    /** The form is about to load. */
    @Override
    public void dismiss() {
        clearLines();
    }

    // Not used by the address form.

    @Override
    public void showProgress() {
    }

    @Override
    public void showThumbnail(String title, String text2, List imageList) {
    }

    @Override
    public void showList(List itemList) {
    }

    @Override
    public void showItems(List items) {
    }

    @Override
    public void showProductList(List products, String total, String quantity, String discount) {
    }

    @Override
    public void showNote(String note) {
    }

    @Override
    public void showPrice(String price) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showWarning(String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void showCartItems(List cartItems) {
    }

    @Override
    public void clearCart() {
    }

    @Override
    public void showStock(List stock) {
    }

    @Override
    public void showSummary() {
    }

    @Override
    public void showDelivery(List delivery) {
    }

    @Override
    public void showCheckout() {
    }

    @Override
    public void showSummary(String addressFieldsGroup, String addressId, List addressFields) {
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
