package app.common;

import com.torlera.core.models.services.GetLastOrderDetailsResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.services.GetRecommendationsResponse;

/**
 * The last product detail responses the loader received, which its requests fall back on. Until
 * the first one of a kind arrives, an empty response stands in for it.
 */
public class ResponseMapper {

    private GetLastOrderDetailsResponse lastOrderDetails = new GetLastOrderDetailsResponse();
    private GetModelFilterAttributesResponse modelFilterAttributes = new GetModelFilterAttributesResponse();
    private GetProductLinksResponse productLinks = new GetProductLinksResponse();
    private GetRecommendationsResponse recommendations = new GetRecommendationsResponse();

    public synchronized void storeLastOrderDetails(GetLastOrderDetailsResponse response) {
        lastOrderDetails = response;
    }

    public synchronized GetLastOrderDetailsResponse getLastOrderDetails() {
        return lastOrderDetails;
    }

    public synchronized void storeModelFilterAttributes(GetModelFilterAttributesResponse response) {
        modelFilterAttributes = response;
    }

    public synchronized GetModelFilterAttributesResponse getModelFilterAttributes() {
        return modelFilterAttributes;
    }

    public synchronized void storeProductLinks(GetProductLinksResponse response) {
        productLinks = response;
    }

    public synchronized GetProductLinksResponse getProductLinks() {
        return productLinks;
    }

    public synchronized void storeRecommendations(GetRecommendationsResponse response) {
        recommendations = response;
    }

    public synchronized GetRecommendationsResponse getRecommendations() {
        return recommendations;
    }
}
