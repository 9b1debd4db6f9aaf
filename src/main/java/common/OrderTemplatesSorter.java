package common;

import com.torlera.core.models.presenters.OrderTemplatesSortType;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the order template list: by name, A to Z or Z to A (ignoring case), or as created, which
 * is the order the server lists them in.
 */
public final class OrderTemplatesSorter {

    private OrderTemplatesSorter() {
    }

    public static List<OrderTemplatesOverviewDisplayItem> sort(List<OrderTemplatesOverviewDisplayItem> templates, OrderTemplatesSortType sortType) {
        List<OrderTemplatesOverviewDisplayItem> sorted = new ArrayList<>(templates);
        Comparator<OrderTemplatesOverviewDisplayItem> byName = Comparator.comparing(
                OrderTemplatesOverviewDisplayItem::getTemplateName, String.CASE_INSENSITIVE_ORDER);
        if (sortType == OrderTemplatesSortType.ALPHABETIC_ASC) {
            sorted.sort(byName);
        } else if (sortType == OrderTemplatesSortType.ALPHABETIC_DESC) {
            sorted.sort(byName.reversed());
        }
        return sorted;
    }
}
