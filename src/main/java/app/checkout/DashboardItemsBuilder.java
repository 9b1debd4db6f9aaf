/*
 * Builds the dashboard item list as a stream. The service's items get branch items added, then
 * recommendations for a logged-in user, are converted to display items, get a greeting at the
 * front, have feature items merged in, and finally an optional tracking item is inserted.
 * addHeaderItem, mergeItems and insertOptionalItem change the list they receive and return it, so
 * each insert position depends on what earlier steps placed at the head. The last two steps use
 * combineLatest, so they run again whenever the feature or tracking stream emits again.
 */
package app.checkout;

import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.services.DashboardService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Optional;

import java.util.List;

public class DashboardItemsBuilder {

    private final DashboardService dashboardService;
    private final DisplayItemConverter displayItemConverter;
    private final RecommendationSource recommendationSource;
    private final BranchSource branchSource;
    private final GreetingUseCase headerItemSource;
    private final DashboardFeatureItems featureItems;
    private final ItemFilter itemFilter;

    public DashboardItemsBuilder(DashboardService dashboardService, DisplayItemConverter displayItemConverter,
                                 RecommendationSource recommendationSource, BranchSource branchSource,
                                 GreetingUseCase headerItemSource, DashboardFeatureItems featureItems, ItemFilter itemFilter) {
        this.dashboardService = dashboardService;
        this.displayItemConverter = displayItemConverter;
        this.recommendationSource = recommendationSource;
        this.branchSource = branchSource;
        this.headerItemSource = headerItemSource;
        this.featureItems = featureItems;
        this.itemFilter = itemFilter;
    }

    /**
     * A logged-out user skips the recommendation call; the unchanged list is wrapped so flatMap
     * handles both cases alike.
     */
    private ObservableSource pickRecommendationSource(boolean isLoggedIn, List items) {
        if (isLoggedIn) {
            return recommendationSource.loadRecommendations(items);
        }
        return Observable.just(items);
    }

    private List addHeaderItem(List items) {
        DashboardDisplayItem headerItem = headerItemSource.createGreeting();
        // If index 0 already holds an item of view type 5 it is replaced by the greeting;
        // otherwise the greeting is inserted at index 0 and every other item moves down by one.
        return insertOrReplace(headerItem, 5, 0, items);
    }

    /**
     * True only when the item's view identifier equals "chatBot"; a null identifier gives false.
     */
    public static boolean isChatBot(DashboardDisplayItem item) {
        return isChatBotView(item);
    }

    /**
     * Observable.just always hands out the same list object, so each feature emission is merged
     * into that one list rather than into a fresh copy.
     */
    private ObservableSource loadItems(List items) {
        return Observable.combineLatest(
                Observable.just(items),
                featureItems.loadDashboardFeatureItems(),
                (items1, features) -> mergeItems((List) items1, (List) features));
    }

    public Observable buildDashboardItems(boolean isLoggedIn) {

        Observable items = dashboardService.getDashboardItems()
                .map(dashboardItems -> branchSource.addBranchItems((List) dashboardItems))
                .flatMap(dashboardItems -> pickRecommendationSource(isLoggedIn, (List) dashboardItems))
                .map(displayItemConverter)
                .map(dashboardItems -> addHeaderItem((List) dashboardItems))
                .flatMap(dashboardItems -> loadItems((List) dashboardItems));

        // combineLatest waits until both the item stream and the tracking stream have emitted,
        // then emits again each time either of them does.
        return Observable.combineLatest(
                items,
                itemFilter.loadTrackingItem(),
                (items1, trackingItem) -> insertOptionalItem((List) items1, (Optional) trackingItem));
    }

    private static boolean isChatBotView(DashboardDisplayItem viewItem) {
        return "chatBot".equals(viewItem.getViewIdentifier());
    }

    // Feature items not yet in the list are inserted after the first two entries
    private static List mergeItems(List items, List features) {
        // Features equal to an entry already in the list are removed first, so a feature is never
        // added twice; this changes the feature list that was passed in.
        features.removeAll(items);
        if (!features.isEmpty()) {
            // addAll at index 2 requires at least two items, or it throws
            // IndexOutOfBoundsException; e.g. items [header, A, B] and features [chat] give
            // [header, A, chat, B].
            items.addAll(2, features);
        }
        return items;
    }

    private List insertOptionalItem(List items, Optional optionalItem) {
        // The tracking item's index is 3 when any item matches ViewTypePredicate, else 2; e.g. 2
        // in [header, A, B] puts it before B.
        final int headerSize = items.stream().anyMatch(new ViewTypePredicate()) ? 3 : 2;
        if (!optionalItem.isPresent()) {
            return items;
        } else {
            final Object item = optionalItem.get();
            final DashboardDisplayItem validItem = (DashboardDisplayItem) item;
            // An item of view type 6 already at that index is replaced, so a repeated tracking
            // emission into the same list swaps the old entry instead of adding a second one.
            return insertOrReplace(validItem, 6, headerSize, items);
        }
    }

    // Replaces the entry at the position if it has the given view type, otherwise inserts the item there
    private List insertOrReplace(DashboardDisplayItem item, int type, int position, List items) {
        // The size check keeps get from failing on a short list; add at an index equal to the size
        // appends, e.g. size 2 and position 2 puts the item last, while a larger position makes
        // add throw.
        if (items.size() > position && ((DashboardDisplayItem) items.get(position)).getViewType() == type) {
            items.set(position, item);
        } else {
            items.add(position, item);
        }

        return items;
    }
}
