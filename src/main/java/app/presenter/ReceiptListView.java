/*
 * The presenter pushes the current GetReceiptsQuery back through showQuery, offers
 * ReceiptTypeOption and SortOption lists, and shows receipts as ReceiptOverviewDisplayItem rows or
 * as an empty state.
 */
package app.presenter;

import com.torlera.core.models.presenters.GetReceiptsQuery;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptOverviewDisplayItem;
import com.torlera.core.models.views.ReceiptTypeOption;
import com.torlera.core.models.views.SortOption;

import java.util.List;

/**
 * Screen contract for the receipt list: type tabs, sort sheet, the receipts, downloads and errors.
 */
public interface ReceiptListView {

    void setTitle(String title);

    void showQuery(GetReceiptsQuery query);

    void showReceiptTypeOptions(List<ReceiptTypeOption> options);

    void showSortOptions(String title, List<SortOption> options);

    void showLoading();

    void hideLoading();

    void showFilters();

    void showReceipts(List<ReceiptOverviewDisplayItem> items);

    void showError(ErrorText error);

    /**
     * Receives a URL and the file name to save it under.
     */
    void downloadFile(String url, String fileName);

    /**
     * Opens the detail view for one receipt, given its number, date and origin.
     */
    void openReceiptDetail(String receiptNo, String receiptDate, String origin);

    void showMessageDialog(String title, String message);

    void showEmptyReceipts();

}
