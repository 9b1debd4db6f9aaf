package app.presenter;

import com.torlera.core.models.views.QuotationFilterDisplayItem;

public interface QuotationFilterView {
    void setDateRange(long min, long max);
    void showFilter(QuotationFilterDisplayItem item);
    /**
     * sortBy and sortOrder are both Strings, so swapping them compiles. Keep this order.
     */
    void applyFilter(String company, long startDate, long endDate, boolean showCompleted, String showExpired, String sortBy, String sortOrder);
    void clearFilter();
    void setOption(String id, boolean enabled);
    void setPriceRange(long min, long max);
    void showSummary(String filterId, String min, String max);
    void hideFilter();
    void showDetails(String min, String max, String startDate, String endDate);
}
