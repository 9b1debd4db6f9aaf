package interactors;

import io.reactivex.rxjava3.core.Observable;

/**
 * Hands a Scan &amp; Go order over to the store through the transfer link the customer scanned.
 */
public interface TransferTracker {

    Observable transferOrder(String url);
}
