/*
 * Runs the shipping address migration flow. hideLoading shows the stored addresses converted with
 * the configured fields as a confirmation list and starts listening on visibilitySubject. start
 * and showEmptyView push into that subject, which reloads failed migrations and shows them while
 * the failure flag is set. showInvoices migrates the chosen ids, collecting validation failures.
 * At the end the store is cleared and the view reloaded, or the failures are persisted with the
 * flag set and a summary is shown. showContent declines the migration by clearing all stored
 * addresses.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.FailedMigrationStore;
import common.FlagStore;
import common.Strings;

import com.torlera.core.helpers.converters.ShippingAddressMigrationDisplayItemConverter;
import com.torlera.core.models.database.ShippingAddress;
import com.torlera.core.models.usecases.CreateDeliveryAddressResult;
import com.torlera.core.models.views.ShippingAddressMigrationDisplayItem;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.ShippingAddressService;
import com.torlera.core.services.ConfigService;

import io.reactivex.rxjava3.core.Observable;

import usecases.ShippingAddressMigrationUseCase;

import app.presenter.ProductListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ShippingAddressMigrationPresenter implements OrderDetailView {

    private final ProductListView view;
    private final ShippingAddressService navigator;
    private final ConfigService sessionService;
    private final TrackingService tracker;
    private final ShippingAddressMigrationDisplayItemConverter displayItemConverter;
    private final ShippingAddressMigrationUseCase migrationService;
    private final FailedMigrationStore failedMigrationStore;
    private final FlagStore flagPreferences;

    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * A PublishSubject does not replay, so a value emitted before hideLoading subscribes is lost.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<Boolean> visibilitySubject;
    /**
     * set() disposes any previous subscription, so repeated hideLoading calls keep only one
     * listener. stop leaves it alive; only destroy disposes it.
     */
    private final io.reactivex.rxjava3.disposables.SerialDisposable visibilitySubscription;

    public ShippingAddressMigrationPresenter(ProductListView view, ShippingAddressService navigator, ConfigService sessionService, TrackingService tracker, ShippingAddressMigrationDisplayItemConverter displayItemConverter, ShippingAddressMigrationUseCase migrationService, FailedMigrationStore failedMigrationStore, FlagStore flagPreferences) {
        this.view = view;
        this.navigator = navigator;
        this.sessionService = sessionService;
        this.tracker = tracker;
        this.displayItemConverter = displayItemConverter;
        this.migrationService = migrationService;
        this.failedMigrationStore = failedMigrationStore;
        this.flagPreferences = flagPreferences;

        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        visibilitySubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
        visibilitySubscription = new io.reactivex.rxjava3.disposables.SerialDisposable();
    }

    @Override
    public void showInvoices(List invoiceIds) {
        tracker.trackMigrationStarted();

        // Shared by the map lambda, which runs on the io thread, and by the completion and error
        // callbacks, which run on the main thread.
        List validationFailures = new ArrayList<>();

        // The count is the number of ids to migrate, e.g. 4 selected addresses.
        view.showQuantity(Strings.get("shipping_address_migration_migrating"), invoiceIds.size());

        disposables.add(
            migrationService.migrate(invoiceIds)
                .map(result -> collectValidationFailure(validationFailures, result))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    this::onAddressMigrated,
                    error -> onMigrationFailed(validationFailures, error),
                    () -> onMigrationComplete(validationFailures)
                )
        );
    }

    private static CreateDeliveryAddressResult collectValidationFailure(List validationFailures, CreateDeliveryAddressResult result) {
        // Only results with status code ERROR_VALIDATION record their form fields. Every result,
        // failed or not, is passed on downstream unchanged.
        if ("ERROR_VALIDATION".equals(result.getStatusCode())) {
            validationFailures.add(result.getFormFields());
        }
        return result;
    }

    @Override
    public void showEmptyView() { visibilitySubject.onNext(true); }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void hideLoading() {
        view.setTitle(Strings.get("shipping_address_migration_title"));
        // The button starts disabled with its zero-selection text until showPositions reports a
        // selection.
        view.setChecked(Strings.get("shipping_address_migration_button_disabled"), false);

        // Read once on the calling thread and captured by the mapping lambda.
        List addressFields = sessionService.getConfig().getShippingAddressFields();

        disposables.add(
            Observable.fromIterable(navigator.getAll())
                .map(shippingAddress -> toDisplayItem(addressFields, shippingAddress))
                .toList()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    this::showMigrationConfirmation,
                    Throwable::printStackTrace
                )
        );

        visibilitySubscription.set(visibilitySubject
            // Subscribed at once (not later on io), so the start that follows is not missed.
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .map(this::getFailedMigrations)
            .observeOn(BackgroundScheduler.mainThread())
            .subscribe(this::showPendingFailures));
    }

    @Override
    public void showContent() {
        tracker.trackMigrationDeclined();
        // Declining the migration clears the stored addresses, then the view reloads.
        navigator.clear();
        view.reload();
    }

    @Override
    public void destroy() {
        disposables.dispose();
        visibilitySubscription.dispose();
    }

    @Override
    public void showPositions(List positionIds) {
        // Example: three selected ids format the enabled label with 3 and enable the button; an
        // empty list restores the disabled text.
        if (positionIds.isEmpty()) {
            view.setChecked(Strings.get("shipping_address_migration_button_disabled"), false);
        } else {
            view.setChecked(
                MessageFormat.format(Strings.get("shipping_address_migration_button_enabled"), positionIds.size()),
                true
            );
        }
    }

    @Override
    public void start() {
        tracker.trackScreen("ShippingMigration");
        // The emitted value itself is ignored by getFailedMigrations; only the emission matters.
        visibilitySubject.onNext(true);
    }

    private void onAddressMigrated(CreateDeliveryAddressResult result) {
        // Every emitted result triggers showCount(1), including ones with a validation error.
        view.showCount(1);
    }

    private void onMigrationComplete(List validationFailures) {
        // With no validation failures the migrated source addresses are cleared and the view
        // reloads. Otherwise the failures are saved and flagged so showPendingFailures can offer
        // them later.
        if (validationFailures.isEmpty()) {
            navigator.clear();
            view.reload();
        } else {
            flagPreferences.setFlag("SHOULD_REGARD_FAILED_MIGRATION");
            failedMigrationStore.save(validationFailures);
            view.showEmpty();
            view.showSummary(
                Strings.get("shipping_address_migration_failed_title"),
                Strings.get("shipping_address_migration_failed_description"),
                Strings.get("STR_OK")
            );
        }
    }

    private void onMigrationFailed(List validationFailures, Throwable error) {
        error.printStackTrace();
        // Failures collected before the error are still saved and flagged; the summary is shown
        // either way.
        if (!validationFailures.isEmpty()) {
            flagPreferences.setFlag("SHOULD_REGARD_FAILED_MIGRATION");
            failedMigrationStore.save(validationFailures);
        }
        view.showEmpty();
        view.showSummary(
            Strings.get("shipping_address_migration_failed_title"),
            Strings.get("shipping_address_migration_failed_description"),
            Strings.get("STR_OK")
        );
    }

    private ShippingAddressMigrationDisplayItem toDisplayItem(List addressFields, ShippingAddress shippingAddress) {
        return displayItemConverter.convert(shippingAddress, addressFields);
    }

    private void showMigrationConfirmation(List<ShippingAddressMigrationDisplayItem> displayItems) {
        view.showItem(
            Strings.get("shipping_address_migration_title"),
            Strings.get("shipping_address_migration_description"),
            Strings.get("shipping_address_migration_confirm"),
            Strings.get("shipping_address_migration_decline")
        );

        view.showResults(displayItems);
    }

    private List getFailedMigrations(Boolean visible) {
        return failedMigrationStore.load();
    }

    private void showPendingFailures(List failedMigrations) {
        // Nothing happens while the flag is unset. With the flag set, an empty stored list clears
        // the addresses and reloads, and a non-empty one is shown.
        if (flagPreferences.isFlagSet("SHOULD_REGARD_FAILED_MIGRATION")) {
            if (failedMigrations.isEmpty()) {
                navigator.clear();
                view.reload();
            } else {
                view.showList(failedMigrations);
            }
        }
    }
}
