package usecases;

import com.torlera.core.models.usecases.TransferFendeMexOrderResult;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.RemoteClient;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

/**
 * Transfers the Scan &amp; Go order in progress (the order number the checkout started) to the
 * store: SUCCESS once the backend took it, ERROR_TRANSFER_ORDER with the backend's message when it
 * refused it. Other failures (no connection) end the stream with their error.
 */
public class TransferFendeMexOrderUseCase implements BarcodeService {

    static final String STATUS_TRANSFERRED = "TRANSFERRED";

    private final FendeMexService fendeMexService;
    private final PreferencesStore preferences;

    public TransferFendeMexOrderUseCase(FendeMexService fendeMexService, PreferencesStore preferences) {
        this.fendeMexService = fendeMexService;
        this.preferences = preferences;
    }

    @Override
    public Observable<TransferFendeMexOrderResult> transferFendeMexOrder(String storeId) {
        String orderNumber = preferences.getString("preferences_scan_and_go_order_number", "");
        return fendeMexService.transferOrder(orderNumber, STATUS_TRANSFERRED)
                .map(response -> new TransferFendeMexOrderResult(TransferFendeMexOrderResult.ResultType.SUCCESS, null))
                .onErrorResumeNext(error -> error instanceof RemoteClient.ServiceException
                        ? Observable.just(new TransferFendeMexOrderResult(
                                TransferFendeMexOrderResult.ResultType.ERROR_TRANSFER_ORDER, ((Throwable) error).getMessage()))
                        : Observable.error((Throwable) error));
    }
}
