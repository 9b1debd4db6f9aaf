package app.common;

import com.torlera.core.models.services.GetLastOrderDetailsResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.services.GetRecommendationsResponse;

import java.util.Optional;

/**
 * The last product detail responses the loader received, which its requests fall back on. Until
 * the first one of a kind arrives, an empty response stands in for it. They are handed out as the
 * loader's streams carry them, in an Optional.
 */
public class ResponseMapper {

    private GetLastOrderDetailsResponse lastOrderDetails = new GetLastOrderDetailsResponse();
    private GetModelFilterAttributesResponse modelFilterAttributes = new GetModelFilterAttributesResponse();
    private GetProductLinksResponse productLinks = new GetProductLinksResponse();
    private GetRecommendationsResponse recommendations = new GetRecommendationsResponse();

    public synchronized void storeLastOrderDetails(GetLastOrderDetailsResponse response) {
        lastOrderDetails = response;
    }

    public synchronized Optional<GetLastOrderDetailsResponse> getLastOrderDetails() {
        return Optional.of(lastOrderDetails);
    }

    public synchronized void storeModelFilterAttributes(GetModelFilterAttributesResponse response) {
        modelFilterAttributes = response;
    }

    public synchronized Optional<GetModelFilterAttributesResponse> getModelFilterAttributes() {
        return Optional.of(modelFilterAttributes);
    }

    public synchronized void storeProductLinks(GetProductLinksResponse response) {
        productLinks = response;
    }

    public synchronized Optional<GetProductLinksResponse> getProductLinks() {
        return Optional.of(productLinks);
    }

    public synchronized void storeRecommendations(GetRecommendationsResponse response) {
        recommendations = response;
    }

    public synchronized Optional<GetRecommendationsResponse> getRecommendations() {
        return Optional.of(recommendations);
    }
}
