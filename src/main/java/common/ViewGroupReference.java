package common;

import com.torlera.core.models.views.ModelFilterItem;

import java.util.List;
import java.util.Map;

/**
 * Where the product detail screen's filters stand among its rows, and how their state reads.
 */
public final class ViewGroupReference {

    private ViewGroupReference() {
    }

    /**
     * The position of the first filter group among the rows, -1 without one.
     */
    public static int findSelectedIndex(List rows) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i) instanceof ModelFilterItem) return i;
        }
        return -1;
    }

    /**
     * The number of variations the filters still leave, as shown beside the variations button.
     */
    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    /**
     * Whether any filter value is chosen.
     */
    public static boolean hasActiveFilter(Map filterMap) {
        return filterMap != null && !filterMap.isEmpty();
    }
}
