/*
 * Emits, as one list, the dashboard feature entries whose toggles are on: the chat bot entry, then
 * the visual search entry. A logged-out user gets an empty list whatever the toggles say.
 */
package app.checkout;

import app.common.FeatureToggles;
import app.items.FeatureItemFactory;

import com.torlera.core.services.LoginService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class DashboardFeatureItems {

    private final LoginService featureFlags;

    public DashboardFeatureItems(LoginService featureFlags) {
        this.featureFlags = featureFlags;
    }

    public Observable loadDashboardFeatureItems() {
        final boolean isChatBotActive = FeatureToggles.isEnabled("show_chat_bot", false);
        final boolean isImageSearchActive = FeatureToggles.isEnabled("show_visual_search", false);

        // The list must stay mutable, because DashboardItemsBuilder.mergeItems removes entries
        // from it.
        final List items = new ArrayList();
        // The toggles are read before this check but only used for a logged-in user.
        if (!featureFlags.isLoggedIn()) {
            return Observable.just(items);
        }
        if (isChatBotActive) {
            items.add(FeatureItemFactory.createChatBotItem());
        }
        if (isImageSearchActive) {
            items.add(FeatureItemFactory.createVisualSearchItem());
        }
        return Observable.just(items);
    }

}
