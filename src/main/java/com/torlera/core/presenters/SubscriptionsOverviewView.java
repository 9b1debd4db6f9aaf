/*
 * Declares a subscription overview presenter's calls. These cover applying a chosen amount in a
 * quantity unit, opening a quantity picker bounded by maxQuantity with its packaging units,
 * showing one or all subscriptions, order details or an empty state, and adding a product by media
 * code.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.views.AmountSelection;

import java.util.List;

public interface SubscriptionsOverviewView extends BasePresenter
{
	void applyAmount(AmountSelection amount, QuantityUnit item);
	void showQuantityPicker(String ean, int maxQuantity, List<PackagingUnit> units, QuantityUnit selectedUnit);
	void showSubscription(GetSubscriptionsOverviewResponse.Subscription subscription);
    void showOrderDetails(int orderSupplierNumber, int quantity, String imageUrl, String productName);
    void showSubscriptions(List items);
    void showEmpty();
    void addProduct(String mediaCode);
}
