/*
 * Presents a shipping-address form for adding or editing. showList sets the titles and loads the
 * form, showFilteredItems reloads only its display items, and showSelection saves the entered
 * fields. Both loads go through loadForm, which runs the form use case on the io scheduler and
 * hands the result to whichever success and error consumers the caller passes. A null addressId
 * means a new address and any non-null id means an edit. All subscriptions share one
 * CompositeDisposable, cleared by stop and disposed by destroy.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.models.usecases.GetShippingAddressFormResult;
import com.torlera.core.models.usecases.SaveShippingAddressResult;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.TrackingService;

import app.checkout.SaveShippingAddressUseCase;
import app.checkout.ShippingAddressFormUseCase;

import io.reactivex.rxjava3.functions.Consumer;

import app.presenter.BasketView;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShippingAddressPresenter implements ProductListView2 {
    private static final Logger logger = Logger.getLogger(ShippingAddressPresenter.class.getName());
    private final BasketView view;
    private final TrackingService tracker;
    private final ShippingAddressFormUseCase formUseCase;
    private final SaveShippingAddressUseCase saveUseCase;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ShippingAddressPresenter(
            BasketView view,
            TrackingService tracker,
            ShippingAddressFormUseCase formUseCase,
            SaveShippingAddressUseCase saveUseCase
    ) {
        this.view = view;
        this.tracker = tracker;
        this.formUseCase = formUseCase;
        this.saveUseCase = saveUseCase;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    private void showAddressItems(GetShippingAddressFormResult result) {
        view.showList(result.getDisplayItems());
    }

    /**
     * A null exception message is logged as an empty string. Only showFilteredItems uses this
     * handler, so a failed reload is logged without any feedback in the view.
     */
    private static void logError(Throwable throwable) {
        String message = throwable.getMessage() != null
                ? throwable.getMessage()
                : "";
        logger.log(Level.SEVERE, message, throwable);
    }

    /**
     * The view is refreshed first in both outcomes. A successful save reloads the view, and a
     * failed one passes the validation errors to showProducts.
     */
    private void onSaveResult(SaveShippingAddressResult result) {
        view.refresh();

        if (result.isSuccess()) {
            view.reload();
        } else {
            view.showProducts(result.getValidationErrors());
        }
    }

    /**
     * A thrown error, unlike a validation failure, ends in a generic unknown-error dialog.
     */
    private void onSaveError(Throwable throwable) {
        String message = throwable.getMessage() != null
                ? throwable.getMessage()
                : "";
        logger.log(Level.SEVERE, message, throwable);

        view.refresh();
        view.showDialog(
                Strings.get("unknown_error_title"),
                Strings.get("wuerthapp_error_unknown")
        );
    }

    /**
     * Passes the form items together with the customer-save toggle: whether to show it, its text
     * and its checked state.
     */
    private void showEditForm(GetShippingAddressFormResult result) {
        view.clear();
        view.showItems(
                result.getDisplayItems(),
                result.isShowCustomerUserSaveToggle(),
                result.getCustomerUserToggleText(),
                result.isToggleChecked()
        );
    }

    private void onFormError(Throwable throwable) {
        String message = throwable.getMessage() != null
                ? throwable.getMessage()
                : "";
        logger.log(Level.SEVERE, message, throwable);

        view.clear();
        view.showError(
                new ErrorText(
                        "web_warning",
                        Strings.get("mywuerth_error"),
                        Strings.get("wuerthapp_error_unknown")
                )
        );
    }

    /**
     * For example, null gives "ShippingAdd", while any id, even an empty string, gives
     * "ShippingEdit".
     */
    String getScreenName(String addressId) {
        if (addressId != null) {
            return "ShippingEdit";
        }
        return "ShippingAdd";
    }

    /**
     * The consumers are raw types, so callers cast the result and the error themselves; both
     * arrive on the main thread.
     */
    void loadForm(
            String addressId,
            List sortedGroups,
            Consumer onSuccess,
            Consumer onError
    ) {
        disposables.add(
                formUseCase.load(addressId, sortedGroups)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(onSuccess, onError)
        );
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Only tracks the screen view, as add or edit according to getScreenName; nothing is shown.
     */
    @Override
    public void showError(String addressId) {
        tracker.trackScreen(getScreenName(addressId));
    }

    @Override
    public void showList(String addressId, List addressFields) {
        // Uses the same null check as getScreenName to pick the edit or add title, so the title
        // matches the tracked screen name.
        String title = Strings.get(addressId != null ? "shipping_address_edit" : "shipping_address_add_button");
        view.setScreenTitle(
                title
        );
        view.showTitle(Strings.get("shipping_address_detail_save"));
        view.dismiss();
        loadForm(
                addressId,
                addressFields,
                result -> showEditForm((GetShippingAddressFormResult) result),
                error -> onFormError((Throwable) error)
        );
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showGroupedItems(String addressId, String addressFieldsGroup, List addressFields) {
        this.view.showSummary(addressFieldsGroup, addressId, addressFields);
    }

    @Override
    public void showSelection(List addressFields, String addressId, boolean customerSave) {
        // A wait message shows while the save runs. The result goes to onSaveResult and a thrown
        // error to onSaveError, and both start by calling refresh.
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));
        disposables.add(
                saveUseCase.save(addressFields, addressId, customerSave)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(result -> onSaveResult((SaveShippingAddressResult) result), error -> onSaveError((Throwable) error))
        );
    }

    @Override
    public void showFilteredItems(String addressId, List sortedGroups) {
        loadForm(
                addressId,
                sortedGroups,
                result -> showAddressItems((GetShippingAddressFormResult) result),
                error -> logError((Throwable) error)
        );
    }
}
