package usecases;

import app.checkout.AddToCartUseCase;

import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.usecases.AddScanQueueToCartResult;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.views.MultipleProductDisplayItem;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds scanned codes (queued offline, or of a multi-scan) to the shop cart: each article found by its EAN goes in once, in the amount it
 * was scanned and in the packaging unit its EAN names, as a single scan puts it. One row per EAN tells whether it was added; an EAN without article is not found, an
 * article the cart refused is an error.
 */
public class OfflineScanCartService implements ScanQueueCartService, MultiScanUseCase {

    private enum Status { ADDED, NOT_FOUND, REFUSED }

    private final WebShopService webShopService;
    private final AddToCartUseCase addToCart;

    public OfflineScanCartService(WebShopService webShopService, AddToCartUseCase addToCart) {
        this.webShopService = webShopService;
        this.addToCart = addToCart;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable addToCart(List<String> codes, String source) {
        Map<String, Integer> amounts = new LinkedHashMap<>();
        for (String code : codes) {
            // each code behind the letter of its kind (ScanPresenter: A EAN, K Code 128, C article
            // number, B text position or cost center, which is no article)
            if (!code.startsWith("B")) {
                amounts.merge(code.substring(1), 1, Integer::sum);
            }
        }
        return Observable.fromIterable(amounts.entrySet())
                .concatMap(scan -> ((Observable<GetEssentialProductDataResponse>) webShopService.loadProductImage(scan.getKey(), null))
                        .concatMap(product -> (product.getProduct() == null ? Observable.just(Status.NOT_FOUND)
                                : addToCart.addToCart(new AddToCartParams().setEan(scan.getKey()).setAmount(scan.getValue()).setSource(source))
                                        .map(response -> Status.ADDED)
                                        .onErrorReturnItem(Status.REFUSED))
                                .map(status -> new Object[] {scan.getKey(), status, product.getName()}))
                        // the shop's answer for an EAN without article is "not found"; any other failure is an error
                        .onErrorReturn(error -> new Object[] {scan.getKey(), error instanceof RemoteClient.ServiceException
                                && "ERROR_ARTICLE".equals(((RemoteClient.ServiceException) error).getStatusCode()) ? Status.NOT_FOUND : Status.REFUSED, null}))
                .toList()
                .map(OfflineScanCartService::toResult)
                .toObservable();
    }

    /** The codes of a multi-scan, sent as the queued ones are. */
    @Override
    public Observable execute(List codes, String source) {
        return addToCart(codes, source);
    }

    private static AddScanQueueToCartResult toResult(List<Object[]> scans) {
        List<MultipleProductDisplayItem> rows = new ArrayList<>();
        boolean allFound = true;
        boolean hasErrors = false;
        for (Object[] scan : scans) {
            // a code not found carries itself as the code to scan again (MultiScanListPresenter.rescanItem)
            rows.add(new MultipleProductDisplayItem().setEan((String) scan[0]).setDescription((String) scan[2]).setEnabled(scan[1] == Status.ADDED)
                    .setReplacementEan(scan[1] == Status.NOT_FOUND ? (String) scan[0] : null));
            allFound &= scan[1] != Status.NOT_FOUND;
            hasErrors |= scan[1] == Status.REFUSED;
        }
        return new AddScanQueueToCartResult(rows, allFound, hasErrors);
    }
}
