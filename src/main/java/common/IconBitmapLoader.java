package common;

import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * How the filter values of a model narrow its products: the values a filter offers, the products that
 * hold every chosen value, and the text an error shows.
 */
public final class IconBitmapLoader {

    private IconBitmapLoader() {
    }

    /**
     * The values the products (those shown and those before the last choice) have for the filter, each once.
     */
    public static List<String> collectFilterValues(List<ModelProductItem> products, List<ModelProductItem> previousProducts, String filterName) {
        Set<String> values = new LinkedHashSet<>();
        for (List<ModelProductItem> list : java.util.Arrays.asList(products, previousProducts)) {
            if (list == null) continue;
            for (ModelProductItem product : list) {
                String value = product.getAttributes().get(filterName);
                if (value != null) values.add(value);
            }
        }
        return new ArrayList<>(values);
    }

    /**
     * The products that hold the value chosen for each filter; filters without a value let all pass.
     */
    public static List<ModelProductItem> filterItems(List<ModelProductItem> products, List<ModelFilterItem> filters) {
        List<ModelProductItem> matching = new ArrayList<>();
        for (ModelProductItem product : products) {
            boolean fits = true;
            for (ModelFilterItem filter : filters) {
                String chosen = filter.getSelectedValue();
                if (chosen != null && !chosen.isEmpty() && !chosen.equals(product.getAttributes().get(filter.getFilterName()))) {
                    fits = false;
                }
            }
            if (fits) matching.add(product);
        }
        return matching;
    }

    public static String errorMessage(Throwable error) {
        return ErrorMapper.toMessage(error);
    }
}
