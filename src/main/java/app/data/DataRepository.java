/*
 * Builds one product detail result from nine values, in the order apply takes them. Values that
 * can be wrapped in an Optional are unwrapped first, and an empty one counts as not loaded yet.
 * The display rows are added in a fixed order: header, filter rows, amount, description,
 * documents, product links, then the order template button. Private helpers read price,
 * availability and packaging units from the head data, and each one returns null while that data
 * is missing.
 */
package app.data;

import com.torlera.core.models.presenters.AdditionalProductDetailHeadData;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetArticlesPriceResponse;
import com.torlera.core.models.services.GetAvailabilityResponse;
import com.torlera.core.models.services.GetEssentialProductDataResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.services.GetProductLinksResponse;
import com.torlera.core.models.usecases.GetProductDetailResult;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ModelFilterItem;

import common.ProductDetailState;
import common.Strings;

import io.reactivex.rxjava3.functions.Function9;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Puts the product detail page together from what the loader gathered: the amount ordered, the
 * product's data, the filter attributes of the products beside it (its variations), its price and
 * availability (empty while they load, or without a login), product links (a section, as the documents), last order,
 * recommendations, the user and the company config. It runs again whenever one of them arrives.
 * The amount row shows the packaging unit chosen on the page (the target's EAN), else the product's.
 */
public class DataRepository implements Function9<Object, Object, Object, Object, Object, Object, Object, Object, Object, GetProductDetailResult> {

    /**
     * Null when the no-argument constructor is used; the amount row then always uses the product's
     * own EAN.
     */
    private final ProductDetailState state;

    public DataRepository() {
        this(null);
    }

    public DataRepository(ProductDetailState state) {
        this.state = state;
    }

    @Override
    public GetProductDetailResult apply(Object orderQuantity, Object essentialData, Object modelFilters, Object headData,
                                        Object productLinks, Object lastOrder, Object recommendations, Object account,
                                        Object config) {
        // The product data is cast directly without unwrap, so it must arrive as a non-null
        // response, not an Optional.
        GetEssentialProductDataResponse product = (GetEssentialProductDataResponse) essentialData;
        AdditionalProductDetailHeadData head = (AdditionalProductDetailHeadData) unwrap(headData);
        String imageUrl = product.getImages() == null || product.getImages().isEmpty() ? null : product.getImages().get(0);

        List<Object> items = new ArrayList<>();
        // The header always comes first; its price and availability text stay null until the head
        // data is present.
        items.add(new BetterProductDetailDisplayItem.Header(product.getName(), product.getProduct(), imageUrl,
                priceOf(head), availabilityOf(head)));
        List<String> variations = new ArrayList<>();
        // Collects every product number in the filter response, including the product's own, as
        // its variations.
        GetModelFilterAttributesResponse filters = (GetModelFilterAttributesResponse) unwrap(modelFilters);
        if (filters != null && filters.getProducts() != null) {
            for (GetModelFilterAttributesResponse.Product variation : filters.getProducts()) {
                variations.add(variation.getMsiNumber());
                // Only the displayed product's attributes become filter rows, with the filter name
                // used as both identifier and label. For example, products A and B with A
                // displayed give variations [A, B] and only A's rows.
                if (product.getProduct().equals(variation.getMsiNumber())) {
                    for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : variation.getModelFilterAttributes()) {
                        items.add(new ModelFilterItem(attribute.getFilterName(), attribute.getFilterName())
                                .setSelectedValue(attribute.getFilterValue()).setCategoryId(product.getCategoryID()));
                    }
                }
            }
        }
        // The order quantity is unboxed into an int, so it must be a non-null Integer. A target
        // EAN in the state wins over the product's EAN.
        BetterProductDetailDisplayItem.Amount amount = amountOf((Integer) orderQuantity, head,
                state != null && state.getTarget() != null && state.getTarget().getEan() != null ? state.getTarget().getEan() : product.getEan());
        // The amount row is left out until the packaging units have loaded.
        if (amount != null) items.add(amount);
        if (product.getDesignation() != null) {
            items.add(new BetterProductDetailDisplayItem.TitleDescriptionDisplayItem(Strings.get("category_product_description"),
                    BetterProductDetailDisplayItem.TitleDescriptionDisplayItem.ActionType.DESCRIPTION, product.getDesignation()));
        }
        // The documents section is always added; it carries no content of its own.
        items.add(new BetterProductDetailDisplayItem.TitleDescriptionDisplayItem(Strings.get("productdetail_documents"),
                BetterProductDetailDisplayItem.TitleDescriptionDisplayItem.ActionType.DOCUMENTS, null));
        GetProductLinksResponse links = (GetProductLinksResponse) unwrap(productLinks);
        // Product links only add a section when at least one link exists, each as a product number
        // with its name.
        if (links != null && links.getLinks() != null && !links.getLinks().isEmpty()) {
            List<BetterProductDetailDisplayItem.Product> linked = new ArrayList<>();
            for (GetProductLinksResponse.Link link : links.getLinks()) {
                linked.add(new BetterProductDetailDisplayItem.Product(link.getProduct(), link.getName()));
            }
            items.add(new BetterProductDetailDisplayItem.TitleDescriptionDisplayItem(Strings.get("productdetail_product_links"),
                    BetterProductDetailDisplayItem.TitleDescriptionDisplayItem.ActionType.PRODUCT_LINKS, null).setOptionalProducts(linked));
        }
        // An account that is absent or an empty Optional leaves out the order template button.
        if (unwrap(account) != null) {
            items.add(new BetterProductDetailDisplayItem.Button(Strings.get("product_detail_add_to_order_template"),
                    BetterProductDetailDisplayItem.Button.ButtonActionType.ADD_TO_ORDER_TEMPLATE, product.getProduct()));
        }
        return new GetProductDetailResult()
                .setProductNumber(product.getProduct())
                .setName(product.getName())
                .setCategoryId(product.getCategoryID())
                .setImageUrl(imageUrl)
                .setDisplayItems(items)
                .setAvailabilityState(availabilityStateOf(product, head))
                .setVariations(variations)
                .setShowSelectFilter(items.stream().anyMatch(item -> item instanceof ModelFilterItem));
    }

    private static Object unwrap(Object value) {
        // An empty Optional becomes null; any value that is not an Optional passes through
        // unchanged.
        return value instanceof Optional ? ((Optional<?>) value).orElse(null) : value;
    }

    /**
     * The amount in the packaging unit of that EAN (the first unit where none has it); null while the units load.
     */
    private static BetterProductDetailDisplayItem.Amount amountOf(int amount, AdditionalProductDetailHeadData head, String ean) {
        GetPackagingUnitsResponse units = head == null ? null : head.getGetPackagingUnitsResponse();
        if (units == null || units.getPackagingUnits() == null || units.getPackagingUnits().isEmpty()) return null;
        // Starts from the first unit, then the loop picks a unit whose EAN equals the given one;
        // with duplicates the last match wins. For example, units [E1, E2] with EAN E2 give E2,
        // and with an unknown EAN give E1.
        GetPackagingUnitsResponse.PackagingUnit chosen = units.getPackagingUnits().get(0);
        for (GetPackagingUnitsResponse.PackagingUnit unit : units.getPackagingUnits()) {
            if (unit.getEan() != null && unit.getEan().equals(ean)) chosen = unit;
        }
        return new BetterProductDetailDisplayItem.Amount(chosen.getEan(), amount, chosen.getPu(), chosen.getQuantityUnit());
    }

    /**
     * The total for the amount ordered, in the price's currency.
     */
    private static String priceOf(AdditionalProductDetailHeadData head) {
        GetArticlesPriceResponse prices = head == null ? null : head.getGetArticlesPriceResponse();
        // Only the first price entry is used; no prices means no price text.
        if (prices == null || prices.getPrices() == null || prices.getPrices().isEmpty()) return null;
        GetArticlesPriceResponse.Price price = prices.getPrices().get(0);
        // The total is formatted with the currency format for that price's own currency.
        return Strings.getCurrencyFormat(price.getCurrency()).format(price.getTotalPrice());
    }

    private static GetAvailabilityResponse.Availability availability(AdditionalProductDetailHeadData head) {
        GetAvailabilityResponse response = head == null ? null : head.getGetAvailabilityResponse();
        // Only the first availability entry counts.
        return response == null || response.getAvailabilities() == null || response.getAvailabilities().isEmpty()
                ? null : response.getAvailabilities().get(0);
    }

    private static String availabilityOf(AdditionalProductDetailHeadData head) {
        GetAvailabilityResponse.Availability availability = availability(head);
        // The text key is built from the status, e.g. NOT_AVAILABLE gives
        // availability_not_available; Locale.ROOT keeps the lower-casing the same on every device
        // locale.
        return availability == null || availability.getAvailabilityStatus() == null ? null
                : Strings.get("availability_" + availability.getAvailabilityStatus().toLowerCase(Locale.ROOT));
    }

    /**
     * Pending while price and availability load; not orderable when the shop can't deliver it (or,
     * without a login, reports it not available); orderable otherwise.
     */
    private static GetProductDetailResult.AvailabilityState availabilityStateOf(GetEssentialProductDataResponse product,
                                                                                AdditionalProductDetailHeadData head) {
        // Head data that has not arrived yet means price and availability are still loading.
        if (head == null) return GetProductDetailResult.AvailabilityState.PENDING;
        GetAvailabilityResponse.Availability availability = availability(head);
        // With an availability entry, only NOT_AVAILABLE blocks ordering; without one, only the
        // product's ERROR_NOTAVAILABLE status does.
        boolean orderable = availability != null ? !"NOT_AVAILABLE".equals(availability.getAvailabilityStatus())
                : !"ERROR_NOTAVAILABLE".equals(product.getStatusCode());
        return orderable ? GetProductDetailResult.AvailabilityState.ORDERABLE : GetProductDetailResult.AvailabilityState.NOT_ORDERABLE;
    }
}
