/*
 * Builds the view model for the add-to-subscription screen from a Pair whose element 0 is the
 * packaging-units response and element 1 is the subscriptions overview. The first packaging unit
 * and the first subscription become the preselected values, a starting amount of one is formatted
 * from that unit, and the screen titles are filled from localized strings. As an RxJava Function
 * it runs through apply, which casts its argument and delegates to convert.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.views.AddProductToSubscriptionDisplayItem;
import com.torlera.core.models.views.SubscriptionsDisplayItem;

import common.AmountFormatter;
import common.Pair;
import common.Strings;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class AddProductToSubscriptionConverter implements Function {
    private final SubscriptionConverter subscriptionItemConverter;
    private final PackagingUnitMapper packagingUnitMapper;

    public AddProductToSubscriptionConverter(SubscriptionConverter subscriptionItemConverter, PackagingUnitMapper packagingUnitMapper) {
        this.subscriptionItemConverter = subscriptionItemConverter;
        this.packagingUnitMapper = packagingUnitMapper;
    }

    /**
     * Both response lists must be non-empty, since index 0 of each is read; swapping the Pair
     * elements throws ClassCastException on the first cast.
     */
    public AddProductToSubscriptionDisplayItem convert(Pair subscriptionsOverviewResponse) {
        GetPackagingUnitsResponse packagingUnitsResponse = (GetPackagingUnitsResponse) subscriptionsOverviewResponse.get(0);
        GetSubscriptionsOverviewResponse subscriptionsResponse = (GetSubscriptionsOverviewResponse) subscriptionsOverviewResponse.get(1);
        List<GetSubscriptionsOverviewResponse.Subscription> subscriptions = subscriptionsResponse.getSubscriptions();
        // The raw first unit supplies pu and quantity unit for the amount text, while the selected
        // unit comes from the mapped list at the same index.
        GetPackagingUnitsResponse.PackagingUnit packagingUnit = packagingUnitsResponse.getPackagingUnits().get(0);
        SubscriptionsDisplayItem selectedSubscription = subscriptionItemConverter.convert(subscriptionsResponse.getSubscriptions().get(0));
        List<PackagingUnit> packagingUnits = packagingUnitMapper.map(packagingUnitsResponse);

        AddProductToSubscriptionDisplayItem.TextContent textContent = new AddProductToSubscriptionDisplayItem.TextContent()
                .setAmountTitle(Strings.get("cart_item_select_amount"))
                .setSubscriptionTitle(Strings.get("subscription_select"))
                .setCancelButtonTitle(Strings.get("STR_Cancel"))
                .setAddButtonTitle(Strings.get("STR_Add"));

        AddProductToSubscriptionDisplayItem.AmountData amountData = new AddProductToSubscriptionDisplayItem.AmountData()
                .setSelectedPackagingUnit(packagingUnits.get(0))
                .setSelectedAmountText(AmountFormatter.formatAmount(1, packagingUnit.getPu(), packagingUnit.getQuantityUnit()))
                .setQuantityUnit(packagingUnit.getQuantityUnit())
                .setPackagingUnits(packagingUnits);

        AddProductToSubscriptionDisplayItem.SubscriptionData subscriptionData = new AddProductToSubscriptionDisplayItem.SubscriptionData()
                .setSelectedSubscription(selectedSubscription)
                .setSubscriptions(subscriptions);

        return new AddProductToSubscriptionDisplayItem()
                .setTextContent(textContent)
                .setAmountData(amountData)
                .setSubscriptionData(subscriptionData);
    }

    /**
     * Function entry point; any argument other than a Pair throws ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return convert((Pair) o);
    }
}
