package usecases;

/**
 * A branch search for a query typed by the user.
 */
public final class SearchRequest {

    private final String query;

    private SearchRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static SearchRequest create(String query) {
        return new SearchRequest(query);
    }
}
