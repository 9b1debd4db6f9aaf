package com.torlera.core.helpers.converters;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.GetPackagingUnitsResponse;

import common.Strings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The packaging units of an article as the amount pickers take them, in the response's order, and
 * the hint shown when fewer are left than were asked for.
 */
public class PackagingUnitMapper {

    public List<PackagingUnit> map(GetPackagingUnitsResponse response) {
        List<PackagingUnit> units = new ArrayList<>();
        for (GetPackagingUnitsResponse.PackagingUnit unit : response.getPackagingUnits()) {
            units.add(new PackagingUnit().setEan(unit.getEan()).setPu(unit.getPu()).setQuantityUnit(unit.getQuantityUnit())
                    .setPackagingSize(unit.getPu()));
        }
        return units;
    }

    /**
     * Only availableQuantity packaging units are left of a discontinued article.
     */
    public static String toQuantityText(int availableQuantity) {
        return MessageFormat.format(Strings.get("discontinued_article_insufficient_amount"), availableQuantity);
    }
}
