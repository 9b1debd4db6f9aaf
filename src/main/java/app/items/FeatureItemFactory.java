package app.items;

import com.torlera.core.models.views.DashboardDisplayItem;

/**
 * The dashboard tiles of switchable features. Each has its own view identifier, so
 * DashboardItemsBuilder.mergeItems can tell whether the list already holds it.
 */
public final class FeatureItemFactory {

    public static final int VIEW_TYPE_FEATURE = 8;

    private FeatureItemFactory() {
    }

    public static DashboardDisplayItem createChatBotItem() {
        return create("chatBot");
    }

    public static DashboardDisplayItem createVisualSearchItem() {
        return create("visualSearch");
    }

    private static DashboardDisplayItem create(String viewIdentifier) {
        DashboardDisplayItem item = new FeatureItem();
        item.setViewType(VIEW_TYPE_FEATURE);
        item.setViewIdentifier(viewIdentifier);
        item.setDashboardResponseType(viewIdentifier);
        return item;
    }

    // Equal by view identifier, as mergeItems removes features the list already holds by equals.
    private static final class FeatureItem extends DashboardDisplayItem {
        @Override
        public boolean equals(Object other) {
            return other instanceof FeatureItem && getViewIdentifier().equals(((FeatureItem) other).getViewIdentifier());
        }

        @Override
        public int hashCode() {
            return getViewIdentifier().hashCode();
        }
    }
}
