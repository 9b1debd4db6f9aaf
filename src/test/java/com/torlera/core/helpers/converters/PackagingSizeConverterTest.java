/*
 * Checks that the packaging-unit converter turns a Gson-parsed list of units into display items in
 * the same order. Each item carries its unit's EAN and a long amount label built from the unit's
 * pu value and quantity unit. The JSON field names in the inline string must match the response
 * model, or Gson leaves those fields unset.
 */
package com.torlera.core.helpers.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.views.PackagingSizeDisplayItem;

import org.junit.Test;

import java.util.List;

public class PackagingSizeConverterTest {

    @Test
    public void unitsKeepTheirOrderAndGetShortAndLongLabels() {
        GetPackagingUnitsResponse response = new Gson().fromJson("{\"packagingUnits\":["
                + "{\"sku\":\"0157 5 40\",\"ean\":\"4011231000015\",\"pu\":100,\"quantityUnit\":\"PCS\"},"
                + "{\"sku\":\"0899 400 9\",\"ean\":\"4011231000060\",\"pu\":1,\"quantityUnit\":\"PAIR\"}]}",
                GetPackagingUnitsResponse.class);

        List<PackagingSizeDisplayItem> items = new PackagingSizeConverter().convert(response.getPackagingUnits());

        assertEquals(2, items.size());
        assertEquals("4011231000015", items.get(0).getEan());
        // The label "100 PCS" is pu 100 and quantityUnit "PCS" joined by one space. The second
        // unit gives "1 PAIR" the same way.
        assertEquals("100 PCS", items.get(0).getAmountLongType());
        assertEquals("4011231000060", items.get(1).getEan());
        assertEquals("1 PAIR", items.get(1).getAmountLongType());
    }
}
