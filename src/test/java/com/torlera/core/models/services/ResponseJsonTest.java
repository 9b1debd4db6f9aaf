/*
 * Parses two unrelated response types from inline JSON with Gson. It checks that the status code
 * and message, declared on their common base, come through on both, alongside a nested payload and
 * a numeric field. A subclass that shadowed or renamed the shared fields would make these getters
 * return null.
 */
package com.torlera.core.models.services;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ResponseJsonTest {

    @Test
    public void statusCodeOfTheCommonBaseIsReadOnceForEveryResponse() {
        Gson gson = new Gson();

        CreateShopOrderResponse order = gson.fromJson("{\"statusCode\":\"SHOP_ORDER_OK\",\"statusMessage\":\"done\","
                + "\"basketUuid\":\"b-1\",\"stripeResponse\":{\"client_secret\":\"cs_1\",\"currency\":\"EUR\"}}",
                CreateShopOrderResponse.class);
        GetBudgetRemainingResponse budget = gson.fromJson("{\"statusCode\":\"NO_BUDGET_DEFINED\",\"budgetRemaining\":12.5}",
                GetBudgetRemainingResponse.class);

        assertEquals("SHOP_ORDER_OK", order.getStatusCode());
        assertEquals("done", order.getStatusMessage());
        // The JSON uses snake_case client_secret, so the nested model has to map that name for
        // getClientSecret to see it.
        assertEquals("cs_1", order.getStripeResponse().getClientSecret());
        assertEquals("NO_BUDGET_DEFINED", budget.getStatusCode());
        // A delta of 0.0 works because 12.5 is exactly representable as a double.
        assertEquals(12.5, budget.getBudgetRemaining(), 0.0);
    }
}
