/*
 * Declares how the receipt overview screen is driven: the plain list, results sorted or filtered
 * together with their query, an empty state, and download or open actions for a single receipt.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.GetReceiptsQuery;
import com.torlera.core.models.presenters.ReceiptSortType;
import com.torlera.core.models.presenters.ReceiptType;
import com.torlera.core.models.views.ReceiptOverviewDisplayItem;

import java.util.List;

public interface ReceiptsOverviewView extends BasePresenter {
    void showReceiptList();

    void showSortedReceipts(ReceiptSortType sortType, GetReceiptsQuery receiptsQuery, List<ReceiptOverviewDisplayItem> receipts);

    void showFilteredReceipts(ReceiptType receiptType, GetReceiptsQuery receiptsQuery);

    void showEmptyReceipts();

    void downloadReceipt(ReceiptOverviewDisplayItem receipt);

    void openReceipt(ReceiptOverviewDisplayItem receipt);
}
