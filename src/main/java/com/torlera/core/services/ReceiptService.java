/*
 * Declares three operations: listing receipts (optionally of one type), fetching one receipt's
 * detail by id and source, and unlocking receipts by receipt number so that a locked detail can
 * then be opened.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.ReceiptType;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.services.UnlockReceiptsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Receipts (invoices, delivery notes) of the customer.
 */
public interface ReceiptService {
    Observable<GetReceiptOverviewResponse> getReceipts(ReceiptType receiptType);
    Observable<GetReceiptDetailResponse> getReceiptDetail(String receiptId, String receiptSource);
    Observable<UnlockReceiptsResponse> unlockReceipts(String receiptNumber);
}
