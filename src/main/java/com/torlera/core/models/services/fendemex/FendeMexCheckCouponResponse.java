package com.torlera.core.models.services.fendemex;

import com.torlera.core.models.services.GetShoppingCartResponse;
import java.util.List;

public class FendeMexCheckCouponResponse {
    private List<GetShoppingCartResponse.Item> items;

    public List<GetShoppingCartResponse.Item> getItems() {
        return items;
    }

    public static class Item {
    }
}
