/*
 * Extends the shared AnalyticsTracker calls with what Countly takes: setup from an app key and
 * server address, an enable switch, the user id and location, and recording of views, completed
 * orders, survey results and model-filter actions.
 */
package gc;

import com.torlera.core.models.presenters.Location;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.AnalyticsTracker;

/**
 * The Countly tracker as AnalyticsDispatcher reaches it (analytics.AnalyticsTracker, CountlyEventTracker).
 */
public interface CountlyTracker extends AnalyticsTracker {

    void init(String appKey, String url);

    void setEnabled(boolean enabled);

    void setUserId(String userId);

    void setLocation(String countryCode, String city, Location location, String ipAddress);

    void recordView(String eventType, String breadcrumb);

    void trackOrderCompleted(GetShoppingCartResponse cart, String currency, String accountId, String userId, String city, String country);

    void trackSurveyResult(String result, String userId);

    void trackModelFilter(String classId, String attributes, String productIds, String action, String category);
}
