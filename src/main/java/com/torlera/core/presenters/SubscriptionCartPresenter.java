/*
 * Manages a subscription's cart: loading its positions, changing a position's amount, deleting
 * positions and opening a position's product. Loading, updating and deleting all end in
 * loadSubscriptionDetail, which fails with EmptyCartException on an empty cart and otherwise
 * combines the detail with the current login and config into display items. Service work runs on
 * io and view work on the main thread. Every subscription goes into one CompositeDisposable, which
 * stop clears and destroy disposes. The public methods after destroy forward to the interface
 * methods.
 */
package com.torlera.core.presenters;

import exceptions.EmptyCartException;

import app.checkout.PackagingUnitsUseCase;
import app.presenter.SubscriptionView;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.ErrorMapper;
import common.EventBusProvider;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.DeleteSubscriptionItemResponse;
import com.torlera.core.models.services.GetSubscriptionDetailResponse;
import com.torlera.core.models.services.UpdateSubscriptionResponse;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.text.MessageFormat;
import java.util.List;

public class SubscriptionCartPresenter implements SubscriptionCartView {
    /**
     * Typed UserService, yet it supplies the subscription calls: getSubscriptionDetail,
     * updateSubscriptionItem and deleteSubscriptionItem.
     */
    private final UserService subscriptionService;
    private final TrackingService tracker;
    /**
     * Used only for getLogin in buildDetailState.
     */
    private final LoginService cartService;
    /**
     * Used only for getConfig in buildDetailState.
     */
    private final ConfigService accountService;
    /**
     * Acts as the combineLatest combiner that turns detail, login and config into the display
     * list.
     */
    private final SubscriptionConverter converter;
    private final PackagingUnitsUseCase packagingUnitService;

    private final SubscriptionView view;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public SubscriptionCartPresenter(UserService subscriptionService,
                                     TrackingService tracker,
                                     LoginService cartService,
                                     ConfigService accountService,
                                     SubscriptionConverter converter,
                                     PackagingUnitsUseCase packagingUnitService,
                                     SubscriptionView view) {
        this.subscriptionService = subscriptionService;
        this.tracker = tracker;
        this.cartService = cartService;
        this.accountService = accountService;
        this.converter = converter;
        this.packagingUnitService = packagingUnitService;

        this.view = view;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
    }

    @Override
    public void onSubscriptionOpened(String subscriptionId) {
        this.loadCart(subscriptionId);
    }

