package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Carts that wait for the approval of an approver.
 */
public interface ApprovalService {
    Observable getApprovals();
    Observable loadApprovalDetail(String requestId, String orderId);
    Observable decideApproval(String basketId, Boolean approved, Boolean addToCart, String comment);
}
