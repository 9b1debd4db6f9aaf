/*
 * Declares the calls of a detail screen that shows product details, titled lists of items and
 * positions, warnings, error text, a snackbar and order details; the lists are raw, so element
 * types go unchecked at compile time.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.QuotationDetailDisplayItem;

import java.util.List;

public interface ProductDetailView2 extends BasePresenter {

    void showProductDetail(String title, String description, String url, String articleNumber);

    void showItems(String title, List items);

    void showWarning(String title, String description);

    void showTitle(String quotationNumber);

    void showErrorText(String error);

    void showSnackbar(String message);

    void showOrderDetail(String order, String title, String favorite);

    void showPosition(QuotationDetailDisplayItem.PositionItem positionItem);

    void showPositions(List items);
}
