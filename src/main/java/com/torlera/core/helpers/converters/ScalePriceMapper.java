package com.torlera.core.helpers.converters;

import com.torlera.core.models.views.ScalePriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's scale prices as the lines of the scale price sheet, "{from amount}: {price}".
 */
public class ScalePriceMapper {

    public List<String> toScalePrices(List prices) {
        List<String> lines = new ArrayList<>();
        for (Object info : prices) {
            ScalePriceInfo scalePrice = (ScalePriceInfo) info;
            lines.add(scalePrice.getFromQuantity() + ": " + scalePrice.getPrice());
        }
        return lines;
    }
}
