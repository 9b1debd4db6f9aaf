/*
 * Chooses one comparator for the sort type, reverses it for DESC, and sorts a copy of the rows
 * with it.
 */
package utils;

import com.torlera.core.models.presenters.ReceiptSortType;
import com.torlera.core.models.presenters.SortDirection;
import com.torlera.core.models.views.ReceiptOverviewDisplayItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts receipt rows by receipt date, due date or amount (dates are ISO, yyyy-MM-dd, so they sort
 * as text), ascending or descending. Returns a new list.
 */
public final class ReceiptSorter {

    private ReceiptSorter() {
    }

    public static List<ReceiptOverviewDisplayItem> sort(List<ReceiptOverviewDisplayItem> receipts, ReceiptSortType sortType, SortDirection direction) {
        Comparator<ReceiptOverviewDisplayItem> order;
        // Any sort type other than DUE_DATE or VALUE sorts by receipt date; a null sortType throws
        // at the switch.
        switch (sortType) {
            case DUE_DATE:
                // nullsFirst puts rows without a due date first when ascending; reversed() flips
                // that too, so under DESC they come last.
                order = Comparator.comparing(ReceiptOverviewDisplayItem::getDueDate, Comparator.nullsFirst(Comparator.naturalOrder()));
                break;
            case VALUE:
                order = Comparator.comparingDouble(ReceiptOverviewDisplayItem::getAmount);
                break;
            default:
                order = Comparator.comparing(ReceiptOverviewDisplayItem::getReceiptDate, Comparator.nullsFirst(Comparator.naturalOrder()));
        }
        Comparator<ReceiptOverviewDisplayItem> directed = direction == SortDirection.DESC ? order.reversed() : order;
        // The copy leaves the caller's list unchanged, and List.sort is stable: amounts 5a, 2, 5b
        // ascending give 2, 5a, 5b.
        List<ReceiptOverviewDisplayItem> sorted = new ArrayList<>(receipts);
        sorted.sort(directed);
        return sorted;
    }
}
