package app.checkout;

import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.services.PrivacySettingsRepository;

import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

/**
 * The optional tracking item of the dashboard (view type 6): the privacy settings card, present
 * while the company requires the user's consent to its tracking tools.
 */
public class ItemFilter {

    private final PrivacySettingsRepository privacySettings;

    public ItemFilter(PrivacySettingsRepository privacySettings) {
        this.privacySettings = privacySettings;
    }

    public Observable loadTrackingItem() {
        return privacySettings.fetchGdprRequired().map(required -> {
            if (!required) {
                return Optional.empty();
            }
            DashboardDisplayItem item = new DashboardDisplayItem();
            item.setViewType(6);
            item.setViewIdentifier("tracking");
            item.setFirstSpiritId("-2");
            return Optional.of(item);
        });
    }
}
