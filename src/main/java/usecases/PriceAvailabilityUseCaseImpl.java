/*
 * Builds one price request and one availability request for the same piece count and runs both
 * through the web shop service. It then joins their first answers into the formatted total price
 * and the availability status.
 */
package usecases;

import com.torlera.core.models.services.GetArticlesPriceResponse;
import com.torlera.core.models.services.GetAvailabilityRequest;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.usecases.GetPriceAndAvailabilityParams;
import com.torlera.core.models.usecases.GetPriceAndAvailabilityResult;
import com.torlera.core.services.WebShopService;

import common.AmountFormatter;
import common.PriceCalculator;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;

/**
 * The price and availability of a search result for the amount picked: amount packaging units of size
 * pu, asked of the web shop as pieces of the article. The price is the total for those pieces.
 */
public class PriceAvailabilityUseCaseImpl implements PriceAvailabilityUseCase {

    private final WebShopService webShopService;

    public PriceAvailabilityUseCaseImpl(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    @Override
    public Observable getPriceAndAvailability(GetPriceAndAvailabilityParams params) {
        // Both requests use this one count, so the price and the availability refer to the same
        // quantity.
        int pieces = AmountFormatter.computeAmount(params.getAmount(), params.getPu());
        GetAvailabilityRequest.Product product = new GetAvailabilityRequest.Product()
                .setProduct(params.getProductNumber()).setCount(pieces);
        Observable prices = webShopService.syncPreferences(null, Collections.singletonMap(params.getProductNumber(), pieces));
        Observable availability = webShopService.getArticlesByIds(Collections.singletonList(product));
        // zip emits once both answers are in; an error in either one ends the stream with that
        // error.
        return Observable.zip(prices, availability, (price, available) ->
                toResult((GetArticlesPriceResponse) price, (GetAvailabilityResponse) available));
    }

    private static GetPriceAndAvailabilityResult toResult(GetArticlesPriceResponse prices, GetAvailabilityResponse availability) {
        // Each request names a single product, so only the first price and the first availability
        // are read. The price is formatted together with its currency.
        GetArticlesPriceResponse.Price price = prices.getPrices().get(0);
        return new GetPriceAndAvailabilityResult(PriceCalculator.format(price.getTotalPrice(), price.getCurrency()),
                availability.getAvailabilities().get(0).getAvailabilityStatus());
    }
}
