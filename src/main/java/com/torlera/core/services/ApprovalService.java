/*
 * Declares how pending approvals are listed, shown in detail and decided, each as an Observable.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DoApprovalDecisionResponse;
import com.torlera.core.models.services.GetApprovalOrderDetailResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Carts that wait for the approval of an approver.
 */
public interface ApprovalService {
    Observable getApprovals();
    Observable<GetApprovalOrderDetailResponse> loadApprovalDetail(String requestId, String orderId);
    /**
     * approved and addToCart are boxed Booleans, so callers may pass null.
     */
    Observable<DoApprovalDecisionResponse> decideApproval(String basketId, Boolean approved, Boolean addToCart, String comment);
}
