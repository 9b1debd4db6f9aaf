/*
 * Manages a list of order template items: filtering by name, selecting by uuid, deleting selected
 * items, adding items to the cart and loading item details. The display items are mutable objects
 * shared with the view; their selected and filtered flags carry the screen state, and
 * updateActionButtons and resetSelectionState derive button titles and empty states from them.
 * Each asynchronous call goes into one composite disposable, cleared on stop and disposed on
 * destroy, with results delivered on the main thread. Deletion streams each removed item, drops it
 * from the view and the list and counts it, then checks the count on completion.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.ProductItemConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.GetMultipleProductDataResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopService;

import app.checkout.BulkCartUseCase;
import app.checkout.CartUseCase;

import views.OrderTemplatesDetailView;

import io.reactivex.rxjava3.core.Observable;

import java.util.Objects;
import java.util.stream.Collectors;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTemplatesDetailPresenterImpl implements com.torlera.core.presenters.OrderTemplatesDetailView {

    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final WebShopService productDataService;
    private final ShoppingCartService cartService;
    private final TrackingService tracker;
    private final ProductItemConverter converter;
    private final BulkCartUseCase bulkCartUseCase;
    private final CartUseCase cartUseCase;
    /**
     * This view type comes from the views package, not the same-named interface in this package
     * that the class implements.
     */
    private final OrderTemplatesDetailView view;

    public OrderTemplatesDetailPresenterImpl(OrderTemplatesDetailView view,
                                             WebShopService productDataService,
                                             ShoppingCartService cartService,
                                             TrackingService tracker,
                                             ProductItemConverter converter,
                                             BulkCartUseCase bulkCartUseCase,
                                             CartUseCase cartUseCase) {
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.view = view;
        this.productDataService = productDataService;
        this.cartService = cartService;
        this.tracker = tracker;
        this.converter = converter;
        this.bulkCartUseCase = bulkCartUseCase;
        this.cartUseCase = cartUseCase;
    }

    @Override
    public void start() {
        tracker.trackScreen("OrderTemplatesDetail");
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showTemplateProducts(String filter, List<OrderTemplatesDetailDisplayItem> items) {

        // A null list is ignored. previousFiltered must be taken before filterByName runs, because
        // that call rewrites every item's filtered flag.
        if (items != null) {
            List<OrderTemplatesDetailDisplayItem> previousFiltered =
                    items.stream().filter((ob) -> ob.isFiltered()).collect(Collectors.toList());

            List<OrderTemplatesDetailDisplayItem> filteredItems = filterByName(items, filter);

            // The view is updated only when the matches changed or are empty; e.g. typing one more
            // letter that still matches the same two items leaves the view untouched. With no
            // match, an empty list gets the empty-template error and a non-empty one gets a
            // no-result error.
            if (filteredItems.isEmpty() || !filteredItems.equals(previousFiltered)) {
                view.setItems(filteredItems);
                if (filteredItems.size() > 0) {
                    view.scrollToTop();
                } else {
                    if (items.isEmpty())
                        showEmptyTemplateError();
                    else
                        view.showError(new ErrorText("wuerth_filter", Strings.get("STR_PRODUCTMODEL_SECTION_FILTER"), Strings.get("error_no_result")));
                }
            }

        }
    }

    @Override
    public void showTemplateList(List<OrderTemplatesDetailDisplayItem> selectedItems) {
        // Deletes the selected items; because a copy is passed as the full list, removals change
        // only that copy and not the caller's list.
        deleteItems(getSelectedItems(selectedItems), new ArrayList<>(selectedItems));
    }

    @Override
    public void showTemplateErrors(String numbers, List<OrderTemplatesDetailDisplayItem> items) {
        // Only the first item with the given uuid is deselected; button titles are then recounted
        // over the whole list.
        setItemSelectedByUuid(numbers, items, false);
        updateActionButtons(items);
    }

    @Override
    public void showTemplateWarnings(String numbers, List<OrderTemplatesDetailDisplayItem> items) {
        setItemSelectedByUuid(numbers, items, true);
        updateActionButtons(items);
    }

    @Override
    public void showSelectedItems(String uuid, List<OrderTemplatesDetailDisplayItem> detailDisplayItemList) {
        // Deletes only the first item with a matching uuid; the caller's own list is passed, so
        // the deleted item is removed from it directly.
        detailDisplayItemList.stream().filter(item -> isUuidEqual(uuid, item)).findFirst().ifPresent(item ->
                deleteItems(new ArrayList<>(Collections.singletonList(item)), detailDisplayItemList)
        );
    }

    @Override
    public void showTemplates(List<OrderTemplatesDetailDisplayItem> items) {
        int itemsCount = getSelectedItems(items).size();

        // No hint is shown when nothing is selected.
        if (itemsCount <= 0) return;

        view.showHint(MessageFormat.format(Strings.get("mywuerth_templates_detail_delete_selected_hint"), itemsCount));
    }

    @Override
    public void showTemplateDetail(OrderTemplatesDetailDisplayItem item) {
        tracker.trackEvent("product");

        NavigationTarget navTarget = NavigationTarget.ofProduct(item.getEan());
        view.navigateTo(navTarget);
    }

    @Override
    public void showEmptyTemplates(List<OrderTemplatesDetailDisplayItem> orderTemplates) {
        // With nothing selected, the whole template list is added; finalSelectedItems exists
        // because the lambda needs an effectively final reference.
        List<OrderTemplatesDetailDisplayItem> selectedItems = getSelectedItems(orderTemplates);
        if (selectedItems.size() <= 0) {
            selectedItems = orderTemplates;
        }

        final List<OrderTemplatesDetailDisplayItem> finalSelectedItems = selectedItems;
        view.showProgress(Strings.get("loading_dialog_add_to_cart_multiple"));

        // The bulk add runs on the IO scheduler and emits the cart items actually added, which
        // onAddToCartComplete compares with what was sent.
        disposables.add(
                bulkCartUseCase.addItems(selectedItems)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(itemsAdded -> onAddToCartComplete(finalSelectedItems, orderTemplates, itemsAdded),
                                error -> onAddToCartError(error)));
    }

    private void onAddToCartError(Throwable error) {
        // Failure prints the error, hides progress and shows a generic toast; the selection is
        // left as it was.
        error.printStackTrace();
        view.hideProgress();
        view.showToast(Strings.get("wuerthapp_error_unknown"));
    }

    private void onAddToCartComplete(List<OrderTemplatesDetailDisplayItem> selectedItems, List<OrderTemplatesDetailDisplayItem> orderTemplates, List<GetShoppingCartResponse.Item> itemsAdded) {
        // Omitted items are found first; then every template is deselected and unfiltered, not
        // only the ones sent.
        List<OrderTemplatesDetailDisplayItem> omittedItems = findNewItems(itemsAdded, selectedItems);
        view.hideProgress();
        resetSelectionState(orderTemplates, orderTemplates);

        if (omittedItems.isEmpty()) {
            view.showMessage(MessageFormat.format(Strings.get("productsearch_added_to_cart"), itemsAdded.size()));
        } else {
            // When items were skipped, a cart refresh starts in the background with its result
            // ignored and any error printed; it is not added to disposables, so stop does not
            // cancel it.
            cartService.updateCart().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(cart -> { }, error -> ((Throwable) error).printStackTrace());
            String itemNames = joinNames(omittedItems);
            view.showToast(MessageFormat.format(Strings.get("ordertemplate_add_to_cart_skipped_error_message"), itemNames));
        }
    }

    private String joinNames(List<OrderTemplatesDetailDisplayItem> omittedItems) {
        // Names are joined with quote, comma, space, quote; e.g. names A and B give A", "B.
        return omittedItems.stream().map((OrderTemplatesDetailDisplayItem ob) -> ob.getName()).collect(Collectors.joining("\", \""));
    }

    // Selected items that are missing from the items added to the cart
    private List<OrderTemplatesDetailDisplayItem> findNewItems(List<GetShoppingCartResponse.Item> added,
                                                               List<OrderTemplatesDetailDisplayItem> selectedItems) {
        // Equal counts are taken to mean nothing was skipped, without comparing EANs. Otherwise
        // each selected item whose EAN matches no added cart item is returned; e.g. 3 sent and 2
        // added reports the one whose EAN is not among them.
        if (selectedItems.size() == added.size()) {
            return Collections.emptyList();
        }
        return selectedItems.stream().filter(orderTemplatesDetailDisplayItem ->
                isNotInList(added, orderTemplatesDetailDisplayItem)
        ).collect(Collectors.toList());
    }

    static boolean isNotInList(List<GetShoppingCartResponse.Item> addedItems,
                                       OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem) {
        // True when no added cart item shares this item's EAN; an empty added list makes every
        // item count as missing.
        return addedItems.stream().noneMatch((cartItem) -> isSameEan(orderTemplatesDetailDisplayItem, cartItem));
    }

    private static boolean isSameEan(OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem, GetShoppingCartResponse.Item cartItem) {
        // equals is called on the cart item's EAN, so that EAN must be non-null.
        return cartItem.getEan().equals(orderTemplatesDetailDisplayItem.getEan());
    }

    private static boolean isSameItem(OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem, OrderTemplatesDetailDisplayItem item) {
        // Uuids are compared with Objects.equals, so two null uuids count as the same item.
        return Objects.equals(item.getUuid(), orderTemplatesDetailDisplayItem.getUuid());
    }

    @Override
    public void showTemplateNames(List<OrderTemplatesDetailDisplayItem> orderTemplates) {
        view.showLoading();

        // The EAN of every template, in list order, goes into one batch request.
        List<String> itemIds = orderTemplates.stream().map((OrderTemplatesDetailDisplayItem t) ->
                t.getEan()).collect(Collectors.toList());

        // combineLatest pairs each batch response with the single template-list emission and hands
        // both to the converter, which yields the display list; since Observable.just emits once,
        // each response produces one conversion.
        disposables.add(
                Observable.combineLatest(
                        productDataService.loadProductsBatch(itemIds).map(OrderTemplatesDetailPresenterImpl::passThroughResponse),
                        Observable.just(orderTemplates),
                        converter)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(
                                this::onItemsLoaded,
                                this::onLoadError));
    }

    private static GetMultipleProductDataResponse passThroughResponse(GetMultipleProductDataResponse obj) {
        return obj;
    }

    private void onItemsLoaded(List<OrderTemplatesDetailDisplayItem> detailDisplayItems) {
        // The loaded list replaces the view's items; an empty one also shows the empty-template
        // error and hides add-all, and the buttons are recounted from the loaded flags.
        view.hideLoading();
        view.setItems(detailDisplayItems);

        if (detailDisplayItems.isEmpty())
            showEmptyTemplateError();

        OrderTemplatesDetailPresenterImpl.this.updateActionButtons(detailDisplayItems);
    }

    private void onLoadError(Throwable error) {
        // A load failure prints the stack trace and replaces the list with an error; nothing is
        // retried.
        error.printStackTrace();

        view.hideLoading();
        view.showError(new ErrorText("web_warning", Strings.get("mywuerth_error"), Strings.get("mywuerth_templates_detail_errorloading")));
    }

    private void deleteItems(List<OrderTemplatesDetailDisplayItem> selectedItems, List<OrderTemplatesDetailDisplayItem> items) {

        // array so that the lambdas can update the count
        int[] deletedItemCount = {0};

        // The progress text carries the number of items requested for deletion.
        String progress = MessageFormat.format(Strings.get("mywuerth_templates_detail_deleted_Item_hint"), selectedItems.size());
        view.showProgress(progress);

        // Each emission is cast to a display item, tracked, counted and removed from the view and
        // from items; on completion onDeleteComplete compares the count with the number requested.
        // After an error, completion never runs under the Rx contract.
        disposables.add(
                cartUseCase.removeItems(selectedItems)
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe((orderTemplatesDetailDisplayItem) -> {
                            deleteItemAndCount(deletedItemCount, items, (OrderTemplatesDetailDisplayItem) orderTemplatesDetailDisplayItem);
                        }, (Throwable error) -> {
                            onDeleteError(error);
                        },
                                () -> onDeleteComplete(deletedItemCount, selectedItems, items)
                        ));

    }

    /**
     * The parameter named selectedItems receives the full items list from deleteItems, so removal
     * happens in that list.
     */
    private void deleteItemAndCount(int[] deletedItemCount, List<OrderTemplatesDetailDisplayItem> selectedItems, OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem) {
        tracker.trackItemRemoved(orderTemplatesDetailDisplayItem.getProduct(), orderTemplatesDetailDisplayItem.getUuid());
        deletedItemCount[0]++;
        removeItemFromList(orderTemplatesDetailDisplayItem, selectedItems);
    }

    private void onDeleteComplete(int[] deletedItemCount, List<OrderTemplatesDetailDisplayItem> selectedItems, List<OrderTemplatesDetailDisplayItem> items) {
        // The bus event is posted whether or not every deletion succeeded.
        EventBusProvider.get().post(new BusEvents.OrderTemplateItemDelete());

        view.hideProgress();
        // On partial success the failures are the requested items still present in items and still
        // selected; e.g. 3 requested and 2 deleted names the remaining one in the error.
        if (deletedItemCount[0] == selectedItems.size())
            view.showMessage(MessageFormat.format(Strings.get("mywuerth_templates_detail_deleted_Item"), deletedItemCount[0]));
        else
            showDeleteError(getSelectedItems(excludeItems(selectedItems, items)));

        // Flags are cleared on all requested items, including deleted ones; then buttons are
        // recounted from what is left, and an empty list shows the empty-template error.
        resetSelectionState(selectedItems, items);
    }

    private void onDeleteError(Throwable error) {
        view.hideProgress();
        // An error passes no names, so the single generic delete message is shown.
        showDeleteError(Collections.emptyList());
    }

    private void showDeleteError(List<OrderTemplatesDetailDisplayItem> selectedItems) {
        // An empty list picks the generic message; otherwise the names are joined the same way as
        // in joinNames.
        if (selectedItems.isEmpty())
            view.showErrorMessage(Strings.get("mywuerth_templates_detail_error_delete_item"));
        else
            view.showErrorMessage(MessageFormat.format(Strings.get("mywuerth_templates_detail_error_delete_items"), selectedItems.stream().map((OrderTemplatesDetailDisplayItem ob) -> ob.getName()).collect(Collectors.joining("\", \""))));

    }

    private List<OrderTemplatesDetailDisplayItem> excludeItems(List<OrderTemplatesDetailDisplayItem> itemsFrom,
                                                               List<OrderTemplatesDetailDisplayItem> itemsWhat) {
        // Keeps the entries of itemsFrom that itemsWhat still contains, compared by equals;
        // onDeleteComplete uses it to find requested items that were not removed.
        return itemsFrom.stream().filter(itemsWhat::contains).collect(Collectors.toList());
    }

    private void resetSelectionState(List<OrderTemplatesDetailDisplayItem> items, List<OrderTemplatesDetailDisplayItem> allItems) {
        for (OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem : items) {
            orderTemplatesDetailDisplayItem.setSelected(false);
            orderTemplatesDetailDisplayItem.setFiltered(false);
        }
        // The view is told its data changed because the flags were changed on the shared item
        // objects, not through setItems.
        view.notifyDataChanged();
        updateActionButtons(allItems);

        if (allItems.isEmpty())
            showEmptyTemplateError();
    }

    private void setItemSelectedByUuid(String uuid, List<OrderTemplatesDetailDisplayItem> models, boolean selected) {
        models.stream().filter((item) -> sameUuid(uuid, item)).findFirst().ifPresent((ob) -> setSelected(selected, ob));
    }

    private static boolean sameUuid(String uuid, OrderTemplatesDetailDisplayItem detailDisplayItem) {
        return Objects.equals(detailDisplayItem.getUuid(), uuid);
    }

    private static void setSelected(boolean selected, OrderTemplatesDetailDisplayItem model) {
        model.setSelected(selected);
    }

    private void updateActionButtons(List<OrderTemplatesDetailDisplayItem> detailDisplayItems) {
        int selectedItemsCount = getSelectedItems(detailDisplayItems).size();

        // The delete title is set only when something is selected; with nothing selected it keeps
        // its last text while the actions are disabled.
        if (selectedItemsCount > 0) {
            view.setActionsEnabled(true);
            view.setDeleteButtonTitle(MessageFormat.format(Strings.get("mywuerth_templates_detail_delete_selected_btn"), selectedItemsCount));
            view.setAddAllButtonTitle(MessageFormat.format(Strings.get("mywuerth_all_to_cart_select_mode"), selectedItemsCount));
        } else {
            view.setActionsEnabled(false);
            view.setAddAllButtonTitle(Strings.get("mywuerth_templates_detail_addallitems"));
        }
    }

    List<OrderTemplatesDetailDisplayItem> filterByName(List<OrderTemplatesDetailDisplayItem> items, String filter) {
        List<OrderTemplatesDetailDisplayItem> itemsMatchingFilter = new ArrayList();

        for (OrderTemplatesDetailDisplayItem item : items) {
            // Case-insensitive substring match in the default locale, so an empty filter matches
            // every item; the filter and every name must be non-null. Every item's filtered flag
            // is rewritten, which showTemplateProducts relies on.
            if (item.getName().toLowerCase().contains(filter.toLowerCase())) {
                item.setFiltered(true);
                itemsMatchingFilter.add(item);
            } else {
                item.setFiltered(false);
            }
        }
        return itemsMatchingFilter;
    }

    List<OrderTemplatesDetailDisplayItem> getSelectedItems(List<OrderTemplatesDetailDisplayItem> detailDisplayList) {
        // Null entries are skipped rather than failing.
        return detailDisplayList.stream().filter((item) -> item != null && item.isSelected()).collect(Collectors.toList());
    }

    private void removeItemFromList(OrderTemplatesDetailDisplayItem orderTemplatesDetailDisplayItem,
                                    List<OrderTemplatesDetailDisplayItem> orderTemplatesDetailDisplayItemList) {
        // The item leaves the view first; then every list entry with the same uuid is dropped, so
        // entries sharing a uuid go together.
        this.view.removeItem(orderTemplatesDetailDisplayItem);

        orderTemplatesDetailDisplayItemList.removeIf(element -> isSameItem(orderTemplatesDetailDisplayItem, element));
    }

    private void showEmptyTemplateError() {
        // Add-all is hidden as well; nothing in this class shows it again.
        ErrorText errorText = new ErrorText("wuerth_artikel_zu_bestellvorlage_hinzufuegen", Strings.get("mywuerth_mainitem_templates"), Strings.get("templates_detail_empty"));
        view.showError(errorText);
        view.setAddAllVisible(false);
    }

    private static boolean isUuidEqual(String itemUuid, OrderTemplatesDetailDisplayItem detailDisplayItem) {
        return Objects.equals(detailDisplayItem.getUuid(), itemUuid);
    }

    // Entry points for the filter and consumer classes of this presenter
    static boolean isSameItemRef(OrderTemplatesDetailDisplayItem item, OrderTemplatesDetailDisplayItem other) {
        return isSameItem(item, other);
    }

    static boolean hasSameEanOf(OrderTemplatesDetailDisplayItem item, GetShoppingCartResponse.Item cartItem) {
        return isSameEan(item, cartItem);
    }

    static boolean matchesUuid(String uuid, OrderTemplatesDetailDisplayItem item) {
        return sameUuid(uuid, item);
    }

    static boolean hasUuid(String uuid, OrderTemplatesDetailDisplayItem item) {
        return isUuidEqual(uuid, item);
    }

    static void setItemEditable(boolean selected, OrderTemplatesDetailDisplayItem item) {
        setSelected(selected, item);
    }

    /**
     * Deletes the one item as showSelectedItems does, from the given list.
     */
    static void deleteSingleItemOf(OrderTemplatesDetailPresenterImpl presenter, List<OrderTemplatesDetailDisplayItem> items, OrderTemplatesDetailDisplayItem item) {
        presenter.deleteItems(new ArrayList<>(Collections.singletonList(item)), items);
    }
}
