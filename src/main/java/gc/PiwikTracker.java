/*
 * Adds to the shared AnalyticsTracker calls a setup from server address and site id, consent, user
 * id and session count. It also tracks cart contents, orders with their payment, screen paths of
 * any length, surveys and deep-link addresses.
 */
package gc;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.AnalyticsTracker;

/**
 * The Matomo (Piwik) tracker as AnalyticsDispatcher reaches it (platform.TrackingService,
 * AnalyticsEventTracker).
 */
public interface PiwikTracker extends AnalyticsTracker {

    void init(String url, String siteId);

    void setConsent(boolean consent);

    void setUserId(String userId);

    void setSessionCount(int count);

    void trackCartContents(GetShoppingCartResponse cart);

    void trackOrder(GetShoppingCartResponse cart, String orderId, double payment);

    void trackScreenPath(String... path);

    void trackSurvey(int surveyId, String userId);

    void trackDeepLinkUrl(String url);
}
