package app.checkout;

import com.torlera.core.models.usecases.GetCartParams;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the cart with its display items, validation and coupon state.
 */
public interface GetCartUseCase {

    Observable execute(GetCartParams params);
}
