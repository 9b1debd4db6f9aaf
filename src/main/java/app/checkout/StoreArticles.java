/*
 * Looks up Scan & Go articles by EAN in the shop's product data, through the private product
 * helper that both execute methods share. The first execute turns the product data into an article
 * with amount 1. The second fetches the product data again and, when the status code is the
 * in-stock one, saves the article into the store cart before emitting true.
 */
package app.checkout;

import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;
import com.torlera.core.models.views.FendeMexArticle;
import com.torlera.core.services.WebShopService;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The Scan &amp; Go articles of a store: an article is looked up by its scanned EAN in the shop's
 * product data, and an article that is in stock is put into the store cart.
 */
public class StoreArticles implements ProductByEanUseCase, ArticleAvailabilityUseCase {

    /**
     * The status code that means in stock; the article carries any other code as its status, and
     * only this one lets it into the cart.
     */
    private static final String AVAILABLE = "OK";

    private final WebShopService webShopService;
    private final ManualProductSaveUseCase storeCart;

    public StoreArticles(WebShopService webShopService, ManualProductSaveUseCase storeCart) {
        this.webShopService = webShopService;
        this.storeCart = storeCart;
    }

    @Override
    public Observable<FendeMexArticle> execute(String ean, String branchId) {
        // The last constructor argument is null for an in-stock product, else the status code
        // itself.
        return product(ean).map(product -> new FendeMexArticle(product.getEan(), product.getProduct(),
                product.getName(), firstImage(product.getImages()),
                1, AVAILABLE.equals(product.getStatusCode()) ? null : product.getStatusCode())
                .setPrice(product.getPrice(), product.getCurrency()));
    }

    @Override
    public Observable<Boolean> execute(FendeMexArticle article) {
        // Availability is read from freshly loaded product data, not from the article's stored
        // status.
        return product(article.getEan()).map(product -> {
            boolean available = AVAILABLE.equals(product.getStatusCode());
            if (available) {
                // The save is started inside map, so it only happens once the product data has
                // arrived and only for an in-stock result.
                storeCart.save(SaveFendeMexItemManualParams.fromProduct(article.getEan(), article.getImageUrl(),
                        article.getArticleNumberText(), article.getAmount(), article.getPu())
                        .withArticle(article.getName(), article.getPrice(), article.getCurrency()));
            }
            return available;
        });
    }

    /**
     * The cast is unchecked, so a different element type would only fail as a ClassCastException
     * when map reads it.
     */
    @SuppressWarnings("unchecked")
    private Observable<GetEssentialProductDataResponse> product(String ean) {
        return (Observable<GetEssentialProductDataResponse>) webShopService.loadProductImage(ean, null);
    }

    private static String firstImage(List<String> images) {
        // Both a null and an empty list give null.
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
