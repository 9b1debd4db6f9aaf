package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Receipts (invoices, delivery notes) of the customer.
 */
public interface ReceiptService {
    Observable getReceipts(String receiptType);
    Observable getReceiptDetail(String receiptId, String receiptSource);
    Observable unlockReceipts(String receiptNumber);
}
