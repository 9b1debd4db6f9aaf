package usecases;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds the codes scanned while offline to the cart.
 */
public interface ScanQueueCartService {

    Observable addToCart(List<String> codes, String source);
}
