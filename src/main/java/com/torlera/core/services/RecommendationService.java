/*
 * Declares a recommendation session, two lookups of recommendations for a widget and its
 * parameters, the tracking switch, and four events that report choices, feedback and clicks.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetRecommendationsResponse;
import com.torlera.core.models.services.IntershopServiceResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Product recommendations.
 */
public interface RecommendationService {
    Observable<IntershopServiceResponse> createSession();
    /**
     * In the implementation, tracking is on only when both flags are true.
     */
    void setTrackingEnabled(boolean userDataTracking, boolean tracking);
    Observable<GetRecommendationsResponse> fetchRecommendations(String widget, List parameters);
    Observable<GetRecommendationsResponse> getRecommendations(String widget, List parameters);
    void saveRecommendation(String id, String category, String position);
    void sendFeedback(String recommendationId, String feedback, String type);
    void trackInfoClick(String productId, String algorithmType, String groupPosition);
    void trackRecommendationClick(String recommendationId, String algorithmType, String groupPosition);
}
