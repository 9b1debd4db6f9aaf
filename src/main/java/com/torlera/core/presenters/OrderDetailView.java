/*
 * Display callbacks for an order screen: empty state, content, position and invoice lists,
 * loading.
 */
package com.torlera.core.presenters;

import java.util.List;

public interface OrderDetailView extends BasePresenter {

    void showEmptyView();

    void showContent();

    void showPositions(List items);

    void showInvoices(List items);

    void hideLoading();
}
