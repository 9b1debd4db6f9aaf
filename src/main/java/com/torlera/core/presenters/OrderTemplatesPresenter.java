/*
 * Runs the order templates overview: loading, sorting, selection and batch deletion. loadTemplates
 * fetches the response on the io scheduler. It strips items without an EAN, keeps the cleaned raw
 * response in cachedResponse for onTemplateClicked, converts it to display items, and sorts them
 * by the sort type stored in preferences. Deletion copies the selected items into a mutable
 * pending list; each item the delete use case emits is removed from it, and whatever is left at
 * completion is reported as failed. showLoading registers the presenter on the event bus, and
 * destroy unregisters it. An item-delete event sets a flag that start checks to trigger a reload.
 */
package com.torlera.core.presenters;

import errors.NoOrderTemplatesException;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.FlagStore;
import common.OrderTemplatesSorter;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.OrderTemplatesConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.OrderTemplatesSortType;
import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.models.views.SortOption;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.OrderTemplateService;

import usecases.DeleteOrderTemplatesUseCase;

import platform.PreferencesStore;

import views.OrderTemplatesOverviewView;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTemplatesPresenter implements OrderTemplatesView2 {
    private final OrderTemplatesOverviewView view;
    private final OrderTemplateService templateService;
    private final TrackingService navigator;
    private final OrderTemplatesConverter converter;
    private final FlagStore flagPreferences;
    private final DeleteOrderTemplatesUseCase deleteService;
    private final PreferencesStore displayMapper;

    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Null until the first load emits. It is written inside the io-scheduler map chain and read on
     * the main thread by onTemplateClicked, so a click needs a completed load.
     */
    private GetOrderTemplatesResponse cachedResponse;


    public OrderTemplatesPresenter(
            OrderTemplatesOverviewView view,
            OrderTemplateService templateService,
            TrackingService navigator,
            OrderTemplatesConverter converter,
            FlagStore flagPreferences,
            DeleteOrderTemplatesUseCase deleteService,
            PreferencesStore displayMapper) {
        this.view = view;
        this.templateService = templateService;
        this.navigator = navigator;
        this.converter = converter;
        this.flagPreferences = flagPreferences;
        this.deleteService = deleteService;
        this.displayMapper = displayMapper;
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        navigator.trackScreen("OrderTemplates");

        // Reload is driven by FLAG_WANTS_TO_RELOAD, which onTemplateItemDelete sets when an item
        // is deleted elsewhere.
        if (flagPreferences.getFlag("FLAG_WANTS_TO_RELOAD", true)) {
            view.showRefreshing();
            loadTemplates(true);
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        disposables.dispose();
    }

    @Override
    public void showLoading() {
        // Registering here lets the @Subscribe method receive bus events; destroy is the matching
        // unregister.
        EventBusProvider.get().register(this);
        view.setTitle(Strings.get("mywuerth_mainitem_templates"));
        view.showLoading();
        view.setSortOptions(buildSortOptions(), Strings.get("STR_Done"), Strings.get("STR_Edit"), Strings.get("receipt_filter_sort_type_title"));
        loadTemplates(true);
    }

    @Override
    public void hideLoading() {
        view.showEditMode();
    }

    @Override
    public void showTemplates(String textSearch, List<OrderTemplatesOverviewDisplayItem> items) {
        // Nothing happens unless at least one item passes the search predicate. The consumer then
        // gets both the first match and the name-filtered list.
        Optional<OrderTemplatesOverviewDisplayItem> firstTemplateFound = items.stream().filter(new OrderTemplateSearchPredicate(textSearch)).findFirst();
        List<OrderTemplatesOverviewDisplayItem> filteredItems = items.stream().filter(new OrderTemplateNameFilter(textSearch)).collect(Collectors.toList());

        firstTemplateFound.ifPresent(new OrderTemplateConsumer(this, filteredItems));
    }

    @Override
    public void showNoTemplates() {
        // Passes useCache false, so the list is fetched again instead of served from cache.
        loadTemplates(false);
    }

    @Override
    public void showTemplateList(List<OrderTemplatesOverviewDisplayItem> items) {
        // The label argument is the count of selected items, e.g. three ticked templates format
        // the string with 3.
        view.showSelectionLabel(MessageFormat.format(Strings.get("ordertemplates_deletion_button_label"), selectedItems(items).size()));
    }

    @Override
    public void showSortedTemplates(OrderTemplatesSortType type, List<OrderTemplatesOverviewDisplayItem> items) {
        // Stores the enum name first, so loadSortType and buildSortOptions restore this choice
        // later.
        displayMapper.putString("preferences_order_templates_sort_type", type.name());
        view.showTemplates(sortTemplates(type, items));
    }


    @Override
    public void showSelectedTemplates(List<OrderTemplatesOverviewDisplayItem> items) {
        // Selected items go into a fresh ArrayList because deletion removes entries from it. The
        // list filtered by OrderTemplateValidFilter becomes the templates list that later success,
        // empty-state and button logic look at.
        ArrayList<OrderTemplatesOverviewDisplayItem> selectedItems = selectedItems(items);
        List<OrderTemplatesOverviewDisplayItem> validItems = items.stream().filter(new OrderTemplateValidFilter()).collect(Collectors.toList());

        deleteTemplates(selectedItems, validItems);
    }

    @Override
    public void openTemplate(String templateId, List<OrderTemplatesOverviewDisplayItem> templates) {
        // removeTemplate finds the first item with this id and hands it to a consumer built with
        // false; showFilteredTemplates does the same with true. The delete button is then
        // recomputed from the selection.
        removeTemplate(templateId, templates, false);
        updateDeleteButton(templates);
    }

    @Override
    public void showFilteredTemplates(String templateId, List<OrderTemplatesOverviewDisplayItem> templates) {
        removeTemplate(templateId, templates, true);
        updateDeleteButton(templates);
    }


    @Override
    public void onTemplateClicked(OrderTemplatesOverviewDisplayItem selected) {
        List<GetOrderTemplatesResponse.OrderTemplateItem> orderTemplateItems = new ArrayList<>();

        // Linear search over the cached response. If no template id matches, the empty list
        // created above is shown.
        for (GetOrderTemplatesResponse.Templates template : cachedResponse.getTemplates()) {
            if (template.getTemplateId().equals(selected.getTemplateId())) {
                orderTemplateItems = template.getItems();
                break;
            }
        }

        view.showTemplateItems(orderTemplateItems);
    }

    @Subscribe
    public void onTemplateItemDelete(BusEvents.OrderTemplateItemDelete event) {
        // Only sets the flag; the reload itself happens on the next start.
        flagPreferences.setFlag("FLAG_WANTS_TO_RELOAD");
    }

    void loadTemplates(boolean useCache) {
        // Read once on the calling thread before subscribing, so the sort lambda uses this value
        // even if the preference changes mid-load.
        final OrderTemplatesSortType sortType = loadSortType();

        // Order matters: cacheResponse cleans and stores the raw response before the converter
        // turns it into display items, and sorting runs last. Any error in the chain goes to
        // showLoadError.
        disposables.add(templateService.getOrderTemplates(useCache)
            .map(this::cacheResponse)
            .map(converter)
            .map(templates -> sortTemplates(sortType, templates))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(BackgroundScheduler.mainThread())
            .subscribe(this::onTemplatesLoaded, this::showLoadError)
        );
    }

    private GetOrderTemplatesResponse cacheResponse(GetOrderTemplatesResponse response) {
        // removeIf mutates the response's own item lists, so both the cached response and the
        // converted display items exclude invalid entries.
        removeDeletedItems(response);
        this.cachedResponse = response;
        return response;
    }

    private void removeDeletedItems(GetOrderTemplatesResponse response) {
        for (GetOrderTemplatesResponse.Templates template : response.getTemplates()) {
            template.getItems().removeIf(new InvalidOrderTemplateItemPredicate());
        }
    }

    /**
     * An item counts as invalid when it is null or has a null EAN; an item with any non-null EAN
     * is kept.
     */
    public static boolean isInvalidItem(GetOrderTemplatesResponse.OrderTemplateItem item) {
        return item == null || item.getEan() == null;
    }

    private static List<OrderTemplatesOverviewDisplayItem> sortTemplates(OrderTemplatesSortType sortType, List<OrderTemplatesOverviewDisplayItem> orderTemplates) {
        return OrderTemplatesSorter.sort(orderTemplates, sortType);
    }

    private void onTemplatesLoaded(List<OrderTemplatesOverviewDisplayItem> templates) {
        view.hideLoading();
        view.hideRefreshing();
        view.showTemplates(templates);
        // After every load the delete button starts disabled until a selection change runs
        // updateDeleteButton.
        view.setDeleteButtonEnabled(false);
        view.showContent();
    }

    /**
     * NoOrderTemplatesException shows the empty state; every other load error shows the generic error.
     */
    private void showLoadError(Throwable error) {
        view.hideLoading();
        view.hideRefreshing();
        // Load errors share the empty-state or generic-error choice made in showDeleteError.
        showDeleteError(error);
    }

    private void deleteTemplates(ArrayList<OrderTemplatesOverviewDisplayItem> items, List<OrderTemplatesOverviewDisplayItem> templates) {
        // A one-element array lets the subscriber lambdas increment the count, since captured
        // locals must be effectively final.
        final int[] deletedTemplateCount = {0};

        // The view gets a copy because items shrinks as each deletion succeeds.
        view.showDeletingTemplates(new ArrayList<>(items));
        view.setDeleteButtonEnabled(false);

        // onError and onComplete are exclusive in RxJava, so finishDeletion and its
        // updateDeleteButton call run only when the stream completes.
        disposables.add(deleteService.delete(items)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        item -> onItemDeleted(deletedTemplateCount, items, templates, item),
                        err -> onDeleteError(items, err),
                        () -> finishDeletion(items, deletedTemplateCount, templates)
                ));
    }

    private void onItemDeleted(int[] deletedTemplateCount, ArrayList<OrderTemplatesOverviewDisplayItem> items, List<OrderTemplatesOverviewDisplayItem> templates, OrderTemplatesOverviewDisplayItem item) {
        navigator.trackOrderTemplateDeleted(item.getTemplateName(), item.getTemplateId());
        deletedTemplateCount[0]++;
        // Takes the deleted item out of the pending list by equals, so only templates never
        // emitted remain there.
        items.remove(item);
        removeTemplate(item.getTemplateId(), templates, false);
    }

    private void onDeleteError(ArrayList<OrderTemplatesOverviewDisplayItem> items, Throwable err) {
        showDeleteFailure(items);
    }

    private void finishDeletion(ArrayList<OrderTemplatesOverviewDisplayItem> items, int[] deletedTemplateCount, List<OrderTemplatesOverviewDisplayItem> templates) {
        // Example: three selected, two emitted, then completion leaves one in items, so that one
        // is reported as failed. If all three are emitted, items is empty and success is shown
        // with count 3.
        if (items.isEmpty()) {
            showDeleteSuccess(deletedTemplateCount[0], templates);
        } else {
            showDeleteFailure(items);
        }

        updateDeleteButton(templates);
    }

    void showDeleteFailure(List<OrderTemplatesOverviewDisplayItem> items) {
        // Names are joined with a quote-comma-quote separator, e.g. names A and B become A","B
        // before formatting.
        String templateNames = items.stream().map(new OrderTemplateNameMapper()).collect(Collectors.joining("\",\""));
        view.showDeletionFailure(MessageFormat.format(Strings.get("ordertemplates_deletion_fail"), templateNames));
        view.showFailedTemplates(items);
    }

    void showDeleteSuccess(int templateCount, List<OrderTemplatesOverviewDisplayItem> templates) {
        view.showDeletionSuccess(MessageFormat.format(Strings.get("ordertemplates_deletion_succeed"), templateCount));
        // When the templates list passed in is empty after the deletion, the no-templates empty
        // state follows the success message.
        if (templates.isEmpty()) {
            showNoTemplates2();
        }
    }

    private void showDeleteError(Throwable error) {
        if (error instanceof NoOrderTemplatesException) {
            showNoTemplates2();
        } else {
            ErrorText errorText = new ErrorText("web_warning", Strings.get("receipt_detail_error_unknown_title"), Strings.get("mywuerth_ordertemplates_unknown_error"));
            view.showError(errorText);
        }
    }

    private void showNoTemplates2() {
        ErrorText errorText = new ErrorText("wuerth_artikel_zu_bestellvorlage_hinzufuegen", Strings.get("STR_OrderTemplate_No_Templates"), Strings.get("STR_OrderTemplate_No_Templates_Hint"));
        view.showError(errorText);
    }

    private void updateDeleteButton(List<OrderTemplatesOverviewDisplayItem> templates) {
        // selectedItems is computed twice: once for the count in the label and once to enable the
        // button only when at least one item is selected.
        view.setDeleteButtonLabel(MessageFormat.format(Strings.get("ordertemplates_deletion_button_label"), selectedItems(templates).size()));
        view.setDeleteButtonEnabled(!selectedItems(templates).isEmpty());
    }

    /**
     * Exactly the three listed types are offered. Since each type appears once, at most one option
     * ends up marked selected: the one equal to the stored sort type.
     */
    List<SortOption> buildSortOptions() {
        List<SortOption> sortOptions = new ArrayList<>();
        sortOptions.add(new SortOption(OrderTemplatesSortType.ALPHABETIC_ASC, Strings.get("category_sort_alphabetic_asc")));
        sortOptions.add(new SortOption(OrderTemplatesSortType.ALPHABETIC_DESC, Strings.get("category_sort_alphabetic_desc")));
        sortOptions.add(new SortOption(OrderTemplatesSortType.CREATED_AT, Strings.get("STR_APPROVAL_DATE")));

        OrderTemplatesSortType sortType = loadSortType();
        for (SortOption sortOption : sortOptions) {
            if (sortOption.getSortType() == sortType) {
                sortOption.setSelected(true);
            }
        }

        return sortOptions;
    }

    OrderTemplatesSortType loadSortType() {
        try {
            // CREATED_AT is the fallback when nothing is stored. A stored name that matches no
            // enum constant throws IllegalArgumentException and falls back to CREATED_AT as well.
            return OrderTemplatesSortType.valueOf(
                displayMapper.getString("preferences_order_templates_sort_type", OrderTemplatesSortType.CREATED_AT.name())
            );
        } catch (IllegalArgumentException argumentException) {
            return OrderTemplatesSortType.CREATED_AT;
        }
    }

    private void removeTemplate(String templateId, List<OrderTemplatesOverviewDisplayItem> orderTemplateItemList, boolean isSelected) {
        orderTemplateItemList.stream().filter(new OrderTemplateIdFilter(templateId)).findFirst().ifPresent(new OrderTemplateItemConsumer(isSelected));
    }

    ArrayList<OrderTemplatesOverviewDisplayItem> selectedItems(List<OrderTemplatesOverviewDisplayItem> items) {
        // Returns a mutable ArrayList because deleteTemplates removes entries from it as deletions
        // succeed.
        return items.stream().filter(new SelectedTemplateFilter()).collect(Collectors.toCollection(ArrayList::new));
    }

    private void deleteTemplate(List<OrderTemplatesOverviewDisplayItem> templates, OrderTemplatesOverviewDisplayItem item) {
        // Wraps the single item in an ArrayList because Collections.singletonList is immutable and
        // onItemDeleted removes from this list.
        deleteTemplates(new ArrayList<>(Collections.singletonList(item)), templates);
    }

    // Entry points for the filter and consumer classes of this presenter
    public static boolean matchesTemplateId(String templateId, OrderTemplatesOverviewDisplayItem item) {
        // Objects.equals treats two null ids as equal; hasTemplateId below performs the same
        // check.
        return Objects.equals(item.getTemplateId(), templateId);
    }

    public static boolean hasTemplateId(String templateId, OrderTemplatesOverviewDisplayItem item) {
        return Objects.equals(item.getTemplateId(), templateId);
    }

    public static boolean hasOtherTemplateId(String templateId, OrderTemplatesOverviewDisplayItem item) {
        // True for every item whose id differs, including when exactly one of the two ids is null.
        return !Objects.equals(item.getTemplateId(), templateId);
    }

    public static boolean isNotSelected(OrderTemplatesOverviewDisplayItem item) {
        return !item.isSelected();
    }

    public static void setItemSelected(boolean selected, OrderTemplatesOverviewDisplayItem item) {
        item.setSelected(selected);
    }

    public static void deleteSingleTemplate(OrderTemplatesPresenter presenter, List<OrderTemplatesOverviewDisplayItem> templates, OrderTemplatesOverviewDisplayItem item) {
        // Static bridge so code outside this class can reach the private deleteTemplate with a
        // given presenter.
        presenter.deleteTemplate(templates, item);
    }


}
