package app.presenter;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;

import java.util.List;

public interface QuotationsView extends BaseView {
    void showQuotation(QuotationOverviewDisplayItem item, String title, String message, String detail, String subtitle);

    void showEmpty();

    void showItems(List items);

    /**
     * The state is set per product id, so each product is addressed separately.
     */
    void setAddToCartState(String productId, QuotationOverviewDisplayItem.AddToCartState state);

    void showLoading();

    void hideLoading();

    void showStatus(String status, String title, String message, boolean hasOrder);

    /**
     * Receives the filter event itself rather than its unpacked fields.
     */
    void applyFilter(QuotationFilterEvent event);

    void showDialog(String title, String message);

    void showWarning(String message);

    void showSummary(String summary, String hint, String title);
}
