/*
 * Manages the delivery-address list. start() loads sorted addresses asynchronously, and the user
 * can delete an address after a confirmation dialog or select one. Each service call runs on the
 * io scheduler, with results delivered on the main thread; failures are logged and turned into
 * dialog or error texts. Selection stores the address and announces it on the shared event bus.
 * All subscriptions sit in one composite that stop() clears and destroy() disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.Strings;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.DeleteDeliveryAddressResponse;
import com.torlera.core.models.services.GetDeliveryAddressesResponse;
import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.DeliveryAddressService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import errors.ForbiddenException;
import errors.NotFoundException;

import app.checkout.DeliveryAddressLoader;
import app.presenter.CheckoutDialogView;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShippingAddressOverviewPresenter implements TextInputView {

    private static final Logger LOGGER = Logger.getLogger(ShippingAddressOverviewPresenter.class.getName());

    private final CheckoutDialogView view;
    private final DeliveryAddressLoader loader;
    private final TrackingService trackingService;
    private final LoginService loginService;
    private final DeliveryAddressService deliveryAddressService;

    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ShippingAddressOverviewPresenter(CheckoutDialogView view, DeliveryAddressLoader loader, TrackingService trackingService, LoginService loginService, DeliveryAddressService deliveryAddressService) {
        this.view = view;
        this.loader = loader;
        this.trackingService = trackingService;
        this.loginService = loginService;
        this.deliveryAddressService = deliveryAddressService;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * A ForbiddenException gets its own message; any other failure gets the generic delete error.
     */
    private String deleteErrorMessage(Throwable e) {
        if (e instanceof ForbiddenException) {
            return Strings.get("shipping_address_overview_delete_error_forbidden");
        } else {
            return Strings.get("shipping_address_overview_delete_error_unknown");
        }
    }

    /**
     * A NotFoundException is shown with the no-results texts instead of the generic error.
     */
    private ErrorText loadErrorText(Throwable e) {
        if (e instanceof NotFoundException) {
            return new ErrorText("web_warning", Strings.get("shipping_address_overview_no_results_title"), Strings.get("shipping_address_overview_no_results_message"));
        } else {
            return new ErrorText("web_warning", Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown"));
        }
    }

    /**
     * The delete response is not read. Success refreshes the list and passes the deleted id to
     * showSubtitle.
     */
    private void onDeleted(String selectedId, DeleteDeliveryAddressResponse response) {
        view.refresh();
        view.showSubtitle(selectedId);
    }

    private void onDeleteError(Throwable e) {
        LOGGER.log(Level.SEVERE, e.getMessage() != null ? e.getMessage() : "", e);

        view.refresh();
        view.showDialogText(new DialogText(Strings.get("mywuerth_error"), deleteErrorMessage(e)));
    }

    private void onSelected(String selectedId, GetDeliveryAddressesResponse.Address address) {
        deliveryAddressService.storeSelectedAddress(selectedId, address);
        // The address is stored before the event is posted, so the stored selection is already
        // updated when the event goes out.
        EventBusProvider.get().post(new BusEvents.CheckoutDeliveryAddressSelectedEvent());

        view.refresh();
        view.reload();
    }

    /**
     * Handles a failed address fetch during selection; nothing is stored and no event is posted.
     */
    private void onSaveError(Throwable e) {
        view.refresh();
        view.showDialogText(new DialogText(Strings.get("mywuerth_error"), Strings.get("shipping_address_save_error")));
        LOGGER.log(Level.SEVERE, e.getMessage() != null ? e.getMessage() : "", e);
    }

    private void onAddressesLoaded(List items) {
        view.clear();
        view.showList(items);
        showEmptyIfAllowed();
    }

    private void onLoadError(Throwable e) {
        LOGGER.log(Level.SEVERE, e.getMessage() != null ? e.getMessage() : "", e);

        view.clear();
        // A NotFoundException still offers the empty state to users with address rights, and the
        // error text is shown in either case.
        if (e instanceof NotFoundException) {
            showEmptyIfAllowed();
        }
        view.showError(loadErrorText(e));
    }

    void showEmptyIfAllowed() {
        // Either of the two address-management rights is enough to show the empty state.
        if (loginService.hasRight("Right.ADDRESS_MANAGE") || loginService.hasRight("Right.USER_ADDRESS_MANAGE")) {
            view.showEmpty();
        }
    }

    @Override
    public void showConfirmation(String selectedId, String firstLine) {
        // showInfo only asks for confirmation; the delete request itself starts here, after a
        // loading message.
        view.showMessage(Strings.get("shipping_address_overview_delete_loading_message"));

        disposables.add(deliveryAddressService.deleteAddress(selectedId, firstLine).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> onDeleted(selectedId, (DeleteDeliveryAddressResponse) v), e -> onDeleteError((Throwable) e)));
    }

    @Override
    public void showInfo(String selectedId, String firstLine) {
        view.showDialog(new DialogText(Strings.get("STR_Delete"), Strings.get("shipping_address_overview_delete_confirmation_message"), Strings.get("STR_confirm_delete"), Strings.get("STR_Cancel")), selectedId, firstLine);
    }

    @Override
    public void showTitle(String selectedId) {
        // Selecting first fetches the full address by id, and onSelected stores it only if that
        // fetch succeeds.
        view.showMessage(Strings.get("shipping_address_overview_selected_loading_message"));

        disposables.add(deliveryAddressService.getAddress(selectedId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> onSelected(selectedId, (GetDeliveryAddressesResponse.Address) v), e -> onSaveError((Throwable) e)));
    }

    @Override
    public void clearInput() {
        // An empty input clears the title by passing null, while showMessage passes the typed
        // query unchanged.
        view.showTitle(null);
    }

    @Override
    public void showMessage(String query) {
        view.showTitle(query);
    }

    @Override
    public void dismiss() {
        view.setTitle(Strings.get("shipping_address_manager_title"));
    }

    @Override
    public void start() {
        trackingService.trackScreen("Shipping");

        view.dismiss();
        disposables.add(loader.loadSortedAddresses().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> onAddressesLoaded((List) v), e -> onLoadError((Throwable) e)));
    }

    @Override
    public void stop() {
        // clear() cancels running requests but allows new ones after the next start(); destroy()
        // disposes the composite for good.
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
