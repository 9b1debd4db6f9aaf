package app.checkout;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

/**
 * A scanned code as the cart item it stands for: the article found by the scanned EAN (or, for an
 * article scan, its product number) in the shop's product data, in the scanned amount. The item's
 * identifier is the scanned EAN (for an article scan, the article's); its packaging unit, the one that EAN
 * names, is looked up when it goes into the cart.
 */
public class ScanArticles implements ScanUseCase {

    private final WebShopService webShopService;

    public ScanArticles(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<CartDisplayItem.CartItem> scan(ScanMetaData scan, int amount) {
        boolean article = scan.getValueType() == ScanMetaData.ValueType.ARTICLE;
        Observable<GetEssentialProductDataResponse> product = (Observable<GetEssentialProductDataResponse>)
                webShopService.loadProductImage(article ? null : scan.getValue(), article ? scan.getValue() : null);
        return product.map(data -> (CartDisplayItem.CartItem) new CartDisplayItem.CartItem(article ? data.getEan() : scan.getValue(),
                data.getName(), data.getProduct(), amount, 0).setType(1));
    }
}
