package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Product recommendations.
 */
public interface RecommendationService {
    Observable createSession();
    void setTrackingEnabled(boolean userDataTracking, boolean tracking);
    Observable fetchRecommendations(String widget, List parameters);
    Observable getRecommendations(String widget, List parameters);
    void saveRecommendation(String id, String category, String position);
    void sendFeedback(String recommendationId, String feedback, String type);
    void trackInfoClick(String productId, String algorithmType, String groupPosition);
    void trackRecommendationClick(String recommendationId, String algorithmType, String groupPosition);
}
