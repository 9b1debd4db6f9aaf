package address;

import android.app.AlertDialog;
import android.os.Bundle;

import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.presenters.TextInputView;

import java.util.List;

import app.presenter.CheckoutDialogView;
import base.RouteFragment;
import common.Strings;

/**
 * The customer's delivery addresses, to pick the one the order goes to
 * (NavigationHelper.showDeliveryAddresses); a plain screen, see RouteFragment, and the view of
 * ShippingAddressOverviewPresenter: each start lists the addresses, a tapped one becomes the order's
 * address and the screen closes back to the checkout form, a long pressed one is deleted once confirmed;
 * a customer who manages addresses adds one (the address picker). The composition root sets the presenter.
 */
public class DeliveryAddressesFragment extends RouteFragment implements CheckoutDialogView {

    private TextInputView presenter;

    public static DeliveryAddressesFragment newInstance() {
        return withArguments(new DeliveryAddressesFragment(), new Bundle());
    }

    public void setPresenter(TextInputView presenter) {
        this.presenter = presenter;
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
    public void showProgress() {
        setProgressVisible(true);
    }

    /** Selecting or deleting an address is under way. */
    @Override
    public void showMessage(String title) {
        setProgressVisible(true);
    }

    @Override
    public void showDescription(String text) {
        showLine(text);
    }

    /** The customer may manage addresses: the way to a new one (the address picker). */
    @Override
    public void showEmpty() {
        showLine(Strings.get("shipping_address_add_button"), line -> navigation().showAddressPicker(null, null, null, null));
    }

    @Override
    public void showError(ErrorText error) {
        showLine(error.getTitle());
        showLine(error.getMessage());
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showList(List items) {
        for (Object item : items) {
            DisplayItem address = (DisplayItem) item;
            showLine(address.getTitle(), line -> presenter.showTitle(address.getIdentifier1()), line -> {
                presenter.showInfo(address.getIdentifier1(), address.getIdentifier2());
                return true;
            }, null);
        }
    }

    @Override
    public void showDialogText(DialogText content) {
        new AlertDialog.Builder(requireContext()).setTitle(content.getTitle()).setMessage(content.getMessage())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    /** Asks before an address is deleted; confirmed, the presenter deletes it. */
    @Override
    public void showDialog(DialogText dialogModel, String okBtn, String otherBtn) {
        new AlertDialog.Builder(requireContext()).setTitle(dialogModel.getTitle()).setMessage(dialogModel.getMessage())
                .setPositiveButton(dialogModel.getPositiveText(), (dialog, which) -> presenter.showConfirmation(okBtn, otherBtn))
                .setNegativeButton(dialogModel.getNegativeText(), null).show();
    }

    @Override
    public void clear() {
        clearLines();
    }

    /** The address is chosen: back to the checkout form. */
    @Override
    public void reload() {
        requireActivity().onBackPressed();
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    /** The address with this id is deleted: the list is loaded again. */
    @Override
    public void showSubtitle(String selectedId) {
        presenter.stop();
        presenter.start();
    }

    /** The list is about to load. */
    @Override
    public void dismiss() {
        clearLines();
        presenter.dismiss();
    }
}
