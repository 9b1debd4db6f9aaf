package usecases;

import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.usecases.DoAfterSearchParams;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Runs a product search with the filters chosen after the search, and the suggestions for a term being typed.
 */
public interface SearchUseCase {

    Observable search(DoAfterSearchParams params);

    Observable<List<SearchSuggestionDisplayItem>> search(SearchChangeEvent event);
}
