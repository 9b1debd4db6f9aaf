package app.presenter;

import com.torlera.core.models.presenters.GetReceiptsQuery;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

/**
 * Screen contract for the receipt list, including refresh, paging and filter display.
 */
public interface ReceiptListView extends BaseView {

    void showReceipts(List items);

    void hideRefreshing();

    void showFilterSummary(String filterTitle, String filterAddress, String action);

    /**
     * Unlike showReceipts, this adds items to the current list rather than replacing it.
     */
    void appendReceipts(List items);

    void showReceiptLoading();

    void showReceiptDialog(String title, String message);

    void showReceiptsForDate(String date, List items);

    void showReceiptError(ErrorText error);

    void showQuery(GetReceiptsQuery query);

    void hideReceiptLoading();

    void showReceiptNote(String s, String message);

    void showEmptyReceipts();

}
