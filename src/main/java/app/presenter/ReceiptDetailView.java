/*
 * Receipt detail screen contract built on BaseView: the title, the ReceiptDetail, loading, an
 * empty state, status and date, mail and gross total, and a message dialog keyed by order id.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptDetail;

public interface ReceiptDetailView extends BaseView {
    void setTitle(String title);


    void showReceiptDetail(ReceiptDetail receiptDetail);

    void showErrorText(ErrorText errorProperties, boolean canEnableLocation);

    void showLoading();

    void hideLoading();

    void showDialogMessage(String orderId, String message);

    void showEmptyState();

    void showDetailText(String status, String orderDate);

    void showSummary(String mail, String grossTotal);
}
