/*
 * Contract for asking the backend to unlock the receipts that belong to one receipt number, with
 * the answer delivered through an Observable.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.UnlockReceiptsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Unlocks receipts by their number.
 */
public interface UnlockService {
    Observable<UnlockReceiptsResponse> unlockReceipts(String receiptNumber);
}
