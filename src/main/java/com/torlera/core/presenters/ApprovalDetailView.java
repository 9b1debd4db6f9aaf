/*
 * Declares how approval detail content reaches the screen: errors, a product, a pending state with
 * date and text, warnings, notes and a headline message.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.approvaldetail.Product;

public interface ApprovalDetailView extends BasePresenter {
    void showApprovalError(String errorMessage);

    void showProduct(Product product);

    void showApprovalPending(String date, String text);

    void showWarning(String warning);

    void showApprovalNote(String approvalNote);

    void showMessage(String headline);
}
