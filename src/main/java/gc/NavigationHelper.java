/*
 * Adds to the shared AnalyticsTracker calls separate switches for collection and ad
 * personalization, the user id, and purchases with shipping, payment, exchange-rate and
 * transaction details. It also takes the current screen name, a campaign's source, medium and
 * name, and a reset of collected data.
 */
package gc;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.AnalyticsTracker;

/**
 * The Firebase Analytics tracker as AnalyticsDispatcher reaches it (tracking.AnalyticsTracker,
 * FirebaseAnalyticsTracker).
 */
public interface NavigationHelper extends AnalyticsTracker {

    void setAnalyticsEnabled(boolean analyticsEnabled, boolean adPersonalizationEnabled);

    void setUserId(String userId);

    void logPurchase(GetShoppingCartResponse shoppingCart, String affiliation, String customerType, String shippingTier, String paymentType, String eventLabel, double shipping, Double exchangeRate, String transactionId, boolean sendPaid);

    void setCurrentScreen(String screenName);

    void trackCampaign(String source, String medium, String campaign);

    void resetAnalyticsData();
}
