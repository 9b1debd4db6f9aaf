/*
 * Builds the rows of an order awaiting approval: each position becomes one Product holding its
 * product number, name and count, in the order the response lists them.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetApprovalOrderDetailResponse;
import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.approvaldetail.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an order waiting for approval: one Product per position.
 */
public class OrderConverter {

    public List<Product> convert(GetApprovalOrderDetailResponse order, LoginResponse user, ConfigResponse.CompanyConfig config,
                                 boolean showActions) {
        List<Product> products = new ArrayList<>();
        // An order with no positions list gives an empty list instead of failing on null.
        if (order.getPositions() != null) {
            for (GetOrderDetailResponse.Position position : order.getPositions()) {
                products.add(new Product(position.getProductNumber(), position.getName(), position.getCount()));
            }
        }
        return products;
    }
}
