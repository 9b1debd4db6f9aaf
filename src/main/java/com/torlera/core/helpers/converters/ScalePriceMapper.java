package com.torlera.core.helpers.converters;

import com.torlera.core.models.views.ScalePriceDisplayItem;
import com.torlera.core.models.views.ScalePriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's scale prices as the lines of the scale price sheet: from which amount on which price.
 */
public class ScalePriceMapper {

    public List<ScalePriceDisplayItem> toScalePrices(List prices) {
        List<ScalePriceDisplayItem> lines = new ArrayList<>();
        for (Object info : prices) {
            ScalePriceInfo scalePrice = (ScalePriceInfo) info;
            lines.add(new ScalePriceDisplayItem(String.valueOf(scalePrice.getFromQuantity()), scalePrice.getPrice()));
        }
        return lines;
    }
}
