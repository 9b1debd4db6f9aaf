package app.checkout;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Removes items from an order template.
 */
public interface CartUseCase {

    Observable removeItems(List items);
}
