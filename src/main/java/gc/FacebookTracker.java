/*
 * Adds to the shared AnalyticsTracker calls a setup from app id, client token and currency, an
 * enable switch, and completed orders with account, user and place.
 */
package gc;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.AnalyticsTracker;

/**
 * The Facebook app-events tracker as AnalyticsDispatcher reaches it (tracking.TrackingService,
 * AppEventTracker).
 */
public interface FacebookTracker extends AnalyticsTracker {

    void init(String facebookId, String clientToken, String currency);

    void setEnabled(boolean enabled);

    void trackOrderCompleted(GetShoppingCartResponse cart, String currency, String accountId, String userId, String city, String country);
}
