package usecases;

import com.torlera.core.models.usecases.GetModelFilterStatusParams;
import com.torlera.core.models.usecases.GetModelFilterStatusResult;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a filter value chosen (or taken back) on the product page leads to: the filters then leave
 * one product (switch to it), several while a single product is shown (switch to its model), or it
 * stays on the model with the filter groups updated.
 */
public class ModelFilterStatusLoader {

    private final WebShopService webShopService;

    public ModelFilterStatusLoader(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    public Observable<GetModelFilterStatusResult> getStatus(GetModelFilterStatusParams params) {
        Map<String, String> filterMap = new LinkedHashMap<>(params.getToggleFilterMap());
        if (params.isLatestFilterSelected()) {
            filterMap.put(params.getLatestSelectedFilterName(), params.getLatestSelectedFilterValue());
        } else {
            filterMap.remove(params.getLatestSelectedFilterName());
        }
        return ModelDetailLoader.loadVariations(webShopService, params.getCategoryId(), null).map(variations -> {
            List<String> products = ModelDetailLoader.matching(variations, filterMap);
            if (products.size() == 1) {
                return new GetModelFilterStatusResult(GetModelFilterStatusResult.PerformActionType.SWITCH_PRODUCT, products.get(0),
                        1, filterMap, ModelDetailLoader.filterGroups(params.getCategoryId(), variations, filterMap));
            }
            GetModelFilterStatusResult.PerformActionType action = params.getProductNumber() != null
                    ? GetModelFilterStatusResult.PerformActionType.SWITCH_CATEGORY : GetModelFilterStatusResult.PerformActionType.NONE;
            return new GetModelFilterStatusResult(action, params.getCategoryId(), products.size(), filterMap,
                    ModelDetailLoader.filterGroups(params.getCategoryId(), variations, filterMap));
        });
    }
}
