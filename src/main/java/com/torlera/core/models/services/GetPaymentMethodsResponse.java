/*
 * Lists payment methods, each an id plus a map of extra selection values keyed by string.
 */
package com.torlera.core.models.services;

import java.util.List;
import java.util.Map;

public class GetPaymentMethodsResponse extends IntershopServiceResponse {
    private List<GetPaymentMethodsResponse.PaymentMethod> methods;

    public List<GetPaymentMethodsResponse.PaymentMethod> getMethods() {
        return methods;
    }

    public static class PaymentMethod {
        /**
         * The getter returns this map as stored; it may be null when not set.
         */
        private Map<String, String> additionalSelectionValues;
        private String id;

        public Map<String, String> getAdditionalSelectionValues() {
            return additionalSelectionValues;
        }

        public String getId() {
            return id;
        }
    }
}
