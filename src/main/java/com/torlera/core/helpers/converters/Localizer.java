package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DisplayItem;

import common.CartUtils;
import common.Pair;
import common.PriceCalculator;
import common.Strings;

import io.reactivex.rxjava3.functions.Function7;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Puts the order summary together from what the summary loaded: the delivery address, the positions
 * (name, count, price), the delivery type, the totals (net, VAT, gross) and, unless the company hides it,
 * the hint on extra shipping costs. Gives the rows and whether the stock check lets the order pass
 * without a warning (false where the branch has none of the articles).
 */
public class Localizer implements Function7<Optional, LoginResponse, DisplayItem, GetShoppingCartResponse, Boolean, Pair, String, Pair> {

    @Override
    public Pair apply(Optional branchStock, LoginResponse login, DisplayItem address, GetShoppingCartResponse cart,
                      Boolean hideExtraShippingCostHint, Pair stockCheck, String deliveryType) {
        List<DisplayItem> rows = new ArrayList<>();
        rows.add(address);
        String currency = cart.getCurrency();
        for (GetShoppingCartResponse.BaseItem baseItem : CartUtils.getBaseItems(cart)) {
            DisplayItem row = new DisplayItem().setTitle(baseItem.getName()).setIdentifier1(String.valueOf(baseItem.getCount()))
                    .setIdentifier3(baseItem.getProduct());
            if (baseItem instanceof GetShoppingCartResponse.Item) {
                GetShoppingCartResponse.Item item = (GetShoppingCartResponse.Item) baseItem;
                row.setIdentifier2(PriceCalculator.format(item.getPrice() * item.getCount(), currency));
            }
            rows.add(row);
        }
        rows.add(new DisplayItem().setTitle(Strings.get("summary_delivery_type")).setIdentifier1(Strings.get("delivery_type_" + deliveryType)));
        double net = cart.getCart().getTotalNetPrice();
        double gross = cart.getCart().getTotalGrossPrice();
        rows.add(new DisplayItem().setTitle(Strings.get("summary_total_net")).setIdentifier1(PriceCalculator.format(net, currency)));
        rows.add(new DisplayItem().setTitle(Strings.get("summary_vat")).setIdentifier1(PriceCalculator.format(gross - net, currency)));
        rows.add(new DisplayItem().setTitle(Strings.get("summary_total_gross")).setIdentifier1(PriceCalculator.format(gross, currency)));
        if (!hideExtraShippingCostHint) {
            rows.add(new DisplayItem().setTitle(Strings.get("summary_extra_shipping_cost_hint")));
        }
        boolean noneInStock = (Boolean) stockCheck.get(1);
        return new Pair(rows, !noneInStock);
    }
}
