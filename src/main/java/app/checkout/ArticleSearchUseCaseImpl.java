package app.checkout;

import com.torlera.core.models.services.SearchArticlesResponse;
import com.torlera.core.models.views.SearchDisplayItem;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles the fast entry offers for a typed number: the first page of the search, each with the
 * number it is added by and its name. An empty query offers nothing.
 */
public class ArticleSearchUseCaseImpl implements ArticleSearchUseCase {

    static final int RESULT_COUNT = 10;

    private final WebShopService webShopService;

    public ArticleSearchUseCaseImpl(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    @Override
    public Observable searchArticle(String query) {
        if (query.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        return webShopService.search(query, null, null, 0, RESULT_COUNT)
                .map(response -> toDisplayItems((SearchArticlesResponse) response));
    }

    private static List<SearchDisplayItem> toDisplayItems(SearchArticlesResponse response) {
        List<SearchDisplayItem> items = new ArrayList<>();
        if (response.getArticles() != null) {
            for (SearchArticlesResponse.Article article : response.getArticles()) {
                items.add(new SearchDisplayItem(article.getProductNumber(), article.getName()));
            }
        }
        return items;
    }
}
