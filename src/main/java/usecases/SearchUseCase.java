package usecases;

import com.torlera.core.models.usecases.DoAfterSearchParams;

import io.reactivex.rxjava3.core.Observable;

/**
 * Runs a product search with the filters chosen after the search.
 */
public interface SearchUseCase {

    Observable search(DoAfterSearchParams params);
}
