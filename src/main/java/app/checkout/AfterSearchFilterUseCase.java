/*
 * Searches the term, optionally within the given category, fetches the filter attributes of each
 * article found, and turns them all into filter sections. The result also holds the count of
 * articles matching the choice and the choice as a string. Only the service and the category id
 * are kept between calls, so each load starts from nothing.
 */
package app.checkout;

import app.search.FilterDisplayItem;

import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.SearchArticlesResponse;
import com.torlera.core.models.usecases.GetAfterSearchFilterSectionsResult;
import com.torlera.core.services.WebShopService;

import common.AfterSearchFilter;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The filters offered on a search's results: the articles found for the term (within the results' category
 * where they have one), each with its filter
 * attributes (size, dimension, ...) from the shop, grouped into a section per attribute. A value
 * counts the articles it leaves together with the values chosen under the other attributes.
 */
public class AfterSearchFilterUseCase {

    /**
     * Caps the search hits; each hit costs one more attribute request, so at most 200 such
     * requests run per load.
     */
    private static final int MAX_RESULTS = 200;

    private final WebShopService webShopService;
    private final String categoryId;

    public AfterSearchFilterUseCase(WebShopService webShopService) {
        this(webShopService, null);
    }

    public AfterSearchFilterUseCase(WebShopService webShopService, String categoryId) {
        this.webShopService = webShopService;
        this.categoryId = categoryId;
    }

    public Observable<GetAfterSearchFilterSectionsResult> loadSections(AfterSearchFilter filter) {
        Observable<SearchArticlesResponse> found = webShopService.search(filter.getSearchTerm(), categoryId, null, 0, MAX_RESULTS);
        // A missing article list becomes empty, which gives no sections and a found count of 0.
        // concatMap keeps article order and requests one article at a time; toList waits for all
        // of them, so an error in any request ends the whole load with that error.
        return found
                .flatMap(response -> Observable.fromIterable(response.getArticles() != null ? response.getArticles() : new ArrayList<>())
                        .concatMap(this::attributesOf)
                        .toList()
                        .toObservable())
                .map(articles -> toResult(filter.getSelectedFilters(), articles));
    }

    private Observable<Map<String, String>> attributesOf(SearchArticlesResponse.Article article) {
        Observable<GetModelFilterAttributesResponse> attributes = webShopService.searchArticles(null, null, article.getProductNumber(), null);
        return attributes.map(response -> attributesOf(article.getProductNumber(), response));
    }

    /**
     * The attributes of one article (name to value), from the attributes of the products beside it.
     */
    private static Map<String, String> attributesOf(String productNumber, GetModelFilterAttributesResponse response) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (GetModelFilterAttributesResponse.Product product : response.getProducts()) {
            // Only products whose msi number equals the article's product number contribute. With
            // several matches, a later value overwrites an earlier one of the same name; with
            // none, the map is empty.
            if (productNumber.equals(product.getMsiNumber())) {
                for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : product.getModelFilterAttributes()) {
                    attributes.put(attribute.getFilterName(), attribute.getFilterValue());
                }
            }
        }
        return attributes;
    }

    private static GetAfterSearchFilterSectionsResult toResult(Map<String, String> selected, List<Map<String, String>> articles) {
        // Attribute names in first-seen order, each with its distinct values in first-seen order.
        Map<String, Set<String>> values = new LinkedHashMap<>();
        for (Map<String, String> attributes : articles) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                values.computeIfAbsent(attribute.getKey(), name -> new LinkedHashSet<>()).add(attribute.getValue());
            }
        }
        List<Object> sections = new ArrayList<>();
        for (Map.Entry<String, Set<String>> filter : values.entrySet()) {
            String name = filter.getKey();
            sections.add(FilterDisplayItem.header(name));
            for (String value : filter.getValue()) {
                int count = 0;
                for (Map<String, String> attributes : articles) {
                    // A value counts the articles that have it and every other chosen value; the
                    // choice under its own attribute is ignored. Example: articles
                    // A{size=M,color=red}, B{size=L,color=red}, C{size=M,color=blue} with
                    // {color=red} chosen give size=M 1 (A), color=blue 1 (C) and color=red 2.
                    if (value.equals(attributes.get(name)) && matches(attributes, selected, name)) count++;
                }
                sections.add(FilterDisplayItem.value(name, value, count, value.equals(selected.get(name))));
            }
        }
        // Counts articles that have every chosen value; with nothing chosen, every article counts.
        // In the example above, A and B give 2.
        int found = 0;
        for (Map<String, String> attributes : articles) {
            if (matches(attributes, selected, null)) found++;
        }
        List<String> nativeSearch = new ArrayList<>();
        // Pairs appear in the selected map's own order, e.g. "color=red;size=M"; the attribute
        // names are joined with commas.
        selected.forEach((name, value) -> nativeSearch.add(name + "=" + value));
        return new GetAfterSearchFilterSectionsResult(sections, found, !selected.isEmpty(),
                String.join(";", nativeSearch), String.join(",", values.keySet()));
    }

    /**
     * Whether the article has every chosen value, the one of the attribute left out aside.
     */
    private static boolean matches(Map<String, String> attributes, Map<String, String> selected, String leftOut) {
        for (Map.Entry<String, String> choice : selected.entrySet()) {
            // attributes.get returns null for an article without that attribute, so it fails any
            // choice made under it.
            if (!choice.getKey().equals(leftOut) && !choice.getValue().equals(attributes.get(choice.getKey()))) return false;
        }
        return true;
    }
}
