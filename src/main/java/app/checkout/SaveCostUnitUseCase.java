package app.checkout;

import com.torlera.core.models.usecases.SaveCostUnitToCartItemParams;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stores the chosen cost unit on a cart item.
 */
public interface SaveCostUnitUseCase {

    Observable save(SaveCostUnitToCartItemParams params);
}
