package cc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a position's filters, each written "attribute=value", into the filter map the variations
 * screen takes. A filter without "=" filters on the attribute with an empty value.
 */
public final class FilterMapper {

    private FilterMapper() {
    }

    public static Map<String, String> toFilterMap(List<String> filters) {
        Map<String, String> filterMap = new LinkedHashMap<>();
        for (String filter : filters) {
            int separator = filter.indexOf('=');
            if (separator < 0) {
                filterMap.put(filter, "");
            } else {
                filterMap.put(filter.substring(0, separator), filter.substring(separator + 1));
            }
        }
        return filterMap;
    }
}
