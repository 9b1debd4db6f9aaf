/*
 * Shows the cart item for a scanned code and lets the user open the article, change its amount, or
 * add it to the cart. A scan goes through ScanUseCase and replaces the displayed item. Changing
 * the amount loads packaging units, opens an amount picker and rescans the EAN with the picked
 * amount, reusing the position metadata saved by the last showScanQuantity. Adding to the cart
 * reports the outcome, posts a bus event and dismisses the view. All async work runs on the io
 * scheduler, returns on the main thread and is held in one CompositeDisposable.
 */
package com.torlera.core.presenters;

import exceptions.CostUnitException;

import app.checkout.AddToCartUseCase;
import app.checkout.PackagingUnitsUseCase;
import app.checkout.ScanUseCase;
import app.presenter.CartEditView;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.EventBusProvider;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.PositionMetaData;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.usecases.AddCartItemToCartResult;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter for the scan preview, to display the item of a scanned barcode.
 */
public class ScanPreviewPresenter implements CartView3 {

    private static final Logger logger = Logger.getLogger(ScanPreviewPresenter.class.getName());

    private final CartEditView view;
    private final PackagingUnitsUseCase packagingUnitsUseCase;
    private final ScanUseCase scanUseCase;
    private final AddToCartUseCase addToCartUseCase;
    private final TrackingService tracker;
    private final CompositeDisposable disposables;

    /**
     * Shared between showScanQuantity, which overwrites it on each scan, and onAmountSelected,
     * which attaches it to the rescan.
     */
    private final PositionMetaData positionMetaData;

    public ScanPreviewPresenter(CartEditView view,
                                TrackingService tracker,
                                PackagingUnitsUseCase packagingUnitsUseCase,
                                ScanUseCase scanUseCase,
                                AddToCartUseCase addToCartUseCase,
                                PositionMetaData positionMetaData) {
        this.view = view;
        this.tracker = tracker;
        this.packagingUnitsUseCase = packagingUnitsUseCase;
        this.scanUseCase = scanUseCase;
        this.addToCartUseCase = addToCartUseCase;
        this.positionMetaData = positionMetaData;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        tracker.trackScreen("ScanPreview");
    }

    @Override
    public void stop() {
        // clear cancels running work but leaves the container reusable. destroy disposes it for
        // good, after which any newly added subscription is disposed at once.
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void onCartItemSelected(CartDisplayItem.CartItem item) {
        List<String> items = new ArrayList<>();
        // Each action is offered only when its flag allows it. With both disabled, the method
        // returns and no menu is shown.
        if (!item.isDisabled()) {
            items.add(Strings.get("cart_item_show_article"));
        }
        if (!item.isAmountChangeDisabled()) {
            items.add(Strings.get("cart_item_change_amount"));
        }
        if (items.isEmpty()) {
            return;
        }
        view.showItems(items, item);
    }

    @Override
    public void onCartItemChanged(String title, CartDisplayItem.CartItem item) {
        // The chosen action is identified by its localized label, so these must match the strings
        // added in onCartItemSelected. Changing the amount starts the packaging-units flow in
        // onCartItemDelete.
        if (title.equals(Strings.get("cart_item_show_article"))) {
            showArticle(item);
        } else if (title.equals(Strings.get("cart_item_change_amount"))) {
            onCartItemDelete(item);
        }
    }

    @Override
    public void onCartItemEdit(CartDisplayItem.CartItem item) {
        view.showMessage(Strings.get("loading_dialog_add_to_cart"));
        disposables.add(addToCartUseCase.addToCart(item)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onAddToCartSuccess(item, result), this::onAddToCartError));
    }

    @Override
    public void onCartItemDelete(CartDisplayItem.CartItem item) {
        view.showMessage(Strings.get("productsearch_waiting"));
        // Units are looked up by the item's identifier as EAN, including units that cannot be
        // ordered.
        GetPackagingUnitsParams params = new GetPackagingUnitsParams()
                .setEan(item.getIdentifier())
                .setIncludeNotOrderable(true);
        disposables.add(packagingUnitsUseCase.getPackagingUnits(params)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(packagingUnits -> onPackagingUnitsLoaded(item, packagingUnits), this::onPackagingUnitsError));
    }

    @Override
    public void onCartItemRemoved(CartDisplayItem.CartItem item) {
        showArticle(item);
    }

    @Override
    public void showScanQuantity(ScanMetaData data, int quantity) {
        positionMetaData.setFromPositionMetaData(data.getPositionMetaData());
        // hideLoading false means the view's progress is hidden before scanning. Scan errors clear
        // the view and show a not-found error.
        scanAndAddToCart(data, quantity, false, error -> onScanError((Throwable) error));
    }

