/*
 * Loads a category's model filter attributes and turns each response into a variations result. The
 * response is mapped into variation groups using the navigation's filter map and into attributes,
 * and IconBitmapLoader.filterItems derives a filtered list from both; all three lists go into the
 * result together.
 */
package app.checkout;

import common.IconBitmapLoader;

import com.torlera.core.helpers.converters.AttributeMapper;
import com.torlera.core.helpers.converters.VariationMapper;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.usecases.GetProductVariationsResult;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ProductVariationsUseCase {

    private final WebShopService productService;
    private final VariationMapper variationMapper;
    private final AttributeMapper attributeMapper;

    public ProductVariationsUseCase(WebShopService productService, VariationMapper variationMapper, AttributeMapper attributeMapper) {
        this.productService = productService;
        this.variationMapper = variationMapper;
        this.attributeMapper = attributeMapper;
    }

    public Observable<GetProductVariationsResult> loadVariations(ProductVariationsNavigationParams params) {
        // Only the category and catalog ids are sent; the other two search arguments are null.
        return productService.searchArticles(params.getCategoryId(), params.getCatalogId(), null, null)
                .map(response -> buildVariationsResult(params, (GetModelFilterAttributesResponse) response));
    }

    /**
     * Runs once per emitted response; the filtered list is derived from the variation groups and
     * attributes just mapped from that same response.
     */
    private GetProductVariationsResult buildVariationsResult(ProductVariationsNavigationParams params, GetModelFilterAttributesResponse response) {
        List variationGroups = variationMapper.map(response, params.getFilterMap());
        List attributes = attributeMapper.map(response);
        List filtered = IconBitmapLoader.filterItems(variationGroups, attributes);
        return new GetProductVariationsResult(variationGroups, attributes, filtered);
    }
}
