package com.torlera.core.models.services.fendemex;

import java.util.List;

public class FendeMexCheckCouponResponse {
    private List<FendeMexCheckCouponResponse.Item> items;

    public List<FendeMexCheckCouponResponse.Item> getItems() {
        return items;
    }

    public static class Item {
    }
}
