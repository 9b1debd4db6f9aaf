package usecases;

import com.torlera.core.models.usecases.TransferFendeMexOrderResult;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.RemoteClient;

import io.reactivex.rxjava3.core.Observable;

import interactors.TransferTracker;

/**
 * Transfers the Scan &amp; Go order in progress (the order number the checkout started) to the
 * store: SUCCESS once the backend took it, ERROR_TRANSFER_ORDER with the backend's message when it
 * refused it. Other failures (no connection) end the stream with their error. After a transfer the
 * store's cart starts anew (onOrdered: emptied, without coupon, with a new order token).
 */
public class TransferFendeMexOrderUseCase implements BarcodeService, TransferTracker {

    static final String STATUS_TRANSFERRED = "TRANSFERRED";

    private final FendeMexService fendeMexService;
    private final Runnable onOrdered;

    public TransferFendeMexOrderUseCase(FendeMexService fendeMexService) {
        this(fendeMexService, () -> { });
    }

    public TransferFendeMexOrderUseCase(FendeMexService fendeMexService, Runnable onOrdered) {
        this.fendeMexService = fendeMexService;
        this.onOrdered = onOrdered;
    }

    @Override
    public Observable<TransferFendeMexOrderResult> transferFendeMexOrder(String storeId) {
        return fendeMexService.transferOrder(storeId, STATUS_TRANSFERRED)
                .doOnNext(response -> onOrdered.run())
                .map(response -> new TransferFendeMexOrderResult(TransferFendeMexOrderResult.ResultType.SUCCESS, null))
                .onErrorResumeNext(error -> error instanceof RemoteClient.ServiceException
                        ? Observable.just(new TransferFendeMexOrderResult(
                                TransferFendeMexOrderResult.ResultType.ERROR_TRANSFER_ORDER, ((Throwable) error).getMessage()))
                        : Observable.error((Throwable) error));
    }

    /** The transfer step of a store with a deactivator transfers the same order. */
    @Override
    public Observable<TransferFendeMexOrderResult> transferOrder(String storeId) {
        return transferFendeMexOrder(storeId);
    }
}