    /**
     * Scan the given value with the given amount and show the resulting cart item.
     */
    private void scanAndAddToCart(ScanMetaData data, int amount, boolean hideLoading, Consumer errorCall) {
        if (!hideLoading) {
            view.hideProgress();
        }
        // Consumer is raw here, so the scanned value arrives as Object and is cast to a cart item.
        // The error consumers passed in likewise cast to Throwable.
        disposables.add(scanUseCase.scan(data, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(item -> refreshCartItem((CartDisplayItem.CartItem) item), errorCall));
    }

    /**
     * Failed to scan EAN, show an error.
     */
    private void onScanError(Throwable throwable) {
        this.view.clear();
        // A throwable without a message is logged with an empty string, so the log call always
        // gets non-null text.
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        view.showError(new ErrorText(
                "web_warning",
                null,
                Strings.get("scan_preview_product_not_found")));
    }

    /**
     * Changing the amount failed, show the error and the unchanged item.
     */
    private void onAddScannedItemError(CartDisplayItem.CartItem item, Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        this.view.clear();
        // The view is cleared and then shown the item the picker was opened for, so the unchanged
        // amount stays visible.
        this.view.showTitle(Strings.get("cart_error_amount"));
        this.view.showItem(item);
    }

    /**
     * Workflow after the amount picker is confirmed: the item is scanned again with the selected amount.
     */
    private void onAmountSelected(CartDisplayItem.CartItem item, AmountSelection amountSelection) {
        int amount = amountSelection.getAmount();
        String ean = amountSelection.getEan();
        // The rescan is always by EAN, built from the picker's selection rather than from the
        // original scan.
        ScanMetaData scanMetaData = new ScanMetaData();
        scanMetaData.setValue(ean);
        scanMetaData.setValueType(ScanMetaData.ValueType.EAN);
        scanMetaData.setPositionMetaData(positionMetaData);
        // hideLoading true skips hiding progress here, and a failure keeps the old item on screen
        // through onAddScannedItemError.
        scanAndAddToCart(scanMetaData, amount, true, error -> onAddScannedItemError(item, (Throwable) error));
    }

    private void onAddToCartSuccess(CartDisplayItem.CartItem item, AddCartItemToCartResult result) {
        view.refresh();
        int quantity = result.getAvailableQuantityInPackingUnits();
        // An available quantity of 0 is treated as no limit. For example, available 3 and
        // requested 5 gives the hint dialog with the multi text for 3, while available 0 or
        // requested 2 gives the added message.
        if (quantity != 0 && item.getAmountInt() > quantity) {
            view.showDialog(Strings.get("general_hint"), discontinuedMessage(quantity));
        } else {
            view.showTotal(Strings.get("article_cart_added"));
        }
        // The event carries the result's item, not the displayed one. It is posted on both
        // branches before the view closes.
        EventBusProvider.get().post(new BusEvents.ScanPreviewAddToCartEvent(result.getItem()));
        view.dismiss();
    }

    private void onAddToCartError(Throwable error) {
        view.refresh();
        // A CostUnitException gets its own description; every other error shares the generic
        // add-to-cart text under the same title.
        if (error instanceof CostUnitException) {
            view.showDialog(Strings.get("STR_Summary_ClickCollect_Error"), Strings.get("cost_unit_error_add_to_cart"));
        } else {
            view.showDialog(Strings.get("STR_Summary_ClickCollect_Error"), Strings.get("error_add_to_cart_description"));
        }
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
    }

    private void onPackagingUnitsLoaded(CartDisplayItem.CartItem item, List units) {
        view.refresh();
        showAmountPicker(item, units);
    }

    private void onPackagingUnitsError(Throwable error) {
        logger.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);
        this.view.refresh();
        this.view.showDialog(Strings.get("unknown_error_title"), Strings.get("cart_error_amount"));
    }

    /**
     * Replace cart item with updated item.
     */
    private void refreshCartItem(CartDisplayItem.CartItem item) {
        view.clear();
        view.showSubtitle(addToCartLabel(item.isInLockTable(), item.isDisabled()));
        view.showItem(item);
    }

    /**
     * Open picker dialog, to let the user select a different number of quantity units.
     */
    private void showAmountPicker(CartDisplayItem.CartItem item, List units) {
        // The picker starts from the item's current quantity unit, identifier and whole amount.
        // Its confirmed selection goes to onAmountSelected with the same item.
        AmountPickerDisplayItem pickerItem = AmountFormatter.toAmountPicker(
                units,
                item.getQuantityUnit(),
                item.getIdentifier(),
                item.getAmountInt());
        view.showAmountPicker(pickerItem, amountSelection -> onAmountSelected(item, amountSelection));
    }

    String addToCartLabel(boolean isLockTable, boolean isFrozen) {
        // The lock table check wins: an item that is both locked and frozen shows the impossible
        // label, not the not-orderable one.
        if (isLockTable) {
            return Strings.get("STR_ProductView_Add_To_Cart_Impossible");
        }

        if (isFrozen) {
            return Strings.get("article_not_orderable_text");
        }

        return Strings.get("STR_ProductView_Add_To_Cart");
    }

    String discontinuedMessage(int availableQuantity) {
        // Exactly 1 selects the singular template; any other number, including 0, uses the plural
        // one. The amount is passed to MessageFormat as argument 0.
        return availableQuantity == 1
                ? MessageFormat.format(Strings.get("discontinued_article_add_to_cart_single"), availableQuantity)
                : MessageFormat.format(Strings.get("discontinued_article_add_to_cart_multi"), availableQuantity);
    }

    private void showArticle(CartDisplayItem.CartItem item) {
        // Navigation carries the item's identifier, its whole amount as the quantity, and a fixed
        // source code.
        NavigationTarget target = NavigationTarget.forProduct(item.getIdentifier())
                .withQuantity(item.getAmountInt())
                .withSource("FC013");
        view.showSearchResult(target);
        tracker.trackEvent("product");
    }
}
