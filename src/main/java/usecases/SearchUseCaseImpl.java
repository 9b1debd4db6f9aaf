/*
 * Turns search input into display items through the web shop service. Typed terms take one path: a
 * blank term lists the history's terms, and any other term asks the backend for up to
 * SUGGESTION_COUNT products. Result pages take another path. Without a filter string the backend
 * pages the results itself. With one, up to MAX_FILTERED articles are fetched, each is checked
 * against its own filter attributes, and the matches are paged here. Both result paths end in
 * toResult, which reports whether more pages remain.
 */
package usecases;

import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.SearchArticlesResponse;
import com.torlera.core.models.usecases.DoAfterSearchParams;
import com.torlera.core.models.usecases.DoAfterSearchResult;
import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;
import com.torlera.core.services.SearchHistoryImpl;
import com.torlera.core.services.WebShopService;

import exceptions.NoResultsException;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Searches the catalogue of the web shop: suggestions (the products found) while a term is typed, and
 * the result pages of a search, PAGE_SIZE articles from the requested offset on.
 */
public class SearchUseCaseImpl implements SearchUseCase {

    static final int SUGGESTION_COUNT = 10;
    static final int PAGE_SIZE = 20;
    /**
     * The filtered path asks for at most this many articles in a single request, and only these
     * are filtered and paged.
     */
    static final int MAX_FILTERED = 200;

    private final WebShopService webShopService;
    private final SearchHistoryImpl history;
    private final String categoryId;

    /**
     * With no history, a blank term yields an empty suggestion list.
     */
    public SearchUseCaseImpl(WebShopService webShopService) {
        this(webShopService, null, null);
    }

    /**
     * Suggests the history's terms for an empty term; result pages are of the category where one is given.
     */
    public SearchUseCaseImpl(WebShopService webShopService, SearchHistoryImpl history, String categoryId) {
        this.webShopService = webShopService;
        this.history = history;
        this.categoryId = categoryId;
    }

    /**
     * An empty term suggests the terms searched before (RECENT) and asks the backend nothing.
     */
    @Override
    public Observable<List<SearchSuggestionDisplayItem>> search(SearchChangeEvent event) {
        String term = event.getSearchTerm();
        // A term of only spaces counts as blank.
        if (term == null || term.trim().isEmpty()) {
            List<SearchSuggestionDisplayItem> recent = new ArrayList<>();
            for (String searched : history != null ? history.getTerms() : Collections.<String>emptyList()) {
                recent.add(new SearchSuggestionDisplayItem(SearchSuggestionDisplayItem.SearchResultType.RECENT, null, searched));
            }
            return Observable.just(recent);
        }
        // The catalog id falls back to the event's default. It is only carried in each
        // suggestion's metadata; the backend request does not use it.
        String catalogId = event.getCatalogId() != null ? event.getCatalogId() : event.getDefaultCatalogId();
        return webShopService.search(term, null, null, 0, SUGGESTION_COUNT)
                .map(response -> toSuggestions(term, catalogId, (SearchArticlesResponse) response));
    }

    /**
     * The page starts at the params' offset; more are found while the articles up to this page are fewer
     * than all found. A search that finds nothing at all fails with NoResultsException.
     */
    @Override
    public Observable search(DoAfterSearchParams params) {
        // The offset becomes a page index by integer division: offset 40 gives page 2, and so does
        // 45, so an offset inside a page loads the whole page that holds it.
        int page = params.getOffset() / PAGE_SIZE;
        if (params.getNativeSearch() == null || params.getNativeSearch().isEmpty()) {
            // The response's total count serves as the count of all articles found, not just those
            // on this page.
            return webShopService.search(params.getSearchTerm(), categoryId, null, page, PAGE_SIZE)
                    .map(response -> toResult(params, ((SearchArticlesResponse) response).getArticles(), ((SearchArticlesResponse) response).getTotalCount()));
        }
        // The filter values chosen ("name=value;..."): the articles found that have them all, a page of them.
        return webShopService.search(params.getSearchTerm(), categoryId, null, 0, MAX_FILTERED)
                .flatMap(response -> Observable.fromIterable(((SearchArticlesResponse) response).getArticles() != null ? ((SearchArticlesResponse) response).getArticles() : new ArrayList<SearchArticlesResponse.Article>())
                        .concatMap(article -> ((Observable<Object>) webShopService.searchArticles(null, null, article.getProductNumber(), null))
                                .filter(attributes -> hasAll((GetModelFilterAttributesResponse) attributes, article.getProductNumber(), params.getNativeSearch()))
                                .map(attributes -> article))
                        .toList().toObservable())
                .map(found -> toPage(params, (List<SearchArticlesResponse.Article>) found));
    }

    /**
     * Slices the filtered list from the offset and clamps both ends. With 45 matches, offset 40
     * gives items 40 to 44 and offset 60 gives an empty page. The number of matches is passed as
     * the total, so no match at all fails in toResult.
     */
    private static DoAfterSearchResult toPage(DoAfterSearchParams params, List<SearchArticlesResponse.Article> found) {
        return toResult(params, found.subList(Math.min(params.getOffset(), found.size()),
                Math.min(params.getOffset() + PAGE_SIZE, found.size())), found.size());
    }

    /**
     * Only the attributes of the product with this number are gathered, as "name=value" strings;
     * other products in the response are ignored.
     */
    private static boolean hasAll(GetModelFilterAttributesResponse response, String productNumber, String nativeSearch) {
        List<String> values = new ArrayList<>();
        for (GetModelFilterAttributesResponse.Product product : response.getProducts()) {
            for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : productNumber.equals(product.getMsiNumber())
                    ? product.getModelFilterAttributes() : Collections.<GetModelFilterAttributesResponse.ModelFilterAttribute>emptyList()) {
                values.add(attribute.getFilterName() + "=" + attribute.getFilterValue());
            }
        }
        // Every ";"-separated part must be present: "Size=M;Colour=red" needs both pairs, in any
        // order.
        return values.containsAll(Arrays.asList(nativeSearch.split(";")));
    }

    /**
     * Makes one PRODUCT suggestion per article, each carrying the term, the total count and the
     * catalog id.
     */
    private static List<SearchSuggestionDisplayItem> toSuggestions(String term, String catalogId, SearchArticlesResponse response) {
        List<SearchSuggestionDisplayItem> items = new ArrayList<>();
        for (SearchArticlesResponse.Article article : response.getArticles()) {
            items.add(new SearchSuggestionDisplayItem(SearchSuggestionDisplayItem.SearchResultType.PRODUCT,
                    new SearchSuggestionDisplayItem.MetaData(term, response.getTotalCount(), catalogId),
                    article.getProductNumber()));
        }
        return items;
    }

    private static DoAfterSearchResult toResult(DoAfterSearchParams params, List<SearchArticlesResponse.Article> articles, int totalCount) {
        // Thrown inside map, this ends the stream with the error instead of emitting an empty
        // result.
        if (totalCount == 0) {
            throw new NoResultsException();
        }
        List<AfterSearchDisplayItem> items = new ArrayList<>();
        for (SearchArticlesResponse.Article article : articles) {
            items.add(new AfterSearchDisplayItem.Result(article.getProductNumber(), params.getCatalogId(), article.getPu()).setName(article.getName()));
        }
        // With 45 found, offset 20 and 20 items give 40 < 45, so there are more; offset 40 and 5
        // items give 45, so there are no more.
        boolean moreFound = params.getOffset() + items.size() < totalCount;
        return new DoAfterSearchResult(items, params.getNativeSearch(), moreFound);
    }
}
