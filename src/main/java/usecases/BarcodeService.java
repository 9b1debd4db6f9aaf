package usecases;

import io.reactivex.rxjava3.core.Observable;

/**
 * Hands a finished Scan &amp; Go order over to the store's checkout.
 */
public interface BarcodeService {

    Observable transferFendeMexOrder(String orderId);
}
