package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Unlocks receipts by their number.
 */
public interface UnlockService {
    Observable unlockReceipts(String receiptNumber);
}
