package usecases;

import com.torlera.core.models.usecases.GetPriceAndAvailabilityParams;

import io.reactivex.rxjava3.core.Observable;

/**
 * Price and availability of a search result, loaded after the result is shown.
 */
public interface PriceAvailabilityUseCase {

    Observable getPriceAndAvailability(GetPriceAndAvailabilityParams params);
}
