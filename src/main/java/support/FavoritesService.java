package support;

import ac.ProductNotFoundException;

import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.WebShopService;

import common.BackgroundScheduler;
import common.NavigationTarget;

import exceptions.ProductNotAvailableException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Opens a product's page from a list once the shop still has the product, and passes a message on to
 * the user. The host's navigation does both: it is handed in as the product opener and the message sink.
 * A product the shop no longer knows fails with ProductNotFoundException, one it can't deliver with
 * ProductNotAvailableException.
 */
public class FavoritesService {

    private static final String NOT_FOUND = "ERROR_ARTICLE";
    private static final String NOT_AVAILABLE = "ERROR_NOTAVAILABLE";

    private final WebShopService webShopService;
    private final Consumer<NavigationTarget> productOpener;
    private final Consumer<String> messageSink;

    public FavoritesService(WebShopService webShopService, Consumer<NavigationTarget> productOpener, Consumer<String> messageSink) {
        this.webShopService = webShopService;
        this.productOpener = productOpener;
        this.messageSink = messageSink;
    }

    /**
     * Checks the product with the shop, then opens it (in the group given, from the source given).
     */
    public Disposable openProduct(String productNumber, String groupId, String sourceId, Consumer<Throwable> onError) {
        Observable<IntershopServiceResponse> product = webShopService.loadArticleDetails(productNumber);
        return product
                .map(response -> {
                    if (NOT_AVAILABLE.equals(response.getStatusCode())) throw new ProductNotAvailableException();
                    return NavigationTarget.product(productNumber, sourceId).withIdentifier2(groupId);
                })
                .onErrorResumeNext(error -> Observable.error(error instanceof RemoteClient.ServiceException
                        && NOT_FOUND.equals(((RemoteClient.ServiceException) error).getStatusCode()) ? new ProductNotFoundException() : error))
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(productOpener, onError);
    }

    /**
     * Shows the message on the main thread.
     */
    public Disposable open(String message) {
        return Observable.just(message).observeOn(BackgroundScheduler.mainThread()).subscribe(messageSink);
    }
}
