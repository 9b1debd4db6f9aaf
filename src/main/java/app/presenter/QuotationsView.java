package app.presenter;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;

import java.util.List;

public interface QuotationsView {
    void setTitle(String title);
    /** Shows the loading state. */
    void dismiss();
    /** Ends the loading state. */
    void clear();
    void stopRefreshing();
    void showQuotes(List<QuotationOverviewDisplayItem> items);
    /**
     * The state is set per quotation id, so each quote is addressed separately.
     */
    void setAddToCartState(String quotationId, QuotationOverviewDisplayItem.AddToCartState state);
    void showFilterSummary(String title, String period, String activity, boolean filtered);
    /**
     * Receives the filter event itself rather than its unpacked fields.
     */
    void openFilters(QuotationFilterEvent event);
    void openQuotation(String quotationId);
    void showAddToCartConfirmation(QuotationOverviewDisplayItem item, String title, String message,
                                   String positiveText, String negativeText);
    void showAlert(String title, String message, String positiveText);
    /** An empty or error state in place of the list, with the icon's name (without "wbi-"). */
    void showDialog(String icon, String message);
}
