package usecases;

import branches.Branch2;

/**
 * A search for branches that can fulfil an order in the given way, for a product and a query.
 */
public final class OptionsRequests {

    private final String query;
    private final Branch2 fulfillment;
    private final String productId;

    private OptionsRequests(String query, Branch2 fulfillment, String productId) {
        this.query = query;
        this.fulfillment = fulfillment;
        this.productId = productId;
    }

    public static OptionsRequests create(String query, Branch2 fulfillment, String productId) {
        return new OptionsRequests(query, fulfillment, productId);
    }
}
