/*
 * Converts packaging units one-to-one into display items carrying article number, EAN, pu and
 * quantity unit, plus a short and a long amount-type text.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.views.PackagingSizeDisplayItem;

import common.AmountFormatter;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PackagingSizeConverter implements Function {

    public List<PackagingSizeDisplayItem> convert(List<GetPackagingUnitsResponse.PackagingUnit> packagingUnits) {
        List<PackagingSizeDisplayItem> displayItems = new ArrayList<>();
        for (GetPackagingUnitsResponse.PackagingUnit unit : packagingUnits) {

            PackagingSizeDisplayItem displayItem = new PackagingSizeDisplayItem();
            displayItem.setArticleNumber(unit.getSku());
            displayItem.setEan(unit.getEan());
            displayItem.setPu(unit.getPu());
            displayItem.setQuantityUnit(unit.getQuantityUnit());

            // Both texts come from the same pu and quantity unit; the boolean selects the short
            // (false) or long (true) form.
            String amountShortType = AmountFormatter.formatAmountType(unit.getPu(), unit.getQuantityUnit(), false);
            String amountLongType = AmountFormatter.formatAmountType(unit.getPu(), unit.getQuantityUnit(), true);

            displayItem.setAmountLongType(amountLongType);
            displayItem.setAmountShortType(amountShortType);

            displayItems.add(displayItem);
        }
        return displayItems;
    }

    @Override
    public Object apply(Object o) {
        // The raw List cast is unchecked, so a wrong element type fails in the loop.
        return convert((List) o);
    }
}
