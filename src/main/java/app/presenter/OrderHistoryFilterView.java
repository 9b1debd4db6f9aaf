package app.presenter;

import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;

public interface OrderHistoryFilterView {
    void clearFilter();
    void setSearch(String search);
    void setDateRange(long from, long to);
    void showFilterSummary(String title, String message, String action, String cancel);
    /**
     * Seven positional arguments, four of them Strings. A swapped pair compiles, so keep this
     * order.
     */
    void applyFilter(String type, long from, long to, boolean status, String company, String orderNumber, String invoiceNumber);
    void showFilter(OrderHistoryFilterDisplayItem item);
    void setOption(String option, boolean enabled);
    void setPriceRange(long min, long max);
    void showSearchResult(String result);
    void hideFilter();
}
