package usecases;

import com.torlera.core.models.services.GetEssentialModelDataResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.usecases.GetProductDetailResult;
import com.torlera.core.models.views.BetterProductDetailDisplayItem;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A model (a group of products that differ by filter attributes such as size): the products of the
 * group that the chosen filter values leave (its variations), its name (the shop's essential model data) and a
 * filter group per attribute with the group's values. When the values leave exactly one product, the result says
 * so, and the product is shown instead.
 */
public class ModelDetailLoader {

    private final WebShopService webShopService;

    public ModelDetailLoader(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    /**
     * The result comes no earlier than delayMs after the call.
     */
    public Observable<GetProductDetailResult> fetchModelDetails(String catalogId, String groupId, Map<String, String> filterMap, int delayMs) {
        Observable<GetEssentialModelDataResponse> model = webShopService.loadAvailability(groupId, "");
        return Observable.zip(loadVariations(webShopService, groupId, catalogId), model, Observable.timer(delayMs, TimeUnit.MILLISECONDS),
                (variations, essentials, timer) -> toResult(groupId, essentials.getName(), filterMap, variations));
    }

    /**
     * The filter attributes of each product of the group, by product number.
     */
    static Observable<Map<String, Map<String, String>>> loadVariations(WebShopService webShopService, String groupId, String catalogId) {
        Observable<GetModelFilterAttributesResponse> response = webShopService.searchArticles(groupId, catalogId, null, null);
        return response.map(attributes -> {
            Map<String, Map<String, String>> variations = new LinkedHashMap<>();
            for (GetModelFilterAttributesResponse.Product product : attributes.getProducts()) {
                Map<String, String> values = new LinkedHashMap<>();
                for (GetModelFilterAttributesResponse.ModelFilterAttribute attribute : product.getModelFilterAttributes()) {
                    values.put(attribute.getFilterName(), attribute.getFilterValue());
                }
                variations.put(product.getMsiNumber(), values);
            }
            return variations;
        });
    }

    /**
     * The products whose attributes hold every chosen value.
     */
    static List<String> matching(Map<String, Map<String, String>> variations, Map<String, String> filterMap) {
        List<String> products = new ArrayList<>();
        variations.forEach((product, values) -> {
            if (values.entrySet().containsAll(filterMap.entrySet())) products.add(product);
        });
        return products;
    }

    /**
     * A filter group per attribute of the group's products, with its values and the value chosen for it.
     */
    static List<ModelFilterItem> filterGroups(String categoryId, Map<String, Map<String, String>> variations, Map<String, String> filterMap) {
        Set<String> names = new LinkedHashSet<>();
        variations.values().forEach(values -> names.addAll(values.keySet()));
        List<ModelFilterItem> groups = new ArrayList<>();
        for (String name : names) {
            Set<String> values = new LinkedHashSet<>();
            variations.values().forEach(attributes -> values.add(attributes.get(name)));
            values.remove(null);
            groups.add(new ModelFilterItem(name, name).setSelectedValue(filterMap.get(name)).setCategoryId(categoryId)
                    .setValues(new ArrayList<>(values)));
        }
        return groups;
    }

    private static GetProductDetailResult toResult(String groupId, String name, Map<String, String> filterMap, Map<String, Map<String, String>> variations) {
        List<String> products = matching(variations, filterMap);
        GetProductDetailResult result = new GetProductDetailResult().setCategoryId(groupId).setName(name);
        if (products.size() == 1) {
            return result.setOneProductForCategory(true).setProductNumber(products.get(0));
        }
        List<Object> rows = new ArrayList<>();
        rows.add(new BetterProductDetailDisplayItem.Header(name, null, null, null, null));
        rows.addAll(filterGroups(groupId, variations, filterMap));
        // A model page always offers its variations (the button "Show variations"), a value chosen or not.
        return result.setDisplayItems(rows)
                .setVariations(products)
                .setShowSelectFilter(true);
    }
}
