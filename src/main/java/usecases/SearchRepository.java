package usecases;

import io.reactivex.rxjava3.core.Observable;

/**
 * Searches the branches for a request's query.
 */
public interface SearchRepository {

    Observable search(SearchRequest request);
}