    @Override
    public void updatePosition(final String id, final SubscriptionCartDisplayItem.PositionItem item, AmountSelection amount) {
        // The wait text is shown before the update starts. onUpdateSuccess or showUpdateError
        // later refreshes the view.
        this.view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        // The update response is dropped: flatMap reloads the whole subscription detail so that
        // the list shows the server's state. A failure in either the update or the reload goes to
        // showUpdateError.
        this.disposables.add(
            this.subscriptionService.updateSubscriptionItem(
                id,
                item.getItemUUID(),
                amount.getAmount(),
                amount.getPu()
            ).flatMap(
                response -> this.reloadAfterUpdate(id, (UpdateSubscriptionResponse) response)
            ).subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).observeOn(
                BackgroundScheduler.mainThread()
            ).subscribe(
                positions -> this.onUpdateSuccess((List) positions),
                error -> this.showUpdateError((Throwable) error)
            )
        );
    }

    @Override
    public void deletePosition(final String id, final String position, final String title) {
        this.view.showMessage(Strings.get("subscription_detail_update_loading_message"));

        // The order of steps matters. The first observeOn moves to the main thread so that
        // doOnError and doOnNext can touch the view and the bus. The next observeOn goes back to
        // io for the reload, and the last one brings the list to the main thread. A failed delete
        // is tracked and then also reaches onDeleteError. A failed reload skips the tracking,
        // because doOnError sits upstream of it.
        this.disposables.add(
            this.subscriptionService.deleteSubscriptionItem(
                id,
                position
            ).subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).observeOn(
                BackgroundScheduler.mainThread()
            ).doOnError(
                (error) -> trackDeleteError(id, title, (Throwable) error)
            ).doOnNext(
                (response) -> onDeleteSuccess(id, title, position, (DeleteSubscriptionItemResponse) response)
            ).observeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).flatMap(
                (response) -> this.reloadAfterDelete(id, (DeleteSubscriptionItemResponse) response)
            ).observeOn(
                BackgroundScheduler.mainThread()
            ).subscribe(
                positions -> this.onDeleteReload((List) positions),
                error -> this.onDeleteError((Throwable) error)
            )
        );
    }

    @Override
    public void stop() {
        // clear, unlike dispose, leaves the container usable when the screen starts again.
        this.disposables.clear();
    }

    @Override
    public void showError(String id) {
        this.loadCart(id);
    }

    @Override
    public void onEditPosition(SubscriptionCartDisplayItem.PositionItem item) {
        this.view.showMessage(Strings.get("applications_gluefinder_please_wait"));
        // The EAN keys the packaging-unit lookup. The resulting picker is preset with the item's
        // unit, EAN and amount, and a failed lookup shows the same error dialog as a failed
        // update.
        final String ean = item.getEan();

        GetPackagingUnitsParams params = new GetPackagingUnitsParams()
            .setEan(ean);

        this.disposables.add(
            this.packagingUnitService.getPackagingUnits(params).map(
                (value) -> SubscriptionCartPresenter.createAmountPicker(item, (List) value)
            ).subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).observeOn(
                BackgroundScheduler.mainThread()
            ).subscribe(
                (amountPickerItem) -> this.showAmountPicker(item, (AmountPickerDisplayItem) amountPickerItem),
                error -> this.showUpdateError((Throwable) error)
            )
        );
    }

    @Override
    public void onDeletePosition(SubscriptionCartDisplayItem.PositionItem item) {
        // A status of exactly "PROGRESS" blocks deletion: only a title is shown and no
        // confirmation opens. Calling equals on the literal means a null status raises no
        // exception and goes on to the confirmation.
        if ("PROGRESS".equals(item.getOverviewStatus())) {
            this.view.showTitle(Strings.get("subscription_update_item_error_progressed"));

            return;
        }
        // The confirmation message puts the item's name into the string's placeholder through
        // MessageFormat, and the item itself is handed to the view.
        this.view.showPosition(
            Strings.get("subscription_detail_delete_position_title"),
            MessageFormat.format(
                Strings.get("subscription_detail_delete_position_message"),
                item.getName()
            ),
            Strings.get("STR_Cancel"),
            Strings.get("STR_confirm_delete"),
            item
        );
    }

    @Override
    public void showItemBarcode(SubscriptionCartDisplayItem.PositionItem item) {
        this.view.showSearchResult(
            NavigationTarget.forEan(
                item.getEan()
            )
        );
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    /** The cart tab's calls, by the names it uses. */
    public void load(String subscriptionId) {
        onSubscriptionOpened(subscriptionId);
    }

    public void retry(String subscriptionId) {
        showError(subscriptionId);
    }

    public void removePosition(SubscriptionCartDisplayItem.PositionItem item) {
        onDeletePosition(item);
    }

    public void editPosition(SubscriptionCartDisplayItem.PositionItem item) {
        onEditPosition(item);
    }

    /** A tap on a position: its product opens. */
    public void updatePosition(SubscriptionCartDisplayItem.PositionItem item) {
        showItemBarcode(item);
    }

    /**
     * itemUUID is passed as deletePosition's position, and articleNo as its title, which ends up
     * in tracking.
     */
    public void confirmRemovePosition(String subscriptionId, String itemUUID, String articleNo) {
        deletePosition(subscriptionId, itemUUID, articleNo);
    }

    public void changeAmount(String subscriptionId, SubscriptionCartDisplayItem.PositionItem item, AmountSelection amount) {
        updatePosition(subscriptionId, item, amount);
    }

    private static AmountPickerDisplayItem createAmountPicker(SubscriptionCartDisplayItem.PositionItem item, List packagingUnits) {
        // Builds the picker from the looked-up units and the item's current quantity unit, EAN and
        // amount.
        return AmountFormatter.toAmountPicker(
            packagingUnits,
            item.getQuantityUnit(),
            item.getEan(),
            item.getAmount()
        );
    }

    /**
     * Used by loadCart and by both reload paths: fetch the detail, then flatMap it into
     * buildDetailState.
     */
    private Observable loadSubscriptionDetail(String id) {
        return this.subscriptionService.getSubscriptionDetail(id).flatMap(
            response -> this.buildDetailState((GetSubscriptionDetailResponse) response)
        );
    }

    private ObservableSource buildDetailState(final GetSubscriptionDetailResponse save) {
        // Throwing inside flatMap turns an empty cart into a stream error. loadCart shows it
        // through showLoadError, while the delete path treats it as success in onDeleteError. For
        // example, deleting the only position leaves a size of 0 and ends here.
        if (save.getCart().size() == 0) {
            throw new EmptyCartException();
        }

        // All three sources are single-value just observables, so combineLatest emits exactly
        // once. The converter receives the detail along with login and config read when this
        // method runs.
        return Observable.combineLatest(
            Observable.just(save),
            Observable.just(this.cartService.getLogin()),
            Observable.just(this.accountService.getConfig()),
            this.converter
        );
    }

    private void loadCart(final String subscriptionId) {
        this.view.dismiss();

        this.disposables.add(
            this.loadSubscriptionDetail(subscriptionId).observeOn(
                BackgroundScheduler.mainThread()
            ).subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).subscribe(
                items -> this.showCart((List) items),
                error -> this.showLoadError((Throwable) error)
            )
        );
    }

    private void showCart(List<SubscriptionCartDisplayItem> subscriptionCartDisplayItems) {
        this.view.clear();
        this.view.showList(subscriptionCartDisplayItems);
    }

    private void showLoadError(Throwable throwable) {
        // Also reached through the EmptyCartException from buildDetailState, so an empty cart
        // shows the mapped error text after the view is cleared.
        throwable.printStackTrace();

        this.view.clear();
        this.view.showError(ErrorMapper.toErrorText(throwable));
    }

    private void showAmountPicker(SubscriptionCartDisplayItem.PositionItem item, AmountPickerDisplayItem amountPickerItem) {
        this.view.refresh();
        this.view.showPositionPicker(item, amountPickerItem);
    }

    private ObservableSource reloadAfterUpdate(final String id, UpdateSubscriptionResponse response) {
        return this.loadSubscriptionDetail(id);
    }

    private void onUpdateSuccess(List<SubscriptionCartDisplayItem> subscriptionCartDisplayItems) {
        // Posts SubscriptionPositionUpdateEvent on the shared bus before the refresh and the list
        // replacement.
        EventBusProvider.get().post(new BusEvents.SubscriptionPositionUpdateEvent());
        this.view.refresh();
        this.view.showList(subscriptionCartDisplayItems);
    }

    private void showUpdateError(Throwable throwable) {
        this.view.refresh();
        // Shared by failed updates and failed packaging-unit lookups. It passes a title, the
        // message from ErrorMapper and an OK label.
        this.view.showPrice(
            Strings.get("subscription_details_error_title"),
            ErrorMapper.toMessage(throwable),
            Strings.get("STR_OK")
        );
    }

    private ObservableSource reloadAfterDelete(String id, DeleteSubscriptionItemResponse response) {
        return this.loadSubscriptionDetail(id);
    }

    private void onDeleteSuccess(String id, String title, String position, DeleteSubscriptionItemResponse response) {
        // Runs in doOnNext on the main thread before the reload. It posts a delete event carrying
        // the subscription id, tracks success with the title and hands the position to
        // showSubtitle.
        EventBusProvider.get().post(new BusEvents.SubscriptionPositionDeleteEvent(id));

        this.tracker.trackSubscriptionItemDelete(id, title, "success");

        this.view.showSubtitle(position);
    }

    private void onDeleteReload(List<SubscriptionCartDisplayItem> positions) {
        this.view.refresh();
        // The success text with false is also used when the reload finds the cart empty, in
        // onDeleteError.
        this.view.setChecked(Strings.get("subscription_detail_delete_position_success"), false);
        this.view.showList(positions);
    }

    private void onDeleteError(Throwable throwable) {
        throwable.printStackTrace();

        this.view.refresh();

        // an empty cart after the reload means the last position was deleted
        if (throwable instanceof EmptyCartException) {
            this.view.setChecked(Strings.get("subscription_detail_delete_position_success"), false);
        } else {
            // Any other failure, from the delete or from the reload, gets the unknown-error text
            // with true.
            this.view.setChecked(Strings.get("subscription_delete_unknown_error"), true);
        }

        // The mapped error text is shown in both branches, including the empty-cart case.
        this.view.showError(ErrorMapper.toErrorText(throwable));
    }

    private void trackDeleteError(String id, String title, Throwable throwable) {
        // The reason is always the fixed "error-unknown"; the throwable is not used.
        this.tracker.trackSubscriptionItemDelete(
            id,
            title,
            "error-unknown"
        );
    }
}
