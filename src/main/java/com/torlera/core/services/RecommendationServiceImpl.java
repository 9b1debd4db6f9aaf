/*
 * Requests recommendations for a widget and sends user events back, all through the shared
 * RemoteClient. The four event methods funnel into send, which checks the flag set by
 * setTrackingEnabled before each request.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetRecommendationsResponse;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Product recommendations of the shop backend for a widget (product detail, user profile, dashboard) and
 * its parameters. Clicks, feedback and choices go back to the backend in the background, only while
 * tracking is enabled.
 */
public class RecommendationServiceImpl implements RecommendationService {

    static final String URL = "https://{domainWS}/ws/recommendations";

    private final RemoteClient remoteClient;
    /**
     * Starts false, so no event is sent until setTrackingEnabled turns it on. It is volatile, so a
     * change is seen by whichever thread calls send next.
     */
    private volatile boolean trackingEnabled;

    public RecommendationServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable createSession() {
        return remoteClient.request(new Request(IntershopServiceResponse.class).setUrl(URL + "/session"));
    }

    @Override
    public void setTrackingEnabled(boolean userDataTracking, boolean tracking) {
        // Example: userDataTracking true and tracking false gives false, so every event is
        // dropped.
        trackingEnabled = userDataTracking && tracking;
    }

    @Override
    public Observable fetchRecommendations(String widget, List parameters) {
        // Sends exactly the same request as getRecommendations.
        return getRecommendations(widget, parameters);
    }

    @Override
    public Observable getRecommendations(String widget, List parameters) {
        return remoteClient.request(new Request(GetRecommendationsResponse.class).setUrl(URL)
                .setRequestBody(new RemoteClient.Body().put("widget", widget).put("parameters", parameters)));
    }

    /**
     * Drops the event silently while tracking is off. Otherwise it sends one body of four named
     * values; for example, trackRecommendationClick("r1", "algo", "2") gives
     * {"kind":"click","id":"r1","value":"algo","detail":"2"}. The call returns before the request
     * ends, and failures are only printed.
     */
    private void send(String kind, String id, String value, String detail) {
        if (!trackingEnabled) {
            return;
        }
        remoteClient.request(new Request(IntershopServiceResponse.class).setUrl(URL + "/event")
                .setRequestBody(new RemoteClient.Body().put("kind", kind).put("id", id).put("value", value).put("detail", detail)))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> { }, error -> ((Throwable) error).printStackTrace());
    }

    @Override
    public void saveRecommendation(String id, String category, String position) {
        send("choice", id, category, position);
    }

    @Override
    public void sendFeedback(String recommendationId, String feedback, String type) {
        send("feedback", recommendationId, feedback, type);
    }

    @Override
    public void trackInfoClick(String productId, String algorithmType, String groupPosition) {
        send("info", productId, algorithmType, groupPosition);
    }

    @Override
    public void trackRecommendationClick(String recommendationId, String algorithmType, String groupPosition) {
        send("click", recommendationId, algorithmType, groupPosition);
    }
}
