/*
 * Adds a product to the shopping cart as one reactive chain. addToCart zips a product data lookup
 * with an optional packaging unit lookup. resolveCartItem then picks a packaging unit and builds
 * the cart item, and checkAvailabilityAndAccessories zips the cart update with optional
 * availability and accessory-link lookups into one AddToCartResult. When several packaging units
 * exist and none matches the request, the chain stops early with a result that holds the packaging
 * sizes to choose from. The second addToCart overload feeds a scanned cart item into the same
 * flow, and login state is read from the session at several steps.
 */
package app.checkout;

import common.AvailabilityText;
import common.Pair;

import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.models.services.GetAvailabilityRequest;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.usecases.AddCartItemToCartResult;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddToCartUseCase {

    private final ShoppingCartService cartItemService;
    private final LoginService session;
    private final WebShopService availabilityService;
    private final LinkConverter linkConverter;
    private final PackagingSizeConverter packagingUnitConverter;

    public AddToCartUseCase(ShoppingCartService cartItemService, LoginService session, WebShopService availabilityService, LinkConverter linkConverter, PackagingSizeConverter packagingUnitConverter) {
        this.cartItemService = cartItemService;
        this.session = session;
        this.availabilityService = availabilityService;
        this.linkConverter = linkConverter;
        this.packagingUnitConverter = packagingUnitConverter;
    }

    /**
     * Starts the cart update and the two optional lookups together. zip pairs their first
     * emissions, so one result is emitted per cart update, and none if any of the three streams
     * completes empty. A skipped lookup is replaced by a stream of Optional.empty, so buildResult
     * always receives three values.
     */
    Observable checkAvailabilityAndAccessories(GetShoppingCartResponse.Item item, AddToCartParams addToCartCommand) {
        Observable<Optional<GetAvailabilityResponse>> availabilityResponseStream = Observable.just(Optional.empty());
        Observable<Optional<GetProductLinksResponse>> productLinksStream = Observable.just(Optional.empty());

        if (session.isLoggedIn()) {
            GetAvailabilityRequest.Product product = buildAvailabilityProduct(addToCartCommand, item.getCount());
            availabilityResponseStream = availabilityService
                    .getArticlesByIds(Collections.singletonList(product))
                    .map(Optional::of);
        }

        // The short-circuit means getLoginResponse is read only for logged-in users; guests always
        // get the accessory-link lookup.
        if (!session.isLoggedIn() || !session.getLoginResponse().getSettings().isAccessoriesPopUpDisabled()) {
            productLinksStream = availabilityService
                    .loadPriceForArticle(item.getProduct(), item.getEan())
                    .map(Optional::of);
        }

        Observable<Boolean> serviceResultStream = cartItemService.updateItem(item, addToCartCommand.getSource(), addToCartCommand.getCategoryId());

        return Observable
                .zip(
                        serviceResultStream,
                        availabilityResponseStream,
                        productLinksStream,
                        this::buildResult
                );
    }

    /**
     * An EAN match takes priority, so when an EAN is given the unit number is ignored. Without an
     * EAN only a positive unit number can match: pu 0 matches nothing, and pu 10 against units
     * numbered 1 and 10 matches the second.
     */
    private static boolean matchesUnit(String ean, int pu, GetPackagingUnitsResponse.PackagingUnit packagingUnit) {
        if (ean != null) {
            return packagingUnit.getEan().equals(ean);
        }
        return pu > 0 && packagingUnit.getPu() == pu;
    }

    /**
     * Adapter for the zip in addToCart that packs both lookup results into one value for flatMap.
     */
    private static Pair pair(Object a, Object b) {
        return new Pair(a, b);
    }

    /**
     * Accessories default to an empty list when no link lookup was made. With an availability
     * response only its first entry is read, so the response must hold at least one. Its status
     * becomes display text and its quantity in packing units is passed on.
     */
    private AddToCartResult buildResult(Boolean successful, Optional<GetAvailabilityResponse> availabilityResponseOptional, Optional<GetProductLinksResponse> productLinksOptional) {
        List accessories = productLinksOptional.map(this::convertLinks).orElse(new ArrayList<>());

        if (availabilityResponseOptional.isPresent()) {
            GetAvailabilityResponse availabilityResponse = availabilityResponseOptional.get();
            GetAvailabilityResponse.Availability availability = availabilityResponse.getAvailabilities().get(0);
            String status = availability.getAvailabilityStatus();
            return new AddToCartResult(
                    successful,
                    AvailabilityText.fromStatus(status),
                    availability.getAvailableQuantityInPackingUnits(),
                    accessories
            );
        } else {
            return new AddToCartResult(
                    successful,
                    accessories
            );
        }
    }


    private List convertLinks(GetProductLinksResponse response) {
        return linkConverter.convert(response.getLinks());
    }

    /**
     * Element 0 is read as essential product data and element 1 as the optional packaging units
     * response, in the order of the zip in addToCart.
     */
    private Observable resolveCartItem(AddToCartParams command, Pair productData) {
        GetEssentialProductDataResponse essentialProductData = (GetEssentialProductDataResponse) productData.get(0);
        Optional<GetPackagingUnitsResponse> packagingUnitsResponseOptional = (Optional<GetPackagingUnitsResponse>) productData.get(1);

        if (packagingUnitsResponseOptional.isPresent()) {
            GetPackagingUnitsResponse packagingUnitsResponse = packagingUnitsResponseOptional.get();

            List<GetPackagingUnitsResponse.PackagingUnit> packagingUnits = packagingUnitsResponse.getPackagingUnits();

            GetPackagingUnitsResponse.PackagingUnit packagingUnit = findPackagingUnit(command.getEan(), command.getPu(), packagingUnits);

            // Without a matching unit the user has to pick one of several packaging sizes first
            if (command.isConsiderMultiplePackagingUnits() && packagingUnit == null && packagingUnits.size() > 1) {
                // Example: three units, none matching the request's EAN or unit number, and
                // multiple units considered. The three units become size values for the user to
                // pick from, and no cart update runs. With considering off, the first of the three
                // is used below.
                List packagingSizeValues = packagingUnitConverter.convert(packagingUnits);

                return Observable.just(new AddToCartResult(packagingSizeValues));
            } else {
                // With no match, the first unit in the list, if any, is used when multiple units
                // are not considered or only one exists.
                GetShoppingCartResponse.Item item = buildCartItem(essentialProductData, packagingUnit == null ? (packagingUnits.isEmpty() ? null : packagingUnits.get(0)) : packagingUnit, command);

                return checkAvailabilityAndAccessories(item, command);
            }

        } else {
            // Without packaging unit data, the item keeps the request's unit number and gets no
            // EAN or article number.
            GetShoppingCartResponse.Item item = buildCartItem(essentialProductData, null, command);
            return checkAvailabilityAndAccessories(item, command);
        }
    }

    /**
     * The count comes from the built cart item, so the check covers the amount being added. The
     * unit number is set only when it is positive, so 0 or a negative value leaves it unset.
     */
    GetAvailabilityRequest.Product buildAvailabilityProduct(AddToCartParams addToCartCommand, int count) {
        GetAvailabilityRequest.Product product = new GetAvailabilityRequest.Product();
        product.setEan(addToCartCommand.getEan());
        product.setProduct(addToCartCommand.getProductNumber());
        product.setCount(count);

        if (addToCartCommand.getPu() > 0) {
            product.setPu(addToCartCommand.getPu());
        }
        return product;
    }

    /**
     * An amount of 0 or less becomes 1, so -3 adds one piece. A matched unit supplies the EAN,
     * article number and unit number; without one, only the request's unit number is set. Only the
     * first product image is used, and none when the list is null or empty.
     */
    GetShoppingCartResponse.Item buildCartItem(GetEssentialProductDataResponse essentialProductData, GetPackagingUnitsResponse.PackagingUnit packagingUnit, AddToCartParams addToCartCommand) {
        GetShoppingCartResponse.Item item = new GetShoppingCartResponse.Item();

        item.setCount(addToCartCommand.getAmount() <= 0 ? 1 : addToCartCommand.getAmount());
        item.setMediaCode(addToCartCommand.getMediaCode());
        item.setName(essentialProductData.getName());
        item.setDesignation(essentialProductData.getDesignation());
        item.setProduct(essentialProductData.getProduct());

        if (packagingUnit == null) {
            item.setPu(addToCartCommand.getPu());
        } else {
            item.setEan(packagingUnit.getEan());
            item.setArticle(packagingUnit.getSku());
            item.setPu(packagingUnit.getPu());
        }

        if (essentialProductData.getImages() != null && !essentialProductData.getImages().isEmpty()) {
            item.setImageUrl(essentialProductData.getImages().get(0));
        }

        return item;
    }

    /**
     * Login state is read once here for loadAvailability. The product number is passed only when
     * the EAN is null, so a request with an EAN never sends both. zip waits for both lookups
     * before resolveCartItem runs.
     */
    public Observable<AddToCartResult> addToCart(AddToCartParams command) {
        boolean loggedIn = session.isLoggedIn();

        return Observable
                .zip(
                        availabilityService.loadProductImage(command.getEan(), command.getEan() == null ? command.getProductNumber() : null),
                        loadAvailability(command, loggedIn),
                        AddToCartUseCase::pair
                )
                .flatMap(result -> resolveCartItem(command, (Pair) result));
    }

    GetPackagingUnitsResponse.PackagingUnit findPackagingUnit(String ean, int pu, List<GetPackagingUnitsResponse.PackagingUnit> packagingUnits) {
        return packagingUnits
                .stream()
                .filter(packagingUnit -> matchesUnit(ean, pu, packagingUnit))
                .findFirst()
                .orElse(null);
    }


    /**
     * resolveCartItem reads the Optional emitted here as packaging unit data. A positive unit
     * number with a logged-in user skips the request and emits Optional.empty. Otherwise the
     * product number is the key, and the EAN is used only when the product number is null.
     */
    Observable loadAvailability(AddToCartParams command, boolean loggedIn) {
        // A logged-in user with a given packaging unit needs no packaging unit lookup
        if (command.getPu() > 0 && loggedIn) {
            return Observable.just(Optional.empty());
        }

        if (command.getProductNumber() != null) {
            return availabilityService
                    .loadCountryConfig(command.getProductNumber())
                    .map(Optional::of);
        } else {
            return availabilityService
                    .loadSupplier(command.getEan())
                    .map(Optional::of);
        }

    }

    /**
     * A scanned cart item put into the cart in its amount and packaging unit (the item's identifier
     * is its EAN); the result holds the item as added and the packing units still available.
     */
    public Observable<AddCartItemToCartResult> addToCart(CartDisplayItem.CartItem cartItem) {
        // The scanned identifier is sent as the EAN, together with the scanned packaging size, the
        // amount and the source "scan". The item in the returned result is rebuilt from the
        // scanned item, not from the cart; only the available quantity in packaging units comes
        // from the add result.
        return addToCart(new AddToCartParams().setEan(cartItem.getIdentifier()).setPu(cartItem.getPackagingSize())
                .setAmount(cartItem.getAmountInt()).setSource("scan"))
                .map(result -> {
                    GetShoppingCartResponse.Item item = new GetShoppingCartResponse.Item();
                    item.setEan(cartItem.getIdentifier());
                    item.setArticle(cartItem.getProductNo());
                    item.setName(cartItem.getName());
                    item.setCount(cartItem.getAmountInt());
                    item.setPu(cartItem.getPackagingSize());
                    return new AddCartItemToCartResult(result.getAvailableQuantityInPackagingUnits(), item);
                });
    }
}
