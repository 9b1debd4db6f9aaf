/*
 * Lists delivery options, each an id string and an available flag.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetDeliveryOptionsResponse extends IntershopServiceResponse {
    private List<GetDeliveryOptionsResponse.DeliveryOption> deliveryOptions;

    public List<GetDeliveryOptionsResponse.DeliveryOption> getDeliveryOptions() {
        return deliveryOptions;
    }

    public static class DeliveryOption {
        private String id;
        /**
         * A primitive boolean: an unset value reads false, so such an option counts as
         * unavailable.
         */
        private boolean available;

        public String getId() {
            return id;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
